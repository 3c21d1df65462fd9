/*
 * Binds the view_custom_icon_text layout: a ConstraintLayout root holding a ShapeableImageView and
 * a text view. inflate produces the tree and passes it to bind. bind returns a binding only when
 * both children are found, and otherwise throws naming the first missing id.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class ViewCustomIconTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself under a second name, so clRoot == getRoot() for every binding.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ShapeableImageView icLeft;

  @NonNull
  public final AppCompatTextView text;

  private ViewCustomIconTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ShapeableImageView icLeft,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.icLeft = icLeft;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomIconTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomIconTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_icon_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomIconTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root of the wrong class throws
      // ClassCastException rather than the missing-view NullPointerException.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.icLeft;
      ShapeableImageView icLeft = ViewBindings.findChildViewById(rootView, id);
      if (icLeft == null) {
        break missingId;
      }

      // Reached only when icLeft was found, so a layout missing both children reports icLeft.
      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewCustomIconTextBinding((ConstraintLayout) rootView, clRoot, icLeft, text);
    }
    // id here is whichever of icLeft or text was tried last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
