// Stand-in for library internals that merged code no job reaches names.
package device

object DeviceInfo {
    @JvmField val SDK_LEVEL = 0
}
