/*
 * Gives typed access to the views of the prescription-abroad-check layout: two CardViews, a title
 * TextView, a CustomProgressBar and a RelativeLayout section. The root is a LinearLayout. inflate
 * creates the tree and calls bind, and bind resolves the five children by id one after another. It
 * builds the holder only when none is missing and otherwise throws a NullPointerException naming
 * the first missing id.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;

/**
 * A view binding class for the layout screen_prescription_abroad_check.xml
 * <p>
 * A generated class to hold references to the views inside of the screen_prescription_abroad_check.xml layout
 */
public final class ScreenPrescriptionAbroadCheckBinding implements ViewBinding {
  /**
   * getRoot returns this root; bind casts the passed view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView abroadCard;

  @NonNull
  public final CardView germanyCard;

  @NonNull
  public final TextView insuranceTitle;

  /**
   * The lookup result is assigned to the project progress bar type, so the layout must declare
   * this id on that class.
   */
  @NonNull
  public final CustomProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressBarSection;

  private ScreenPrescriptionAbroadCheckBinding(@NonNull LinearLayout rootView,
                                               @NonNull CardView abroadCard, @NonNull CardView germanyCard,
                                               @NonNull TextView insuranceTitle,
                                               @NonNull CustomProgressBar progressBar,
                                               @NonNull RelativeLayout progressBarSection) {
    this.rootView = rootView;
    this.abroadCard = abroadCard;
    this.germanyCard = germanyCard;
    this.insuranceTitle = insuranceTitle;
    this.progressBar = progressBar;
    this.progressBarSection = progressBarSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenPrescriptionAbroadCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenPrescriptionAbroadCheckBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off, and adds the root afterwards only when asked, so bind always
    // receives the layout root itself.
    View root = inflater.inflate(R.layout.screen_prescription_abroad_check, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenPrescriptionAbroadCheckBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved; after a break it identifies the absent view.
    int id;
    // A null lookup breaks to the code after this block instead of reaching the return.
    missingId: {
      id = R.id.abroad_card;
      CardView abroadCard = ViewBindings.findChildViewById(rootView, id);
      if (abroadCard == null) {
        break missingId;
      }

      id = R.id.germany_card;
      CardView germanyCard = ViewBindings.findChildViewById(rootView, id);
      if (germanyCard == null) {
        break missingId;
      }

      id = R.id.insurance_title;
      TextView insuranceTitle = ViewBindings.findChildViewById(rootView, id);
      if (insuranceTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_section;
      RelativeLayout progressBarSection = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSection == null) {
        break missingId;
      }

      // All five views were found; the only cast left is that of the root.
      return new ScreenPrescriptionAbroadCheckBinding((LinearLayout) rootView, abroadCard,
          germanyCard, insuranceTitle, progressBar, progressBarSection);
    }
    // Example: with germany_card missing, abroad_card is still found first, then id stays
    // R.id.germany_card, and the exception text names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
