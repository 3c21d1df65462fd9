/*
 * Maps enum constants to Android typefaces; its one constant, DEFAULT, yields Typeface.DEFAULT.
 */
package com.gallaza.gallazaSdk.CoreSdkInitialization

import android.graphics.Typeface

enum class FontEnum(private val typeface: Typeface) {
    DEFAULT(Typeface.DEFAULT);

    fun getTypeface(): Typeface = typeface
}
