/*
 * Declares the data binding type for tmpl_new_style_fragment, which exposes its ConstraintLayout
 * and its toolbar view. Every static inflate and bind passes this layout's id to the data binding
 * library, and the library builds the concrete subclass. The overloads without a component
 * argument pass DataBindingUtil's default component, and the deprecated overloads take one
 * explicitly.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;

public abstract class TmplNewStyleFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  /**
   * Subclasses pass in views they have already located, together with the count of observed fields
   * that is handed on to ViewDataBinding.
   */
  protected TmplNewStyleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, BaseToolBarView toolbarGeneric) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.toolbarGeneric = toolbarGeneric;
  }

  @NonNull
  public static TmplNewStyleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched anew on every call, so the current default applies to each
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TmplNewStyleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding tied to that layout,
    // typed here by the explicit type argument.
    return ViewDataBinding.<TmplNewStyleFragmentBinding>inflateInternal(inflater, R.layout.tmpl_new_style_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TmplNewStyleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TmplNewStyleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach leave the root detached, so the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<TmplNewStyleFragmentBinding>inflateInternal(inflater, R.layout.tmpl_new_style_fragment, null, false, component);
  }

  @NonNull
  public static TmplNewStyleFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TmplNewStyleFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding for tmpl_new_style_fragment, and the result
    // is then cast to this type.
    return (TmplNewStyleFragmentBinding)bind(component, view, R.layout.tmpl_new_style_fragment);
  }
}
