/*
 * Declares the data-binding base for the attachment-add layout, which holds its single view
 * addMedia and offers static factories. Both inflate paths go through
 * ViewDataBinding.inflateInternal with this layout's id, and bind goes through
 * ViewDataBinding.bind. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() to their component-taking counterparts.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.SquareHorizontalConstraintLayout;

public abstract class ViewAttachmentAddBinding extends ViewDataBinding {
  @NonNull
  public final SquareHorizontalConstraintLayout addMedia;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding; addMedia is stored as given.
   */
  protected ViewAttachmentAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SquareHorizontalConstraintLayout addMedia) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMedia = addMedia;
  }

  @NonNull
  public static ViewAttachmentAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAttachmentAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewAttachmentAddBinding>inflateInternal(inflater, R.layout.view_attachment_add, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAttachmentAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAttachmentAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewAttachmentAddBinding>inflateInternal(inflater, R.layout.view_attachment_add, null, false, component);
  }

  public static ViewAttachmentAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAttachmentAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the generic bind is cast to this type, so view must be a root of
    // view_attachment_add.
    return (ViewAttachmentAddBinding)bind(component, view, R.layout.view_attachment_add);
  }
}
