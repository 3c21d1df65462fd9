/*
 * Holds typed references to the not-identified documents screen: the root LinearLayout, also
 * exposed as mainContent, a create-profile button, and title and description text views. inflate
 * reads R.layout.not_identified_documents, adds the result to the parent itself when asked, and
 * passes the root to bind. bind looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so an instance exists only when every
 * view is present.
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
 * The type Not identified documents binding.
 *
 */
public final class NotIdentifiedDocumentsBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton createProfile;

  /**
   * Same object as rootView: bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final CustomTextView notIdentifiedScreenDescription;

  @NonNull
  public final CustomTextView notIdentifiedScreenTitle;

  private NotIdentifiedDocumentsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton createProfile, @NonNull LinearLayout mainContent,
      @NonNull CustomTextView notIdentifiedScreenDescription,
      @NonNull CustomTextView notIdentifiedScreenTitle) {

    this.rootView = rootView;
    this.createProfile = createProfile;
    this.mainContent = mainContent;
    this.notIdentifiedScreenDescription = notIdentifiedScreenDescription;
    this.notIdentifiedScreenTitle = notIdentifiedScreenTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {

    return rootView;
  }

  /**
   * Inflate not identified documents binding.
   *
   * @param inflater the inflater
   * @return the not identified documents binding
   */
  @NonNull
  public static NotIdentifiedDocumentsBinding inflate(@NonNull LayoutInflater inflater) {

    return inflate(inflater, null, false);
  }

  /**
   * Inflate not identified documents binding.
   *
   * @param inflater   the inflater
   * @param parent     the parent
   * @param attachToParent the attach to parent
   * @return the not identified documents binding
   */
  @NonNull
  public static NotIdentifiedDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {

    // Inflating against parent with attach false applies the parent's layout params without adding
    // the view; attaching happens below only on request.
    final var root = inflater.inflate(R.layout.not_identified_documents, parent, false);

    if (attachToParent) {

      // parent must be non-null when attachToParent is true; the one-argument inflate passes null
      // together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind not identified documents binding.
   *
   * @param rootView the root view
   * @return the not identified documents binding
   */
  @NonNull
  public static NotIdentifiedDocumentsBinding bind(@NonNull View rootView) {

    // Holds the id of the lookup in progress, so after a break the error names the exact view that
    // failed.
    int id;
    missingId:

    {
      id = R.id.createProfile;
      MaterialButton createProfile = ViewBindings.findChildViewById(rootView, id);

      if (createProfile == null) {

        break missingId;
      }
      // A cast, not a lookup: a root that is not a LinearLayout throws ClassCastException instead
      // of the missing-view error.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.notIdentified_screen_description;
      CustomTextView notIdentifiedScreenDescription = ViewBindings.findChildViewById(rootView, id);

      if (notIdentifiedScreenDescription == null) {

        break missingId;
      }
      id = R.id.notIdentified_screen_title;
      CustomTextView notIdentifiedScreenTitle = ViewBindings.findChildViewById(rootView, id);

      if (notIdentifiedScreenTitle == null) {

        break missingId;
      }
      return new NotIdentifiedDocumentsBinding((LinearLayout) rootView, createProfile, mainContent,
          notIdentifiedScreenDescription, notIdentifiedScreenTitle);
    }
    // Example: if only notIdentified_screen_title is absent, the first two lookups pass, id is
    // left at the title id and the message ends with its resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
