/*
 * RecyclerView adapter that lists identification result steps. Each row has a status circle, a
 * title, dividers above and below, and a pulsing loading indicator. setSteps replaces the list and
 * triggers a full rebind. onBindViewHolder compares each step's state with the state last rendered
 * into that view holder and animates only on a change. A change fades in the new circle image,
 * fades out the pulsator, recolours the title for success or error and fades in the step's divider
 * images.
 */
package app.resultsui

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsStepStateEnum
import com.gallaza.gallazaSdk.uicomponents.identificationresults.GallazaPulsatorLayout
import com.gallazaSdk.R
import identification.results.ui.IdentificationResultsStepUIViewModel
import identification.results.ui.ResultsTitleViewModel

class StepStateAdapter(
    documentStepsResId: List<IdentificationResultsStepUIViewModel>,
    context: Context
) : RecyclerView.Adapter<StepStateAdapter.StepViewHolder>() {

    private var memoryCleared = false

    /**
     * Replaced as a whole by setSteps and never changed in place; binding reads it by position.
     */
    private var steps = documentStepsResId

    /**
     * Copied into every pulsator on bind. A new value reaches all visible rows because setSteps
     * rebinds everything.
     */
    private var enabledToClearMemory: Boolean = false

    private val context = context

    fun setSteps(steps: List<IdentificationResultsStepUIViewModel>, enabledToClearMemory: Boolean) {
        this.steps = steps
        this.enabledToClearMemory = enabledToClearMemory
        notifyDataSetChanged()
    }

    override fun getItemCount() = steps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.gallaza_item_identification_results_step_state_v2, parent, false)
        return StepViewHolder(view)
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        holder.loadingCircle.enabledToClearMemory = enabledToClearMemory

        // Both dividers are reset to visible first because holders are recycled. With three items,
        // position 0 hides its top divider but keeps its space (INVISIBLE), position 2 removes its
        // bottom divider (GONE), and position 1 shows both. With a single item only the bottom
        // divider is removed, because the last-item check runs first.
        holder.topDivider.visibility = View.VISIBLE
        holder.bottomDivider.visibility = View.VISIBLE
        if (position == itemCount - 1) {
            holder.bottomDivider.visibility = View.GONE
        } else if (position == 0) {
            holder.topDivider.visibility = View.INVISIBLE
        }

        // A holder bound for the first time has no state, so it starts in LOADING with the
        // pulsator running. If the step has already finished, the change check below then animates
        // straight to that state.
        if (holder.state == null) {
            holder.state = IdentificationResultsStepStateEnum.LOADING
            holder.loadingCircle.visibility = View.VISIBLE
            holder.loadingCircle.start()
        }
        // Returning to LOADING restores the pulsator's full opacity after an earlier fade-out,
        // without animating.
        if (steps[position].stepState === IdentificationResultsStepStateEnum.LOADING &&
            holder.state != IdentificationResultsStepStateEnum.LOADING
        ) {
            holder.state = IdentificationResultsStepStateEnum.LOADING
            holder.loadingCircle.alpha = 1f
            holder.loadingCircle.visibility = View.VISIBLE
        }
        // Runs only when the step's state differs from what this holder last showed, so rebinding
        // an unchanged step does not replay the animations. Example: the holder shows LOADING and
        // the step becomes SUCCESS; the image fades in over one second, the pulsator fades out
        // over one second, and the title turns the success colour.
        if (holder.state != steps[position].stepState) {
            holder.state = steps[position].stepState
            animateStepImage(holder.circleImage, steps[position].stepImageRes, 1000L)
            fadeOutPulsator(holder.loadingCircle)

            // States other than SUCCESS and ERROR leave the title colour unchanged.
            if (steps[position].stepState === IdentificationResultsStepStateEnum.SUCCESS) {
                holder.titleText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.gallazaIdentificationResultsViewSuccessStepTextColor
                    )
                )
            } else if (steps[position].stepState === IdentificationResultsStepStateEnum.ERROR) {
                holder.titleText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.gallazaIdentificationResultsViewErrorStepTextColorV2
                    )
                )
            }

            // Posted to the main looper with zero delay, so the two-second divider fades start
            // after the current bind returns.
            Handler(Looper.getMainLooper()).postDelayed({
                animateStepImage(holder.topDivider, steps[position].stepDividerRes, 2000L)
                animateStepImage(
                    holder.bottomDivider,
                    steps[position].stepDividerRes,
                    2000L
                )
            }, 0L)
        }

        val titleViewModel: ResultsTitleViewModel = steps[position].resultsTitleViewModel
        // Resource-based titles join the start string and the optional end string with one space.
        // For example, start "Document" and end "check" give "Document check"; without an end,
        // only the start string is shown.
        if (titleViewModel is ResultsTitleViewModel.ResultsTitleIntProvided) {
            val stepTitleStart: String = context.getResources().getString(
                titleViewModel.stepTitleStart
            )
            val stepTitleFinal: String = if (titleViewModel.stepTitleEnd != null) {
                stepTitleStart + " " + context.getResources().getString(
                    titleViewModel.stepTitleEnd!!
                )
            } else {
                stepTitleStart
            }
            holder.titleText.text = stepTitleFinal
        } else if (titleViewModel is ResultsTitleViewModel.ResultsTitleStringProvided) {
            val stepTitleFinal: String =
                titleViewModel.stepTitle
            holder.titleText.text = stepTitleFinal;
        }

        // Ensures the pulsator is running after every bind, including for finished steps, where it
        // has been faded to transparent rather than stopped.
        if (!holder.loadingCircle.isStarted) {
            holder.loadingCircle.start()
        }
    }

    fun markMemoryCleared() {
        memoryCleared = true
        notifyDataSetChanged()
    }

    /**
     * Sets the new image first and then animates alpha from 0 to 1, so the image fades in over the
     * given number of milliseconds.
     */
    private fun animateStepImage(view: ImageView, resId: Int, duration: Long) {
        view.setImageResource(resId)
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).apply {
            this.duration = duration
        }.start()
    }

    /**
     * Animates alpha to 0 over one second. The pulsator stays VISIBLE and only becomes
     * transparent.
     */
    private fun fadeOutPulsator(layout: GallazaPulsatorLayout) {
        ObjectAnimator.ofFloat(layout, View.ALPHA, 1f, 0f).apply {
            duration = 1000L
        }.start()
    }

    inner class StepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val circleImage: ImageView = itemView.findViewById(R.id.gallaza_imageview_identification_results_item_step_circle)
        val titleText: TextView = itemView.findViewById(R.id.gallaza_textview_identification_results_item_step_title)
        val topDivider: ImageView = itemView.findViewById(R.id.gallaza_imageview_identification_results_item_step_divider_top)
        val bottomDivider: ImageView = itemView.findViewById(R.id.gallaza_imageview_identification_results_item_step_divider_bottom)
        val loadingCircle: GallazaPulsatorLayout = itemView.findViewById(R.id.gallaza_imageview_identification_results_item_step_loading_circle)
        /**
         * The last step state rendered into this holder. It is null until the first bind and is
         * kept when the holder is rebound to another position.
         */
        var state: IdentificationResultsStepStateEnum? = null
    }
}
