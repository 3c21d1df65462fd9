/*
 * Binds the screen_contact_form layout, with a LinearLayout root, to typed fields for a send
 * button, a RadioGroup with two radio buttons, a scroll view, a CustomEditText and a
 * CustomInputLayout. inflate builds the tree and passes its root to bind. bind resolves the seven
 * child ids in turn and stops at the first missing one with a NullPointerException that names it.
 * screenContactForm is not looked up but is the root itself, so it and getRoot return the same
 * object.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;

public final class ScreenContactFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionSend;

  @NonNull
  public final RadioGroup formChannel;

  @NonNull
  public final AppCompatRadioButton formChannelEmail;

  @NonNull
  public final AppCompatRadioButton formChannelTelephone;

  @NonNull
  public final CustomScrollView formContainer;

  @NonNull
  public final CustomEditText formRequest;

  @NonNull
  public final CustomInputLayout inputlayoutRequest;

  @NonNull
  public final LinearLayout screenContactForm;

  /**
   * Takes the root twice, as rootView and as screenContactForm. bind passes the same LinearLayout
   * for both.
   */
  private ScreenContactFormBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionSend, @NonNull RadioGroup formChannel,
      @NonNull AppCompatRadioButton formChannelEmail,
      @NonNull AppCompatRadioButton formChannelTelephone, @NonNull CustomScrollView formContainer,
      @NonNull CustomEditText formRequest, @NonNull CustomInputLayout inputlayoutRequest,
      @NonNull LinearLayout screenContactForm) {
    this.rootView = rootView;
    this.actionSend = actionSend;
    this.formChannel = formChannel;
    this.formChannelEmail = formChannelEmail;
    this.formChannelTelephone = formChannelTelephone;
    this.formContainer = formContainer;
    this.formRequest = formRequest;
    this.inputlayoutRequest = inputlayoutRequest;
    this.screenContactForm = screenContactForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenContactFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root carries no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenContactFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, so the call returns the layout root that bind
    // expects. parent only shapes its layout params.
    View root = inflater.inflate(R.layout.screen_contact_form, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenContactFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in field order. If action_send resolves but form_channel is absent, the block
      // is left with id still R.id.form_channel, and that name is reported.
      id = R.id.action_send;
      MaterialButton actionSend = ViewBindings.findChildViewById(rootView, id);
      if (actionSend == null) {
        break missingId;
      }

      id = R.id.form_channel;
      RadioGroup formChannel = ViewBindings.findChildViewById(rootView, id);
      if (formChannel == null) {
        break missingId;
      }

      id = R.id.form_channel_email;
      AppCompatRadioButton formChannelEmail = ViewBindings.findChildViewById(rootView, id);
      if (formChannelEmail == null) {
        break missingId;
      }

      id = R.id.form_channel_telephone;
      AppCompatRadioButton formChannelTelephone = ViewBindings.findChildViewById(rootView, id);
      if (formChannelTelephone == null) {
        break missingId;
      }

      id = R.id.form_container;
      CustomScrollView formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.form_request;
      CustomEditText formRequest = ViewBindings.findChildViewById(rootView, id);
      if (formRequest == null) {
        break missingId;
      }

      id = R.id.inputlayout_request;
      CustomInputLayout inputlayoutRequest = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutRequest == null) {
        break missingId;
      }

      // The root is used directly for this field. findChildViewById searches only descendants, so
      // it could never return the root. A root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout screenContactForm = (LinearLayout) rootView;

      return new ScreenContactFormBinding((LinearLayout) rootView, actionSend, formChannel,
          formChannelEmail, formChannelTelephone, formContainer, formRequest, inputlayoutRequest,
          screenContactForm);
    }
    // Turns the failed numeric id into its resource name, so the exception text identifies the
    // view that is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
