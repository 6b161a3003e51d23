/*
 * Sends app logging to Timber at info, debug or error priority; nothing is written unless a tree
 * is planted.
 */
package logging

import timber.log.Timber

/**
 * The app's log, written through Timber to every planted tree.
 */
object AppLogger {
    fun log(message: String) = Timber.i(message)

    fun debug(message: String) = Timber.d(message)

    /**
     * Either argument may be null.
     */
    fun error(throwable: Throwable?, message: String? = null) = Timber.e(throwable, message)

    /** This log under the name library-merged callers use: `AppLogger.logger.info(...)`. */
    val logger get() = this

    /**
     * Same as log, at info priority.
     */
    fun info(message: String) = log(message)

    /**
     * A Timber tree that receives the message and the throwable only.
     */
    abstract class Tree : Timber.Tree() {
        abstract fun log(message: String, throwable: Throwable?)

        // Priority and tag are dropped, so every level reaches the same two-argument log.
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = log(message, t)
    }
}
