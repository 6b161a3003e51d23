// Stand-in for library internals that merged code no job reaches names.
package video

import android.graphics.SurfaceTexture
import android.view.Surface

abstract class VideoSurfaceHolder {
    abstract var surface: Surface?
    abstract var texture: SurfaceTexture?
    abstract val listeners: List<Listener>

    interface Listener {
        fun onSurfaceDestroyed()
    }
}
