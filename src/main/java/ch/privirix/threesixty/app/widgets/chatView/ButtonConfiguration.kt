/*
 * Maps each answer-button style to a factory that builds a MaterialButton from a context with one
 * of the app's style attributes, and getView runs that factory, so each call returns a new button
 * view.
 */
package ch.privirix.threesixty.app.widgets.chatView

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import ch.privirix.threesixty.app.R
import com.google.android.material.button.MaterialButton
import java.util.function.Function

@SuppressLint("NonConstantResourceId")
enum class ButtonConfiguration (private val viewFunction: Function<Context, View>? = null) {
    OUTLINED(Function { context -> MaterialButton(context, null, R.attr.button_outlined)}),
    FILLED(Function { context -> MaterialButton(context, null, R.attr.button_filled)}),
    TEXT(Function { context -> MaterialButton(context, null, R.attr.button_text)}),
    DISABLED(Function { context -> MaterialButton(context, null, R.attr.button_outline_disabled)}),
    DISABLED_DESCRIPTION(Function { context -> MaterialButton(context, null, R.attr.button_outline_disabled_description)}),
    ;

    /**
     * Each of the five constants passes a function, so the non-null assertion holds for every
     * current entry.
     */
    fun getView(context: Context): View {
        return viewFunction!!.apply(context)
    }
}
