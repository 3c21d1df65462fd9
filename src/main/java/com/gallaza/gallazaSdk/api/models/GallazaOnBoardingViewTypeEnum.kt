/*
 * Three plain onboarding view type constants; declaration order sets ordinals zero to two.
 */
package com.gallaza.gallazaSdk.api.models

enum class GallazaOnBoardingViewTypeEnum { SINGLE, MULTIPLE_STATIC, MULTIPLE_DYNAMIC }
