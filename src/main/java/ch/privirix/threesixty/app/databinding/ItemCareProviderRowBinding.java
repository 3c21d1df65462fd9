/*
 * Holds typed references to the views of the care provider row layout and declares four bindable
 * inputs: a care provider, a treatment plan, a treatment period and a flag for whether a doctor
 * can be added. Callers get an instance from the inflate or bind factories, which resolve the
 * layout's concrete binding through ViewDataBinding, and then push inputs through the abstract
 * setters. The getters only read back the protected fields that those setters store.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

import com.google.android.material.button.MaterialButton;

public abstract class ItemCareProviderRowBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAddCareProvider;

  @NonNull
  public final AppCompatTextView careProviderAddress;

  @NonNull
  public final AppCompatTextView careProviderDate;

  @NonNull
  public final AppCompatTextView careProviderName;

  @NonNull
  public final LinearLayout careProviderNameGroup;

  @NonNull
  public final AppCompatTextView careProviderPhone;

  @NonNull
  public final DoctorProfileView careProviderProfile;

  @NonNull
  public final AppCompatTextView careProviderSpeciality;

  @NonNull
  public final AppCompatTextView careProviderUpdated;

  @NonNull
  public final ConstraintLayout clDoctorView;

  /**
   * Bindable inputs live in these protected fields so the concrete subclass can write them in its
   * setters and read them when it refreshes the views; each object input stays null until its
   * setter runs.
   */
  @Bindable
  protected CareProvider mCareProvider;

  @Bindable
  protected TreatmentPlan mTreatmentPlan;

  @Bindable
  protected TreatmentPeriod mTreatmentPeriod;

  /**
   * Stays false until setCanAddDoctor is called, so getCanAddDoctor reports false for a fresh
   * binding.
   */
  @Bindable
  protected boolean mCanAddDoctor;

  /**
   * Takes views already resolved from the inflated layout and passes the local field count on to
   * ViewDataBinding; the fields are final, so each view reference is fixed for the life of the
   * binding.
   */
  protected ItemCareProviderRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnAddCareProvider, AppCompatTextView careProviderAddress,
      AppCompatTextView careProviderDate, AppCompatTextView careProviderName,
      LinearLayout careProviderNameGroup, AppCompatTextView careProviderPhone,
      DoctorProfileView careProviderProfile, AppCompatTextView careProviderSpeciality,
      AppCompatTextView careProviderUpdated, ConstraintLayout clDoctorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddCareProvider = btnAddCareProvider;
    this.careProviderAddress = careProviderAddress;
    this.careProviderDate = careProviderDate;
    this.careProviderName = careProviderName;
    this.careProviderNameGroup = careProviderNameGroup;
    this.careProviderPhone = careProviderPhone;
    this.careProviderProfile = careProviderProfile;
    this.careProviderSpeciality = careProviderSpeciality;
    this.careProviderUpdated = careProviderUpdated;
    this.clDoctorView = clDoctorView;
  }

  /**
   * The subclass implements each setter and decides how a new value marks the views for refresh.
   */
  public abstract void setCareProvider(@Nullable CareProvider careProvider);

  @Nullable
  public CareProvider getCareProvider() {
    return mCareProvider;
  }

  public abstract void setTreatmentPlan(@Nullable TreatmentPlan treatmentPlan);

  @Nullable
  public TreatmentPlan getTreatmentPlan() {
    return mTreatmentPlan;
  }

  public abstract void setTreatmentPeriod(@Nullable TreatmentPeriod treatmentPeriod);

  @Nullable
  public TreatmentPeriod getTreatmentPeriod() {
    return mTreatmentPeriod;
  }

  public abstract void setCanAddDoctor(boolean canAddDoctor);

  public boolean getCanAddDoctor() {
    return mCanAddDoctor;
  }

  /**
   * Uses the default binding component, so this overload and the parentless one need no component
   * argument.
   */
  @NonNull
  public static ItemCareProviderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCareProviderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and the choice of concrete binding both go through ViewDataBinding with the row
    // layout id; attachToRoot is passed on unchanged, so with true the row is added to root.
    return ViewDataBinding.<ItemCareProviderRowBinding>inflateInternal(inflater, R.layout.item_care_provider_row, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCareProviderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCareProviderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and an attach flag of false, so the row is inflated detached and gets
    // no layout parameters from a parent.
    return ViewDataBinding.<ItemCareProviderRowBinding>inflateInternal(inflater, R.layout.item_care_provider_row, null, false, component);
  }

  @NonNull
  public static ItemCareProviderRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCareProviderRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view by the row layout id and casts it, so the
    // view is expected to come from that layout.
    return (ItemCareProviderRowBinding)bind(component, view, R.layout.item_care_provider_row);
  }
}
