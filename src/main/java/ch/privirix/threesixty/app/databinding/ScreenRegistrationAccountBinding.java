/*
 * Gives typed access to the account-registration layout, holding its inputs, sign-up button, terms
 * switch, banner, scroll view and toolbar. inflate parses the layout and passes the root to bind.
 * bind checks eight child views in a fixed order and stops at the first one missing, so a returned
 * instance has every field non-null. The root is held twice: once as the value getRoot returns and
 * once as clRoot.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomBannerView;
import ch.privirix.threesixty.app.widgets.CustomTextInputView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ScreenRegistrationAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomBannerView bannerWarningInvalid;

  @NonNull
  public final MaterialButton btSignUp;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final CustomTextInputView ipEmail;

  @NonNull
  public final CustomTextInputView ipPassword;

  @NonNull
  public final NestedScrollView nsvRoot;

  @NonNull
  public final SwitchMaterial switchTermPolicy;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  @NonNull
  public final AppCompatTextView tvTermPolicy;

  private ScreenRegistrationAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomBannerView bannerWarningInvalid, @NonNull MaterialButton btSignUp,
      @NonNull ConstraintLayout clRoot, @NonNull CustomTextInputView ipEmail,
      @NonNull CustomTextInputView ipPassword, @NonNull NestedScrollView nsvRoot,
      @NonNull SwitchMaterial switchTermPolicy, @NonNull BaseToolBarView toolbarGeneric,
      @NonNull AppCompatTextView tvTermPolicy) {
    this.rootView = rootView;
    this.bannerWarningInvalid = bannerWarningInvalid;
    this.btSignUp = btSignUp;
    this.clRoot = clRoot;
    this.ipEmail = ipEmail;
    this.ipPassword = ipPassword;
    this.nsvRoot = nsvRoot;
    this.switchTermPolicy = switchTermPolicy;
    this.toolbarGeneric = toolbarGeneric;
    this.tvTermPolicy = tvTermPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRegistrationAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRegistrationAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the explicit addView below does it instead. This
    // keeps root as the layout's own root, so bind can look up children from it. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.screen_registration_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRegistrationAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching. When a lookup returns null and breaks out, id
    // still names that view for the message built after the block.
    missingId: {
      id = R.id.bannerWarningInvalid;
      CustomBannerView bannerWarningInvalid = ViewBindings.findChildViewById(rootView, id);
      if (bannerWarningInvalid == null) {
        break missingId;
      }

      id = R.id.btSignUp;
      MaterialButton btSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btSignUp == null) {
        break missingId;
      }

      // No lookup here: clRoot is the root view itself, cast to ConstraintLayout, so it is the
      // same object getRoot returns.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ipEmail;
      CustomTextInputView ipEmail = ViewBindings.findChildViewById(rootView, id);
      if (ipEmail == null) {
        break missingId;
      }

      id = R.id.ipPassword;
      CustomTextInputView ipPassword = ViewBindings.findChildViewById(rootView, id);
      if (ipPassword == null) {
        break missingId;
      }

      id = R.id.nsvRoot;
      NestedScrollView nsvRoot = ViewBindings.findChildViewById(rootView, id);
      if (nsvRoot == null) {
        break missingId;
      }

      id = R.id.switchTermPolicy;
      SwitchMaterial switchTermPolicy = ViewBindings.findChildViewById(rootView, id);
      if (switchTermPolicy == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      id = R.id.tvTermPolicy;
      AppCompatTextView tvTermPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvTermPolicy == null) {
        break missingId;
      }

      return new ScreenRegistrationAccountBinding((ConstraintLayout) rootView, bannerWarningInvalid,
          btSignUp, clRoot, ipEmail, ipPassword, nsvRoot, switchTermPolicy, toolbarGeneric,
          tvTermPolicy);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, a
    // layout lacking ipPassword stops the search there, so the message names that id even if later
    // views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
