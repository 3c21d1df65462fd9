/*
 * Two plain device-type constants holding no fields or methods.
 */
package com.gallaza.gallazaSdk.CoreSdkInitialization.models

enum class GallazaDeviceTypeEnum { MOBILE_APP, MOBILE_SDK }
