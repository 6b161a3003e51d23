package app.raltavex.task

/**
 * errorMessage may be null; state, progress and httpStatus are always set.
 */
data class GenerateVideoState(val state: String, val progress: Float, val errorMessage: String?, val httpStatus: Int)
