package app.core

import com.gallaza.gallazaSdk.CoreSdkInitialization.models.GallazaDeviceTypeEnum
import com.gallaza.gallazaSdk.core.domain.utils.DeviceType

// The device type is fixed to the SDK variant at build time.
fun DeviceType.Companion.toDeviceType(): GallazaDeviceTypeEnum = if ("MOBILE_SDK" == "MOBILE_APP") {
    // The two literals differ, so this branch is never taken and MOBILE_SDK is always returned.
    GallazaDeviceTypeEnum.MOBILE_APP
} else {
    GallazaDeviceTypeEnum.MOBILE_SDK
}
