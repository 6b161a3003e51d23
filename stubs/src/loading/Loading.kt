// Stand-in for library internals that merged code no job reaches names.
package loading

class LoadData

class LoadInfo
