/*
 * Binds the screen_create_appointment_attachments layout, whose LinearLayout root contains a
 * RecyclerView, a CustomBannerView, a MaterialButton, two text views and a CustomScrollView.
 * Either inflate overload inflates the layout and passes the root to bind. bind resolves six child
 * ids in field order and takes the root itself as screenCreateAppointmentAttachments. Any missing
 * id stops bind with a NullPointerException naming it, so a returned binding always has every
 * field set.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomBannerView;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;

public final class ScreenCreateAppointmentAttachmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView attachmentsContainer;

  @NonNull
  public final CustomBannerView bannerWarningAttachmentEmpty;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final TextView pictureHelp;

  @NonNull
  public final LinearLayout screenCreateAppointmentAttachments;

  @NonNull
  public final CustomScrollView scroll;

  @NonNull
  public final AppCompatTextView tvLimitFiles;

  /**
   * Only bind constructs this. The root appears twice, as rootView and as
   * screenCreateAppointmentAttachments.
   */
  private ScreenCreateAppointmentAttachmentsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attachmentsContainer,
      @NonNull CustomBannerView bannerWarningAttachmentEmpty, @NonNull MaterialButton buttonNext,
      @NonNull TextView pictureHelp, @NonNull LinearLayout screenCreateAppointmentAttachments,
      @NonNull CustomScrollView scroll, @NonNull AppCompatTextView tvLimitFiles) {
    this.rootView = rootView;
    this.attachmentsContainer = attachmentsContainer;
    this.bannerWarningAttachmentEmpty = bannerWarningAttachmentEmpty;
    this.buttonNext = buttonNext;
    this.pictureHelp = pictureHelp;
    this.screenCreateAppointmentAttachments = screenCreateAppointmentAttachments;
    this.scroll = scroll;
    this.tvLimitFiles = tvLimitFiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCreateAppointmentAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCreateAppointmentAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, so this returns the layout root itself. The
    // optional attachment follows explicitly.
    View root = inflater.inflate(R.layout.screen_create_appointment_attachments, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCreateAppointmentAttachmentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each failed check leaves the block with id unchanged. For example, if
      // attachments_container and bannerWarningAttachmentEmpty resolve but button_next does not,
      // the message names button_next, and picture_help, scroll and tvLimitFiles are never
      // searched.
      id = R.id.attachments_container;
      RecyclerView attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.bannerWarningAttachmentEmpty;
      CustomBannerView bannerWarningAttachmentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (bannerWarningAttachmentEmpty == null) {
        break missingId;
      }

      id = R.id.button_next;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.picture_help;
      TextView pictureHelp = ViewBindings.findChildViewById(rootView, id);
      if (pictureHelp == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById never matches the root. The cast throws
      // ClassCastException if the root is not a LinearLayout, before scroll and tvLimitFiles are
      // checked.
      LinearLayout screenCreateAppointmentAttachments = (LinearLayout) rootView;

      id = R.id.scroll;
      CustomScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvLimitFiles;
      AppCompatTextView tvLimitFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitFiles == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new ScreenCreateAppointmentAttachmentsBinding((LinearLayout) rootView,
          attachmentsContainer, bannerWarningAttachmentEmpty, buttonNext, pictureHelp,
          screenCreateAppointmentAttachments, scroll, tvLimitFiles);
    }
    // Converts the first id that was not found into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
