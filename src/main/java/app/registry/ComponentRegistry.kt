/*
 * Holds instance factories keyed by type, qualifier and scope qualifier, with identity tied to a
 * random UUID string created per instance. Registering builds the key from the factory's bean
 * definition, so a later factory with the same key replaces the earlier one.
 */
package app.registry

import app.scope.ScopeId
import org.koin.core.definition.indexKey
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.UUID

class ComponentRegistry(val enabled: Boolean = false) {

    val id = UUID.randomUUID().toString()
    val dependencies = HashSet<SingleInstanceFactory<*>>()
    val bindings = HashMap<String, InstanceFactory<*>>()
    val externalDependencies = HashSet<ScopeId>()
    val entries = ArrayList<Any?>()

        fun register(binding: InstanceFactory<*>) {
            val definition = binding.beanDefinition
            val key = indexKey(definition.primaryType, definition.qualifier, definition.scopeQualifier)
            bindings.put(key, binding)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ComponentRegistry
        // Equality and hashCode both rest on id alone, so registries sharing it compare equal.
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}
