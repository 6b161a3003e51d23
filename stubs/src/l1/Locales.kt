// Stand-in for library internals that merged code no job reaches names.
package l1

class j_2(val locales: Any?) {
    val isEmpty get() = true
}

class h_2(@JvmField val a: j_2) {
    companion object {
        @JvmField val b = h_2(j_2(null))
    }
}
