// Stand-in for library internals that merged code no job reaches names.
package app.interaction

interface MutableInteractionSource

class InteractionSourceImpl : MutableInteractionSource
