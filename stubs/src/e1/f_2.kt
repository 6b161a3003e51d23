// Stand-in for library internals that merged code no job reaches names.
package e1

import android.content.Context

object f_2 {
    fun b(context: Context): Any? = null
}
