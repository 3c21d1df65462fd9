/*
 * Lists the available languages and lets the user pick one. A pick stores the locale in the host
 * view model settings and in the controller settings, applies it to the resource configurations,
 * highlights the row, and then closes the screen. onCreate looks up the host view model and its
 * logger, and every later logging call uses them. onCreateView finds the views that onViewCreated
 * then wires up. The close button, the back press and the end of the highlight animation all close
 * through closeFlow, which either signals face reauthentication or stops the camera session.
 */
package languageselection

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backpress.BackCloseDialogFragment
import app.locale.LanguageOption
import app.locale.LanguageOptions
import app.logging.InternalLoggingHandler
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaLocaleEnum
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.NavigatingBaseActivity
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView
import com.gallazaSdk.R
import java.util.Locale
import livedata.Event

/**
 * Fragment for the language selection view.
 */
internal class LanguageSelectionFragment : BackCloseDialogFragment(), LanguageAdapter.OnLanguageClickListener {
    /**
     * Assigned in onCreateView; reading it before then throws, so onViewCreated must run after
     * onCreateView.
     */
    private lateinit var closeButton: ImageView

    private var languages: List<LanguageOption>? = null
    private var adapter: LanguageAdapter? = null
    private var recyclerView: RecyclerView? = null

    private var host: GallazaViewModel? = null
    /**
     * Source of the language list, read again each time the view is created.
     */
    private val languageOptionsTracker: LanguageOptions = LanguageOptions()

    private var nfcLogger: InternalLoggingHandler? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Host stays null when the activity is not a NavigatingBaseActivity; logging and storing the locale
        // on host settings are then skipped.
        host = (requireActivity() as? NavigatingBaseActivity)?.gallazaViewModel

        // Stays null whenever host is null, so every logEvent call in this class is then skipped.
        nfcLogger = host?.nfcLogger
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root: View = inflater.inflate(R.layout.gallaza_fragment_language_selection_v2, container, false)

        recyclerView = root.findViewById(R.id.gallaza_recyclerview_language_selection)
        closeButton = root.findViewById<ImageView>(R.id.gallaza_imageview_common_close_view)

        return root
    }

    public override fun onDestroy() {
        super.onDestroy()

        nfcLogger?.apply {
            logEvent(
                GallazaLoggingTypeEnum.LANGUAGESELECTION.tag,
                "onDestroy",
                host?.gallazaSettings?.authToken ?: ""
            )
        }
    }

    public override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the adapter and layout manager and drops the reference, so later ?. calls on
        // recyclerView do nothing until the view is created again.
        recyclerView?.also {
            it.adapter = null
            it.layoutManager = null

            recyclerView = null
        }
    }

    public override fun onResume() {
        super.onResume()

        nfcLogger?.apply {
            logEvent(
                GallazaLoggingTypeEnum.LANGUAGESELECTION.tag,
                "onResume",
                host?.gallazaSettings?.authToken ?: ""
            )
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Depends on recyclerView having been found in onCreateView; if it is null, the adapter is
        // built but never attached.
        setupRecyclerView()

        closeButton.setOnClickListener { closeFlow() }
    }

    private fun setupRecyclerView() {
        // Kept in a field and passed to the adapter with !!, which throws if the tracker returns
        // null.
        languages = languageOptionsTracker.availableLanguages

        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(activity)
        // The application context is handed to the adapter and comes back in onLanguageSelected,
        // where it is used for colors and the font.
        val context: Context? = activity?.applicationContext

        adapter = LanguageAdapter(languages!!, context, this)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = linearLayoutManager
    }

    /**
     * The getter is read only after construction, so the callback declared further down is already
     * initialized.
     */
    override val backPressedCallback: OnBackPressedCallback
        get() = onBackPressedCallback

    // During face reauthentication the activity is notified; otherwise the session is stopped.
    private fun closeFlow() {
        // Treated as false when the host, its settings or the face authentication setup is null.
        val isReauthentication: Boolean = host?.gallazaSettings?.faceAuthenticationInitialization?.isFaceReauthentication() ?: false
        if (isReauthentication) {
            (activity as com.gallaza.gallazaSdk.core.presentation.view.GallazaActivity).faceReauthenticationViewModel.getLoadingLiveData().value = Event<Boolean>(true)
        } else {
            host?.stopCameraSession()
        }
    }

    public override fun onLanguageSelected(type: GallazaLocaleEnum, textView: GallaZaTextView, context: Context, itemView: View) {
        nfcLogger?.apply {
            logEvent(
                GallazaLoggingTypeEnum.LANGUAGESELECTION.tag,
                "LanguageItemClick",
                host?.gallazaSettings?.authToken ?: ""
            )
        }

        // The locale is written to both settings objects; the host copy is skipped when there is
        // no host.
        host?.gallazaSettings?.selectedLocale = type.locale
        GallazaController.getInstance().settings.selectedLocale = type.locale

        // Applied right away, so resources loaded afterwards use the chosen language.
        setLocale(type.locale)

        textView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.gallazaLanguageSelectionViewLanguageRecyclerViewItemHighlightedTextColor
            )
        )

        textView.setCustomFont(
            context,
            "hkgrotesk_bold.ttf",
            null
        )

        // Fades the row background from white to the highlight color in 80 ms. The listener closes
        // the screen only when the animation ends, so the highlight is visible before the screen
        // closes.
        ObjectAnimator.ofObject(
            itemView,
            "backgroundColor",
            ArgbEvaluator(),
            Color.WHITE,
            ContextCompat.getColor(
                context,
                R.color.gallazaLanguageSelectionViewLanguageRecyclerViewItemHighlightedBackgroundColor
            )
        ).apply {
            duration = 80

            start()

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    closeFlow()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

            })
        }
    }

    /**
     * Updates both the fragment's resources and the application context's resources, so lookups
     * through either one return the new language. The whole string is passed to Locale as a
     * language code, with no country part.
     */
    private fun setLocale(localeCode: String) {
        val resources: Resources = resources

        val configuration: Configuration = resources.configuration
        val locale = Locale(localeCode)

        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)

        val newResources = requireActivity().applicationContext.resources

        val newConfiguration = newResources.configuration
        newConfiguration.setLocale(locale)
        newResources.updateConfiguration(newConfiguration, newResources.displayMetrics)
    }

    /**
     * Enabled from the start (true), so it takes over every back press while it is registered and
     * routes it through closeFlow.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeFlow()
        }
    }

}
