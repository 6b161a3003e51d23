// Stand-in for library internals that merged code no job reaches names.
package runtime

class DrawParams

class Surface

class Styles {
    class Config
}

class StatePolicy {
    companion object {
        val DEFAULT = StatePolicy()
    }
}
