/*
 * Builds one choice row from an inflated layout holding a checkbox, an input layout and an edit
 * text, and hands these to the activity through accessor methods. The row keeps its MultiChoice
 * only to decide whether an empty detail field should be flagged.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie.multichoice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.isVisible
import ch.privirix.threesixty.app.databinding.ViewInputTextRowBinding
import ch.privirix.threesixty.app.models.qms.questionnaire.MultiChoice
import ch.privirix.threesixty.app.widgets.CustomInputLayout

class MultiChoiceRowView @JvmOverloads constructor(
    private val multiChoice: MultiChoice,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Attaching to this row makes the inflated layout its content.
     */
    private val binding = ViewInputTextRowBinding.inflate(LayoutInflater.from(context), this, true)

    fun checkBox(): AppCompatCheckBox = binding.cbConfirm
    fun isChecked() = binding.cbConfirm.isChecked
    fun inputLayout(): CustomInputLayout = binding.inputLayout
    fun editText(): EditText = binding.editText

    /**
     * Gives an empty string instead of null when the field has no text.
     */
    fun getText(): String = binding.editText.text?.toString() ?: ""

    fun setText(text: String) { binding.editText.setText(text)  }

    fun resetErrorDescription() {
        inputLayout().error = null
        inputLayout().isErrorEnabled = false
    }

    /**
     * A single space turns the error state on without a readable message; hidden fields are
     * skipped, so unchecked options stay unflagged.
     */
    fun checkSelectedWithDescription() {
        if (multiChoice.input && inputLayout().isVisible && getText().isEmpty()) {
            inputLayout().error = " "
        }
    }
}
