/*
 * Wraps the screen_case_history layout, exposing a CustomScrollView, two section layouts, two case
 * containers and an empty-state label as typed final fields on a LinearLayout root. The inflate
 * overloads build the tree and pass its root to bind. bind resolves the six required children by
 * id in a fixed order and builds the binding only when all of them are present. The
 * screenCasesHistory field is the root itself, so it needs no lookup.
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
import ch.privirix.threesixty.app.widgets.CustomScrollView;

public final class ScreenCaseHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomScrollView casesContainer;

  @NonNull
  public final LinearLayout casesContainerClosed;

  @NonNull
  public final LinearLayout casesContainerPending;

  @NonNull
  public final LinearLayout closedSection;

  @NonNull
  public final TextView labelEmpty;

  @NonNull
  public final LinearLayout pendingSection;

  @NonNull
  public final LinearLayout screenCasesHistory;

  /**
   * Called only from bind once every lookup has succeeded; all fields are final, so the binding
   * stays tied to this one tree.
   */
  private ScreenCaseHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull CustomScrollView casesContainer, @NonNull LinearLayout casesContainerClosed,
      @NonNull LinearLayout casesContainerPending, @NonNull LinearLayout closedSection,
      @NonNull TextView labelEmpty, @NonNull LinearLayout pendingSection,
      @NonNull LinearLayout screenCasesHistory) {
    this.rootView = rootView;
    this.casesContainer = casesContainer;
    this.casesContainerClosed = casesContainerClosed;
    this.casesContainerPending = casesContainerPending;
    this.closedSection = closedSection;
    this.labelEmpty = labelEmpty;
    this.pendingSection = pendingSection;
    this.screenCasesHistory = screenCasesHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no parent-specific layout parameters are created for the root
   * until the caller places it.
   */
  @NonNull
  public static ScreenCaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView below, while the parent still lets LayoutInflater
    // create layout parameters that match it.
    View root = inflater.inflate(R.layout.screen_case_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCaseHistoryBinding bind(@NonNull View rootView) {
    // Kept outside the block so the failed id survives the break. For example, if label_empty is
    // absent, id equals R.id.label_empty when control reaches the throw, and pending_section is
    // never looked up.
    int id;
    missingId: {
      id = R.id.cases_container;
      CustomScrollView casesContainer = ViewBindings.findChildViewById(rootView, id);
      if (casesContainer == null) {
        break missingId;
      }

      id = R.id.cases_container_closed;
      LinearLayout casesContainerClosed = ViewBindings.findChildViewById(rootView, id);
      if (casesContainerClosed == null) {
        break missingId;
      }

      id = R.id.cases_container_pending;
      LinearLayout casesContainerPending = ViewBindings.findChildViewById(rootView, id);
      if (casesContainerPending == null) {
        break missingId;
      }

      id = R.id.closed_section;
      LinearLayout closedSection = ViewBindings.findChildViewById(rootView, id);
      if (closedSection == null) {
        break missingId;
      }

      id = R.id.label_empty;
      TextView labelEmpty = ViewBindings.findChildViewById(rootView, id);
      if (labelEmpty == null) {
        break missingId;
      }

      id = R.id.pending_section;
      LinearLayout pendingSection = ViewBindings.findChildViewById(rootView, id);
      if (pendingSection == null) {
        break missingId;
      }

      // The root cast rather than a lookup; a root that is not a LinearLayout throws
      // ClassCastException here, after the six lookups have already succeeded.
      LinearLayout screenCasesHistory = (LinearLayout) rootView;

      return new ScreenCaseHistoryBinding((LinearLayout) rootView, casesContainer,
          casesContainerClosed, casesContainerPending, closedSection, labelEmpty, pendingSection,
          screenCasesHistory);
    }
    // Only reached through a break; the resource name makes the message identify the first missing
    // view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
