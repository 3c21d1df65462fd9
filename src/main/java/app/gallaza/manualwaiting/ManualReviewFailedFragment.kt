/*
 * Shows the result screen for a failed manual review: it inflates a layout, builds a description
 * in which the support email address is styled, and lets the user either continue or write to that
 * address. The continue button logs an event and then hands control to
 * resultViewModel.processCallbacks(). Tapping the description opens a chooser for a mailto intent.
 * The styled text and the mailto address both read the same optional partner personalisation
 * email, and fall back to one fixed address when any link in that chain is null.
 */
package app.gallaza.manualwaiting

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.logging.InternalLoggingHandler
import app.view.setOnSingleClickListener
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallazaSdk.R

class ManualReviewFailedFragment : ResultFragment() {

    /**
     * Both lateinit views are assigned in onViewCreated, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var continueButton: Button
    private lateinit var descriptionView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.gallaza_fragment_manual_reviewing_status_failed_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        continueButton = view.findViewById(R.id.gallaza_button_manual_reviewing_status_failed_continue)
        descriptionView = view.findViewById(R.id.gallaza_textview_manual_reviewing_status_failed_common_information_description)

        // This call must come after descriptionView is assigned, because setupDescription writes
        // the text and click listener into it.
        setupDescription()

        continueButton.setOnClickListener {
            gallazaMainViewModel.nfcLogger.logEvent(GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag, " - continue, ManualFailed", gallazaMainViewModel.gallazaSettings.authToken)
            resultViewModel.processCallbacks()
        }
    }

    private fun setupDescription() {
        val builder = SpannableStringBuilder()
            .append(getString(R.string.gallaza_manual_reviewing_status_failed_view_information_description_v2))
            .append(".")
            .append(" ")
            .append(getString(R.string.gallaza_manual_reviewing_status_failed_view_information_support_description_part_1_v2))
            .append(" ")

        // The support email is shown colored, bold and underlined
        val emailStart = builder.length

        // emailStart is taken before this append, so the spans below cover exactly the address;
        // with a 40-character prefix and a 20-character address, they span 40 to 60.
        builder.append(gallazaMainViewModel.identificationFlowStore?.partnerInfo?.personalisation?.supportEmail ?: "support@vendor.example")

        // With SPAN_INCLUSIVE_EXCLUSIVE, the spans do not grow when text is appended at their end,
        // so the trailing space and part 2 stay unstyled.
        builder.setSpan(
            UnderlineSpan(),
            emailStart,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            emailStart,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.gallazaManualReviewingStatusFailedCommonInformationDescriptionSupportEmailTextColor)),
            emailStart,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        builder.append(" ")
            .append(getString(R.string.gallaza_manual_reviewing_status_failed_view_information_support_description_part_2_v2))

        descriptionView.text = builder

        // The listener is set on the whole TextView, so a tap anywhere in the description opens
        // the email chooser, not only a tap on the address.
        descriptionView.setOnSingleClickListener(SupportEmailClickListener())
    }

    /**
     * Adapts the click to the (View) -> Unit shape passed to setOnSingleClickListener; the view
     * argument is ignored.
     */
    private inner class SupportEmailClickListener : Function1<View, Unit> {
        override fun invoke(p1: View) {
            openSupportEmail()
        }
    }

    private fun openSupportEmail() {
        // Uses the same lookup and fallback as setupDescription, so the address that opens matches
        // the one displayed.
        val email: String = gallazaMainViewModel.identificationFlowStore?.partnerInfo?.personalisation?.supportEmail ?: "support@vendor.example"

        // Any exception from starting the chooser is caught and only logged, so the user gets no
        // visible feedback.
        try {
            startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")),
                    ""
                )
            )
        } catch (e: Exception) {
            gallazaMainViewModel.nfcLogger.logEvent(GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag, " - ManualFailedIntent", gallazaMainViewModel.gallazaSettings.authToken)
        }
    }

    /**
     * The event is logged before super.onResume() runs.
     */
    override fun onResume() {
        gallazaMainViewModel.nfcLogger.logEvent(GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag, " - onResume, ManualFailed", gallazaMainViewModel.gallazaSettings.authToken)
        super.onResume()
    }

    override fun onDestroy() {
        gallazaMainViewModel.nfcLogger.logEvent(GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag, " - onDestroy, ManualFailed", gallazaMainViewModel.gallazaSettings.authToken)
        super.onDestroy()
    }
}
