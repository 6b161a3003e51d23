// Stand-in for library internals that merged code no job reaches names.
package androidx.lifecycle

abstract class k_2 {
    abstract fun f(event: a_2)

    enum class a_2 { ON_PAUSE, ON_STOP }
}

abstract class w_2 {
    abstract val D: k_2
    abstract var y: Int
    abstract var z: Int
    abstract var A: Boolean
    abstract var B: Boolean
}
