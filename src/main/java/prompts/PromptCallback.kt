/*
 * Adapts an action to a long-click style () -> Boolean, keyed on kind.
 */
package prompts

/**
 * A long-click handler: kind 2 runs the action (the login dialog) and consumes the press.
 */
class PromptCallback(
    private val action: () -> Unit,
    private val kind: Int,
    private val extra: Any?,
) : () -> Boolean {
    /**
     * Any other kind runs nothing and returns false, so the press is not consumed.
     */
    override fun invoke(): Boolean = when (kind) {
        2 -> {
            action()
            true
        }
        else -> false
    }
}
