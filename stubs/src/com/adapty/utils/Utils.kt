// Stand-in for the Adapty billing SDK's result types (see com.adapty.Adapty).
package com.adapty.utils

import com.adapty.errors.AdaptyError

sealed class AdaptyResult<out T> {
    class Success<T>(val value: T) : AdaptyResult<T>()
    class Error(val error: AdaptyError) : AdaptyResult<Nothing>()
}

fun interface ResultCallback<T> {
    fun onResult(result: AdaptyResult<T>)
}

enum class AdaptyLogLevel { NONE, ERROR, WARN, INFO, VERBOSE }
