/*
 * Holds typed references to the not-verified documents screen: the root LinearLayout, which
 * doubles as mainContent, a title, a description and a verify-profile button. inflate reads
 * R.layout.not_verified_documents without attaching, adds it to the parent when asked, then calls
 * bind. bind casts the root, then finds the three children by id one after another, and stops at
 * the first absent one with a NullPointerException that names it.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

/**
 * The type Not verified documents binding.
 */
public final class NotVerifiedDocumentsBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself, not a separate child, because bind assigns the cast root to
   * it.
   */
  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final CustomTextView notVerifiedScreenDescription;

  @NonNull
  public final CustomTextView notVerifiedScreenTitle;

  @NonNull
  public final MaterialButton verifyProfile;

  private NotVerifiedDocumentsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainContent, @NonNull CustomTextView notVerifiedScreenDescription,
      @NonNull CustomTextView notVerifiedScreenTitle, @NonNull MaterialButton verifyProfile) {

    this.rootView = rootView;
    this.mainContent = mainContent;
    this.notVerifiedScreenDescription = notVerifiedScreenDescription;
    this.notVerifiedScreenTitle = notVerifiedScreenTitle;
    this.verifyProfile = verifyProfile;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {

    return rootView;
  }

  /**
   * Inflate not verified documents binding.
   *
   * @param inflater the inflater
   * @return the not verified documents binding
   */
  @NonNull
  public static NotVerifiedDocumentsBinding inflate(@NonNull LayoutInflater inflater) {

    return inflate(inflater, null, false);
  }

  /**
   * Inflate not verified documents binding.
   *
   * @param inflater       the inflater
   * @param parent         the parent
   * @param attachToParent the attach to parent
   * @return the not verified documents binding
   */
  @NonNull
  public static NotVerifiedDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {

    // The parent only supplies layout params here; the view joins the parent below, and only if
    // attachToParent is true.
    final var root = inflater.inflate(R.layout.not_verified_documents, parent, false);

    if (attachToParent) {

      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind not verified documents binding.
   *
   * @param rootView the root view
   * @return the not verified documents binding
   */
  @NonNull
  public static NotVerifiedDocumentsBinding bind(@NonNull View rootView) {

    // id tracks the current lookup and the labeled block lets any failed check break straight to
    // the shared throw at its end.
    int id;
    missingId:

    {
      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException ahead of any missing-view check.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.notVerified_screen_description;
      CustomTextView notVerifiedScreenDescription = ViewBindings.findChildViewById(rootView, id);

      if (notVerifiedScreenDescription == null) {

        break missingId;
      }
      id = R.id.notVerified_screen_title;
      CustomTextView notVerifiedScreenTitle = ViewBindings.findChildViewById(rootView, id);

      if (notVerifiedScreenTitle == null) {

        break missingId;
      }
      id = R.id.verifyProfile;
      MaterialButton verifyProfile = ViewBindings.findChildViewById(rootView, id);

      if (verifyProfile == null) {

        break missingId;
      }
      return new NotVerifiedDocumentsBinding((LinearLayout) rootView, mainContent,
          notVerifiedScreenDescription, notVerifiedScreenTitle, verifyProfile);
    }
    // Checks run description, title, button; if both description and title are missing, the
    // message names only the description, since the block breaks at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
