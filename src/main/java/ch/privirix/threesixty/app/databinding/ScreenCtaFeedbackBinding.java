/*
 * Binds the screen_cta_feedback layout: a LinearLayout root with a close image, a continue button,
 * title and subtitle texts, a highlight text, a side highlight view and a warningSection
 * LinearLayout. inflate produces the tree and passes it to bind. bind resolves the seven views by
 * id in declaration order and hands them, with the cast root, to the private constructor. The
 * first unresolved id ends binding with a NullPointerException naming that resource.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public final class ScreenCtaFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomImageView buttonClose;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final CustomTextView ctaSubtitle;

  @NonNull
  public final CustomTextView ctaTitle;

  @NonNull
  public final TextView highlightText;

  /**
   * Typed as plain View, so bind accepts any view class registered under side_highlight.
   */
  @NonNull
  public final View sideHighlight;

  @NonNull
  public final LinearLayout warningSection;

  /**
   * Private, and bind is the only caller, so arguments arrive already null-checked.
   */
  private ScreenCtaFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull CustomImageView buttonClose, @NonNull MaterialButton buttonContinue,
      @NonNull CustomTextView ctaSubtitle, @NonNull CustomTextView ctaTitle,
      @NonNull TextView highlightText, @NonNull View sideHighlight,
      @NonNull LinearLayout warningSection) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonContinue = buttonContinue;
    this.ctaSubtitle = ctaSubtitle;
    this.ctaTitle = ctaTitle;
    this.highlightText = highlightText;
    this.sideHighlight = sideHighlight;
    this.warningSection = warningSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCtaFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCtaFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only for layout params; attaching is left to addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.screen_cta_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCtaFeedbackBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // Each id is assigned before its lookup so a break leaves id on the view that failed; e.g. a
      // missing cta_subtitle stops binding before cta_title, highlight_text and the rest are
      // checked.
      id = R.id.button_close;
      CustomImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.cta_subtitle;
      CustomTextView ctaSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ctaSubtitle == null) {
        break missingId;
      }

      id = R.id.cta_title;
      CustomTextView ctaTitle = ViewBindings.findChildViewById(rootView, id);
      if (ctaTitle == null) {
        break missingId;
      }

      id = R.id.highlight_text;
      TextView highlightText = ViewBindings.findChildViewById(rootView, id);
      if (highlightText == null) {
        break missingId;
      }

      id = R.id.side_highlight;
      // With a View target, any view type with this id is accepted; the typed assignments above
      // fail with ClassCastException if the found view has the wrong class.
      View sideHighlight = ViewBindings.findChildViewById(rootView, id);
      if (sideHighlight == null) {
        break missingId;
      }

      id = R.id.warning_section;
      LinearLayout warningSection = ViewBindings.findChildViewById(rootView, id);
      if (warningSection == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root has another type throws
      // ClassCastException here.
      return new ScreenCtaFeedbackBinding((LinearLayout) rootView, buttonClose, buttonContinue,
          ctaSubtitle, ctaTitle, highlightText, sideHighlight, warningSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
