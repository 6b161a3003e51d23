package app.log

/**
 * Drops every message that passes the level check, so nothing is ever output.
 */
class NullLogger(level: LogLevel): BaseLogger(level) {
    override fun write(level: LogLevel, msg: String) {}
}
