/*
 * Lists the supported languages, each with its lowercase two-letter code read through locale.
 */
package com.gallaza.gallazaSdk.CoreSdkInitialization

enum class GallazaLocaleEnum(val locale: String) {
    EN("en"),
    LT("lt"),
    BG("bg"),
    PL("pl"),
    RU("ru"),
    RO("ro"),
    LV("lv"),
    FR("fr"),
    IT("it"),
    DE("de"),
    ES("es"),
    SV("sv"),
    ET("et"),
    CS("cs")
}
