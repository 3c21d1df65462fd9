/*
 * Holds typed references to the nine child views of the view_attachment_flat layout, so callers
 * reach them without looking each one up. The static inflate methods create that layout through
 * ViewDataBinding.inflateInternal and return the binding. The bind methods instead wrap a view
 * that was already inflated from the layout. Overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent(). The concrete subclass finds the views and hands them to
 * the protected constructor, which only stores them.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomTextView;

/**
 * Abstract because the binding work, such as dirty tracking and executeBindings, lives in
 * ViewAttachmentFlatBindingImpl. Each public field is final and is set once in the constructor.
 */
public abstract class ViewAttachmentFlatBinding extends ViewDataBinding {
  @NonNull
  public final CustomImageView attachmentDelete;

  @NonNull
  public final CustomImageView attachmentImage;

  @NonNull
  public final CustomTextView attachmentPlaceholderName;

  @NonNull
  public final LinearLayout buttonRetry;

  @NonNull
  public final CustomImageView icAttachmentType;

  @NonNull
  public final CustomImageView icReload;

  @NonNull
  public final ConstraintLayout layerRetry;

  @NonNull
  public final CustomProgressBar progress;

  @NonNull
  public final CustomTextView tvReload;

  protected ViewAttachmentFlatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomImageView attachmentDelete, CustomImageView attachmentImage,
      CustomTextView attachmentPlaceholderName, LinearLayout buttonRetry,
      CustomImageView icAttachmentType, CustomImageView icReload, ConstraintLayout layerRetry,
      CustomProgressBar progress, CustomTextView tvReload) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track. The Impl
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentDelete = attachmentDelete;
    this.attachmentImage = attachmentImage;
    this.attachmentPlaceholderName = attachmentPlaceholderName;
    this.buttonRetry = buttonRetry;
    this.icAttachmentType = icAttachmentType;
    this.icReload = icReload;
    this.layerRetry = layerRetry;
    this.progress = progress;
    this.tvReload = tvReload;
  }

  @NonNull
  public static ViewAttachmentFlatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component, so the four-argument overload is the one that actually
    // inflates.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAttachmentFlatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.view_attachment_flat against parent, attaching the view
    // only when attachToParent is true, and returns the binding for the new root.
    return ViewDataBinding.<ViewAttachmentFlatBinding>inflateInternal(inflater, R.layout.view_attachment_flat, parent, attachToParent, component);
  }

  @NonNull
  public static ViewAttachmentFlatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAttachmentFlatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false creates the view detached, so the root gets no
    // layout params from a parent.
    return ViewDataBinding.<ViewAttachmentFlatBinding>inflateInternal(inflater, R.layout.view_attachment_flat, null, false, component);
  }

  public static ViewAttachmentFlatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAttachmentFlatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding found for R.layout.view_attachment_flat is an instance of
    // this class.
    return (ViewAttachmentFlatBinding)bind(component, view, R.layout.view_attachment_flat);
  }
}
