/*
 * Success side of Result, equal to another Success only when their wrapped values are equal.
 */
package com.jalrono.sdk.common

class Success<out T>(val value: T) : Result<T, Nothing>() {

    override fun equals(other: Any?): Boolean {
        return other is Success<*> && other.value == this.value
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }
}
