/*
 * Binds the free-text input layout. bind looks up seven views beneath the root and passes them,
 * with the root, to the private constructor, so every field is non-null once an instance exists.
 * No field refers to the root itself, and the toolbar is found directly as a view type, not as a
 * nested binding. inflate builds the view tree and always delegates to bind, so a layout missing
 * any of the seven ids fails with a NullPointerException naming the first one absent.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomInputLayoutNew;
import ch.privirix.threesixty.app.widgets.CustomTextInputView;

import com.google.android.material.button.MaterialButton;

public final class ScreenFreeTextInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText inputText;

  @NonNull
  public final CustomInputLayoutNew inputlayout;

  @NonNull
  public final CustomTextInputView ipNumber;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final AppCompatTextView titleSupplementDescription;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Looked up as a plain view, so its own children are reached through that view rather than
   * through a nested binding.
   */
  @NonNull
  public final BaseToolBarView toolbarGeneric;

  /**
   * Private. Only bind, which has null-checked each argument, creates instances.
   */
  private ScreenFreeTextInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText inputText, @NonNull CustomInputLayoutNew inputlayout,
      @NonNull CustomTextInputView ipNumber, @NonNull MaterialButton saveButton,
      @NonNull AppCompatTextView titleSupplementDescription, @NonNull AppCompatTextView titleText,
      @NonNull BaseToolBarView toolbarGeneric) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.inputlayout = inputlayout;
    this.ipNumber = ipNumber;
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
  public static ScreenFreeTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenFreeTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the root view is returned rather than the parent. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.screen_free_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenFreeTextInputBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.inputText;
      AppCompatEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.inputlayout;
      CustomInputLayoutNew inputlayout = ViewBindings.findChildViewById(rootView, id);
      if (inputlayout == null) {
        break missingId;
      }

      id = R.id.ipNumber;
      CustomTextInputView ipNumber = ViewBindings.findChildViewById(rootView, id);
      if (ipNumber == null) {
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

      // The root is cast to ConstraintLayout only here. A root of another type passes every lookup
      // and then throws ClassCastException at construction.
      return new ScreenFreeTextInputBinding((ConstraintLayout) rootView, inputText, inputlayout,
          ipNumber, saveButton, titleSupplementDescription, titleText, toolbarGeneric);
    }
    // Example: if every view is present except title_text, the lookups succeed through
    // titleSupplementDescription, id is left at R.id.title_text, and the message names that
    // resource. toolbar_generic is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
