// Stand-in for library internals that merged code no job reaches names.
package app.graphics

interface Brush

interface Shape
