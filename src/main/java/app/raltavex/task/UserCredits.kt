/*
 * Holds the available and total credit counts and whether the user is on trial.
 */
package app.raltavex.task

data class UserCredits(val available: Int, val total: Int, val isTrial: Boolean)
