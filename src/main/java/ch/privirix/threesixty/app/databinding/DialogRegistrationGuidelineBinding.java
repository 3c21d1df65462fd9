/*
 * Wraps the dialog_registration_guideline layout so callers get its CoordinatorLayout root and the
 * imgClose image view as typed fields instead of repeated lookups. Both inflate overloads end in
 * bind, which finds the one required child and builds the binding. A binding holds references to
 * views that already exist and does not change them.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class DialogRegistrationGuidelineBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind casts the passed view to CoordinatorLayout, so a layout whose root
   * has any other type fails before a binding exists.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView imgClose;

  private DialogRegistrationGuidelineBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView imgClose) {
    this.rootView = rootView;
    this.imgClose = imgClose;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegistrationGuidelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegistrationGuidelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be resolved against it. Attaching is left to
    // addView below, and when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_registration_guideline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegistrationGuidelineBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new DialogRegistrationGuidelineBinding((CoordinatorLayout) rootView, imgClose);
    }
    // Reached only through the break, so id still holds the lookup that failed. A layout without
    // imgClose gives a message ending in that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
