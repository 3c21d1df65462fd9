/*
 * Wraps one language list row: the RelativeLayout root, a check image and the language text. bind
 * finds the image, reuses the root as languageItem, finds the text, and throws for the first
 * missing ID. Both inflate overloads delegate to bind.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageCheck;

  /**
   * Same RelativeLayout as the root, so languageItem and getRoot() refer to one view.
   */
  @NonNull
  public final RelativeLayout languageItem;

  @NonNull
  public final TextView languageText;

  private ItemLanguageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageCheck,
      @NonNull RelativeLayout languageItem, @NonNull TextView languageText) {
    this.rootView = rootView;
    this.imageCheck = imageCheck;
    this.languageItem = languageItem;
    this.languageText = languageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_check;
      ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      // Cast between the two lookups: a missing image is reported first, but a wrong root type
      // throws ClassCastException before the text is searched.
      RelativeLayout languageItem = (RelativeLayout) rootView;

      id = R.id.language_text;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      return new ItemLanguageBinding((RelativeLayout) rootView, imageCheck, languageItem,
          languageText);
    }
    // Example: image present and text absent gives id R.id.language_text in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
