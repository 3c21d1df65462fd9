/*
 * Gives typed access to the help screen layout. inflate creates the tree from R.layout.screen_help
 * and hands it to bind. bind resolves six required child views by id, then casts the root to
 * LinearLayout for both rootView and screenHelp. The constructor runs only when every lookup
 * succeeds; otherwise bind throws NullPointerException naming the first id it could not find.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomScrollView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class ScreenHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonCallInsurance;

  @NonNull
  public final CustomTextView buttonCallInsuranceName;

  @NonNull
  public final LinearLayout buttonCallUs;

  @NonNull
  public final LinearLayout buttonWriteRequest;

  @NonNull
  public final CustomScrollView helpContainer;

  @NonNull
  public final LinearLayout listSections;

  /**
   * Same object as rootView; bind fills both from one cast of the view it received.
   */
  @NonNull
  public final LinearLayout screenHelp;

  private ScreenHelpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonCallInsurance, @NonNull CustomTextView buttonCallInsuranceName,
      @NonNull LinearLayout buttonCallUs, @NonNull LinearLayout buttonWriteRequest,
      @NonNull CustomScrollView helpContainer, @NonNull LinearLayout listSections,
      @NonNull LinearLayout screenHelp) {
    this.rootView = rootView;
    this.buttonCallInsurance = buttonCallInsurance;
    this.buttonCallInsuranceName = buttonCallInsuranceName;
    this.buttonCallUs = buttonCallUs;
    this.buttonWriteRequest = buttonWriteRequest;
    this.helpContainer = helpContainer;
    this.listSections = listSections;
    this.screenHelp = screenHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent is used and nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching is done by the addView below.
    View root = inflater.inflate(R.layout.screen_help, parent, false);
    // A true attachToParent with a null parent makes parent.addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenHelpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_call_insurance;
      // findChildViewById gives null when no descendant has the id. A view found under the id but
      // of another class makes this assignment throw ClassCastException instead.
      LinearLayout buttonCallInsurance = ViewBindings.findChildViewById(rootView, id);
      if (buttonCallInsurance == null) {
        break missingId;
      }

      id = R.id.button_call_insurance_name;
      CustomTextView buttonCallInsuranceName = ViewBindings.findChildViewById(rootView, id);
      if (buttonCallInsuranceName == null) {
        break missingId;
      }

      id = R.id.button_callUs;
      LinearLayout buttonCallUs = ViewBindings.findChildViewById(rootView, id);
      if (buttonCallUs == null) {
        break missingId;
      }

      id = R.id.button_writeRequest;
      LinearLayout buttonWriteRequest = ViewBindings.findChildViewById(rootView, id);
      if (buttonWriteRequest == null) {
        break missingId;
      }

      id = R.id.help_container;
      CustomScrollView helpContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpContainer == null) {
        break missingId;
      }

      id = R.id.list_sections;
      LinearLayout listSections = ViewBindings.findChildViewById(rootView, id);
      if (listSections == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups succeed, so a root of the wrong class shows
      // up as ClassCastException only when no child is missing.
      LinearLayout screenHelp = (LinearLayout) rootView;

      return new ScreenHelpBinding((LinearLayout) rootView, buttonCallInsurance,
          buttonCallInsuranceName, buttonCallUs, buttonWriteRequest, helpContainer, listSections,
          screenHelp);
    }
    // For example, with every view present except list_sections, the break at that check leaves id
    // at R.id.list_sections, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
