/*
 * Binds the terms layout, whose only required child is a CustomWebView. bind finds that view,
 * casts the root to LinearLayout and hands both to the private constructor. The root is stored
 * twice, as the private rootView and as the public screenTermsAndConditions. A missing
 * content_terms view ends in a NullPointerException naming its ID.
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
import ch.privirix.threesixty.app.widgets.CustomWebView;

public final class ScreenTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomWebView contentTerms;

  /**
   * Refers to the same view as rootView, because bind passes one cast root into both parameters.
   */
  @NonNull
  public final LinearLayout screenTermsAndConditions;

  private ScreenTermsAndConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomWebView contentTerms, @NonNull LinearLayout screenTermsAndConditions) {
    this.rootView = rootView;
    this.contentTerms = contentTerms;
    this.screenTermsAndConditions = screenTermsAndConditions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment.
   */
  @NonNull
  public static ScreenTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so that a given parent supplies only layout params, then attaches when
   * requested. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ScreenTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenTermsAndConditionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The assignment inside the call records the ID before the search, so the exception below
      // can name it.
      CustomWebView contentTerms = ViewBindings.findChildViewById(rootView, id = R.id.content_terms);
      if (contentTerms == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. This can only happen after
      // content_terms was found.
      LinearLayout screenTermsAndConditions = (LinearLayout) rootView;

      return new ScreenTermsAndConditionsBinding((LinearLayout) rootView, contentTerms,
          screenTermsAndConditions);
    }
    // With one lookup, this path is reached only when content_terms is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
