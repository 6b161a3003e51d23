package app.util

/**
 * What the options dialog can do with the result file.
 */
enum class FileOption { SAVE, AUDIO_FIX, AUDIO_MASTER, VIDEO_MASTER, VIDEO_VERB }
