/*
 * Wraps the text-description layout: inflate creates the view tree, and bind resolves each
 * required child by id into a final field, so callers reach the icon, texts and completion label
 * without repeated lookups. The root ConstraintLayout is exposed twice, by getRoot and as clRoot.
 * Lookups run in a fixed order, and the first missing child stops binding with a
 * NullPointerException naming that id.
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
import ch.privirix.threesixty.app.widgets.CustomImageView;

public final class ViewCustomTextDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bgIconLeft;

  /**
   * Same object as the root returned by getRoot. bind assigns it from a cast of the root rather
   * than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final CustomImageView icLeft;

  @NonNull
  public final AppCompatTextView subText;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView tvComplete;

  private ViewCustomTextDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgIconLeft, @NonNull ConstraintLayout clRoot,
      @NonNull CustomImageView icLeft, @NonNull AppCompatTextView subText,
      @NonNull AppCompatTextView text, @NonNull AppCompatTextView tvComplete) {
    this.rootView = rootView;
    this.bgIconLeft = bgIconLeft;
    this.clRoot = clRoot;
    this.icLeft = icLeft;
    this.subText = subText;
    this.text = text;
    this.tvComplete = tvComplete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomTextDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomTextDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only provides layout params; addView then attaches it
    // on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_custom_text_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomTextDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor to the shared error
    // path. id always holds the last id tried, so the message names the first absent child. For
    // example, if subText is missing, id is R.id.subText when the break fires, and text and
    // tvComplete are never searched.
    missingId: {
      id = R.id.bgIconLeft;
      ConstraintLayout bgIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (bgIconLeft == null) {
        break missingId;
      }

      // clRoot is not searched for because it is the root itself, so this step never breaks to the
      // error path but throws ClassCastException if the root has another type.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.icLeft;
      CustomImageView icLeft = ViewBindings.findChildViewById(rootView, id);
      if (icLeft == null) {
        break missingId;
      }

      id = R.id.subText;
      AppCompatTextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      AppCompatTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      return new ViewCustomTextDescriptionBinding((ConstraintLayout) rootView, bgIconLeft, clRoot,
          icLeft, subText, text, tvComplete);
    }
    // getResourceName turns the numeric id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
