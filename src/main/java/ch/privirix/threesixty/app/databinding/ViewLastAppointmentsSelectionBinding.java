/*
 * Declares the typed fields for the last appointments selection layout on top of the data binding
 * runtime, and leaves the wiring to a concrete subclass that the runtime creates. Every inflate
 * and bind overload resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * layout id. Each one passes either an explicit component or
 * DataBindingUtil.getDefaultComponent(). The four view fields are final and assigned once in the
 * constructor.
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
import ch.privirix.threesixty.app.activities.services.appointment.usecase.lastusecase.views.ViewCardExistingCases;

import com.google.android.material.button.MaterialButton;

public abstract class ViewLastAppointmentsSelectionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSelectedContainer;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final MaterialButton tvNewConcern;

  @NonNull
  public final ViewCardExistingCases viewCardExistingCases;

  /**
   * Protected so that only the concrete binding constructs it. _localFieldCount tells the base
   * class how many observable fields to track, and the view arguments arrive already resolved.
   */
  protected ViewLastAppointmentsSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clSelectedContainer, AppCompatTextView tvEdit,
      MaterialButton tvNewConcern, ViewCardExistingCases viewCardExistingCases) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSelectedContainer = clSelectedContainer;
    this.tvEdit = tvEdit;
    this.tvNewConcern = tvNewConcern;
    this.viewCardExistingCases = viewCardExistingCases;
  }

  /**
   * The non-deprecated entry point; it only supplies the default component.
   */
  @NonNull
  public static ViewLastAppointmentsSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLastAppointmentsSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and lets the runtime create the binding, passing
    // attachToParent straight through to the inflater.
    return ViewDataBinding.<ViewLastAppointmentsSelectionBinding>inflateInternal(inflater, R.layout.view_last_appointments_selection, parent, attachToParent, component);
  }

  @NonNull
  public static ViewLastAppointmentsSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLastAppointmentsSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach set to false, the root receives no layout params until the caller
    // adds it to a container.
    return ViewDataBinding.<ViewLastAppointmentsSelectionBinding>inflateInternal(inflater, R.layout.view_last_appointments_selection, null, false, component);
  }

  /**
   * Binds an existing view that was inflated from this layout, using the default component.
   */
  public static ViewLastAppointmentsSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLastAppointmentsSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for the given layout id; the cast assumes the view
    // was inflated from view_last_appointments_selection.
    return (ViewLastAppointmentsSelectionBinding)bind(component, view, R.layout.view_last_appointments_selection);
  }
}
