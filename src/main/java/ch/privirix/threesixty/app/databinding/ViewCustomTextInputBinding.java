/*
 * Declares the typed holder for the text-input layout under data binding: it keeps the error row,
 * input container, edit text and suggestion label as final fields and offers static inflate and
 * bind entry points. The concrete subclass fills those fields; this class only routes calls to
 * ViewDataBinding with the layout id. Overloads without a component argument pass
 * DataBindingUtil's default component, while the deprecated forms take the component explicitly.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ViewCustomTextInputBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clError;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ConstraintLayout inputView;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final Space spaceError;

  @NonNull
  public final AppCompatTextView tvSuggestionRight;

  /**
   * Called by the concrete subclass with views already located in the inflated tree;
   * _localFieldCount is the number of observable fields the superclass should track.
   */
  protected ViewCustomTextInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clError, TextInputEditText editText, AppCompatTextView errorText,
      TextInputLayout inputLayout, ConstraintLayout inputView, AppCompatImageView ivError,
      Space spaceError, AppCompatTextView tvSuggestionRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clError = clError;
    this.editText = editText;
    this.errorText = errorText;
    this.inputLayout = inputLayout;
    this.inputView = inputView;
    this.ivError = ivError;
    this.spaceError = spaceError;
    this.tvSuggestionRight = tvSuggestionRight;
  }

  @NonNull
  public static ViewCustomTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCustomTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.view_custom_text_input and creates the matching binding
    // object; attaching to root is handled by the library rather than by an explicit addView.
    return ViewDataBinding.<ViewCustomTextInputBinding>inflateInternal(inflater, R.layout.view_custom_text_input, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCustomTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCustomTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent, so the root receives no layout params from a container.
    return ViewDataBinding.<ViewCustomTextInputBinding>inflateInternal(inflater, R.layout.view_custom_text_input, null, false, component);
  }

  @NonNull
  public static ViewCustomTextInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCustomTextInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind returns a general ViewDataBinding, hence the cast; the layout id
    // tells it which binding to build for the view.
    return (ViewCustomTextInputBinding)bind(component, view, R.layout.view_custom_text_input);
  }
}
