package ch.privirix.threesixty.app.utils.extension

import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import ch.privirix.threesixty.app.widgets.TextLink
import com.google.android.material.tabs.TabLayout

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visibleOrGone(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.visibleOrInvisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

/**
 * Enabled state and clickability together, so a disabled view also ignores taps.
 */
fun View.setEnableOrDisable(enable: Boolean) {
    isEnabled = enable
    isClickable = enable
}

/**
 * Enables or disables this view and, for a group, every view inside it, so nothing in it takes
 * taps while disabled.
 */
fun View.isUserClickable(clickable: Boolean) {
    isEnabled = clickable
    if (this is ViewGroup) {
        for (i in 0 until childCount) getChildAt(i).isUserClickable(clickable)
    }
}

/**
 * Fades in from transparent, or fades out and then hides (INVISIBLE, so the layout keeps its
 * place). A running fade is replaced by the new one.
 */
fun View.fadeVisibility(isVisible: Boolean, duration: Long = 300L) {
    animate().cancel()
    if (isVisible) {
        if (visibility != View.VISIBLE) alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(duration).setListener(null)
    } else {
        animate().alpha(0f).setDuration(duration).withEndAction { visibility = View.INVISIBLE }
    }
}

/**
 * Ignores clicks that follow the last accepted one within defaultInterval milliseconds, so a
 * double tap does not open a screen twice.
 */
class SafeClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {

    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}

fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener { onSafeClick(it) })
}

/**
 * A short press-in animation on each click; the action runs at once.
 */
fun View.setOnClickListenerAnimation(action: (View) -> Unit) {
    setOnClickListener { view ->
        view.animate().scaleX(0.85f).scaleY(0.85f).setDuration(80L)
            .withEndAction { view.animate().scaleX(1f).scaleY(1f).setDuration(80L) }
        action(view)
    }
}

/**
 * Runs the action once the view has a size: at once when it is already laid out, else after its
 * next layout.
 */
fun View.doOnLaidOut(action: (View) -> Unit) {
    doOnLayout(action)
}

/**
 * Only the selection is reported; unselect and reselect are ignored.
 */
fun TabLayout.addOnTabSelectedListener(onSelected: (TabLayout.Tab) -> Unit) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = onSelected(tab)
        override fun onTabUnselected(tab: TabLayout.Tab) = Unit
        override fun onTabReselected(tab: TabLayout.Tab) = Unit
    })
}

private fun TextView.addTextWatcher(after: (String) -> Unit = {}, changed: (String) -> Unit = {}) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = changed(s?.toString() ?: "")
        override fun afterTextChanged(s: Editable?) = after(s?.toString() ?: "")
    })
}

fun EditText.onAfterTextChanged(action: (String) -> Unit) {
    addTextWatcher(after = action)
}

fun EditText.onTextChanged(action: (String) -> Unit) {
    addTextWatcher(changed = action)
}

/**
 * Reports the text only once typing has paused for delayMillis; each edit restarts the wait.
 */
fun EditText.afterTextChangedDebounce(delayMillis: Long = 500L, action: (String) -> Unit) {
    var pending: Runnable? = null
    addTextWatcher(after = { text ->
        pending?.let { removeCallbacks(it) }
        pending = Runnable { action(text) }.also { postDelayed(it, delayMillis) }
    })
}

/**
 * The keyboard's done action runs the callback and is consumed; other actions keep their default.
 */
fun EditText.setOnEditorActionDoneListener(action: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            action()
            true
        } else false
    }
}

fun TextView.setTextLink(text: String, sections: List<TextLink.TextSection>) {
    TextLink.Builder().targetLink(this).sourceText(text).sections(sections).build()
}

fun TextView.setTextColorRes(@ColorRes color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
}

/**
 * Puts the icon on the given side (start for LEFT, end for RIGHT) and clears the others. Icon 0
 * clears them all.
 */
fun TextView.setCompoundDrawableTextView(@DrawableRes icon: Int, gravity: GravityEnum) {
    val drawable = if (icon != 0) ContextCompat.getDrawable(context, icon) else null
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        if (gravity == GravityEnum.LEFT) drawable else null,
        if (gravity == GravityEnum.TOP) drawable else null,
        if (gravity == GravityEnum.RIGHT) drawable else null,
        if (gravity == GravityEnum.BOTTOM) drawable else null
    )
}
