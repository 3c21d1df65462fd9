/*
 * Gives typed access to the accept button, the web content view and the scroll container of the
 * screen_new_terms_and_conditions layout. inflate builds the layout and passes its root to bind.
 * bind finds each required child by id and builds an immutable holder, or throws a
 * NullPointerException naming the first id that was absent.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomWebView;

import com.google.android.material.button.MaterialButton;

public final class ScreenNewTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonAccept;

  @NonNull
  public final CustomWebView contentTerms;

  /**
   * This is the layout's root view, held a second time under its own name; it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout screenTermsAndConditions;

  @NonNull
  public final NestedScrollView termsAndConditionsScrollView;

  private ScreenNewTermsAndConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonAccept, @NonNull CustomWebView contentTerms,
      @NonNull LinearLayout screenTermsAndConditions,
      @NonNull NestedScrollView termsAndConditionsScrollView) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.contentTerms = contentTerms;
    this.screenTermsAndConditions = screenTermsAndConditions;
    this.termsAndConditionsScrollView = termsAndConditionsScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenNewTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenNewTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, and attaching is done explicitly below. It needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.screen_new_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenNewTermsAndConditionsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break from this block leaves id naming the view
    // that was missing.
    missingId: {
      id = R.id.button_accept;
      MaterialButton buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.content_terms;
      CustomWebView contentTerms = ViewBindings.findChildViewById(rootView, id);
      if (contentTerms == null) {
        break missingId;
      }

      // No lookup is done for this field: the root is cast and reused, and a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout screenTermsAndConditions = (LinearLayout) rootView;

      id = R.id.termsAndConditionsScrollView;
      NestedScrollView termsAndConditionsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsScrollView == null) {
        break missingId;
      }

      return new ScreenNewTermsAndConditionsBinding((LinearLayout) rootView, buttonAccept,
          contentTerms, screenTermsAndConditions, termsAndConditionsScrollView);
    }
    // Example: if termsAndConditionsScrollView is not found, the message ends with that entry's
    // full resource name taken from id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
