// Stand-in for library internals that merged code no job reaches names.
package androidx.lifecycle


abstract class w_2 {
    abstract val D: LifecycleRegistry
    abstract var y: Int
    abstract var z: Int
    abstract var A: Boolean
    abstract var B: Boolean
}
