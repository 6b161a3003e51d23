// Stand-in for library internals that merged code no job reaches names.
package editing

import androidx.media3.transformer.l_2

class ItemSequence(@JvmField val a: List<l_2>, val isLooping: Boolean)
