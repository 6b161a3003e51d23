// Stand-in for library internals that merged code no job reaches names.
package app.log

enum class LogLevel { DEBUG, INFO, ERROR, NONE }
