// Stand-in for an obfuscated library flag that a merged callback names in a branch no job reaches.
package x0

import java.util.concurrent.atomic.AtomicBoolean

object l0_2 {
    @JvmField
    val b = AtomicBoolean(false)
}
