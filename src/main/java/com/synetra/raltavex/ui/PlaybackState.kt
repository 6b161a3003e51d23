/*
 * Playback states. The fragment sets Paused before changing audio or generating.
 */
package com.synetra.raltavex.ui

sealed class PlaybackState {
    data object Playing : PlaybackState()
    data object Paused : PlaybackState()
}
