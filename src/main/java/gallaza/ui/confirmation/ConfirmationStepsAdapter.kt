/*
 * Shows a numbered list of step titles in a RecyclerView, one row for each entry of the list it is
 * given. Each row is inflated from its layout, the holder looks up its views once, and each bind
 * fills in the number and title.
 */
package gallaza.ui.confirmation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.ConfirmationDocumentStepTitleViewModel
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView
import com.gallazaSdk.R

class ConfirmationStepsAdapter(
  private val steps: List<ConfirmationDocumentStepTitleViewModel>
) : RecyclerView.Adapter<ConfirmationStepsAdapter.StepViewHolder>() {

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): StepViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.gallaza_item_confirmation_view_step_v2, parent, false)
    return StepViewHolder(view)
  }

  override fun getItemCount(): Int = steps.size

  override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
    // Numbers start at 1: the row at position 0 shows 1, position 4 shows 5.
    holder.numberView.text = (position + 1).toString()

    // A title comes either as text, which is set directly, or as an Int, which goes to the
    // setText(Int) overload.
    when (val title = steps[position]) {
      is ConfirmationDocumentStepTitleViewModel.TitleStringProvided -> {
        holder.titleView.text = title.title
      }

      is ConfirmationDocumentStepTitleViewModel.TitleIntProvided -> {
        holder.titleView.setText(title.title)
      }
    }
  }

  inner class StepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val numberView: GallaZaTextView

    val titleView: GallaZaTextView

    /**
     * Looks up the views once per holder, so binding does no further findViewById calls.
     */
    init {
      val circleView = itemView.findViewById<ImageView>(R.id.gallaza_imageview_confirmation_view_item_step_circle)
      titleView = itemView.findViewById(R.id.gallaza_textview_confirmation_view_item_step_title)
      numberView = itemView.findViewById(R.id.gallaza_textview_confirmation_view_item_step_number)
    }
  }

}
