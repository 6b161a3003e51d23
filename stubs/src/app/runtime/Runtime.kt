// Stand-in for library internals that merged code no job reaches names.
package app.runtime

interface Composer {
    fun startGroup(key: Int)
    fun endGroup()
    fun rememberedValue(): Any?
    fun updateRememberedValue(value: Any?)
    fun changed(value: Any?): Boolean

    companion object {
        val Empty = Any()
    }
}

class StaticProvidableCompositionLocal<T>(val defaultFactory: () -> T)
