/*
 * Wraps the treatments screen layout: a logo, a nested not-identified layout, a main container, a
 * profile selector, a ViewPager2 and a TabLayout. inflate always goes through bind. bind resolves
 * each child by id in order, stops at the first missing one and throws with its resource name. The
 * nested layout gets its own ViewTreatmentNotIdentifiedBinding, and the root view is stored twice,
 * as rootView and as screenTreatmentPlans.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.ProfileSelectorView;

import com.google.android.material.tabs.TabLayout;

public final class ScreenTreatmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivLogo;

  /**
   * A nested binding rather than a plain view. It is built from the child view found under
   * layoutNotIdentified.
   */
  @NonNull
  public final ViewTreatmentNotIdentifiedBinding layoutNotIdentified;

  @NonNull
  public final LinearLayoutCompat mainView;

  @NonNull
  public final ProfileSelectorView profileSelector;

  /**
   * Refers to the same object as the private rootView, and is exposed under its own field name.
   */
  @NonNull
  public final LinearLayout screenTreatmentPlans;

  @NonNull
  public final ViewPager2 treatmentPager;

  @NonNull
  public final TabLayout treatmentTabs;

  private ScreenTreatmentsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivLogo,
      @NonNull ViewTreatmentNotIdentifiedBinding layoutNotIdentified,
      @NonNull LinearLayoutCompat mainView, @NonNull ProfileSelectorView profileSelector,
      @NonNull LinearLayout screenTreatmentPlans, @NonNull ViewPager2 treatmentPager,
      @NonNull TabLayout treatmentTabs) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.layoutNotIdentified = layoutNotIdentified;
    this.mainView = mainView;
    this.profileSelector = profileSelector;
    this.screenTreatmentPlans = screenTreatmentPlans;
    this.treatmentPager = treatmentPager;
    this.treatmentTabs = treatmentTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenTreatmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement of the view to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenTreatmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. Attaching is done separately with
    // addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.screen_treatments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenTreatmentsBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: any missing child breaks out to the throw below, and id still holds the id
    // that failed.
    missingId: {
      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layoutNotIdentified;
      View layoutNotIdentified = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotIdentified == null) {
        break missingId;
      }
      // The nested layout is bound as soon as its root view is found, before the remaining lookups
      // run.
      ViewTreatmentNotIdentifiedBinding binding_layoutNotIdentified = ViewTreatmentNotIdentifiedBinding.bind(layoutNotIdentified);

      id = R.id.mainView;
      LinearLayoutCompat mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.profile_selector;
      ProfileSelectorView profileSelector = ViewBindings.findChildViewById(rootView, id);
      if (profileSelector == null) {
        break missingId;
      }

      // No lookup is needed here, since this field is the root view itself cast to LinearLayout.
      LinearLayout screenTreatmentPlans = (LinearLayout) rootView;

      id = R.id.treatment_pager;
      ViewPager2 treatmentPager = ViewBindings.findChildViewById(rootView, id);
      if (treatmentPager == null) {
        break missingId;
      }

      id = R.id.treatment_tabs;
      TabLayout treatmentTabs = ViewBindings.findChildViewById(rootView, id);
      if (treatmentTabs == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and screenTreatmentPlans end up as the
      // same object.
      return new ScreenTreatmentsBinding((LinearLayout) rootView, ivLogo, binding_layoutNotIdentified,
          mainView, profileSelector, screenTreatmentPlans, treatmentPager, treatmentTabs);
    }
    // Turns the failed numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
