/*
 * A search bar that inflates its own EditText layout into this ConstraintLayout and sets the hint
 * from XML attributes. Every text change and every IME search action passes the trimmed text to
 * the single listener registered through setSearchListener. Events that happen before a listener
 * is set are dropped.
 */
package ch.privirix.threesixty.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewSingleSearchBinding
import ch.privirix.threesixty.app.utils.extension.onTextChanged

class SearchSingleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds one listener; a later setSearchListener call replaces it.
     */
    private var actionListener: SearchSingleViewListener? = null
    val binding = ViewSingleSearchBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attrs?.let {
            // Uses android:hint from the XML, or search_hint_text if it is absent; with null attrs
            // no hint is set here.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.TextInputView)
            typedArray.getResourceId(R.styleable.TextInputView_android_hint, R.string.search_hint_text)
                .also { id -> setTextHint(id) }
            typedArray.recycle()
        }
        binding.etSearchView.run {
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text-change callback has already sent this same text, so the listener
                    // may receive it twice.
                    actionListener?.onSearchText(getTextValue())
                }

                // Leaves the action unconsumed, so the editor's default handling still runs after
                // a search.
                return@setOnEditorActionListener false
            }
            onTextChanged { actionListener?.onSearchText(getTextValue()) }
        }
    }

    fun setSearchListener(searchViewListener: SearchSingleViewListener) {
        actionListener = searchViewListener
    }

    private fun setTextHint(@StringRes id: Int) {
        binding.etSearchView.setHint(id)
    }

    /**
     * Trimmed, so input of only spaces yields an empty string.
     */
    fun getTextValue(): String = binding.etSearchView.text.toString().trim()

    fun clearTextFocus() {
        this.clearFocus()
    }

    fun getEditTextSearch(): EditText = binding.etSearchView

    fun clearTextSearch() {
        binding.etSearchView.setText("")
    }
}
