// Stand-in for library internals that merged code no job reaches names.
package geometry

class FloatOffset(val packed: Long) {
    companion object {
        fun isEmpty(packed: Long) = false
    }
}
