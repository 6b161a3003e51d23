/*
 * Routes several unrelated callback interfaces through one class, where the integer kind fixed at
 * construction picks a branch and decides how the single target field is cast. In invoke, kind 1
 * feeds config state to player listeners and other kinds pass a playback snapshot to visitors. In
 * onResult, kind 2 returns loaded paywall products to a function and other kinds render a paywall
 * into an activity. The frame-error and component-factory paths cast target without checking kind.
 */
package app.callbacks

import android.content.Context
import android.view.View
import androidx.media3.common.VideoFrameProcessingException
import com.adapty.errors.AdaptyError
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.synetra.payments.ui.PaywallActivity
import components.ComponentContainer
import components.ComponentFactory
import components.Qualified
import config.ConfigHolder
import core.AppInstance
import androidx.media3.common.util.ListenerSet
import logging.AppLogger
import paywall.PaywallFragment
import platform.PlatformInfoPublisher
import playback.PlaybackSnapshot
import playback.PlayerEvents
import playback.VideoPipeline
import telemetry.TelemetryConsumer
import telemetry.TelemetryController
import visitors.Visitor
import java.util.concurrent.Executor

/**
 * Shared callback whose behaviour in [invoke] and [onResult] is selected by [kind].
 */
class DispatchingCallback : androidx.media3.effect.q_2.a_2, ListenerSet.Event<Any>, ResultCallback<Any?>,
    androidx.media3.exoplayer.source.l_2.a_2, ComponentFactory {

    /**
     * Only the values 1 and 2 are tested; invoke treats every value other than 1, and onResult
     * every value other than 2, as the else branch.
     */
    val kind: Int
    /**
     * Each path casts this to a different type, so it must match both the kind and the method
     * called, or a ClassCastException is thrown.
     */
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 3 sends invoke to the visitor branch, which hands this snapshot to each visitor.
     */
    constructor(owner: Visitor.Owner, target: PlaybackSnapshot) {
        this.kind = 3
        this.target = target
    }

    /**
     * Forwards frame-processing failures to target, which must be a VideoPipeline.ErrorListener
     * here whatever the kind.
     */
    override fun b(exception: VideoFrameProcessingException) {
        val cb = target as VideoPipeline.ErrorListener
        cb.onError(exception)
    }

    override fun invoke(p1: Any) {
        when (kind) {
            1 -> {
                val listener = p1 as PlayerEvents.Listener
                val holder = target as ConfigHolder
                // State and active are read at each dispatch, so listeners get the holder's values
                // at that moment, not those at construction.
                listener.onStateChanged(holder.state, holder.active)
            }
            else -> {
                val visitor = p1 as Visitor
                val snapshot = target as PlaybackSnapshot
                visitor.visit(snapshot)
            }
        }
    }

    override fun onResult(result: AdaptyResult<Any?>) {
        val r = result as AdaptyResult<*>
        when (kind) {
            2 -> {
                val cb = target as (List<*>) -> Unit
                if (r is AdaptyResult.Success) {
                    val products = r.value as List<*>
                    AppLogger.debug("getPaywallProducts: loaded ${products.size} products")
                    cb.invoke(products)
                } else if (r is AdaptyResult.Error) {
                    AppLogger.error(r.error, "getPaywallProducts error")
                    // Errors are logged and answered with an empty list, so the caller is called
                    // back on both success and error results.
                    cb.invoke(emptyList<Any?>())
                }
            }
            else -> {
                val activity = target as PaywallActivity
                when (r) {
                    is AdaptyResult.Success -> {
                        val view = r.value as AdaptyUI.LocalizedViewConfiguration
                        val binding = activity.binding
                        val close = binding.close
                        // Hides the close button before the paywall fragment takes over the
                        // content view.
                        close.visibility = View.GONE
                        val fragment = PaywallFragment().apply {
                            elements = view
                        }
                        // Once the activity has saved its state, no transaction is made and the
                        // paywall is not shown; otherwise the fragment replaces whatever fills the
                        // root content view.
                        if (!activity.supportFragmentManager.isStateSaved) {
                            val fragmentManager = activity.supportFragmentManager
                            val tx = fragmentManager.beginTransaction()
                            tx.replace(android.R.id.content, fragment, null)
                            tx.commitAllowingStateLoss()
                        }
                    }
                    is AdaptyResult.Error -> {
                        val binding = activity.binding
                        val err = binding.error
                        // Shows the error view while the close button keeps its current
                        // visibility.
                        err.visibility = View.VISIBLE
                        val error: AdaptyError = r.error
                        AppLogger.error(error.originalError, error.message)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Builds a TelemetryController from container dependencies: the consumers are the set of
     * unqualified TelemetryConsumer bindings, and the publisher is passed on as a provider rather
     * than resolved here.
     */
    override fun create(input: ComponentContainer): Any {
        val context = input.get(Context::class.java)
        val persistenceKey = input.get(AppInstance::class.java).persistenceKey()
        val consumers = input.setOf(Qualified.unqualified(TelemetryConsumer::class.java))
        val publisher = input.getProvider(PlatformInfoPublisher::class.java)
        // Target must be a Qualified key on this path; it selects the executor binding, whose
        // result is cast to a nullable Executor.
        val executor = input.getQualified(target as Qualified<*>)
        return TelemetryController(context, persistenceKey, consumers, publisher, executor as Executor?)
    }
}
