// Stand-in for library internals that merged code no job reaches names.
package mapping

interface Mapper {
    fun mapValue(value: Double): Double
}

interface ShapeState {
    val mapper: Mapper
    val inverse: Mapper
    val low: Double
    val high: Double
}
