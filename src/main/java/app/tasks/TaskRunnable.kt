/*
 * Runs one handler picked by taskId, casting target and argument to what that handler expects.
 * Most of the code steps a transformer through states kept in its field z: states 1, 2, 3 and 5
 * advance z by one, state 6 resets it to 0, and any other state goes straight to A_2.a. The other
 * handlers deliver a message, register a back-press observer, log through UtilsKt.a, report a
 * frame-processing error, pass on decoder stats, or update a DRM reference when its manager's p is
 * nonzero.
 */
package app.tasks

import android.net.Uri
import androidx.activity.OnBackPressedDispatcher
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.transformer.A_2
import androidx.media3.transformer.B_2
import androidx.media3.transformer.Effects
import androidx.media3.transformer.G_2
import backhandling.HostActivity
import com.adapty.ui.internal.utils.UtilsKt
import com.adapty.utils.AdaptyLogLevel
import com.google.common.collect.ImmutableList
import decoding.DecoderStats
import device.DeviceInfo
import dispatch.Message
import dispatch.Receiver
import editing.ItemSequence
import media.MediaEntry
import media.TrackFormat
import util.Checks
import java.util.Collections

/**
 * A [Runnable] that runs one of several tasks, chosen by [taskId], on [target] with [argument].
 */
internal class TaskRunnable(
    target: Any,
    taskId: Int,
    x: Any
) : Runnable {
    val target: Any = target
    val taskId: Int = taskId
    val argument: Any = x

    /**
     * No cast is checked against taskId beforehand, so a target or argument of the wrong type ends
     * in ClassCastException.
     */
    override fun run() {
        when (taskId) {
            // Delivers argument as a Message to the Receiver kept as the map entry's key.
            0 -> {
                ((target as Map.Entry<*, *>).key as Receiver).receive(argument as Message)
                throw NullPointerException()
            }

            // Builds the processed inputs, hands them to transformer.u.a, copies the two names
            // from listener.d onto the result builder, then acts on the transformer's state.
            1 -> {
                val listener = target as B_2
                val processedInputs = (argument as ImmutableList.Builder<*>).build()
                val encoderNames = listener.d
                val primaryName = encoderNames.b
                val secondaryName = encoderNames.c
                val transformer = (listener.e as A_2.b_2).`this$0`
                transformer.u.a.f(processedInputs)
                val resultBuilder = transformer.u
                // A null name leaves the builder's earlier g or m in place.
                if (primaryName != null) {
                    resultBuilder.g = primaryName
                }
                if (secondaryName != null) {
                    resultBuilder.m = secondaryName
                }
                // v is cleared for every state before the switch.
                transformer.v = null
                when (transformer.z) {
                    // State 1 moves to 2, rebuilds composition x with flags true and false, and
                    // calls b on muxer w.
                    1 -> {
                        transformer.z = 2
                        G_2.b(transformer.x!!, true, false)
                        transformer.w!!.b()
                        throw NullPointerException()
                    }

                    // State 2 drops w, moves to 3, rebuilds x with flags false and true, then adds
                    // one sequence that reads the output path y.
                    2 -> {
                        transformer.w = null
                        transformer.z = 3
                        val composition = transformer.x!!
                        val outputPath = transformer.y!!
                        val rebuilt = G_2.b(composition, false, true)
                        val compositionBuilder = rebuilt.a()
                        // A mutable copy, so the new sequence is appended without changing
                        // rebuilt.a.
                        val sequences = ArrayList(rebuilt.a)
                        val clippingBuilder = MediaItem.ClippingConfiguration.Builder()
                        val drmBuilder = MediaEntry.DrmSettings.Builder()
                        val subtitles = ImmutableList.of<Any?>()
                        val liveBuilder = MediaItem.LiveConfiguration.Builder()
                        val requestInfo = MediaItem.RequestMetadata.EMPTY
                        val uri = Uri.parse(outputPath)
                        // A license URI needs a DRM scheme
                        Checks.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null)
                        val localSettings = if (uri != null) {
                            // DRM settings are built only when a scheme was set; otherwise the
                            // local settings carry none.
                            val drm = if (drmBuilder.scheme != null) MediaEntry.DrmSettings(drmBuilder) else null
                            MediaEntry.LocalSettings(
                                uri, null, drm, Collections.emptyList(), null, subtitles, null,
                                C.TIME_UNSET
                            )
                        } else {
                            null
                        }
                        val clipping = MediaEntry.ClippingValues(clippingBuilder)
                        val live = MediaEntry.LiveSettings(liveBuilder)
                        // The entry gets an empty id, clipping and live settings from new
                        // builders, and empty metadata.
                        val entry = MediaEntry("", clipping, localSettings, live, MediaMetadata.EMPTY, requestInfo)
                        val items = ImmutableList.of(
                            androidx.media3.transformer.l_2(
                                entry, false, false, false, C.TIME_UNSET, C.RATE_UNSET_INT, Effects.EMPTY
                            )
                        )
                        // Appended after the copied sequences; the whole list then goes to the
                        // builder through b, with f set before the final a().
                        sequences.add(ItemSequence(items, false))
                        compositionBuilder.b(sequences)
                        compositionBuilder.f = true
                        compositionBuilder.a()
                        val muxerDefault = androidx.media3.transformer.u_2.u
                        throw NullPointerException()
                    }

                    // State 3 only advances to 4.
                    3 -> {
                        transformer.z = 4
                        throw NullPointerException()
                    }

                    // State 5 moves to 6 and checks whether the output so far can be resumed: the
                    // muxer's track from d(2) must fit the saved video format, and audio is
                    // compared through d(1) only when a saved audio format exists and the first
                    // item's b is false.
                    5 -> {
                        transformer.z = 6
                        val composition = transformer.x
                        Checks.checkNotNull(composition)
                        // First item of the first sequence of composition x.
                        val firstItem = composition.a.get(0).a.get(0)
                        val resumeInfo = transformer.A_3
                        Checks.checkNotNull(resumeInfo)
                        val muxer = transformer.w!!
                        val videoTrackFormat = muxer.d(2)
                        val expectedVideoFormat = resumeInfo.videoFormat!!
                        val videoMatches = videoTrackFormat.isCompatibleWith(expectedVideoFormat)
                        val expectedAudioFormat = resumeInfo.audioFormat
                        var audioMatches = true
                        if (expectedAudioFormat != null && !firstItem.b) {
                            if (!expectedAudioFormat.isCompatibleWith(transformer.w!!.d(1))) {
                                audioMatches = false
                            }
                        }
                        // On a match, x is trimmed from the resume time to the clip end and run
                        // again with an offset of resume time minus clip start; a resume time of
                        // 5,000,000 and a start of 2,000,000 give 3,000,000.
                        if (videoMatches && audioMatches) {
                            val clip = firstItem.a.clipping
                            val clipStart = clip.startPosition
                            val clipEnd = clip.endPosition
                            val trimmedComposition = G_2.a(
                                transformer.x, resumeInfo.resumeTimeUs, clipEnd, resumeInfo.durationUs, true
                            )
                            Checks.checkNotNull(transformer.w)
                            transformer.w!!.b()
                            val offset = resumeInfo.resumeTimeUs - clipStart
                            transformer.g(trimmedComposition, transformer.w, transformer.t, offset)
                        } else {
                            // On a mismatch, w and v are dropped and both u.c() and
                            // transformer.c() are called.
                            transformer.w = null
                            transformer.v = null
                            transformer.u.c()
                            transformer.c()
                        }
                    }

                    // State 6 resets z to 0, drops the resume info, sets the result builder's n to
                    // 1 and finishes through A_2.a.
                    6 -> {
                        transformer.z = 0
                        transformer.A_3 = null
                        resultBuilder.n = 1
                        A_2.a(transformer)
                    }

                    else -> A_2.a(transformer)
                }
            }

            // Registers the dispatcher with the host activity through addObserverForBackInvoker.
            2 -> {
                val dispatcher = argument as OnBackPressedDispatcher
                (target as HostActivity).addObserverForBackInvoker(dispatcher)
            }

            // Passes the log level and a message-producing function to UtilsKt.a; the function
            // itself is not called here.
            3 -> UtilsKt.a(target as AdaptyLogLevel, argument as () -> String)

            // Converts the exception with VideoFrameProcessingException.from and hands the result
            // to the target's d.b.
            4 -> (target as androidx.media3.effect.c_2).d.b(VideoFrameProcessingException.from(argument as Exception))

            5 -> {
                val eventDispatcher = target as androidx.media3.exoplayer.audio.c_2.a_2
                val sdkLevel = DeviceInfo.SDK_LEVEL
                // Passes the decoder stats on to the dispatcher's b.h.
                eventDispatcher.b.h(argument as DecoderStats)
            }

            else -> {
                // Any taskId other than 0 to 5: a DRM-package reference whose outer instance is
                // the manager.
                val reference = target as androidx.media3.exoplayer.drm.c_2
                val manager = reference.`this$0`
                // Acts only when the manager's p is nonzero and the reference's A is false; the
                // manager's looper t must then be set, or the !! throws.
                if (manager.p != 0 && !reference.A) {
                    val looper = manager.t!!
                    reference.z = manager.f(looper, reference.y, argument as TrackFormat, false)
                    // The reference joins manager.n after its z is filled by manager.f from the
                    // looper, y and the format.
                    manager.n.add(reference)
                }
            }
        }
    }
}
