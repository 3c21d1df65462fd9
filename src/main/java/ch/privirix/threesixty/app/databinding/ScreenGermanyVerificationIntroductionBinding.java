/*
 * Gives typed access to the verification introduction layout. inflate builds the tree from
 * R.layout.screen_germany_verification_introduction and hands it to bind. bind resolves four
 * required child views by id and takes the root itself as screenRegistrationAccount. An instance
 * is built only when all four lookups succeed; otherwise the first missing id is named in a
 * NullPointerException.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;

public final class ScreenGermanyVerificationIntroductionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonContinue;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout screenRegistrationAccount;

  @NonNull
  public final CustomScrollView scroll;

  @NonNull
  public final AppCompatTextView textConsentSubtitle;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  private ScreenGermanyVerificationIntroductionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonContinue,
      @NonNull LinearLayout screenRegistrationAccount, @NonNull CustomScrollView scroll,
      @NonNull AppCompatTextView textConsentSubtitle,
      @NonNull BaseToolBarView toolbarGeneric) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.screenRegistrationAccount = screenRegistrationAccount;
    this.scroll = scroll;
    this.textConsentSubtitle = textConsentSubtitle;
    this.toolbarGeneric = toolbarGeneric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenGermanyVerificationIntroductionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent is used and nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenGermanyVerificationIntroductionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. The view is attached through addView and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.screen_germany_verification_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenGermanyVerificationIntroductionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      // The cast comes after button_continue is found but before the remaining lookups, so a root
      // that is not a LinearLayout throws ClassCastException here even if later views are missing.
      LinearLayout screenRegistrationAccount = (LinearLayout) rootView;

      id = R.id.scroll;
      CustomScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.text_consent_subtitle;
      AppCompatTextView textConsentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textConsentSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      // toolbar_generic is the last check; when it is the only missing view, id still holds
      // R.id.toolbar_generic at the break, and that name appears in the message.
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      return new ScreenGermanyVerificationIntroductionBinding((LinearLayout) rootView,
          buttonContinue, screenRegistrationAccount, scroll, textConsentSubtitle, toolbarGeneric);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
