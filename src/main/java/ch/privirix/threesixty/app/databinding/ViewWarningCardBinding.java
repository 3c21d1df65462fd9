/*
 * Binds the warning-card layout, a CardView root with an info icon and a text view, to typed
 * fields. inflate hands the new view to bind, which requires both children and throws naming the
 * first absent id.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

public final class ViewWarningCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CustomImageView icInfo;

  @NonNull
  public final TextView infoText;

  private ViewWarningCardBinding(@NonNull CardView rootView, @NonNull CustomImageView icInfo,
      @NonNull TextView infoText) {
    this.rootView = rootView;
    this.icInfo = icInfo;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWarningCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWarningCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only shapes the layout parameters. addView
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_warning_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWarningCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Lookups run icon first, then text. A break leaves id on the view that failed, so the
    // exception names that view.
    missingId: {
      id = R.id.ic_info;
      CustomImageView icInfo = ViewBindings.findChildViewById(rootView, id);
      if (icInfo == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The CardView cast comes last, after both children are found.
      return new ViewWarningCardBinding((CardView) rootView, icInfo, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
