// Stand-in for library internals that merged code no job reaches names.
package app.activity

import android.app.Activity

open class HostActivity : Activity() {
    companion object {
        fun callSuperOnBackPressed(activity: HostActivity) {}
    }
}
