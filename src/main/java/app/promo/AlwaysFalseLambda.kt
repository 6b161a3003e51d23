/*
 * A shared no-argument Boolean function that always returns false.
 */
package app.promo

val AlwaysFalseLambda = object : () -> Boolean {
    override fun invoke(): Boolean = false
}
