// Stand-in for a merged library helper that code no job reaches names.
package shared

class SharedLambdas(val kind: Int) {
    companion object {
        fun format(index: Int, size: Int, indexLabel: String, sizeLabel: String) = "$indexLabel$index$sizeLabel$size"
    }
}
