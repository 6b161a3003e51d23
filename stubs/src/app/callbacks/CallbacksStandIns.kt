// Stand-in for library internals that merged code no job reaches names.
package app.callbacks

class EffectCallback(val target: Any?, val kind: Int) : Runnable {
    override fun run() {}
}
