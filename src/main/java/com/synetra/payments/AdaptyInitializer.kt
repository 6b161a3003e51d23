/*
 * Reads the SDK key from manifest meta-data, activates Adapty with it, and picks the log level
 * from whether the app is debuggable. It then requests the current profile, whose result goes to
 * PurchaseInfoCallback. The declared dependency makes the startup library run
 * PreferencesInitializer first.
 */
package com.synetra.payments

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import callbacks.ProfileCallbackAdapter
import com.adapty.Adapty
import com.adapty.models.AdaptyConfig
import com.adapty.utils.AdaptyLogLevel
import androidx.startup.Initializer
import logging.AppLogger
import purchases.PurchaseInfoCallback

class AdaptyInitializer : Initializer<Adapty> {
    override fun create(context: Context): Adapty {
        val ai = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        // A missing key throws and aborts app startup, rather than activating without a key.
        val adaptyKey = ai.metaData.getString("com.synetra.payments.key")
            ?: throw IllegalArgumentException("There is no valid \"com.synetra.payments.key\" set in the manifest")

        Adapty.activate(
            context.applicationContext,
            AdaptyConfig.Builder(adaptyKey)
                .withObserverMode(false)
                .withCustomerUserId(null)
                .build()
        )

        // Only a debuggable build gets VERBOSE logging; all others get NONE.
        val isDebug = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        Adapty.setLogLevel(
            if (isDebug) {
                AdaptyLogLevel.VERBOSE
            } else {
                AdaptyLogLevel.NONE
            }
        )

        val callback = PurchaseInfoCallback
        AppLogger.log("getPurchaseInfo")
        // The profile comes back through the adapter to the callback, not as the return value of
        // create.
        Adapty.getProfile(ProfileCallbackAdapter(6, callback))

        return Adapty
    }

    override fun dependencies(): List<Class<out Initializer<*>?>?> = listOf(PreferencesInitializer::class.java)

}
