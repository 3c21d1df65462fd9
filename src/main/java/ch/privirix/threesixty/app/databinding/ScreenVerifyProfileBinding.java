/*
 * Binds the views of the profile verification layout into final fields through id lookups and
 * exposes the root coordinator layout. inflate inflates the layout without attaching it and adds
 * it to the parent only when asked. It then calls bind, which resolves eight children in a fixed
 * order and throws a NullPointerException naming the first one that is missing. The root is taken
 * directly from the view passed to bind, not looked up. A successful bind therefore always returns
 * a binding whose fields are all non-null.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomScrollView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public final class ScreenVerifyProfileBinding implements ViewBinding {
  /**
   * The CoordinatorLayout returned by getRoot, which is the view passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton actionAdd;

  @NonNull
  public final MaterialButton actionCancel;

  @NonNull
  public final RecyclerView attachmentsContainer;

  /**
   * The same object as rootView, since bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final CoordinatorLayout screenVerifyProfile;

  @NonNull
  public final CustomScrollView verificationContainer;

  @NonNull
  public final CustomTextView verificationDetails;

  @NonNull
  public final CustomTextView verifyProfileDescription;

  @NonNull
  public final CustomTextView verifyProfileTipMain;

  @NonNull
  public final CustomTextView verifyProfileTipMinor;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ScreenVerifyProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton actionAdd, @NonNull MaterialButton actionCancel,
      @NonNull RecyclerView attachmentsContainer, @NonNull CoordinatorLayout screenVerifyProfile,
      @NonNull CustomScrollView verificationContainer, @NonNull CustomTextView verificationDetails,
      @NonNull CustomTextView verifyProfileDescription,
      @NonNull CustomTextView verifyProfileTipMain,
      @NonNull CustomTextView verifyProfileTipMinor) {
    this.rootView = rootView;
    this.actionAdd = actionAdd;
    this.actionCancel = actionCancel;
    this.attachmentsContainer = attachmentsContainer;
    this.screenVerifyProfile = screenVerifyProfile;
    this.verificationContainer = verificationContainer;
    this.verificationDetails = verificationDetails;
    this.verifyProfileDescription = verifyProfileDescription;
    this.verifyProfileTipMain = verifyProfileTipMain;
    this.verifyProfileTipMinor = verifyProfileTipMinor;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenVerifyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and the caller decides where to
    // add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenVerifyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and calls addView separately. Setting attachToParent true
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.screen_verify_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenVerifyProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup and is left unchanged by a successful one, so a break leaves it
    // on the view that was not found. For example, if action_add and action_cancel exist but
    // attachments_container does not, the exception names attachments_container, and later lookups
    // are never made.
    missingId: {
      id = R.id.action_add;
      MaterialButton actionAdd = ViewBindings.findChildViewById(rootView, R.id.action_add);
      if (actionAdd == null) {
        break missingId;
      }

      id = R.id.action_cancel;
      MaterialButton actionCancel = ViewBindings.findChildViewById(rootView, R.id.action_cancel);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.attachments_container;
      RecyclerView attachmentsContainer = ViewBindings.findChildViewById(rootView, R.id.attachments_container);
      if (attachmentsContainer == null) {
        break missingId;
      }

      // Needs no lookup, because the layout's root serves as this field. The cast throws a
      // ClassCastException if the root is not a CoordinatorLayout, and id is not updated for it.
      CoordinatorLayout screenVerifyProfile = (CoordinatorLayout) rootView;

      id = R.id.verification_container;
      CustomScrollView verificationContainer = ViewBindings.findChildViewById(rootView, R.id.verification_container);
      if (verificationContainer == null) {
        break missingId;
      }

      id = R.id.verification_details;
      CustomTextView verificationDetails = ViewBindings.findChildViewById(rootView, R.id.verification_details);
      if (verificationDetails == null) {
        break missingId;
      }

      id = R.id.verifyProfile_description;
      CustomTextView verifyProfileDescription = ViewBindings.findChildViewById(rootView, R.id.verifyProfile_description);
      if (verifyProfileDescription == null) {
        break missingId;
      }

      id = R.id.verifyProfile_tip_main;
      CustomTextView verifyProfileTipMain = ViewBindings.findChildViewById(rootView, R.id.verifyProfile_tip_main);
      if (verifyProfileTipMain == null) {
        break missingId;
      }

      // The last required lookup. Reaching the constructor means all eight children were found.
      id = R.id.verifyProfile_tip_minor;
      CustomTextView verifyProfileTipMinor = ViewBindings.findChildViewById(rootView, R.id.verifyProfile_tip_minor);
      if (verifyProfileTipMinor == null) {
        break missingId;
      }

      // rootView is cast once for the private root field and passed again as screenVerifyProfile,
      // so both fields refer to one view.
      return new ScreenVerifyProfileBinding((CoordinatorLayout) rootView, actionAdd, actionCancel,
          attachmentsContainer, screenVerifyProfile, verificationContainer, verificationDetails,
          verifyProfileDescription, verifyProfileTipMain, verifyProfileTipMinor);
    }
    // getResourceName converts the recorded numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
