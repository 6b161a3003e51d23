/*
 * Sends log calls to Firebase Crashlytics, recording a throwable as an exception and otherwise
 * keeping the message as a log line.
 */
package app.util

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLogger

class CrashlyticsTree : AppLogger.Tree() {
    override fun log(
        message: String,
        throwable: Throwable?,
    ) {
        // When a throwable is present, only it is recorded and the message is dropped.
        if (throwable != null) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } else {
            FirebaseCrashlytics.getInstance().log(message)
        }
    }
}
