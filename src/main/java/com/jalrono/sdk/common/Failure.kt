/*
 * Failure side of Result, equal to another Failure only when their wrapped errors are equal.
 */
package com.jalrono.sdk.common

class Failure<out E>(val value: E) : Result<Nothing, E>() {

    override fun equals(other: Any?): Boolean {
        return other is Failure<*> && other.value == this.value
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }
}
