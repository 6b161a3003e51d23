// Stand-in for library internals that merged code no job reaches names.
package app.factory

class Definition(val primaryType: Any?, val qualifier: Any?, val scopeQualifier: Any?)

abstract class InstanceFactory<T>(val definition: Definition)

abstract class SingletonFactory<T>(definition: Definition) : InstanceFactory<T>(definition)
