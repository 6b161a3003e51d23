// Stand-in for library internals that merged code no job reaches names.
package app.gestures

interface FlingBehavior

enum class Orientation { Vertical, Horizontal }
