/*
 * Implements several callback interfaces in one class, each method casting callback to the type it
 * needs; flowId chooses the branch only in run() and invoke(listener). Cues are collected into a
 * list builder, and suppliers are read or renderer textures destroyed. Task results reach a sink,
 * values are clamped and then inverse-mapped, and paywall results are logged and passed on.
 */
package app.billing

import com.adapty.models.AdaptyPaywall
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.google.common.collect.ImmutableList
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.common.util.ListenerSet
import logging.AppLogger
import mapping.Mapper
import mapping.ShapeState
import media.MediaState
import media.Playback
import player.PlaybackHost
import provider.Supplier
import sync.Syncer
import tasks.Callback
import tasks.Result
import tasks.ResultSink
import tracking.Tracker

// One callback object for several interfaces; flowId selects the branch in run() and invoke().
class PaywallCallback(
    val flowId: Int,
    val callback: Any?
) :
    Consumer<Any>, Callback, ListenerSet.Event<Any>, PlaybackHost.Callback, ResultCallback<Any?>, Mapper,
    Tracker.Listener {

    /**
     * Each entry is added to the builder.
     */
    override fun accept(value: Any) {
        val entry = value as CuesWithTiming
        @Suppress("UNCHECKED_CAST")
        val builder = callback as ImmutableList.Builder<Any?>
        builder.add(entry)
    }

    /**
     * flowId 7 reads the supplier. Any other id treats callback as a Syncer, destroys each of its
     * renderer's textures with argument 1 and returns null.
     */
    override fun run(): Any? {
        when (flowId) {
            7 -> return (callback as Supplier).get()
            else -> {
                val syncer = callback as Syncer
                for (entry in syncer.renderer.textures()) {
                    syncer.recycler.destroy(entry, 1)
                }
                return null
            }
        }
    }

    /**
     * Sets the value on success or the error when one exists. A failure with a null error leaves
     * the sink untouched, and null is always returned.
     */
    override fun onComplete(result: Result): Any? {
        val succeeded = result.succeeded()
        val sink = callback as ResultSink
        if (succeeded) {
            sink.setValue(result.value())
        } else if (result.error() != null) {
            sink.setError(result.error())
        }
        return null
    }

    /**
     * Clamps before inverse mapping, so an input outside the range is pulled in first: 5.0 with a
     * range of 0.0 to 1.0 becomes inverse.mapValue(1.0).
     */
    override fun mapValue(value: Double): Double {
        val shape = callback as ShapeState
        return shape.inverse.mapValue(value.coerceIn(shape.low, shape.high))
    }

    /**
     * flowId 2 reports a media state; every other id treats callback as a list of items.
     */
    override fun invoke(listener: Any) {
        val playbackListener = listener as Playback.Listener
        when (flowId) {
            2 -> {
                playbackListener.onMediaStateChanged(callback as MediaState)
                return
            }
            else -> {
                playbackListener.onItemsChanged(callback as List<*>)
                return
            }
        }
    }

    /**
     * Success passes the paywall on, an error passes null after logging, and other result kinds
     * call nothing.
     */
    override fun onResult(result: AdaptyResult<Any?>) {
        val adaptyResult = result as AdaptyResult<*>
        @Suppress("UNCHECKED_CAST")
        val onPaywall = callback as (AdaptyPaywall?) -> Unit
        if (adaptyResult is AdaptyResult.Success<*>) {
            val value = adaptyResult.value as AdaptyPaywall
            AppLogger.logger.info("getPaywall: $value")
            onPaywall(value)
        } else if (adaptyResult is AdaptyResult.Error) {
            AppLogger.logger.error(adaptyResult.error, "getPaywall error")
            onPaywall(null)
        }
    }
}
