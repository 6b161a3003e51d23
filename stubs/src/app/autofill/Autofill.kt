// Stand-in for library internals that merged code no job reaches names.
package app.autofill

interface Autofill

class AutofillTree
