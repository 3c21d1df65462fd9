/*
 * Binds the view_bottom_sheet_card layout, whose root is a BottomSheetDialogView containing a
 * LinearLayout with id card_container. inflate creates the view detached, adds it to parent when
 * asked, and hands it to bind. bind finds the child and builds the binding, or throws if the child
 * is missing.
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
import ch.privirix.threesixty.app.views.videocall.BottomSheetDialogView;

public final class ViewBottomSheetCardBinding implements ViewBinding {
  @NonNull
  private final BottomSheetDialogView rootView;

  @NonNull
  public final LinearLayout cardContainer;

  private ViewBottomSheetCardBinding(@NonNull BottomSheetDialogView rootView,
      @NonNull LinearLayout cardContainer) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
  }

  @Override
  @NonNull
  public BottomSheetDialogView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomSheetCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomSheetCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_bottom_sheet_card, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomSheetCardBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out with id still holding the id that was not
    // found. Falling out of the block therefore always means a view is missing.
    missingId: {
      id = R.id.card_container;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a BottomSheetDialogView.
      return new ViewBottomSheetCardBinding((BottomSheetDialogView) rootView, cardContainer);
    }
    // Converts the missing id into its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
