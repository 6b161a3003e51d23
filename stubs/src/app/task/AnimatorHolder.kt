// Stand-in for library internals that merged code no job reaches names.
package app.task

import android.animation.Animator

class AnimatorHolder(val animator: Animator)
