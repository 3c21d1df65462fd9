/*
 * Base for screens hosted by a BaseFragmentActivity. The lifecycle drives setup in a fixed order:
 * onAttach stores the host, onCreate applies the saved locale, onCreateView binds parameters,
 * inflates the view and wires the toolbar, and onViewCreated registers on the event bus before
 * calling the initialize hook. Subclasses supply the view through viewInstance() and may supply a
 * toolbar and a parameters object. Navigation, status bar colour and closing are delegated to the
 * stored host activity, and onDestroy resets the status bar and unregisters from the bus.
 */
package ch.privirix.threesixty.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.events.UniversalBus;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.logger.Logger;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.calvetro.androidutils.FragmentParameters;
import com.calvetro.androidutils.Localization;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.base.DialogDisplayer;
import com.calvetro.androidutils.permissions.Permissions;
import com.calvetro.androidutils.permissions.PermissionsResult;

import java.io.File;
import java.util.Optional;

public abstract class BaseFragment<V extends BaseView<?, ?>, T extends BaseToolbarView<?, ?>, P extends BaseParameters> extends Fragment implements DialogDisplayer, GenericToolbar.GenericToolbarObserver
{
    /**
     * Null unless toolbarView() is overridden; set during onCreateView.
     */
    protected T toolbar;
    /**
     * Null unless parametersContainer() is overridden; filled from the fragment arguments before
     * the view is built.
     */
    protected P parameters;
    /**
     * Set in onAttach, so every method that delegates to it must run after attachment.
     */
    private BaseFragmentActivity<V, T, P> activity;
    protected V view;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupLocale();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Parameters are bound first so that viewInstance() and the toolbar setup can already read
        // them.
        loadParameters();
        View view = setupView(inflater, container);
        setupToolbar(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        // Intentionally does not save any state
    }

    private void setupLocale()
    {
        new Localization(Privirix.context()).locale(NormalPreferences.instance().locale());
    }

    private void loadParameters()
    {
        // The container's annotated fields are filled from this fragment's arguments by bind().
        parameters = parametersContainer();

        if (parameters != null)
        {
            parameters.bind(this);
        }
    }

    private View setupView(LayoutInflater inflater, ViewGroup container)
    {
        view = viewInstance();

        return view.inflate(inflater, container);
    }

    private void setupToolbar(View inflateView)
    {
        // The toolbar is initialized on the freshly inflated root, so its views must be part of
        // this fragment's layout.
        toolbar = toolbarView();

        if (toolbar != null)
        {
            toolbar.initialize(inflateView);
        }

        // Only non-production builds get the log-sharing gesture; a layout without a toolbar_close
        // view simply skips it.
        if (!Privirix.isProd())
        {
            // long click on the toolbar close icon shares the current logs
            CustomImageView closeIcon = inflateView.findViewById(R.id.toolbar_close);

            if (closeIcon != null)
            {
                closeIcon.setOnLongClickListener(this::onIconLongClick);
            }
        }
    }

    private boolean onIconLongClick(View v)
    {
        // When no log file can be extracted the Optional is empty and nothing is shared, but the
        // press is still consumed.
        Optional<File> file = Logger.extractCurrentLogs();

        file.ifPresent(this::shareLogs);

        // Returning true consumes the long press so the normal click does not also fire.
        return true;
    }

    private void shareLogs(File file)
    {
        // The file is exposed as a content URI through the FileProvider authority, so the
        // receiving app never needs direct file access.
        Uri uri = FileProvider.getUriForFile(requireContext(), "ch.privirix.threesixty.app.provider", file);
        // The chooser lets the user pick any app that accepts text streams, and the
        // read-permission flag grants that app access to the URI.
        Intent intent = new ShareCompat.IntentBuilder(this.requireContext())
                .setType("text/*")
                .setStream(uri)
                .createChooserIntent()
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens here and the matching unregister is in onDestroy.
        UniversalBus.register(this);
        initialize();
    }

    /**
     * Hook for subclasses, called once the view exists and the fragment is registered on the bus.
     */
    protected void initialize()
    {
    }

    /**
     * Read by the host's addFragment to pick the animations; override to change them.
     */
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.LEFT_IN_RIGHT_OUT;
    }

    protected void finish()
    {
        this.activity.close();
    }

    protected void onBackPressed()
    {
        this.activity.onBackPressed();
    }

    // ToolbarObserver
    @Override
    public void onToolbarClose()
    {
        close();
    }

    @Override
    public void onToolbarCloseWithoutTransition()
    {
        closeWithoutTransitions();
    }

    @Override
    public void onToolbarCallPrivirix()
    {
        activity.onToolbarCallPrivirix();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The cast makes attaching to any activity that is not a BaseFragmentActivity fail here
        // with a ClassCastException.
        this.activity = (BaseFragmentActivity<V, T, P>) activity;
    }

    @Override
    public Context getContext()
    {
        // Returns the stored host rather than the framework's context, so it is null before
        // onAttach.
        return activity;
    }

    protected BaseActivity<?, ?, ?> activity()
    {
        return activity;
    }

    protected <A extends BaseActivity<?, ?, ?>> A parentActivity()
    {
        // Unchecked cast; the caller's chosen type must match the real host or the failure
        // surfaces at the assignment site.
        return (A) activity;
    }

    protected Permissions permissions()
    {
        // The fragment serves both as the requester and as the dialog displayer.
        return new Permissions(this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded so the permissions helper can dispatch them to whoever asked.
        new PermissionsResult(this).process(requestCode, permissions, grantResults);
    }

    protected <A> A parameter(String key, A defaultValue)
    {
        return new FragmentParameters(getArguments()).parameter(key, defaultValue);
    }

    protected Privirix application()
    {
        return (Privirix) Privirix.context().getApplicationContext();
    }

    protected <A> A parent(Class<A> clazz)
    {
        Fragment parentFragment = getParentFragment();
        if (clazz.isInstance(parentFragment))
        {
            return clazz.cast(parentFragment);
        } else if (clazz.isInstance(getActivity()))
        {
            return clazz.cast(getActivity());
        }

        return null;
    }

    protected void post(Runnable runnable)
    {
        activity().post(runnable);
    }

    public String string(int id, Object... args)
    {
        // getString needs an attached fragment, so a detached one yields an empty string instead
        // of throwing.
        return isAdded() ? getString(id, args) : "";
    }

    public FragmentManager fragmentManager()
    {
        // Returns the child manager, meant for fragments nested inside this one.
        return getChildFragmentManager();
    }

    protected abstract V viewInstance();

    protected T toolbarView()
    {
        return null;
    }

    protected void addFragment(BaseFragment<?, ?, ?> fragment, boolean addToBackstack)
    {
        this.activity.addFragment(fragment, addToBackstack);
    }

    /**
     * Pops this fragment's back-stack entry through the host.
     */
    protected void close()
    {
        this.activity.removeFragment();
    }

    protected void closeWithoutTransitions()
    {
        this.activity.removeFragment();
        // Suppresses the activity-level pending transition after the pop.
        this.activity.overridePendingTransition(0, 0);
    }

    protected void statusBarColor(int colorId)
    {
        this.activity.statusBarColor(colorId);
    }

    /**
     * Example: expected 7, request 7 and RESULT_OK give true; request 8 or a cancelled result give
     * false.
     */
    protected boolean resultOk(int expectedRequestCode, int requestCode, int resultCode)
    {
        return requestCode == expectedRequestCode && resultCode == Activity.RESULT_OK;
    }

    protected P parametersContainer()
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        // Resets the status bar to white in case this screen changed it.
        this.activity.statusBarColor(R.color.white);

        UniversalBus.unregister(this);

        super.onDestroy();
    }

    public DialogDisplayer displayer()
    {
        return this;
    }
}
