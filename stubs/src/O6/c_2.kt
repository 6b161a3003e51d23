// Stand-in for library internals that merged code no job reaches names.
package O6

interface c_2<out R>
