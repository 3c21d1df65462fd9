/*
 * Abstract data-binding base for the media picker dialog layout, exposing its close image, header
 * and six text views as final fields set once by the constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.picker_media_dialog, and both bind overloads end
 * in ViewDataBinding.bind with the same layout id, so a concrete subclass instance comes back
 * through the runtime. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it as Object.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;

public abstract class PickerMediaDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final AppCompatTextView tvGetStart;

  @NonNull
  public final AppCompatTextView tvRecordAudio;

  @NonNull
  public final AppCompatTextView tvRecordVideo;

  @NonNull
  public final AppCompatTextView tvTakePhoto;

  @NonNull
  public final AppCompatTextView tvUploadDocuments;

  @NonNull
  public final AppCompatTextView tvUploadPhotos;

  /**
   * Subclasses supply views already found in the inflated hierarchy; component, root and local
   * field count go straight to ViewDataBinding.
   */
  protected PickerMediaDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgClose, ConstraintLayout layoutHeader, AppCompatTextView tvGetStart,
      AppCompatTextView tvRecordAudio, AppCompatTextView tvRecordVideo,
      AppCompatTextView tvTakePhoto, AppCompatTextView tvUploadDocuments,
      AppCompatTextView tvUploadPhotos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClose = imgClose;
    this.layoutHeader = layoutHeader;
    this.tvGetStart = tvGetStart;
    this.tvRecordAudio = tvRecordAudio;
    this.tvRecordVideo = tvRecordVideo;
    this.tvTakePhoto = tvTakePhoto;
    this.tvUploadDocuments = tvUploadDocuments;
    this.tvUploadPhotos = tvUploadPhotos;
  }

  @NonNull
  public static PickerMediaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which may be null if none was set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PickerMediaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PickerMediaDialogBinding>inflateInternal(inflater, R.layout.picker_media_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static PickerMediaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PickerMediaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view
    // somewhere itself.
    return ViewDataBinding.<PickerMediaDialogBinding>inflateInternal(inflater, R.layout.picker_media_dialog, null, false, component);
  }

  public static PickerMediaDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static PickerMediaDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime returns a ViewDataBinding for the picker layout id, which is cast down to this
    // type before returning.
    return (PickerMediaDialogBinding)bind(component, view, R.layout.picker_media_dialog);
  }
}
