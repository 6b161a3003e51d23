package app.raltavex.task

/**
 * Value-based equality, so two identical progress updates compare equal.
 */
data class ReloadingVideoState(val reloading: Boolean, val progress: Int)
