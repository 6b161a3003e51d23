package app.registry

import app.factory.InstanceFactory
import app.factory.SingletonFactory
import app.scope.ScopeId
import app.support.StrokeJoinUtil
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.UUID

class ComponentRegistry(val enabled: Boolean = false) {

    /**
     * Equality compares only this random id, so two registries are equal only when they share one
     * instance's id.
     */
    val id = UUID.randomUUID().toString()
    val dependencies = HashSet<SingletonFactory<*>>()
    val bindings = HashMap<String, InstanceFactory<*>>()
    val externalDependencies = HashSet<ScopeId>()
    val entries = ArrayList<Any?>()

        fun register(binding: InstanceFactory<*>) {
            val definition = binding.definition
            val key = StrokeJoinUtil.mappingKey(definition.primaryType, definition.qualifier, definition.scopeQualifier)
            // A later binding with the same mapping key replaces the earlier one.
            bindings.put(key, binding)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ComponentRegistry
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}
