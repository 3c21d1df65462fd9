/*
 * Binds the accounts setup layout: a LinearLayout root that holds a start button (a TextView) and
 * a LinearLayout used as the list container. inflate inflates the layout and hands the root to
 * bind. bind checks the two children by id and throws with the first missing id, so a returned
 * binding always has every field non-null.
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

public final class ViewSetupBarmeniaAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonStart;

  /**
   * This is the root itself, exposed under its layout id, so it is the same object as rootView and
   * getRoot.
   */
  @NonNull
  public final LinearLayout setupBarmeniaAccounts;

  @NonNull
  public final LinearLayout setupBarmeniaAccountsList;

  private ViewSetupBarmeniaAccountsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonStart, @NonNull LinearLayout setupBarmeniaAccounts,
      @NonNull LinearLayout setupBarmeniaAccountsList) {
    this.rootView = rootView;
    this.buttonStart = buttonStart;
    this.setupBarmeniaAccounts = setupBarmeniaAccounts;
    this.setupBarmeniaAccountsList = setupBarmeniaAccountsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSetupBarmeniaAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSetupBarmeniaAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never inflated straight into the parent, which keeps the returned root the
    // layout's own LinearLayout. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_setup_barmenia_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSetupBarmeniaAccountsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_start;
      TextView buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, so it never triggers the missing-view
      // path. A non-LinearLayout root throws ClassCastException here, but only after button_start
      // has been found.
      LinearLayout setupBarmeniaAccounts = (LinearLayout) rootView;

      // The list is searched from the root as well, not from setupBarmeniaAccounts, though both
      // refer to the same view.
      id = R.id.setup_barmenia_accounts_list;
      LinearLayout setupBarmeniaAccountsList = ViewBindings.findChildViewById(rootView, id);
      if (setupBarmeniaAccountsList == null) {
        break missingId;
      }

      return new ViewSetupBarmeniaAccountsBinding((LinearLayout) rootView, buttonStart,
          setupBarmeniaAccounts, setupBarmeniaAccountsList);
    }
    // id still holds the id of the lookup that failed, either button_start or the list, and that
    // id becomes the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
