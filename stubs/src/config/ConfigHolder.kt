// Stand-in for library internals that merged code no job reaches names.
package config

interface ConfigHolder {
    val state: Int
    val active: Boolean
}
