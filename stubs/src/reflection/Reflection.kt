// Stand-in for library internals that merged code no job reaches names.
package reflection

interface Classifier

interface Annotated

interface KType

enum class KVisibility { PUBLIC, PROTECTED, INTERNAL, PRIVATE }
