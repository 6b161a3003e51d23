// Stand-in for library internals that merged code no job reaches names.
package e6

class t_2 {
    class a_2 {
        @JvmField var a: String? = null
        @JvmField var b = 0
        @JvmField var c = 0
        @JvmField var d = false

        fun a() = t_2()
    }
}
