// Stand-in for library internals that merged code no job reaches names.
package app.ui

import app.runtime.Composer

interface Modifier {
    fun then(other: Modifier): Modifier = this

    companion object : Modifier
}

fun Modifier.composed(inspectorInfo: Any, factory: (Modifier, Composer, Int) -> Modifier): Modifier = this
