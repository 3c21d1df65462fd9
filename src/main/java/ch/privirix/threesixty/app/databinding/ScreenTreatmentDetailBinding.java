/*
 * Exposes the views of the treatment detail layout as typed fields and holds one bindable value of
 * type Privirix. The static inflate and bind factories create an instance either by inflating the
 * layout or by attaching to a view that already exists. Both kinds of factory hand the actual
 * construction to the ViewDataBinding machinery, which produces the concrete subclass. That
 * subclass fills every field once through the protected constructor and supplies setConstant.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomBannerView;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Abstract base for the treatment detail binding. Callers work with this type, while the concrete
 * instance comes from the ViewDataBinding lookup that the factories trigger.
 */
public abstract class ScreenTreatmentDetailBinding extends ViewDataBinding {
  /**
   * Each public view field is final and is set exactly once by the constructor, so after
   * construction it always points at the same view of this layout instance.
   */
  @NonNull
  public final CustomBannerView bannerPlanLateAppointment;

  @NonNull
  public final CustomBannerView bannerPlanLateEmergencyAppointment;

  @NonNull
  public final CustomBannerView bannerReferral;

  @NonNull
  public final MaterialButton btnBookAppointment;

  @NonNull
  public final AppCompatTextView btnMedicalPeriodExtend;

  @NonNull
  public final LinearLayoutCompat careProviders;

  @NonNull
  public final ConstraintLayout clMedicalAida;

  @NonNull
  public final MaterialCardView cvMedicalRecommendation;

  @NonNull
  public final ShapeableImageView icBackgroundTreatmentPeriod;

  @NonNull
  public final ShapeableImageView icBackgroundTreatmentRecommendation;

  @NonNull
  public final CustomImageView ivPhysicianImage;

  @NonNull
  public final CustomImageView ivRecommendationAida;

  @NonNull
  public final LinearLayoutCompat llCareProvidersGroup;

  @NonNull
  public final LinearLayoutCompat llFollowUp;

  @NonNull
  public final LinearLayoutCompat llTreatmentPeriodSection;

  @NonNull
  public final LinearLayoutCompat lvMedicalRecommendationGroup;

  @NonNull
  public final LinearLayoutCompat lvPhysicianGroup;

  @NonNull
  public final AppCompatTextView medicalRecommendationMore;

  @NonNull
  public final AppCompatTextView medicalRecommendationUpdated;

  @NonNull
  public final NestedScrollView nsvParent;

  /**
   * The subclass fills this field from slot 0 of its binding array, which makes it the layout's
   * root container rather than a nested child.
   */
  @NonNull
  public final LinearLayoutCompat screenTreatmentDetails;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  @NonNull
  public final AppCompatTextView tvAppointmentConversation;

  @NonNull
  public final AppCompatTextView tvMedicalPeriod;

  @NonNull
  public final AppCompatTextView tvMedicalRecommendation;

  @NonNull
  public final AppCompatTextView tvPhysicianName;

  @NonNull
  public final AppCompatTextView tvPhysicianSpeciality;

  @NonNull
  public final AppCompatTextView tvUpdated;

  /**
   * Backing field for the one bindable variable. It stays null until setConstant runs, and
   * getConstant returns it unchanged.
   */
  @Bindable
  protected Privirix mConstant;

  /**
   * The view parameters are assigned to fields purely by position, so a subclass must pass them in
   * exactly this order or views end up behind the wrong fields.
   */
  protected ScreenTreatmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomBannerView bannerPlanLateAppointment,
      CustomBannerView bannerPlanLateEmergencyAppointment, CustomBannerView bannerReferral,
      MaterialButton btnBookAppointment, AppCompatTextView btnMedicalPeriodExtend,
      LinearLayoutCompat careProviders, ConstraintLayout clMedicalAida,
      MaterialCardView cvMedicalRecommendation, ShapeableImageView icBackgroundTreatmentPeriod,
      ShapeableImageView icBackgroundTreatmentRecommendation, CustomImageView ivPhysicianImage,
      CustomImageView ivRecommendationAida, LinearLayoutCompat llCareProvidersGroup,
      LinearLayoutCompat llFollowUp, LinearLayoutCompat llTreatmentPeriodSection,
      LinearLayoutCompat lvMedicalRecommendationGroup, LinearLayoutCompat lvPhysicianGroup,
      AppCompatTextView medicalRecommendationMore, AppCompatTextView medicalRecommendationUpdated,
      NestedScrollView nsvParent, LinearLayoutCompat screenTreatmentDetails,
      BaseToolBarView toolbarGeneric, AppCompatTextView tvAppointmentConversation,
      AppCompatTextView tvMedicalPeriod, AppCompatTextView tvMedicalRecommendation,
      AppCompatTextView tvPhysicianName, AppCompatTextView tvPhysicianSpeciality,
      AppCompatTextView tvUpdated) {
    // The superclass receives the binding component, the root view and the number of observed
    // local fields before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerPlanLateAppointment = bannerPlanLateAppointment;
    this.bannerPlanLateEmergencyAppointment = bannerPlanLateEmergencyAppointment;
    this.bannerReferral = bannerReferral;
    this.btnBookAppointment = btnBookAppointment;
    this.btnMedicalPeriodExtend = btnMedicalPeriodExtend;
    this.careProviders = careProviders;
    this.clMedicalAida = clMedicalAida;
    this.cvMedicalRecommendation = cvMedicalRecommendation;
    this.icBackgroundTreatmentPeriod = icBackgroundTreatmentPeriod;
    this.icBackgroundTreatmentRecommendation = icBackgroundTreatmentRecommendation;
    this.ivPhysicianImage = ivPhysicianImage;
    this.ivRecommendationAida = ivRecommendationAida;
    this.llCareProvidersGroup = llCareProvidersGroup;
    this.llFollowUp = llFollowUp;
    this.llTreatmentPeriodSection = llTreatmentPeriodSection;
    this.lvMedicalRecommendationGroup = lvMedicalRecommendationGroup;
    this.lvPhysicianGroup = lvPhysicianGroup;
    this.medicalRecommendationMore = medicalRecommendationMore;
    this.medicalRecommendationUpdated = medicalRecommendationUpdated;
    this.nsvParent = nsvParent;
    this.screenTreatmentDetails = screenTreatmentDetails;
    this.toolbarGeneric = toolbarGeneric;
    this.tvAppointmentConversation = tvAppointmentConversation;
    this.tvMedicalPeriod = tvMedicalPeriod;
    this.tvMedicalRecommendation = tvMedicalRecommendation;
    this.tvPhysicianName = tvPhysicianName;
    this.tvPhysicianSpeciality = tvPhysicianSpeciality;
    this.tvUpdated = tvUpdated;
  }

  /**
   * Left abstract so the concrete binding decides what storing the value does, including whether
   * it schedules a rebind.
   */
  public abstract void setConstant(@Nullable Privirix constant);

  @Nullable
  public Privirix getConstant() {
    return mConstant;
  }

  @NonNull
  public static ScreenTreatmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default binding component, so both paths
    // create the binding the same way.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenTreatmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attach set to false, so the new root has no parent and the
    // caller must add it to a container.
    return ViewDataBinding.<ScreenTreatmentDetailBinding>inflateInternal(inflater, R.layout.screen_treatment_detail, null, false, component);
  }

  @NonNull
  public static ScreenTreatmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Same as the parentless overload but with a parent, adding the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenTreatmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root lets the inflater build layout params for the parent. attachToRoot decides
    // whether the inflated view is also added to root.
    return ViewDataBinding.<ScreenTreatmentDetailBinding>inflateInternal(inflater, R.layout.screen_treatment_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenTreatmentDetailBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating a new one, again with the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenTreatmentDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The generic bind result is cast to this type, so the view must come from the treatment
    // detail layout for the cast to match.
    return (ScreenTreatmentDetailBinding)bind(component, view, R.layout.screen_treatment_detail);
  }
}
