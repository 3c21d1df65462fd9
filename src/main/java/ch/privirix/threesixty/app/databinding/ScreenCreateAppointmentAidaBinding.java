/*
 * Binds the screen_create_appointment_aida layout, whose LinearLayout root contains two TextViews,
 * a LinearLayout and a CustomScrollView. bind resolves these four child ids in order and uses the
 * root itself for screenCreateAppointmentAida. It builds the binding only when all four were
 * found; otherwise it throws a NullPointerException with the first missing resource name. Both
 * inflate overloads end in bind.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

public final class ScreenCreateAppointmentAidaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final TextView buttonConfirmRating;

  @NonNull
  public final LinearLayout llConversationList;

  @NonNull
  public final LinearLayout screenCreateAppointmentAida;

  @NonNull
  public final CustomScrollView svConversation;

  /**
   * Called only from bind. rootView and screenCreateAppointmentAida receive the same object.
   */
  private ScreenCreateAppointmentAidaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonConfirm, @NonNull TextView buttonConfirmRating,
      @NonNull LinearLayout llConversationList, @NonNull LinearLayout screenCreateAppointmentAida,
      @NonNull CustomScrollView svConversation) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.buttonConfirmRating = buttonConfirmRating;
    this.llConversationList = llConversationList;
    this.screenCreateAppointmentAida = screenCreateAppointmentAida;
    this.svConversation = svConversation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCreateAppointmentAidaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCreateAppointmentAidaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is the layout root and not parent. Attachment, if
    // requested, happens next.
    View root = inflater.inflate(R.layout.screen_create_appointment_aida, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCreateAppointmentAidaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.button_confirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.button_confirm_rating;
      TextView buttonConfirmRating = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirmRating == null) {
        break missingId;
      }

      id = R.id.llConversationList;
      LinearLayout llConversationList = ViewBindings.findChildViewById(rootView, id);
      if (llConversationList == null) {
        break missingId;
      }

      // The root is cast between lookups. A root of the wrong type therefore throws
      // ClassCastException before svConversation is checked, even when that view is also missing.
      LinearLayout screenCreateAppointmentAida = (LinearLayout) rootView;

      id = R.id.svConversation;
      CustomScrollView svConversation = ViewBindings.findChildViewById(rootView, id);
      if (svConversation == null) {
        break missingId;
      }

      return new ScreenCreateAppointmentAidaBinding((LinearLayout) rootView, buttonConfirm,
          buttonConfirmRating, llConversationList, screenCreateAppointmentAida, svConversation);
    }
    // Only a break reaches this line. id names the first view that was not found, converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
