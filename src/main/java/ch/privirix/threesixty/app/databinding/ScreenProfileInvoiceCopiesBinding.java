/*
 * Holds typed references to the views of the invoice copies profile layout, including custom
 * scroll and progress widgets and a toolbar. inflate builds the tree from
 * R.layout.screen_profile_invoice_copies and passes the root to bind. bind looks up six child IDs
 * in order, reuses the root itself as screenNewProfile and then constructs the object.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;

public final class ScreenProfileInvoiceCopiesBinding implements ViewBinding {
  /**
   * Same object as screenNewProfile; bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonNext;

  /**
   * Shares its ID name with a switch in the profile details binding; lookups stay within each
   * binding's own tree.
   */
  @NonNull
  public final SwitchCompat checkInvoiceCopies;

  @NonNull
  public final CustomScrollView invoiceCopiesContainer;

  @NonNull
  public final CustomProgressBar progressBar;

  @NonNull
  public final LinearLayout screenNewProfile;

  @NonNull
  public final TextView title;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  private ScreenProfileInvoiceCopiesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonNext, @NonNull SwitchCompat checkInvoiceCopies,
      @NonNull CustomScrollView invoiceCopiesContainer, @NonNull CustomProgressBar progressBar,
      @NonNull LinearLayout screenNewProfile, @NonNull TextView title,
      @NonNull BaseToolBarView toolbarGeneric) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.checkInvoiceCopies = checkInvoiceCopies;
    this.invoiceCopiesContainer = invoiceCopiesContainer;
    this.progressBar = progressBar;
    this.screenNewProfile = screenNewProfile;
    this.title = title;
    this.toolbarGeneric = toolbarGeneric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenProfileInvoiceCopiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenProfileInvoiceCopiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attaching manually keeps the returned root as the view that
    // gets bound; a null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.screen_profile_invoice_copies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenProfileInvoiceCopiesBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out with id holding the failed ID, so the first
    // missing view in this order is the one reported.
    missingId: {
      id = R.id.button_next;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.check_invoice_copies;
      SwitchCompat checkInvoiceCopies = ViewBindings.findChildViewById(rootView, id);
      if (checkInvoiceCopies == null) {
        break missingId;
      }

      id = R.id.invoice_copies_container;
      // The view with this ID must be a CustomScrollView; any other class fails the implicit cast
      // with ClassCastException rather than counting as missing.
      CustomScrollView invoiceCopiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (invoiceCopiesContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup for the root's own view: the root becomes screenNewProfile, so this step sets no
      // id and cannot break out of the block.
      LinearLayout screenNewProfile = (LinearLayout) rootView;

      // Example: if title is absent, id moves from R.id.progress_bar to R.id.title here, the next
      // check breaks, and the message ends with id/title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      return new ScreenProfileInvoiceCopiesBinding((LinearLayout) rootView, buttonNext,
          checkInvoiceCopies, invoiceCopiesContainer, progressBar, screenNewProfile, title,
          toolbarGeneric);
    }
    // Reached only through a break; turns the remembered ID into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
