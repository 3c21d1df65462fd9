/*
 * Gives typed access to the views of the screen_drug_list layout. bind checks the views it needs
 * in a fixed order, binds the one included service card, and throws a NullPointerException naming
 * the first absent id. The inflate overloads always end in bind. screenSettingsPersonal is not a
 * lookup at all: it is the root itself, so it always refers to the same object that getRoot
 * returns.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;

public final class ScreenDrugListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewHomeServiceCardExpandedBinding bookNormalConsultation;

  @NonNull
  public final LinearLayout content;

  /**
   * Here loading is a plain LinearLayout that callers show or hide directly. It is not the binding
   * of an included layout.
   */
  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final RecyclerView recyclerDrugList;

  @NonNull
  public final LinearLayout screenSettingsPersonal;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  /**
   * Private; bind is the only caller, after every lookup has succeeded.
   */
  private ScreenDrugListBinding(@NonNull LinearLayout rootView,
      @NonNull ViewHomeServiceCardExpandedBinding bookNormalConsultation,
      @NonNull LinearLayout content, @NonNull LinearLayout loading,
      @NonNull RecyclerView recyclerDrugList, @NonNull LinearLayout screenSettingsPersonal,
      @NonNull BaseToolBarView toolbarGeneric) {
    this.rootView = rootView;
    this.bookNormalConsultation = bookNormalConsultation;
    this.content = content;
    this.loading = loading;
    this.recyclerDrugList = recyclerDrugList;
    this.screenSettingsPersonal = screenSettingsPersonal;
    this.toolbarGeneric = toolbarGeneric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenDrugListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenDrugListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the value passed to bind is the layout root. It is added to
    // parent only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.screen_drug_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenDrugListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.book_normal_consultation;
      View bookNormalConsultation = ViewBindings.findChildViewById(rootView, id);
      if (bookNormalConsultation == null) {
        break missingId;
      }
      // The card is an include, so its contents are reached through this nested binding rather
      // than as separate fields here.
      ViewHomeServiceCardExpandedBinding binding_bookNormalConsultation = ViewHomeServiceCardExpandedBinding.bind(bookNormalConsultation);

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler_drug_list;
      RecyclerView recyclerDrugList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDrugList == null) {
        break missingId;
      }

      // Taken from the root without any id lookup, so it cannot be missing. If the root is not a
      // LinearLayout, the cast throws a ClassCastException.
      LinearLayout screenSettingsPersonal = (LinearLayout) rootView;

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      return new ScreenDrugListBinding((LinearLayout) rootView, binding_bookNormalConsultation,
          content, loading, recyclerDrugList, screenSettingsPersonal, toolbarGeneric);
    }
    // Uses the id of the lookup that failed. For example, a layout without toolbar_generic
    // produces a message naming that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
