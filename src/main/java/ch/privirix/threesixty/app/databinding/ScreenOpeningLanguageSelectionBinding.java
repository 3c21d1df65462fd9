/*
 * Holds typed references for the screen_opening_language_selection layout: two language buttons
 * and a nested binding for the included toolbar. bind looks up each child by id, and for the
 * toolbar it wraps the found view with GenericToolbarBinding.bind instead of storing the raw view.
 * Any missing id stops construction and throws a NullPointerException that names it.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ScreenOpeningLanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout buttonEnglish;

  @NonNull
  public final LinearLayout buttonGermany;

  /**
   * This is a binding for the toolbar_generic subtree, not a view, so its own fields are reached
   * through it.
   */
  @NonNull
  public final GenericToolbarBinding toolbarGeneric;

  private ScreenOpeningLanguageSelectionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout buttonEnglish, @NonNull LinearLayout buttonGermany,
      @NonNull GenericToolbarBinding toolbarGeneric) {
    this.rootView = rootView;
    this.buttonEnglish = buttonEnglish;
    this.buttonGermany = buttonGermany;
    this.toolbarGeneric = toolbarGeneric;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenOpeningLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the detached root must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenOpeningLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and attaching is done explicitly below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.screen_opening_language_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenOpeningLanguageSelectionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves the missing child's id ready for the
    // error message.
    missingId: {
      id = R.id.button_english;
      LinearLayout buttonEnglish = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnglish == null) {
        break missingId;
      }

      id = R.id.button_germany;
      LinearLayout buttonGermany = ViewBindings.findChildViewById(rootView, id);
      if (buttonGermany == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      // Found as a plain View because it is handed to GenericToolbarBinding.bind, which takes a
      // View.
      View toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found, so bind never receives null from this method.
      GenericToolbarBinding binding_toolbarGeneric = GenericToolbarBinding.bind(toolbarGeneric);

      return new ScreenOpeningLanguageSelectionBinding((LinearLayoutCompat) rootView, buttonEnglish,
          buttonGermany, binding_toolbarGeneric);
    }
    // Example: without button_germany, id is R.id.button_germany and the exception names that full
    // resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
