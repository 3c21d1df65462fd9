/*
 * Base screen that builds each activity from a view object, an optional toolbar and an optional
 * parameter container, and connects it to app-wide session handling. onCreate runs in a fixed
 * order: window flags, locale, parameters, view inflation, opening transition, bus registration
 * and then the subclass initialize hook. While resumed, the screen listens for the local logout
 * broadcast and the focus bus, touches the inactivity detector and reports the notification
 * permission state. The close paths end in finish, which unregisters from the universal bus and
 * plays the closing animation chosen by screenTransitionType.
 */
package ch.privirix.threesixty.app.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.other.PermissionCallActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.AppointmentDetailActivity;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.events.AttachmentInDetailFailedEvent;
import ch.privirix.threesixty.app.events.FocusBus;
import ch.privirix.threesixty.app.events.LoadNotificationsEvent;
import ch.privirix.threesixty.app.events.NotificationPermissionEvent;
import ch.privirix.threesixty.app.events.UniversalBus;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.RatingsLoader;
import ch.privirix.threesixty.app.utils.extension.ContextExtKt;
import ch.privirix.threesixty.app.views.debug.DebugBottomSheetView;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.ActivityParameters;
import com.calvetro.androidutils.Localization;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.base.DialogDisplayer;
import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;
import com.calvetro.androidutils.permissions.Permissions;
import com.calvetro.androidutils.permissions.PermissionsResult;
import com.ixmevel.android.sdk.Phrase;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * V is the screen's view, T its optional toolbar and P its optional parameter container;
 * subclasses supply them through viewInstance, toolbarView and parametersContainer.
 */
public abstract class BaseActivity<V extends BaseView<?, ?>, T extends BaseToolbarView<?, ?>, P extends BaseParameters> extends AppCompatActivity implements DialogDisplayer, GenericToolbar.GenericToolbarObserver {
    /**
     * Set by showLoadingDialog and cleared by closeLoadingDialog, so at most one loading dialog is
     * opened through them at a time; isShowingLoading reads it as the flag.
     */
    private LoadingDialog loadingDialog;

    protected P parameters;

    protected V view;
    protected T toolbar;

    /**
     * Registered in onResume and unregistered in onPause, so the logout broadcast is only received
     * while this screen is resumed.
     */
    private final BroadcastReceiver logoutBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onLogoutEvent();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setupView calls setContentView, because requestWindowFeature is rejected
        // once content has been added.
        if (fullscreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }

        // Parameters are bound before setupView, so viewInstance and initialize can already read
        // them; initialize runs last, after the view and toolbar exist and the bus is registered.
        setupLocale();
        loadParameters();
        setupView();
        applySideTransitionOpen();

        UniversalBus.register(this);
        initialize();

        // In production builds FLAG_SECURE keeps the window out of screenshots and non-secure
        // displays; other builds get the debug overlay instead.
        if (Privirix.isProd()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        if (!Privirix.isProd()) {
            showDebugWindow();
        }
    }

    /**
     * Set only in non-production builds, and only after the posted runnable in showDebugWindow has
     * run; onDestroy dismisses it if set.
     */
    PopupWindow popupWindow;

    /**
     * Shows a small translucent label with the current server value at the bottom end of the
     * screen; tapping it opens the debug bottom sheet.
     */
    @SuppressLint("SetTextI18n")
    private void showDebugWindow() {
        TextView customView = new TextView(this, null, 0, R.style.TextAppearance_AppCompat_Button);
        customView.setText(Privirix.getServer().getValue());

        customView.setOnClickListener(v ->
                DebugBottomSheetView.Companion.instance(this, fragmentManager()).show()
        );

        customView.setGravity(Gravity.CENTER);
        customView.setBackgroundColor(ContextCompat.getColor(this, R.color.darkgrey));
        customView.setTextColor(ContextCompat.getColor(this, R.color.white));

        ViewGroup.LayoutParams customViewLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        customView.setLayoutParams(customViewLayoutParams);

        int horizontalPadding = ContextExtKt.dpToPixel(context(), 20);
        int verticalPadding = ContextExtKt.dpToPixel(context(), 0);
        customView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        customView.setForegroundGravity(Gravity.CENTER);

        // Posted to the content view so the popup is shown only once the view is attached, because
        // showAtLocation needs the window token of an attached view.
        view.view().post(() -> {
            popupWindow = new PopupWindow(view.view(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(customView);
            popupWindow.setElevation(0f);
            popupWindow.getContentView().setAlpha(0.7f);
            popupWindow.showAtLocation(view.view(), Gravity.BOTTOM | Gravity.END, 0, 0);
        });
    }

    /**
     * Chooses the enter and exit animations for opening; with UP_IN_DOWN_OUT the new screen slides
     * up while the previous one stays still, and any value without a case keeps the default
     * transition.
     */
    private void applySideTransitionOpen() {
        final ScreenTransitionType screenTransitionType = screenTransitionType();

        switch (screenTransitionType) {
            case FADE:
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case LEFT_IN_RIGHT_OUT:
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case UP_IN_DOWN_OUT:
                overridePendingTransition(R.anim.slide_up_in, R.anim.none);
                break;
        }
    }

    /**
     * Mirror of the opening animations: LEFT_IN_RIGHT_OUT slides in the opposite direction, and
     * UP_IN_DOWN_OUT slides this screen down while the revealed one stays still.
     */
    private void applySideTransitionClose() {
        final ScreenTransitionType screenTransitionType = screenTransitionType();

        switch (screenTransitionType) {
            case FADE:
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case LEFT_IN_RIGHT_OUT:
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                break;
            case UP_IN_DOWN_OUT:
                overridePendingTransition(R.anim.none, R.anim.slide_down_out);
                break;
        }
    }

    /**
     * Default is a horizontal slide; an override changes both the opening and the closing
     * animations.
     */
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.LEFT_IN_RIGHT_OUT;
    }

    private void setupLocale() {
        new Localization(Privirix.context()).locale(NormalPreferences.instance().locale());
    }

    /**
     * parametersContainer returns null by default; parameters then stays null and must not be
     * dereferenced by the subclass.
     */
    private void loadParameters() {
        this.parameters = parametersContainer();
        if (parameters != null) {
            parameters.bind(this);
        }
    }

    /**
     * Inflates the subclass view against the content frame and sets it as the content; filtering
     * touches when obscured makes the view drop touches while another window covers it. The
     * toolbar is created after setContentView, so it can bind to the inflated hierarchy.
     */
    private void setupView() {
        view = viewInstance();
        final ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        final View inflatedView = view.inflate(getLayoutInflater(), viewGroup);
        inflatedView.setFilterTouchesWhenObscured(true);
        setContentView(inflatedView);

        toolbar = toolbarView();

        if (toolbar != null) {
            toolbar.initialize(inflatedView);
        }
    }

    /**
     * Triggered by the logout broadcast and ignored on screens whose isLogoutAvailable returns
     * false; otherwise confirming the session-expired dialog logs out and closes this screen.
     */
    public void onLogoutEvent() {
        if (isLogoutAvailable()) {
            InformationDialog.sessionExpired(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                @Override
                public void onOk() {
                    showLoginScreen();
                }
            });
        }
    }

    /**
     * OK only closes this screen; the call option first requests CALL_PHONE with request code
     * 3001, and the grant is handled in onServiceInterruptionPermissionsCallPhoneGranted.
     */
    public void onServiceInterruption() {
        InformationDialog.serviceInterruption(displayer(), new InformationDialogView.InformationDialogViewObserver() {
            @Override
            public void onOk() {
                close();
            }

            @Override
            public void onCallPrivirix() {
                serviceInterruptionCall();
            }
        });
    }

    public void onGatewayTimeout() {
        InformationDialog.gatewayTimeout(displayer());
    }

    public void onBadGateway() {
        InformationDialog.badGateway(displayer());
    }

    private void serviceInterruptionCall() {
        permissions().request(3001, Manifest.permission.CALL_PHONE);
    }

    /**
     * The request code here must stay equal to the 3001 used in serviceInterruptionCall. The user
     * is logged out before the stored number is dialled.
     */
    @OnPermissionGranted(permission = Manifest.permission.CALL_PHONE, requestCode = 3001)
    public void onServiceInterruptionPermissionsCallPhoneGranted() {
        showLoginScreen();
        Intents.callNumber(NormalPreferences.instance().privirixNumber()).send(this);
    }

    /**
     * Stops the inactivity detector, logs out through the session manager and closes this screen;
     * used by the session-expired dialog, by a pending logout in onResume and by the
     * service-interruption call.
     */
    private void showLoginScreen() {
        Privirix.inactivityDetector().stop();
        Privirix.sessionManager.logout(context(), true);
        close();
    }

    protected boolean fullscreen() {
        return false;
    }

    /**
     * color is a color resource id resolved through ContextCompat;
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
     */
    protected void statusBarColor(int color) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(context(), color));
    }

    /**
     * super is not called, so no view or fragment state is restored on recreation either.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // intentionally does not save any instance state
    }

    /**
     * True only for the matching request code together with RESULT_CANCELED; for example, expected
     * 5 with request 5 and RESULT_CANCELED gives true, while request 6 gives false whatever the
     * result.
     */
    protected boolean resultFailed(int expectedRequestCode, int requestCode, int resultCode) {
        return (requestCode == expectedRequestCode) && (resultCode == RESULT_CANCELED);
    }

    protected boolean resultOk(int expectedRequestCode, int requestCode, int resultCode) {
        return (requestCode == expectedRequestCode) && (resultCode == RESULT_OK);
    }

    protected void processFinished(int resultCode, Intent intent) {
        setResult(resultCode, intent);
        close();
    }

    protected void processFinishedOk() {
        setResult(RESULT_OK);
        close();
    }

    /**
     * Sets no result, so the caller receives the last result set, which is RESULT_CANCELED by
     * default.
     */
    protected void processFinishedFail() {
        close();
    }

    protected void processFinishedCancel() {
        setResult(RESULT_CANCELED);
        close();
    }

    /**
     * Null by default; setupView then skips toolbar initialization and toolbar stays null.
     */
    protected T toolbarView() {
        return null;
    }

    protected void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onToolbarClose() {
        close();
    }

    @Override
    public void onToolbarCloseWithoutTransition() {
        closeWithoutTransitions();
    }

    @Override
    public void onToolbarCallPrivirix() {
        startActivity(PermissionCallActivity.intent(context()));
    }

    /**
     * Plays the closing transition; super then finishes the activity through the overridden
     * finish.
     */
    @Override
    public void onBackPressed() {
        applySideTransitionClose();
        super.onBackPressed();
    }

    public void close() {
        applySideTransitionClose();
        finish();
    }

    /**
     * Unregistering here pairs with the UniversalBus.register in onCreate for every close path
     * that reaches finish.
     */
    @Override
    public void finish() {
        UniversalBus.unregister(this);
        applySideTransitionClose();
        super.finish();
    }

    public void closeWithoutTransitions() {
        applySideTransitionClose();
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Opens the main screen without finishing this one; false is passed through to
     * MainActivity.intent.
     */
    public void closeProcessByCallingMainActivity() {
        startActivity(MainActivity.intent(context(), false));
    }

    @Override
    public String string(int stringId, Object... stringParameter) {
        return getString(stringId, stringParameter);
    }

    @Override
    public FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * Every AppCompat call goes through the delegate returned by Phrase.getDelegate, which is
     * built around the default delegate.
     */
    @Override
    public AppCompatDelegate getDelegate() {
        return Phrase.getDelegate(this, super.getDelegate());
    }

    protected void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.close();
            loadingDialog = null;
        }
    }

    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(this);
        }
    }

    protected boolean isShowingLoading() {
        return (loadingDialog != null);
    }

    /**
     * Runs on the main thread for each LoadNotificationsEvent while this activity is registered on
     * the universal bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadNotificationsEvent(LoadNotificationsEvent event) {
        RatingsLoader.load(this, this);
    }

    /**
     * Shown only when both isLogoutAvailable and processAttachmentFailure allow it; cancelling the
     * dialog opens the appointment detail for the event's appointment id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentInDetailFailedEvent(final AttachmentInDetailFailedEvent event) {
        if (isLogoutAvailable() && processAttachmentFailure()) {
            InformationDialog.attachmentFailedUpload(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                @Override
                public void onCancel() {
                    // Navigate to the appointment detail
                    Intent intent = AppointmentDetailActivity.intent(context(), event.appointmentId());
                    startActivity(intent);
                }
            });
        }
    }

    protected boolean processAttachmentFailure() {
        return true;
    }

    /**
     * Creates a new Permissions helper on each call; the results come back through
     * onRequestPermissionsResult.
     */
    protected Permissions permissions() {
        return new Permissions(this, this);
    }

    /**
     * Forwards every result to PermissionsResult together with this activity, so annotated
     * handlers such as the CALL_PHONE one can be reached.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        new PermissionsResult(this).process(requestCode, permissions, grantResults);
    }

    /**
     * Queues the runnable on the main looper even when called from the main thread, so it runs
     * after the current message.
     */
    protected void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @SuppressWarnings("SameParameterValue")
    protected <A> A parameter(String key, A defaultValue) {
        return new ActivityParameters(getIntent()).parameter(key, defaultValue);
    }

    /**
     * The cast holds only if the application context is a Privirix instance.
     */
    protected Privirix application() {
        return (Privirix) getApplicationContext();
    }

    /**
     * Every user touch or key event on this screen resets the inactivity timer.
     */
    @Override
    public void onUserInteraction() {
        Privirix.inactivityDetector().touch();
    }

    @Override
    protected void onResume() {
        FocusBus.register(this);
        LocalBroadcastManager.getInstance(context()).registerReceiver(logoutBroadcastReceiver, new IntentFilter("ch.privirix.threesixty.app.LOGOUT"));

        Privirix.inactivityDetector().touch();

        // A pending-logout flag in preferences is acted on as soon as a screen that allows logout
        // resumes.
        if (NormalPreferences.instance().hasLogoutPending() && isLogoutAvailable()) {
            showLoginScreen();
        }

        onListenNotificationChange();

        super.onResume();
    }

    /**
     * Posts the current notification permission state on every resume, so listeners see changes
     * the user made in system settings.
     */
    private void onListenNotificationChange() {
        if (NotificationManagerCompat.from(activity()).areNotificationsEnabled())
            NotificationPermissionEvent.post(true);
        else
            NotificationPermissionEvent.post(false);
    }

    /**
     * Undoes the focus bus and receiver registrations from onResume, and marks ratings as pending
     * on every pause.
     */
    @Override
    protected void onPause() {
        FocusBus.unregister(this);
        NormalPreferences.instance().ratingsPending(true);
        LocalBroadcastManager.getInstance(context()).unregisterReceiver(logoutBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the popup avoids leaking a window tied to this activity.
        if (popupWindow != null) popupWindow.dismiss();
        super.onDestroy();
    }

    protected BaseActivity<V, T, P> activity() {
        return this;
    }

    protected boolean autoLoadNotifications() {
        return true;
    }

    /**
     * Hook that gates onLogoutEvent, the pending logout in onResume and the attachment failure
     * dialog.
     */
    protected boolean isLogoutAvailable() {
        return true;
    }

    protected Context context() {
        return this;
    }

    protected abstract V viewInstance();

    public DialogDisplayer displayer() {
        return this;
    }

    /**
     * Runs at the end of onCreate, after the parameters, view and toolbar are set and the bus is
     * registered.
     */
    protected void initialize() {
    }

    protected P parametersContainer() {
        return null;
    }
}
