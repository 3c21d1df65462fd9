/*
 * Gives typed access to the two views of the view_attachment_show layout: an image and an
 * attachment-type icon. The inflate overloads all end in ViewDataBinding.inflateInternal for that
 * layout, while bind wraps a view that was already inflated. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The concrete subclass passes both views to the protected
 * constructor.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

public abstract class ViewAttachmentShowBinding extends ViewDataBinding {
  @NonNull
  public final CustomImageView attachmentImage;

  /**
   * Typed as AppCompatImageView here, whereas the view with the same id in the flat attachment
   * binding is a CustomImageView. Code that handles both bindings cannot treat this one as a
   * CustomImageView.
   */
  @NonNull
  public final AppCompatImageView icAttachmentType;

  protected ViewAttachmentShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomImageView attachmentImage, AppCompatImageView icAttachmentType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentImage = attachmentImage;
    this.icAttachmentType = icAttachmentType;
  }

  @NonNull
  public static ViewAttachmentShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAttachmentShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Attaches the view to parent only when attachToParent is true. A non-null parent still
    // supplies layout params for the root.
    return ViewDataBinding.<ViewAttachmentShowBinding>inflateInternal(inflater, R.layout.view_attachment_show, parent, attachToParent, component);
  }

  @NonNull
  public static ViewAttachmentShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAttachmentShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the view detached, with a null parent and attachToParent false.
    return ViewDataBinding.<ViewAttachmentShowBinding>inflateInternal(inflater, R.layout.view_attachment_show, null, false, component);
  }

  public static ViewAttachmentShowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAttachmentShowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view was inflated from R.layout.view_attachment_show.
    return (ViewAttachmentShowBinding)bind(component, view, R.layout.view_attachment_show);
  }
}
