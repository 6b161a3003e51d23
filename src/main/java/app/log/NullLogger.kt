/*
 * Logger that keeps BaseLogger's level checks but discards every message.
 */
package app.log

import org.koin.core.logger.Level

class NullLogger(level: Level): BaseLogger(level) {
    override fun write(level: Level, msg: String) {}
}
