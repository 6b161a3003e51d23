/*
 * Single-method check that answers true or false for any value, null included.
 */
package app.lambdas

interface Predicate {
    fun test(value: Any?): Boolean
}
