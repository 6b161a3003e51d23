/*
 * Holds a playback position together with its progress fraction.
 */
package app.raltavex.task

data class PlaybackPosition(val position: Long, val progress: Float)
