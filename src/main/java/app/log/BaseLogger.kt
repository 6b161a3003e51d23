package app.log

import app.pool.PoolEntry
import app.util.CharTables
import java.util.ArrayDeque
import org.koin.core.logger.Level

abstract class BaseLogger {
    // Holds the log level, the entry queue or the callback, depending on the constructor used.
    val buffer: Any

    constructor() {
        // Reads the shared character table before the queue is created.
        @Suppress("UNUSED_VARIABLE")
        val chars = CharTables.CHARS
        this.buffer = ArrayDeque<PoolEntry>(20)
    }
    constructor(level: Level): super() {
        this.buffer = level
    }
    constructor(callback: Function1<*, *>): super() {
        this.buffer = callback
    }

    open fun debug(msg: String) = log(Level.DEBUG, msg)
    /**
     * Only valid on loggers built with a level; any other buffer content throws
     * ClassCastException.
     */
    open fun isLoggable(level: Level) = buffer as Level <= level
    open fun log(level: Level, msg: String) {
        if (isLoggable(level)) write(level, msg)
    }

    open fun enqueue(entry: PoolEntry) {
        @Suppress("UNCHECKED_CAST")
        val buffer = buffer as ArrayDeque<PoolEntry>
        // At most 20 entries are kept; further offers are dropped rather than queued.
        if (buffer.size < 20) buffer.offer(entry)
    }

    abstract fun write(level: Level, msg: String)
}
