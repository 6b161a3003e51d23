// Stand-in for library internals that merged code no job reaches names.
package saving

class ValueSaver(val save: Any, val restore: Any)
