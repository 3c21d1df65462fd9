/*
 * Lists four banner styles, each pairing an integer code with an icon drawable, a color resource
 * and a background drawable.
 */
package ch.privirix.threesixty.app.widgets

import ch.privirix.threesixty.app.R

/**
 * The intType values run from 0 to 3 in declaration order.
 */
enum class BannerType (val intType:Int, val iconBanner: Int, val colorFilter:Int, val bannerBackground: Int){

    INFORMATION(0, R.drawable.ic_information, R.color.color_default_on_surface_subdued, R.drawable.bg_information_background),

    ERROR(1, R.drawable.ic_warning_fill, R.color.color_critical, R.drawable.bg_critical_background),

    WARNING(2, R.drawable.ic_warning, R.color.color_warning_on_warning_surface, R.drawable.bg_warning_background),

    SUCCESS(3, R.drawable.ic_check_circle, R.color.color_success,  R.drawable.bg_success_background)
}
