/*
 * Implements several callback interfaces in one class, where each method casts delegate to the
 * type it needs, so a mismatched delegate fails with ClassCastException. dispatchId is read only
 * by invoke(listener). Subtitle cues become queued samples. Loader and task results are forwarded.
 * Textures are queued and registered with a frame processor. Codec info is matched against a
 * format. Values are mapped and clamped. Purchase results are logged and passed on.
 */
package app.billing

import analytics.AnalyticsObserver
import android.util.SparseArray
import androidx.media3.common.C
import androidx.media3.effect.DefaultVideoFrameProcessor
import androidx.media3.effect.k_2
import androidx.media3.effect.m_2
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.adapty.models.AdaptyPurchasedInfo
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import common.Checks
import gl.GlErrorCheck
import java.io.IOException
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.common.util.ListenerSet
import loading.LoadData
import loading.LoadInfo
import logging.AppLogger
import mapping.Mapper
import mapping.ShapeState
import androidx.media3.common.FlagSet
import media.FrameDescription
import media.Playback
import androidx.media3.common.GlTextureInfo
import media.TrackFormat
import media.TrackState
import player.PlayerCore
import provider.Loader
import tasks.Callback
import tasks.Result
import tasks.ResultSink
import tracking.Tracker

// One callback object for several interfaces; dispatchId selects what invoke() forwards to.
class ForwardingCallback(val dispatchId: Int, val delegate: Any?) :
    Consumer<Any>, Callback, k_2.a_2, ListenerSet.Event<Any>,
    ListenerSet.IterationFinishedEvent<Any>,
    ResultCallback<Any?>, Mapper, Tracker.Listener {

    /**
     * Every entry is appended to samples, but it is written only when no cutoff is set or it
     * starts at or after the cutoff. For example, with a cutoff of 1000 µs, an entry at 900 µs is
     * kept but not written, while one at 1000 µs is written.
     */
    override fun accept(value: Any) {
        val entry = value as CuesWithTiming
        val queue = delegate as SampleQueue
        val timeUs = entry.startTimeUs
        val data = PayloadEncoder.encode(entry.cues, entry.durationUs)
        val sample = SampleQueue.Sample(timeUs, data)
        queue.samples.add(sample)
        val cutoffTimeUs = queue.cutoffTimeUs
        // C.TIME_UNSET means no cutoff is set
        if (cutoffTimeUs == C.TIME_UNSET || entry.startTimeUs >= cutoffTimeUs) {
            queue.write(sample)
        }
    }

    override fun run(): Any? {
        return (delegate as Loader).load()
    }

    /**
     * Requires owner.p to be non-null and owner.t to be false before anything is queued. The
     * texture is appended to owner.m and indexed in owner.n by texId, so a later texture with the
     * same id replaces that entry. While owner.r is false, an input stream sized from this texture
     * is registered and r is set. After that, calls go to owner.b() instead.
     */
    override fun c(source: k_2, texture: GlTextureInfo, presentationTimeUs: Long) {
        val owner = delegate as m_2
        Checks.checkNotNull(owner.p)
        Checks.checkState(!owner.t)
        GlErrorCheck.check()
        owner.m.add(m_2.d_2(texture, presentationTimeUs))
        val pending: SparseArray<m_2.e_2> = owner.n
        val pendingEntry = m_2.e_2(source, presentationTimeUs)
        pending.put(texture.texId, pendingEntry)
        if (!owner.r) {
            val processor: DefaultVideoFrameProcessor = owner.p
            processor.registerInputStream(3, androidx.media3.common.Format.Builder().setColorInfo(owner.c).setWidth(texture.width).setHeight(texture.height).setPixelWidthHeightRatio(1.0f).build(), owner.i, 0L)
            owner.r = true
        } else {
            owner.b()
        }
    }

    override fun invoke(listener: Any, flags: FlagSet) {
        (listener as Playback.Listener).onEvents(Playback.Events(flags))
    }

    /**
     * On success the value is set. On failure only a non-null error is set, so a failure without
     * an error sets nothing on the sink. The result is always null.
     */
    override fun onComplete(result: Result): Any? {
        val succeeded = result.succeeded()
        val sink = delegate as ResultSink
        if (succeeded) {
            sink.setValue(result.value())
        } else if (result.error() != null) {
            sink.setError(result.error())
        }
        return null
    }

    /**
     * Returns 1 only when the codec info's b equals the format's mime type and its c check passes
     * with false; otherwise it returns 0.
     */
    fun g(value: Any?): Int {
        val info = value as androidx.media3.exoplayer.mediacodec.d_2
        val format = delegate as TrackFormat
        val mimeType = format.mimeType
        val codecMimeType = info.b
        return if (!codecMimeType.equals(mimeType) ||
            !info.c(format, false)
        ) 0 else 1
    }

    /**
     * Maps first and then clamps into low..high, so a mapped 1.5 with a range of 0.0 to 1.0
     * returns 1.0.
     */
    override fun mapValue(value: Double): Double {
        val shape = delegate as ShapeState
        return shape.mapper.mapValue(value).coerceIn(shape.low, shape.high)
    }

    /**
     * dispatchId 3 and 5 pick the playback callbacks. Every other id, including 7 from the
     * secondary constructor, reports a load failure with delegate as LoadData.
     */
    override fun invoke(listener: Any) {
        when (dispatchId) {
            3 -> {
                (listener as Playback.Listener).onParametersChanged((delegate as PlayerCore).info.parameters)
                return
            }
            5 -> {
                (listener as Playback.Listener).onTrackStateChanged(delegate as TrackState)
                return
            }
            else -> {
                (listener as AnalyticsObserver).onLoadFailed(delegate as LoadData)
                return
            }
        }
    }

    /**
     * Both outcomes are logged. Success passes the purchase info on, an error passes null, and any
     * other result kind leaves the callback uncalled.
     */
    override fun onResult(result: AdaptyResult<Any?>) {
        val adaptyResult = result as AdaptyResult<*>
        @Suppress("UNCHECKED_CAST")
        val callback = delegate as (AdaptyPurchasedInfo?) -> Unit
        if (adaptyResult is AdaptyResult.Success<*>) {
            val value = adaptyResult.value as AdaptyPurchasedInfo
            AppLogger.logger.info("purchase successful: $value")
            callback(value)
        } else if (adaptyResult is AdaptyResult.Error) {
            AppLogger.logger.error(adaptyResult.error, "purchase error")
            callback(null)
        }
    }

    /**
     * Keeps only data as delegate with dispatchId 7; moment, info, error and canceled are not
     * stored.
     */
    constructor(
        moment: AnalyticsObserver.Moment,
        info: LoadInfo,
        data: LoadData,
        error: IOException,
        canceled: Boolean
    ) : this(7, data)
}
