package com.jalrono.sdk.common

/**
 * A very simple replica of Kotlin's Result class.
 *
 * It represents a result which is either success or an error
 *
 * Usage:
 * ```kotlin
 * sealed class SdkError() {
 *  object PaymentFlowAborted
 *  object ...
 * }
 * ```
 * You can have separate errors for all possible failure cases in each function
 *
 * ```kotlin
 * fun someFunction() : Result<UserResult, SdkError.PaymentFlowAborted>
 * ```
 * which can be used like
 * ```kotlin
 * someFunction().fold(
 *  { user -> },    // success
 *  { error -> }    // handle other possible errors
 * )
 * ```
 */
sealed class Result<out T, out E> {

    /**
     * Computed once per instance; a Result never changes between Success and Failure, so the
     * cached value stays correct.
     */
    val isSuccess by lazy {
        this is Success
    }

    /**
     * Both branches must return the same type S. The when needs no else branch because Result is
     * sealed with only Success and Failure.
     */
    fun <S> fold(success: (T) -> S, failure: (E) -> S): S {
        return when (this) {
            is Success -> success(value)
            is Failure -> failure(value)
        }
    }

    fun onFailure(block: (E) -> Unit) {
        if (this is Failure) {
            block(value)
        }
    }

    fun onSuccess(block: (T) -> Unit) {
        if (this is Success) {
            block(value)
        }
    }

    /**
     * A Failure reports "Error", not "Failure".
     */
    val status: String
        get() {
            return when (this) {
                is Success -> "Success"
                is Failure -> "Error"
            }
        }
}
