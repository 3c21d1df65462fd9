/*
 * Wraps the item_help_section layout, a ViewHelpEntry root with a single CustomTextView title,
 * resolving that one child by resource ID and throwing a NullPointerException that names
 * section_title if it is absent.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.help.ViewHelpEntry;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class ItemHelpSectionBinding implements ViewBinding {
  @NonNull
  private final ViewHelpEntry rootView;

  @NonNull
  public final CustomTextView sectionTitle;

  private ItemHelpSectionBinding(@NonNull ViewHelpEntry rootView,
      @NonNull CustomTextView sectionTitle) {
    this.rootView = rootView;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public ViewHelpEntry getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root receives no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment out of the inflater; addView below does it when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_help_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.section_title;
      CustomTextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // The cast requires a ViewHelpEntry root, the type getRoot returns.
      return new ItemHelpSectionBinding((ViewHelpEntry) rootView, sectionTitle);
    }
    // getResourceName renders the stored ID as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
