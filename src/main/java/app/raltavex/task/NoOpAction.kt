/*
 * A function object that does nothing, with one shared EMPTY instance.
 */
package app.raltavex.task

class NoOpAction : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val EMPTY = NoOpAction()
    }
}
