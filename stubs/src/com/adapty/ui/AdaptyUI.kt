// Stand-in for the Adapty UI SDK (see com.adapty.Adapty): it renders no paywalls, so the app's
// own paywall layout is used.
package com.adapty.ui

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyViewConfiguration
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback

/**
 * Both calls always fail, where AdaptyUI loads a view configuration and builds a paywall view.
 */
object AdaptyUI {
    class LocalizedViewConfiguration

    fun getViewConfiguration(paywall: AdaptyPaywall, callback: ResultCallback<AdaptyViewConfiguration>) {
        Handler(Looper.getMainLooper()).post { callback.onResult(AdaptyResult.Error(AdaptyError("No view configuration"))) }
    }

    fun createPaywallView(
        activity: Activity,
        viewConfiguration: AdaptyViewConfiguration,
        callback: ResultCallback<AdaptyPaywallView>,
    ) {
        Handler(Looper.getMainLooper()).post { callback.onResult(AdaptyResult.Error(AdaptyError("No paywall view"))) }
    }
}

class AdaptyPaywallView(context: Context) : View(context) {
    fun canClosePaywall() = true
}
