// Stand-in for library internals that merged code no job reaches names.
package base

open class BaseDrawable(val kind: Int = 0)
