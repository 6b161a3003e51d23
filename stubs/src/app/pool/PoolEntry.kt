// Stand-in for library internals that merged code no job reaches names.
package app.pool

class PoolEntry
