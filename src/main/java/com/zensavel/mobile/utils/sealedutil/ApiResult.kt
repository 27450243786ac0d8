/*
 * The outcome of a call: loading, data, or a failure message. Nothing lets Loading and Failure fit
 * any ApiResult<T>.
 */
package com.zensavel.mobile.utils.sealedutil

sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Failure(val message: String) : ApiResult<Nothing>()
    object Loading : ApiResult<Nothing>()
}
