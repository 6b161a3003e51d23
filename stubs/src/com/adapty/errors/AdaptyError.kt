// Stand-in for the Adapty billing SDK's error (see com.adapty.Adapty).
package com.adapty.errors

class AdaptyError(override val message: String, val originalError: Throwable? = null) : Exception(message)
