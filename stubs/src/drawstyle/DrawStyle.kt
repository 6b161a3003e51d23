// Stand-in for library internals that merged code no job reaches names.
package drawstyle

import base.BaseDrawable

class StrokeConfig(val width: Float, val miter: Float, val join: Int, val cap: Int) : BaseDrawable()

object Unset : BaseDrawable()
