/*
 * Holds an integer progress value and whether a reload is underway.
 */
package app.raltavex.task

data class ReloadingVideoState(val progress: Int, val reloading: Boolean)
