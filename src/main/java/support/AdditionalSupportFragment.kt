/*
 * Shows a support screen whose description ends with a styled support email address. Tapping the
 * description opens a mail chooser addressed to that email. The continue button logs an event and
 * asks the shared view model to release resources. The activity-scoped view model supplies the
 * logger, auth token and partner personalisation, so it is fetched in onViewCreated before any
 * view is configured. Lifecycle callbacks and user actions each write a tagged log event carrying
 * the auth token.
 */
package support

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
import androidx.lifecycle.ViewModelProvider
import app.backpress.BackCloseFragment
import app.view.setOnSingleClickListener
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallazaSdk.R

class AdditionalSupportFragment : BackCloseFragment() {
    private lateinit var additionalSupportDescription: TextView
    private lateinit var continueButton: Button
    private lateinit var gallazaMainViewModel: GallazaViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.gallaza_fragment_additional_support_v2, container, false)
    }

    /**
     * gallazaMainViewModel is assigned in onViewCreated, which runs before onResume.
     */
    override fun onResume() {
        gallazaMainViewModel.nfcLogger.logEvent(
            GallazaLoggingTypeEnum.ADDITIONALSUPPORT.tag,
            " - onResume",
            gallazaMainViewModel.gallazaSettings.authToken
        )

        super.onResume()
    }

    override fun onDestroy() {
        gallazaMainViewModel.nfcLogger.logEvent(
            GallazaLoggingTypeEnum.ADDITIONALSUPPORT.tag,
            " - onDestroy",
            gallazaMainViewModel.gallazaSettings.authToken
        )

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this fragment shares one view model instance with other
        // callers that get it from the same activity.
        gallazaMainViewModel = ViewModelProvider(requireActivity()).get(GallazaViewModel::class.java)

        // Binding comes before both setup calls because they read the lateinit view fields.
        bindViews(view)
        setupDescription()
        setupContinueButton()
    }

    private fun bindViews(view: View) {
        additionalSupportDescription = view.findViewById(R.id.gallaza_textview_additional_support_common_information_description)
        continueButton = view.findViewById(R.id.gallaza_button_additional_support_continue)
    }

    private fun setupContinueButton() {
        continueButton.setOnSingleClickListener {
            gallazaMainViewModel.nfcLogger.logEvent(
                GallazaLoggingTypeEnum.ADDITIONALSUPPORT.tag,
                " - continue",
                gallazaMainViewModel.gallazaSettings.authToken
            )

            gallazaMainViewModel.releaseResources()
        }

        // This lookup and fallback must match the ones in setupDescription, so the address shown
        // is the one mailed. A null anywhere in the chain selects the fallback.
        val supportMail = gallazaMainViewModel.identificationFlowStore?.partnerInfo?.personalisation?.supportEmail
            ?: "support@verification.example"

        additionalSupportDescription.setOnSingleClickListener {
            try {
                Intent().let {
                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
                    // addresses.
                    it.action = Intent.ACTION_SENDTO
                    it.data = Uri.parse("mailto:" + supportMail)
                    startActivity(Intent.createChooser(it, ""))
                }
            } catch (e: Exception) {
                gallazaMainViewModel.nfcLogger.logEvent(
                    GallazaLoggingTypeEnum.ADDITIONALSUPPORT.tag,
                    " - failedIntent",
                    gallazaMainViewModel.gallazaSettings.authToken
                )
            }
        }
    }

    private fun setupDescription() {
        val descriptionContent = SpannableStringBuilder(getString(R.string.gallaza_additional_support_view_description))
        // The space separates the localised description from the email appended next.
        descriptionContent.append(" ")

        val clickableText = gallazaMainViewModel.identificationFlowStore?.partnerInfo?.personalisation?.supportEmail
            ?: "support@verification.example"

        val descriptionColor = ContextCompat.getColor(requireContext(), R.color.gallazaMainColorV2)

        val colorSpan = ForegroundColorSpan(descriptionColor)
        val boldSpan = StyleSpan(Typeface.BOLD)
        val underlineSpan = UnderlineSpan()

        // All three spans start at the current end, so they cover only the appended email.
        // Example: an 11-character description plus the space puts the start at 12, and a
        // 20-character email makes each span run from 12 to 32.
        val colorStart = descriptionContent.length
        val boldStart = descriptionContent.length
        val underlineStart = descriptionContent.length
        descriptionContent.append(clickableText)

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the email from taking on
        // its styling.
        descriptionContent.setSpan(underlineSpan, underlineStart, descriptionContent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        descriptionContent.setSpan(boldSpan, boldStart, descriptionContent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        descriptionContent.setSpan(colorSpan, colorStart, descriptionContent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The click listener is on the whole TextView, so tapping anywhere in the description, not
        // just the styled email, opens the mail chooser.
        additionalSupportDescription.text = descriptionContent
    }
}
