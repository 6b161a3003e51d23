// Stand-in for library internals that merged code no job reaches names.
package brush

import android.graphics.Shader

interface Brush {
    fun createShader(size: Long): Shader?
}
