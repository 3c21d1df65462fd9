/*
 * Binds the views of the screen_administrative_matters layout: three card sections for
 * appointment, call and chat, each with its action button and info icon, plus chat card text and
 * image, an appointment card text, a content container and a loading progress bar. inflate always
 * delegates to bind. bind resolves every id in order and either returns a binding with all
 * seventeen fields set or throws naming the first id it could not find. The root LinearLayout is
 * also exposed as screenEmergencyCall.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;

import com.google.android.material.button.MaterialButton;

public final class ScreenAdministrativeMattersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appointmentCardText;

  @NonNull
  public final MaterialButton buttonAppointment;

  @NonNull
  public final MaterialButton buttonCall;

  @NonNull
  public final MaterialButton buttonChat;

  @NonNull
  public final CustomImageView buttonInfoAppointment;

  @NonNull
  public final CustomImageView buttonInfoCall;

  @NonNull
  public final CustomImageView buttonInfoChat;

  @NonNull
  public final TextView chat;

  @NonNull
  public final CustomImageView chatCardImage;

  @NonNull
  public final TextView chatCardText;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CustomProgressBar loading;

  @NonNull
  public final LinearLayout screenEmergencyCall;

  @NonNull
  public final CardView sectionAppointment;

  @NonNull
  public final CardView sectionCall;

  @NonNull
  public final CardView sectionChat;

  /**
   * The constructor is private, so every instance passes through the checks in bind first.
   */
  private ScreenAdministrativeMattersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appointmentCardText, @NonNull MaterialButton buttonAppointment,
      @NonNull MaterialButton buttonCall, @NonNull MaterialButton buttonChat,
      @NonNull CustomImageView buttonInfoAppointment, @NonNull CustomImageView buttonInfoCall,
      @NonNull CustomImageView buttonInfoChat, @NonNull TextView chat,
      @NonNull CustomImageView chatCardImage, @NonNull TextView chatCardText,
      @NonNull LinearLayout content, @NonNull CustomProgressBar loading,
      @NonNull LinearLayout screenEmergencyCall, @NonNull CardView sectionAppointment,
      @NonNull CardView sectionCall, @NonNull CardView sectionChat) {
    this.rootView = rootView;
    this.appointmentCardText = appointmentCardText;
    this.buttonAppointment = buttonAppointment;
    this.buttonCall = buttonCall;
    this.buttonChat = buttonChat;
    this.buttonInfoAppointment = buttonInfoAppointment;
    this.buttonInfoCall = buttonInfoCall;
    this.buttonInfoChat = buttonInfoChat;
    this.chat = chat;
    this.chatCardImage = chatCardImage;
    this.chatCardText = chatCardText;
    this.content = content;
    this.loading = loading;
    this.screenEmergencyCall = screenEmergencyCall;
    this.sectionAppointment = sectionAppointment;
    this.sectionCall = sectionCall;
    this.sectionChat = sectionChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAdministrativeMattersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAdministrativeMattersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so that root is the layout's own root view and not the parent,
    // which bind requires.
    View root = inflater.inflate(R.layout.screen_administrative_matters, parent, false);
    // Setting attachToParent to true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenAdministrativeMattersBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before it runs, so when the block is left early id identifies the
    // missing view.
    int id;
    missingId: {
      // The lookups run in a fixed order and stop at the first missing id, so at most one missing
      // view is reported per call.
      id = R.id.appointment_card_text;
      TextView appointmentCardText = ViewBindings.findChildViewById(rootView, id);
      if (appointmentCardText == null) {
        break missingId;
      }

      id = R.id.button_appointment;
      MaterialButton buttonAppointment = ViewBindings.findChildViewById(rootView, id);
      if (buttonAppointment == null) {
        break missingId;
      }

      id = R.id.button_call;
      MaterialButton buttonCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.button_chat;
      MaterialButton buttonChat = ViewBindings.findChildViewById(rootView, id);
      if (buttonChat == null) {
        break missingId;
      }

      id = R.id.button_info_appointment;
      CustomImageView buttonInfoAppointment = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfoAppointment == null) {
        break missingId;
      }

      id = R.id.button_info_call;
      CustomImageView buttonInfoCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfoCall == null) {
        break missingId;
      }

      id = R.id.button_info_chat;
      CustomImageView buttonInfoChat = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfoChat == null) {
        break missingId;
      }

      // The layout id chat_ fills the field chat, so renaming either one means changing this
      // lookup to match.
      id = R.id.chat_;
      TextView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.chat_card_image;
      CustomImageView chatCardImage = ViewBindings.findChildViewById(rootView, id);
      if (chatCardImage == null) {
        break missingId;
      }

      id = R.id.chat_card_text;
      TextView chatCardText = ViewBindings.findChildViewById(rootView, id);
      if (chatCardText == null) {
        break missingId;
      }

      // The content and loading lookups are as strict as the rest, so a layout that drops either
      // one makes bind throw.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loading;
      CustomProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root cast runs only after the first twelve lookups have succeeded. A root of the wrong
      // type therefore raises a ClassCastException only once those views are present.
      LinearLayout screenEmergencyCall = (LinearLayout) rootView;

      id = R.id.section_appointment;
      CardView sectionAppointment = ViewBindings.findChildViewById(rootView, id);
      if (sectionAppointment == null) {
        break missingId;
      }

      id = R.id.section_call;
      CardView sectionCall = ViewBindings.findChildViewById(rootView, id);
      if (sectionCall == null) {
        break missingId;
      }

      id = R.id.section_chat;
      CardView sectionChat = ViewBindings.findChildViewById(rootView, id);
      if (sectionChat == null) {
        break missingId;
      }

      // rootView appears twice, once as the private root returned by getRoot and once as
      // screenEmergencyCall.
      return new ScreenAdministrativeMattersBinding((LinearLayout) rootView, appointmentCardText,
          buttonAppointment, buttonCall, buttonChat, buttonInfoAppointment, buttonInfoCall,
          buttonInfoChat, chat, chatCardImage, chatCardText, content, loading, screenEmergencyCall,
          sectionAppointment, sectionCall, sectionChat);
    }
    // getResourceName gives the full package:type/entry name, and the message is built from it
    // before an exception is thrown for the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
