/*
 * Gives typed access to the views of the screen_more layout. inflate inflates it without attaching
 * and, if asked, adds the root to the given parent before bind looks up the eleven required
 * children by id. bind returns an instance only when each child is found and otherwise throws a
 * NullPointerException with the first missing id's resource name. The LinearLayout root is exposed
 * both by getRoot and as screenMore.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ScreenMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Eight menu entries are typed as TextView, so a view of any TextView subclass under these ids
   * binds here.
   */
  @NonNull
  public final TextView buttonAppointmentHistory;

  @NonNull
  public final TextView buttonFavoriteDoctors;

  @NonNull
  public final TextView buttonHelp;

  @NonNull
  public final TextView buttonLogout;

  @NonNull
  public final TextView buttonMyChats;

  @NonNull
  public final TextView buttonProductInformation;

  @NonNull
  public final TextView buttonProfiles;

  @NonNull
  public final TextView buttonSettings;

  /**
   * coverageBadgeProfile and unreadBadgeChats are plain ImageViews, while ivLogo is requested as
   * AppCompatImageView, so the view with id iv_logo must be of that class or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ImageView coverageBadgeProfile;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout screenMore;

  @NonNull
  public final ImageView unreadBadgeChats;

  private ScreenMoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonAppointmentHistory, @NonNull TextView buttonFavoriteDoctors,
      @NonNull TextView buttonHelp, @NonNull TextView buttonLogout,
      @NonNull TextView buttonMyChats, @NonNull TextView buttonProductInformation,
      @NonNull TextView buttonProfiles, @NonNull TextView buttonSettings,
      @NonNull ImageView coverageBadgeProfile, @NonNull AppCompatImageView ivLogo,
      @NonNull LinearLayout screenMore, @NonNull ImageView unreadBadgeChats) {
    this.rootView = rootView;
    this.buttonAppointmentHistory = buttonAppointmentHistory;
    this.buttonFavoriteDoctors = buttonFavoriteDoctors;
    this.buttonHelp = buttonHelp;
    this.buttonLogout = buttonLogout;
    this.buttonMyChats = buttonMyChats;
    this.buttonProductInformation = buttonProductInformation;
    this.buttonProfiles = buttonProfiles;
    this.buttonSettings = buttonSettings;
    this.coverageBadgeProfile = coverageBadgeProfile;
    this.ivLogo = ivLogo;
    this.screenMore = screenMore;
    this.unreadBadgeChats = unreadBadgeChats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true; the layout is inflated with
   * attachToRoot false so the returned root is the layout's own, and is then added by hand.
   */
  @NonNull
  public static ScreenMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Ids are checked in the listed order: if button_help and button_logout were both absent, the
    // message would name button_help only.
    missingId: {
      id = R.id.button_appointmentHistory;
      TextView buttonAppointmentHistory = ViewBindings.findChildViewById(rootView, id);
      if (buttonAppointmentHistory == null) {
        break missingId;
      }

      id = R.id.button_favoriteDoctors;
      TextView buttonFavoriteDoctors = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavoriteDoctors == null) {
        break missingId;
      }

      id = R.id.button_help;
      TextView buttonHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonHelp == null) {
        break missingId;
      }

      id = R.id.button_logout;
      TextView buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.button_myChats;
      TextView buttonMyChats = ViewBindings.findChildViewById(rootView, id);
      if (buttonMyChats == null) {
        break missingId;
      }

      id = R.id.button_product_information;
      TextView buttonProductInformation = ViewBindings.findChildViewById(rootView, id);
      if (buttonProductInformation == null) {
        break missingId;
      }

      id = R.id.button_profiles;
      TextView buttonProfiles = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfiles == null) {
        break missingId;
      }

      id = R.id.button_settings;
      TextView buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.coverage_badge_profile;
      ImageView coverageBadgeProfile = ViewBindings.findChildViewById(rootView, id);
      if (coverageBadgeProfile == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // screenMore is the root itself; this cast runs between the iv_logo and unread_badge_chats
      // lookups, so a root that is not a LinearLayout throws ClassCastException before
      // unread_badge_chats is checked.
      LinearLayout screenMore = (LinearLayout) rootView;

      id = R.id.unread_badge_chats;
      ImageView unreadBadgeChats = ViewBindings.findChildViewById(rootView, id);
      if (unreadBadgeChats == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; screenMore and the root argument are the
      // same object, and the eight TextView arguments sit side by side, so their order must match
      // the constructor's.
      return new ScreenMoreBinding((LinearLayout) rootView, buttonAppointmentHistory,
          buttonFavoriteDoctors, buttonHelp, buttonLogout, buttonMyChats, buttonProductInformation,
          buttonProfiles, buttonSettings, coverageBadgeProfile, ivLogo, screenMore,
          unreadBadgeChats);
    }
    // getResourceName maps the id left by the break to its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
