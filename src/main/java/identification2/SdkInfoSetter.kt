/*
 * Contract for reporting device and SDK information to the backend.
 */
package identification2

internal interface SdkInfoSetter {

    fun reportDeviceType()
}
