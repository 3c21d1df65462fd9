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

/**
 * The type Item tutorial binding.
 *
 */
public abstract class ItemTutorialBinding extends ViewDataBinding {

  /**
   * The Intro image.
   */
  @NonNull
  public final AppCompatImageView introImage;

  /**
   * Instantiates a new Item tutorial binding.
   *
   * @param _bindingComponent the binding component
   * @param _root             the root
   * @param _localFieldCount  the local field count
   * @param introImage        the intro image
   */
  protected ItemTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView introImage) {

    // _localFieldCount tells ViewDataBinding how many observable fields to track;
    // ItemTutorialBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.introImage = introImage;
  }

  /**
   * Inflate item tutorial binding.
   *
   * @param inflater   the inflater
   * @param root       the root
   * @param attachToRoot the attach to root
   * @return the item tutorial binding
   */
  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {

    // Uses whatever component is registered globally through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate item tutorial binding.
   *
   * @param inflater     the inflater
   * @param root         the root
   * @param attachToRoot the attach to root
   * @param component    the component
   * @return the item tutorial binding
   */
  @Deprecated
  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {

    // Unlike the ViewBinding classes, attachment is left to inflateInternal, and attachToRoot is
    // passed through unchanged.
    return ViewDataBinding.<ItemTutorialBinding>inflateInternal(inflater, R.layout.item_tutorial,
        root, attachToRoot, component);
  }

  /**
   * Inflate item tutorial binding.
   *
   * @param inflater the inflater
   * @return the item tutorial binding
   */
  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater) {

    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate item tutorial binding.
   *
   * @param inflater  the inflater
   * @param component the component
   * @return the item tutorial binding
   */
  @Deprecated
  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {

    // Inflates with no parent and attachToRoot false, so the returned binding's root is not in any
    // hierarchy until the caller adds it.
    return ViewDataBinding.<ItemTutorialBinding>inflateInternal(inflater, R.layout.item_tutorial,
        null, false, component);
  }


  /**
   * Bind item tutorial binding.
   *
   * @param view the view
   * @return the item tutorial binding
   */
  @NonNull
  public static ItemTutorialBinding bind(@NonNull View view) {

    // Binds an existing view with the global default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Bind item tutorial binding.
   *
   * @param view      the view
   * @param component the component
   * @return the item tutorial binding
   */
  @Deprecated
  @NonNull
  public static ItemTutorialBinding bind(@NonNull View view, @Nullable Object component) {

    // The cast assumes view was inflated from R.layout.item_tutorial.
    return (ItemTutorialBinding) bind(component, view, R.layout.item_tutorial);
  }
}
