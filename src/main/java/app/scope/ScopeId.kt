/*
 * Wraps one fixed string, so every instance is equal to every other, hashes alike and prints as
 * that string.
 */
package app.scope

class ScopeId {
  val value: String = "_root_"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ScopeId) return false
    return value == other.value
  }

  override fun hashCode(): Int = value.hashCode()

  override fun toString(): String = value
}
