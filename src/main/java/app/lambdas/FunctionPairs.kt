/*
 * Builds one shared ValueSaver from the second-argument function and the identity function.
 */
package app.lambdas

import saving.ValueSaver

object FunctionPairs {
    val functionPair = ValueSaver(SecondArgFunction.instance, IdentityFunction.instance)
}
