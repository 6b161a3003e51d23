package app.log

import app.pool.PoolEntry
import app.util.CharTables
import java.util.ArrayDeque

abstract class BaseLogger {
    // Holds the log level, the entry queue or the callback, depending on the constructor used.
    val buffer: Any

    constructor() {
        // Reads the shared character table before the queue is created.
        @Suppress("UNUSED_VARIABLE")
        val chars = CharTables.CHARS
        this.buffer = ArrayDeque<PoolEntry>(20)
    }
    constructor(level: LogLevel): super() {
        this.buffer = level
    }
    constructor(callback: Function1<*, *>): super() {
        this.buffer = callback
    }

    open fun debug(msg: String) = log(LogLevel.DEBUG, msg)
    /**
     * Only valid on loggers built with a level; any other buffer content throws
     * ClassCastException.
     */
    open fun isLoggable(level: LogLevel) = buffer as LogLevel <= level
    open fun log(level: LogLevel, msg: String) {
        if (isLoggable(level)) write(level, msg)
    }

    open fun enqueue(entry: PoolEntry) {
        @Suppress("UNCHECKED_CAST")
        val buffer = buffer as ArrayDeque<PoolEntry>
        // At most 20 entries are kept; further offers are dropped rather than queued.
        if (buffer.size < 20) buffer.offer(entry)
    }

    abstract fun write(level: LogLevel, msg: String)
}
