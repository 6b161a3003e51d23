// Stand-in for library internals that merged code no job reaches names.
package app.semantics

class Role
