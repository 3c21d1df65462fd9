/*
 * A single row that shows a case's date plus either its symptoms or an Aida link, and reports
 * clicks to an ExistingCaseSelectionListener; when that listener is null, the calls are skipped.
 */
package ch.privirix.threesixty.app.activities.services.appointment.usecase.lastusecase.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import ch.privirix.threesixty.app.activities.services.appointment.usecase.lastusecase.views.ViewCardExistingCases.ExistingCaseSelectionListener
import ch.privirix.threesixty.app.databinding.ViewExistingCaseChoiceLayoutBinding
import ch.privirix.threesixty.app.models.aida.PossibleAnswer
import ch.privirix.threesixty.app.models.appointments.ExistingCase
import ch.privirix.threesixty.app.utils.OnSingleClickListener
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener

class ViewExistingCaseChoice @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToParent true adds the layout as this view's child at construction, so
     * the binding is ready before either initializer runs.
     */
    val binding: ViewExistingCaseChoiceLayoutBinding =
        ViewExistingCaseChoiceLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * @TODO Remove Aida
     */
    @Deprecated("Remove Aida")
    fun initialize(answer: PossibleAnswer, listener: ExistingCaseSelectionListener?) {
        // The answer's key must be an ExistingCase; any other type throws ClassCastException here.
        val ec = answer.key() as ExistingCase
        binding.date.text = ec.date()
        // Only one of the Aida link and the symptoms text is made visible here; the other keeps
        // the visibility it was inflated with.
        if (ec.hasAidaConversation()) {
            binding.aida.apply {
                visible()
                setOnClickListener(OnSingleClickListener {
                    listener?.onAidaChatHistory(ec.appointment())
                })
            }
        } else {
            binding.symptoms.apply {
                text = ec.symptoms()
                visible()
            }
        }

        // On this path the whole row selects the case, while only the Aida link opens the chat
        // history.
        setOnClickListener(OnSingleClickListener {
            listener?.onExistingCaseSelected(ec)
        })
    }

    fun initializeLastAppointments(
        existingCase: ExistingCase?,
        listener: ExistingCaseSelectionListener?
    ) {
        binding.date.text = existingCase?.date()
        binding.symptoms.text = existingCase?.symptoms()
        binding.symptoms.visible()
        // On this path only the symptoms text is clickable, not the whole row; a null case still
        // reaches the listener as null.
        binding.symptoms.setOnSafeClickListener {
            listener?.onExistingCaseSelected(existingCase)
        }
    }

}
