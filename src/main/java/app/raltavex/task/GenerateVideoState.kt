package app.raltavex.task

/**
 * message may be null; status, progress and code are always set.
 */
data class GenerateVideoState(val status: String, val progress: Float, val message: String?, val code: Int)
