// Stand-in for Firebase Crashlytics (it needs a configured Firebase project at run time): the
// reports go to the device log instead of a crash service.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    fun recordException(throwable: Throwable) {
        Log.e("Crashlytics", "non-fatal", throwable)
    }

    fun log(message: String) {
        Log.i("Crashlytics", message)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        /**
         * Never throws, unlike Crashlytics without a default Firebase app.
         */
        @JvmStatic
        fun getInstance() = instance
    }
}
