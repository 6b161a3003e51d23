// Stand-in for Play In-App Review (an app-store service): the review flow completes at once and
// shows nothing; the requests are counted so that a test can read them.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ReviewInfo internal constructor()

/**
 * Play's ReviewManager is an interface, where here it is a final class.
 */
class ReviewManager internal constructor() {
    fun requestReviewFlow(): Task<ReviewInfo> {
        flowsRequested++
        return Tasks.forResult(ReviewInfo())
    }

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?> {
        flowsLaunched++
        return Tasks.forResult(null)
    }

    companion object {
        var flowsRequested = 0
        var flowsLaunched = 0
    }
}

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context) = ReviewManager()
}
