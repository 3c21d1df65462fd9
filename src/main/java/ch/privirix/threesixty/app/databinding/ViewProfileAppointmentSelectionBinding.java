/*
 * Base type for the profile appointment selection layout under the data binding library, rather
 * than plain view binding. It holds four final view fields that a subclass fills through the
 * protected constructor. Its static inflate and bind methods delegate to ViewDataBinding with
 * R.layout.view_profile_appointment_selection, letting the library map that layout id to a
 * concrete binding. Overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent and forward it.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewCardProfileSelection;

public abstract class ViewProfileAppointmentSelectionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSelectedContainer;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final AppCompatTextView tvUserSelected;

  @NonNull
  public final ViewCardProfileSelection viewProfileSelection;

  /**
   * _localFieldCount sets how many observable slots the base tracks; the subclass shown passes 0.
   */
  protected ViewProfileAppointmentSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clSelectedContainer, AppCompatTextView tvEdit,
      AppCompatTextView tvUserSelected, ViewCardProfileSelection viewProfileSelection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSelectedContainer = clSelectedContainer;
    this.tvEdit = tvEdit;
    this.tvUserSelected = tvUserSelected;
    this.viewProfileSelection = viewProfileSelection;
  }

  @NonNull
  public static ViewProfileAppointmentSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflater attaches the result to root during inflation, unlike
    // the view-binding classes that call addView afterwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewProfileAppointmentSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewProfileAppointmentSelectionBinding>inflateInternal(inflater, R.layout.view_profile_appointment_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ViewProfileAppointmentSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewProfileAppointmentSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is not attached and no parent layout params are
    // generated.
    return ViewDataBinding.<ViewProfileAppointmentSelectionBinding>inflateInternal(inflater, R.layout.view_profile_appointment_selection, null, false, component);
  }

  public static ViewProfileAppointmentSelectionBinding bind(@NonNull View view) {
    // Uses the default component, the same one the non-deprecated inflate overloads supply.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewProfileAppointmentSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind maps the layout id to its binding class, and the cast relies
    // on that id belonging to this layout.
    return (ViewProfileAppointmentSelectionBinding)bind(component, view, R.layout.view_profile_appointment_selection);
  }
}
