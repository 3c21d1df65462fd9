/*
 * Declares the typed handle for the appointment info screen layout. It holds ten view fields
 * filled by the subclass constructor and two bindable variables: a view model and a nullable
 * Boolean flag, whose setters are abstract. Static factories inflate
 * R.layout.screen_appointment_info or attach to a view already inflated from it. Callers get an
 * instance through inflate or bind, then call setViewModel and setIsBookFreeText, and the subclass
 * records each change and schedules a rebind that updates the views. The getters only return the
 * last stored value and never trigger binding.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.services.appointment.info.AppointmentInfoViewModel;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CardsPricing;
import ch.privirix.threesixty.app.widgets.CustomBannerView;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public abstract class ScreenAppointmentInfoBinding extends ViewDataBinding {
  @NonNull
  public final CustomBannerView bannerWarning;

  @NonNull
  public final MaterialButton btnBookTeleconsultation;

  @NonNull
  public final MaterialButton btnCheckSymptoms;

  @NonNull
  public final CardsPricing cardsPricing;

  @NonNull
  public final CustomImageView closeButton;

  @NonNull
  public final CustomImageView contactDoctorImage;

  @NonNull
  public final LinearLayoutCompat llGroupButtons;

  @NonNull
  public final CustomTextView message;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  /**
   * Written by setViewModel in the subclass and read there on each binding pass; it stays null
   * until a caller supplies a view model.
   */
  @Bindable
  protected AppointmentInfoViewModel mViewModel;

  /**
   * Nullable, so null and false are distinct values here; the subclass unboxes null as false when
   * deciding whether the teleconsultation button is shown.
   */
  @Bindable
  protected Boolean mIsBookFreeText;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the view arguments
   * arrive already cast from the subclass's lookup array, in the order listed.
   */
  protected ScreenAppointmentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomBannerView bannerWarning, MaterialButton btnBookTeleconsultation,
      MaterialButton btnCheckSymptoms, CardsPricing cardsPricing, CustomImageView closeButton,
      CustomImageView contactDoctorImage, LinearLayoutCompat llGroupButtons, CustomTextView message,
      CustomTextView title, BaseToolBarView toolbarGeneric) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerWarning = bannerWarning;
    this.btnBookTeleconsultation = btnBookTeleconsultation;
    this.btnCheckSymptoms = btnCheckSymptoms;
    this.cardsPricing = cardsPricing;
    this.closeButton = closeButton;
    this.contactDoctorImage = contactDoctorImage;
    this.llGroupButtons = llGroupButtons;
    this.message = message;
    this.title = title;
    this.toolbarGeneric = toolbarGeneric;
  }

  /**
   * The subclass stores the value in mViewModel, marks the dependent views dirty and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable AppointmentInfoViewModel viewModel);

  @Nullable
  public AppointmentInfoViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setIsBookFreeText(@Nullable Boolean isBookFreeText);

  @Nullable
  public Boolean getIsBookFreeText() {
    return mIsBookFreeText;
  }

  /**
   * Uses the default binding component; when attachToRoot is true the inflated layout is added to
   * root.
   */
  @NonNull
  public static ScreenAppointmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScreenAppointmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed through unchanged to inflateInternal along with this
    // screen's layout id.
    return ViewDataBinding.<ScreenAppointmentInfoBinding>inflateInternal(inflater, R.layout.screen_appointment_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place getRoot() into a hierarchy
   * itself.
   */
  @NonNull
  public static ScreenAppointmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScreenAppointmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScreenAppointmentInfoBinding>inflateInternal(inflater, R.layout.screen_appointment_info, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout instead of inflating a new one.
   */
  public static ScreenAppointmentInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenAppointmentInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScreenAppointmentInfoBinding)bind(component, view, R.layout.screen_appointment_info);
  }
}
