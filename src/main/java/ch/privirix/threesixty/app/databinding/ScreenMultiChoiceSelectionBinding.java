/*
 * Binds the screen_multi_choice_selection layout, whose root is a ConstraintLayout, to seven typed
 * child views. inflate inflates the layout and optionally adds it to a parent, then bind finds
 * each child by id in turn. The first id that finds nothing leaves the labeled block and is
 * reported by name in a NullPointerException. Unlike the LinearLayout-rooted bindings above, no
 * field aliases the root, so it is reachable only through getRoot.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomBannerView;

import com.google.android.material.button.MaterialButton;

public final class ScreenMultiChoiceSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomBannerView bannerWarningInvalid;

  @NonNull
  public final LinearLayoutCompat inputContainer;

  @NonNull
  public final NestedScrollView nestedScrollItems;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final AppCompatTextView titleSupplementDescription;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Typed as BaseToolBarView, so the view under toolbar_generic must be that class or a subclass,
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BaseToolBarView toolbarGeneric;

  private ScreenMultiChoiceSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomBannerView bannerWarningInvalid,
      @NonNull LinearLayoutCompat inputContainer, @NonNull NestedScrollView nestedScrollItems,
      @NonNull MaterialButton saveButton,
      @NonNull AppCompatTextView titleSupplementDescription,
      @NonNull AppCompatTextView titleText, @NonNull BaseToolBarView toolbarGeneric) {
    this.rootView = rootView;
    this.bannerWarningInvalid = bannerWarningInvalid;
    this.inputContainer = inputContainer;
    this.nestedScrollItems = nestedScrollItems;
    this.saveButton = saveButton;
    this.titleSupplementDescription = titleSupplementDescription;
    this.titleText = titleText;
    this.toolbarGeneric = toolbarGeneric;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenMultiChoiceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the root is inflated with attachToRoot
   * false and then added through parent.addView.
   */
  @NonNull
  public static ScreenMultiChoiceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_multi_choice_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenMultiChoiceSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run from bannerWarningInvalid to toolbar_generic: if save_button and title_text are
    // both missing, save_button is the one named.
    missingId: {
      id = R.id.bannerWarningInvalid;
      CustomBannerView bannerWarningInvalid = ViewBindings.findChildViewById(rootView, id);
      if (bannerWarningInvalid == null) {
        break missingId;
      }

      id = R.id.input_container;
      LinearLayoutCompat inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.nestedScrollItems;
      NestedScrollView nestedScrollItems = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollItems == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.titleSupplementDescription;
      AppCompatTextView titleSupplementDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleSupplementDescription == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all lookups, so a root of another
      // type throws ClassCastException rather than a missing-view error;
      // titleSupplementDescription and titleText share a type, so their order must match the
      // constructor's.
      return new ScreenMultiChoiceSelectionBinding((ConstraintLayout) rootView,
          bannerWarningInvalid, inputContainer, nestedScrollItems, saveButton,
          titleSupplementDescription, titleText, toolbarGeneric);
    }
    // Reached only by a break; the id still set from the failed lookup is converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
