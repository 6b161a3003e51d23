/*
 * Sets up app-wide logging and dependency injection when the Application is created. onCreate
 * plants a Timber tree, then inside startKoin registers this Application as the Context singleton,
 * switches to an error-level Android logger and loads appModule and extraModule, so definitions in
 * those modules can resolve Context.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.synetra.raltavex

import android.app.Application
import android.content.Context
import di.appModule
import di.extraModule
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.dsl.module
import timber.log.Timber
import app.util.CrashlyticsTree

class RaltavexApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(CrashlyticsTree())

        startKoin {
            val koin = this@startKoin.koin
            if (koin.logger.isAt(Level.INFO)) {
                koin.logger.info("[init] declare Android Context")
            }
            val androidContextModule = module {
                single<Context> { this@RaltavexApplication }
            }
            // Context is loaded before appModule and extraModule, so their definitions can ask for
            // it.
            koin.loadModules(listOf(androidContextModule), true, false)

            koin.setupLogger(
                org.koin.android.logger.AndroidLogger(Level.ERROR))

            modules(
                listOf(appModule, extraModule)
            )
        }
    }
}
