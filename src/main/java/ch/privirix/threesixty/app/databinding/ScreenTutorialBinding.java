/*
 * Holds typed references to the tutorial screen's views and three bindable variables, and creates
 * instances by inflating or binding the screen_tutorial layout. The abstract setters are
 * implemented by ScreenTutorialBindingImpl. The getters here return the protected fields that
 * those setters write. Each inflate and bind overload without a component argument passes
 * DataBindingUtil's default component. Every path therefore ends in ViewDataBinding's
 * inflateInternal or bind with layout R.layout.screen_tutorial.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.activities.onboarding.tutorial.TutorialViewModel;

import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public abstract class ScreenTutorialBinding extends ViewDataBinding {
  @NonNull
  public final View arcView;

  @NonNull
  public final MaterialButton btGetStarted;

  @NonNull
  public final AppCompatTextView btNext;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final AppCompatImageView icPrivirix;

  @NonNull
  public final LinearLayoutCompat layoutBottom;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final ViewPager2 onBoarderPage;

  @NonNull
  public final AppCompatImageView tutorialCountryButton;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvDescriptionDetail;

  @NonNull
  public final View viewAnchor;

  /**
   * Bindable variables are written only through the subclass setters and may hold null, because
   * each setter accepts null and the getters return the field unchanged.
   */
  @Bindable
  protected TutorialViewModel mViewModel;

  @Bindable
  protected ConnectionCountry mConnectionCountry;

  @Bindable
  protected Boolean mIsPrivirixTenant;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The view arguments are stored exactly as
   * passed, so a subclass must supply them in this parameter order. ScreenTutorialBindingImpl does
   * this by picking each view from its bindings array by index.
   */
  protected ScreenTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View arcView, MaterialButton btGetStarted, AppCompatTextView btNext,
      DotsIndicator dotsIndicator, AppCompatImageView icPrivirix, LinearLayoutCompat layoutBottom,
      ConstraintLayout layoutHeader, ViewPager2 onBoarderPage,
      AppCompatImageView tutorialCountryButton, AppCompatTextView tvDescription,
      AppCompatTextView tvDescriptionDetail, View viewAnchor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arcView = arcView;
    this.btGetStarted = btGetStarted;
    this.btNext = btNext;
    this.dotsIndicator = dotsIndicator;
    this.icPrivirix = icPrivirix;
    this.layoutBottom = layoutBottom;
    this.layoutHeader = layoutHeader;
    this.onBoarderPage = onBoarderPage;
    this.tutorialCountryButton = tutorialCountryButton;
    this.tvDescription = tvDescription;
    this.tvDescriptionDetail = tvDescriptionDetail;
    this.viewAnchor = viewAnchor;
  }

  /**
   * Implemented by the subclass. Whether a new value reaches any view depends on that
   * implementation, not on this declaration.
   */
  public abstract void setViewModel(@Nullable TutorialViewModel viewModel);

  @Nullable
  public TutorialViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setConnectionCountry(@Nullable ConnectionCountry connectionCountry);

  @Nullable
  public ConnectionCountry getConnectionCountry() {
    return mConnectionCountry;
  }

  public abstract void setIsPrivirixTenant(@Nullable Boolean isPrivirixTenant);

  @Nullable
  public Boolean getIsPrivirixTenant() {
    return mIsPrivirixTenant;
  }

  @NonNull
  public static ScreenTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component and neither attaches the result to a parent nor
    // takes layout parameters from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScreenTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is true, the inflated view is added
    // to root, so root must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.screen_tutorial and returns the binding created for it.
    // The explicit type argument fixes the returned type as ScreenTutorialBinding.
    return ViewDataBinding.<ScreenTutorialBinding>inflateInternal(inflater, R.layout.screen_tutorial, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ScreenTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view stays detached until the caller adds it
    // somewhere.
    return ViewDataBinding.<ScreenTutorialBinding>inflateInternal(inflater, R.layout.screen_tutorial, null, false, component);
  }

  @NonNull
  public static ScreenTutorialBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a new one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.screen_tutorial, since that layout id
    // is what the bind call is given.
    return (ScreenTutorialBinding) bind(component, view, R.layout.screen_tutorial);
  }
}
