// Stand-in for library internals that merged code no job reaches names.
package androidx.fragment.app

class i_2 {
    val stateSaved = false
}

class a_2(val manager: i_2) {
    fun e(containerViewId: Int, fragment: Fragment, tag: String?, opcmd: Int) {}
    fun d(allowStateLoss: Boolean) = 0
}
