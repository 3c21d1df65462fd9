/*
 * Base class for screens: it inflates the subclass's view binding, attaches the view model's
 * lifecycle observer, then runs the setup hooks in a fixed order before applying the opening
 * transition. It registers with UniversalBus in onCreate and unregisters in finish, and posts the
 * notification permission state on every resume. Outside production it floats a debug label over
 * the content. It swaps fragments in one container, naming each back stack entry after a running
 * counter. It also offers helpers that collect a Flow or LiveData either only while STARTED or for
 * the whole lifecycle scope.
 */
package ch.privirix.threesixty.app.utils.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.home.MainActivity
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.base.ScreenTransitionType
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.events.NotificationPermissionEvent
import ch.privirix.threesixty.app.events.UniversalBus
import ch.privirix.threesixty.app.utils.extension.applySideTransitionClose
import ch.privirix.threesixty.app.utils.extension.applySideTransitionOpen
import ch.privirix.threesixty.app.utils.extension.closeDefaultSlideTransition
import ch.privirix.threesixty.app.utils.extension.closeWithoutTransitions
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.dpToPixel
import ch.privirix.threesixty.app.utils.extension.serviceInterruptionCall
import ch.privirix.threesixty.app.utils.extension.showLoginScreen
import ch.privirix.threesixty.app.views.debug.DebugBottomSheetView
import ch.privirix.threesixty.app.views.dialog.InformationDialogView
import com.calvetro.androidutils.base.DialogDisplayer
import com.ixmevel.android.sdk.Phrase
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The subclass passes its binding's inflate function, for example a generated Binding::inflate
 * reference, so the base class can build the view itself.
 */
abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> VB
) : AppCompatActivity(), BaseActivityCallbacks, BaseToolBarView.BaseToolBarViewObserver, DialogDisplayer {

    /**
     * Only set between onCreate and onDestroy, so binding may only be read in that span.
     */
    private var _binding: ViewBinding? = null
    /**
     * Name of the newest back stack entry this class pushed, kept equal to the back stack size by
     * the listener registered in onCreate.
     */
    private var fragmentIndex = 0
    private var popupWindow: PopupWindow? = null

    val binding: VB
        get() = _binding as VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setContentView and before the hooks below, since subclass
        // hooks reach views through binding.
        _binding = bindingInflater.invoke(layoutInflater)
        setContentView(binding.root)

        // viewModel is read here, so a subclass's override must be usable as soon as
        // super.onCreate runs.
        lifecycle.addObserver(viewModel.observer)

        // The view model is prepared first, then views, then listeners, and only then are view
        // model outputs bound to views that already exist.
        if (this is BaseActivityCallbacks) {
            initViewModel()
            setupView()
            bindViewEvents()
            bindViewModel()
        }

        applySideTransitionOpen(screenTransitionType())

        // Only layouts that include R.id.toolbar_generic get their toolbar's left, right and close
        // actions routed to this activity.
        binding.root.findViewById<BaseToolBarView>(R.id.toolbar_generic)?.setupListener(this)

        if (!Privirix.isProd()) {
            showDebugWindow(binding.root)
        }

        UniversalBus.register(this)
        // Also catches pops made by system back, so fragmentIndex stays in step, for example
        // returning to 0 once the stack empties.
        supportFragmentManager.addOnBackStackChangedListener {
            fragmentIndex = supportFragmentManager.backStackEntryCount
        }
    }

    /**
     * Shows the current server value in a small label; tapping it opens the debug bottom sheet.
     */
    private fun showDebugWindow(view: View) {
        val debugTv = TextView(this, null, 0, R.style.TextAppearance_AppCompat_Button)
        debugTv.apply {
            text = Privirix.server.value
            setOnClickListener {
                DebugBottomSheetView.instance(
                    this@BaseActivity,
                    this@BaseActivity.supportFragmentManager
                ).show()
            }
            this.gravity = Gravity.CENTER
            this.setBackgroundColor(ContextCompat.getColor(this@BaseActivity, R.color.darkgrey))
            this.setTextColor(ContextCompat.getColor(this@BaseActivity, R.color.white))
            this.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            val padding = this@BaseActivity.dpToPixel(8)
            this.setPadding(padding, 0, padding, 0)
            this.foregroundGravity = Gravity.CENTER
        }
        // Deferred because a PopupWindow cannot be shown before the anchor view is attached to a
        // window.
        view.post {
            popupWindow = PopupWindow(
                view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                contentView = debugTv
            }

            popupWindow?.elevation = 0.0f

            val light: View? = popupWindow?.contentView
            light?.alpha = 0.7f

            // Pinned to the bottom end corner with no offset.
            popupWindow?.showAtLocation(view, Gravity.END or Gravity.BOTTOM, 0, 0)
        }
    }

    protected abstract val viewModel: VM

    protected open fun statusBarColor(colorId: Int) {
        // statusBarColor only takes effect when the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, colorId)
    }

    open fun fullscreen(): Boolean {
        return false
    }

    open fun screenTransitionType(): ScreenTransitionType {
        return ScreenTransitionType.LEFT_IN_RIGHT_OUT
    }

    override fun onBackPressed() {
        super.onBackPressed()
        applySideTransitionClose(screenTransitionType())
    }

    /**
     * The bus registration from onCreate is released here rather than in onDestroy.
     */
    override fun finish() {
        UniversalBus.unregister(this)
        applySideTransitionClose(screenTransitionType())
        super.finish()
    }

    fun preventBackPressed() {
        // The callback is enabled and does nothing, so back presses are consumed for as long as
        // this activity's lifecycle keeps the callback registered.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
    }

    fun processFinishedOk() {
        // The result is set before closing so the caller receives RESULT_OK.
        setResult(RESULT_OK)
        closeDefaultSlideTransition()
    }

    protected fun processFinishedCanceled() {
        setResult(RESULT_CANCELED)
        closeDefaultSlideTransition()
    }

    override fun onResume() {
        // Runs on every resume, so a permission changed in system settings is posted as true or
        // false when the user returns.
        onListenNotificationChange()
        super.onResume()
    }

    protected open fun activity(): BaseActivity<VM, VB> {
        return this
    }

    protected fun autoLoadNotifications(): Boolean {
        return true
    }

    private fun onListenNotificationChange() {
        if (NotificationManagerCompat.from(activity()).areNotificationsEnabled()) {
            NotificationPermissionEvent.post(true)
            return
        }
        NotificationPermissionEvent.post(false)
    }

    override fun onToolbarActionLeft() {
        closeDefaultSlideTransition()
    }

    override fun onToolbarActionRight() {
        super.onToolbarActionRight()
        // The toolbar interface's own handling runs first, then MainActivity is started on top.
        closeProcessByCallingMainActivity()
    }

    override fun onToolbarCloseWithoutTransition() {
        closeWithoutTransitions()
    }

    fun closeProcessByCallingMainActivity() {
        startActivity(MainActivity.intent(this, false))
    }

    override fun onDestroy() {
        // The debug popup is dismissed so its window does not outlive the activity.
        popupWindow?.dismiss()
        _binding = null
        super.onDestroy()
    }

    override fun getDelegate(): AppCompatDelegate {
        // Every AppCompat delegate request goes through Phrase.getDelegate, which receives the
        // default delegate.
        return Phrase.getDelegate(this, super.getDelegate())
    }

    override fun string(resId: Int, vararg args: Any): String {
        return getString(resId, *args)
    }

    override fun fragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    open fun onLogoutEvent() {
        // Subclasses return false from isLogoutAvailable to suppress the session expired dialog;
        // otherwise OK leads to the login screen.
        if (isLogoutAvailable()) {
            InformationDialog.sessionExpired(
                displayer(),
                object : InformationDialogView.InformationDialogViewObserver() {
                    override fun onOk() {
                        this@BaseActivity.showLoginScreen()
                    }
                }
            )
        }
    }

    open fun isLogoutAvailable(): Boolean = true

    open fun onBadGateway() {
        InformationDialog.badGateway(displayer())
    }

    open fun onServiceInterruption() {
        // OK closes this screen with the slide transition, while the call option starts
        // serviceInterruptionCall.
        InformationDialog.serviceInterruption(
            displayer(),
            object : InformationDialogView.InformationDialogViewObserver() {
                override fun onOk() {
                    this@BaseActivity.closeDefaultSlideTransition()
                }

                override fun onCallPrivirix() {
                    this@BaseActivity.serviceInterruptionCall()
                }
            }
        )
    }

    open fun onGatewayTimeout() {
        InformationDialog.gatewayTimeout(displayer())
    }

    /**
     * Collection restarts each time the activity reaches STARTED and is cancelled when it drops
     * below, so a cold flow is collected again on every return to the foreground.
     */
    protected fun <T> bindTo(flow: Flow<T>, action: (T) -> Unit) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect {
                    action(it)
                }
            }
        }
    }

    /**
     * Collects for the whole lifecycleScope, including while stopped, until the activity is
     * destroyed.
     */
    protected fun <T> bindNotRepeat(flow: Flow<T>, action: (T) -> Unit) {
        lifecycleScope.launch {
            flow.collect {
                action(it)
            }
        }
    }

    /**
     * The observer is added on each entry into STARTED and removed in finally when the block is
     * cancelled, so each restart adds a fresh observer and LiveData delivers its latest value to
     * it again.
     */
    protected fun <T> bindTo(liveData: LiveData<T>, action: (T) -> Unit) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                val observer = Observer<T> {
                    action(it)
                }
                liveData.observe(this@BaseActivity, observer)
                try {
                    awaitCancellation()
                } finally {
                    liveData.removeObserver(observer)
                }
            }
        }
    }

    /**
     * One observer for the activity's lifetime; LiveData itself withholds values while below
     * STARTED and removes the observer at DESTROYED.
     */
    protected fun <T> bindNotRepeat(liveData: LiveData<T>, action: (T) -> Unit) {
        lifecycleScope.launch {
            liveData.observe(this@BaseActivity, Observer {
                action(it)
            })
        }
    }

    /**
     * Subclasses that host fragments must return their container id; addFragment, removeFragment
     * and currentFragment all use it.
     */
    open fun fragmentContainerId() = -1

    protected open fun currentFragment(): BaseFragment<*>? {
        // Yields null when the container is empty or its fragment is not visible.
        return (supportFragmentManager.findFragmentById(fragmentContainerId()) as BaseFragment<*>?)?.takeIf { it.isVisible }
    }

    open fun addFragment(fragment: BaseFragment<*>, addToBackStack: Boolean) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The incoming fragment picks the animation. FADE sets only enter and exit, so a pop plays
        // none, and any other type adds no animation.
        when (fragment.screenTransitionType()) {
            ScreenTransitionType.FADE -> fragmentTransaction.setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out
            )
            ScreenTransitionType.LEFT_IN_RIGHT_OUT -> fragmentTransaction.setCustomAnimations(
                R.anim.slide_left_in,
                R.anim.slide_left_out,
                R.anim.slide_right_in,
                R.anim.slide_right_out
            )
            ScreenTransitionType.UP_IN_DOWN_OUT -> fragmentTransaction.setCustomAnimations(
                R.anim.slide_up_in,
                R.anim.slide_up_out,
                R.anim.slide_down_in,
                R.anim.slide_down_out
            )
            else -> {
            }
        }

        fragmentTransaction
            .replace(fragmentContainerId(), fragment)
        if (addToBackStack) {
            // Pre-increment: with an empty stack the first entry is named "1", the next "2".
            fragmentTransaction.addToBackStack((++fragmentIndex).toString())
        }
        // Allowed even after state was saved, at the cost of the transaction being lost if the
        // activity is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    open fun removeFragment() {
        // Pops the entry named by the current counter and everything above it, then decrements.
        // For example, counter 2 pops "2" and leaves 1; the back stack listener then resets the
        // counter to the real count.
        supportFragmentManager.popBackStack(
            (fragmentIndex--).toString(),
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    open fun hasFragments(): Boolean {
        return supportFragmentManager.backStackEntryCount > 0
    }

    /**
     * Empty defaults for the hooks called from onCreate; subclasses override only those they need.
     */
    override fun setupView() {
    }

    override fun initViewModel() {
    }

    override fun bindViewEvents() {
    }

    override fun bindViewModel() {
    }
}
