package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.barmenia.ItemSetupAccount;

/**
 * The type Item setup account binding.
 *
 */
public final class ItemSetupBarmeniaAccountBinding implements ViewBinding {

  @NonNull
  private final ItemSetupAccount rootView;

  @NonNull
  public final TextView profileInitials;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final ItemSetupAccount setupBarmeniaAccounts;

  private ItemSetupBarmeniaAccountBinding(@NonNull ItemSetupAccount rootView,
      @NonNull TextView profileInitials, @NonNull TextView profileName,
      @NonNull ItemSetupAccount setupBarmeniaAccounts) {

    this.rootView = rootView;
    this.profileInitials = profileInitials;
    this.profileName = profileName;
    this.setupBarmeniaAccounts = setupBarmeniaAccounts;
  }

  @NonNull
  @Override
  public ItemSetupAccount getRoot() {

    return rootView;
  }

  /**
   * Inflate item setup account binding.
   *
   * @param inflater the inflater
   * @return the item setup account binding
   */
  @NonNull
  public static ItemSetupBarmeniaAccountBinding inflate(@NonNull LayoutInflater inflater) {

    return inflate(inflater, null, false);
  }

  /**
   * Inflate item setup account binding.
   *
   * @param inflater    the inflater
   * @param parent      the parent
   * @param attachToParent the attach to parent
   * @return the item setup account binding
   */
  @NonNull
  public static ItemSetupBarmeniaAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {

    final var root = inflater.inflate(R.layout.item_setup_barmenia_account, parent, false);

    if (attachToParent) {

      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind item setup account binding.
   *
   * @param rootView the root view
   * @return the item setup account binding
   */
  @NonNull
  public static ItemSetupBarmeniaAccountBinding bind(@NonNull View rootView) {

    // Holds the id of the lookup in progress, so the message after the block names the view that
    // was missing.
    int id;
    // A break leaves this block and falls through to the throw below. The block never ends
    // normally, only through its return.
    missingId:

    {
      id = R.id.profile_initials;
      TextView profileInitials = ViewBindings.findChildViewById(rootView, id);

      if (profileInitials == null) {

        // Profile initials are checked first, so if both views are missing, only this id is
        // reported.
        break missingId;
      }
      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);

      if (profileName == null) {

        break missingId;
      }
      // The root itself is the setupBarmeniaAccounts view, so this field and getRoot() are one
      // object. No lookup is needed, and only the cast can fail.
      ItemSetupAccount setupBarmeniaAccounts = (ItemSetupAccount) rootView;

      return new ItemSetupBarmeniaAccountBinding((ItemSetupAccount) rootView, profileInitials,
          profileName, setupBarmeniaAccounts);
    }
    // Reached only after a break. If initials were found but the name was not, id is
    // R.id.profile_name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
