/*
 * Declares the typed view fields of the screen_opening data-binding layout and the static entry
 * points that inflate it or attach a binding to an existing view tree. It extends ViewDataBinding,
 * so creating a binding goes through that class's inflateInternal and bind helpers with
 * R.layout.screen_opening rather than through manual id lookups. ScreenOpeningBindingImpl is a
 * concrete subclass whose constructor fills every field from the views the library located. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads that take one explicitly.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Abstract because the views are supplied by a subclass; callers hold this type and use the public
 * final fields directly.
 */
public abstract class ScreenOpeningBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cvInsuranceGermany;

  @NonNull
  public final MaterialCardView cvInsuranceSwitzerland;

  @NonNull
  public final MaterialCardView mcvLanguageEnglish;

  @NonNull
  public final MaterialCardView mcvLanguageFrench;

  @NonNull
  public final MaterialCardView mcvLanguageGermany;

  @NonNull
  public final MaterialCardView mcvLanguageItalian;

  @NonNull
  public final MaterialButton openingButton;

  @NonNull
  public final LinearLayoutCompat openingButtonCh;

  @NonNull
  public final LinearLayoutCompat openingButtonDe;

  @NonNull
  public final AppCompatTextView tvCountryGermany;

  @NonNull
  public final AppCompatTextView tvCountrySwitzerland;

  @NonNull
  public final AppCompatTextView tvHeader;

  @NonNull
  public final AppCompatTextView tvLanguageEnglish;

  @NonNull
  public final AppCompatTextView tvLanguageFrench;

  @NonNull
  public final AppCompatTextView tvLanguageGermany;

  @NonNull
  public final AppCompatTextView tvLanguageItalian;

  @NonNull
  public final AppCompatTextView tvSubHeader;

  /**
   * Protected, so only subclasses construct it, passing views already found in the inflated
   * layout. _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed local
   * fields from it; ScreenOpeningBindingImpl passes 0.
   */
  protected ScreenOpeningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cvInsuranceGermany, MaterialCardView cvInsuranceSwitzerland,
      MaterialCardView mcvLanguageEnglish, MaterialCardView mcvLanguageFrench,
      MaterialCardView mcvLanguageGermany, MaterialCardView mcvLanguageItalian,
      MaterialButton openingButton, LinearLayoutCompat openingButtonCh,
      LinearLayoutCompat openingButtonDe, AppCompatTextView tvCountryGermany,
      AppCompatTextView tvCountrySwitzerland, AppCompatTextView tvHeader,
      AppCompatTextView tvLanguageEnglish, AppCompatTextView tvLanguageFrench,
      AppCompatTextView tvLanguageGermany, AppCompatTextView tvLanguageItalian,
      AppCompatTextView tvSubHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvInsuranceGermany = cvInsuranceGermany;
    this.cvInsuranceSwitzerland = cvInsuranceSwitzerland;
    this.mcvLanguageEnglish = mcvLanguageEnglish;
    this.mcvLanguageFrench = mcvLanguageFrench;
    this.mcvLanguageGermany = mcvLanguageGermany;
    this.mcvLanguageItalian = mcvLanguageItalian;
    this.openingButton = openingButton;
    this.openingButtonCh = openingButtonCh;
    this.openingButtonDe = openingButtonDe;
    this.tvCountryGermany = tvCountryGermany;
    this.tvCountrySwitzerland = tvCountrySwitzerland;
    this.tvHeader = tvHeader;
    this.tvLanguageEnglish = tvLanguageEnglish;
    this.tvLanguageFrench = tvLanguageFrench;
    this.tvLanguageGermany = tvLanguageGermany;
    this.tvLanguageItalian = tvLanguageItalian;
    this.tvSubHeader = tvSubHeader;
  }

  @NonNull
  public static ScreenOpeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload, using the default component set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenOpeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, optionally attaching it to root, and returns the
    // binding object for R.layout.screen_opening typed as this class.
    return ViewDataBinding.<ScreenOpeningBinding>inflateInternal(inflater, R.layout.screen_opening, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenOpeningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, through the one-argument component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenOpeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parented overload, but with a null parent and attach false, so the returned root
    // is detached.
    return ViewDataBinding.<ScreenOpeningBinding>inflateInternal(inflater, R.layout.screen_opening, null, false, component);
  }

  public static ScreenOpeningBinding bind(@NonNull View view) {
    // Binds to an already inflated screen_opening tree, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenOpeningBinding bind(@NonNull View view, @Nullable Object component) {
    // The ViewDataBinding.bind helper is typed to ViewDataBinding, so the result is cast back to
    // this class. It creates the binding for the given layout id over view.
    return (ScreenOpeningBinding)bind(component, view, R.layout.screen_opening);
  }
}
