/*
 * Binds the views of the use-case selection layout into final fields by id lookup, with no data
 * binding variables or rebinding. Both inflate overloads inflate the layout unattached, add it to
 * the parent themselves if asked, and hand the root to bind. bind looks up each required child in
 * a fixed order and throws if any is absent. The only way to obtain an instance is through inflate
 * or bind, since the constructor is private.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.SearchSingleView;

public final class ScreenUsecaseSelectionAppointmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final SearchSingleView etSearchView;

  /**
   * Holds the same ConstraintLayout object that getRoot returns, because bind passes the root for
   * both rootView_ and rootView.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvUseCases;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  private ScreenUsecaseSelectionAppointmentBinding(@NonNull ConstraintLayout rootView_,
      @NonNull LinearLayoutCompat content, @NonNull SearchSingleView etSearchView,
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView rvUseCases,
      @NonNull BaseToolBarView toolbarGeneric, @NonNull AppCompatTextView tvEmpty,
      @NonNull AppCompatTextView tvSubtitle) {
    this.rootView_ = rootView_;
    this.content = content;
    this.etSearchView = etSearchView;
    this.rootView = rootView;
    this.rvUseCases = rvUseCases;
    this.toolbarGeneric = toolbarGeneric;
    this.tvEmpty = tvEmpty;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ScreenUsecaseSelectionAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view tree with no parent layout parameters applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenUsecaseSelectionAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and calls addView separately. When attachToParent is true,
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.screen_usecase_selection_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenUsecaseSelectionAppointmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it still holds the id that was not found.
    // Because the checks run in a fixed order, only the first missing view is reported. For
    // example, if content exists but etSearchView does not, the exception names etSearchView.
    missingId: {
      id = R.id.content;
      LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.etSearchView;
      SearchSingleView etSearchView = ViewBindings.findChildViewById(rootView, R.id.etSearchView);
      if (etSearchView == null) {
        break missingId;
      }

      // The root itself needs no lookup. This cast throws a ClassCastException if the layout's
      // root is not a ConstraintLayout.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.rvUseCases;
      RecyclerView rvUseCases = ViewBindings.findChildViewById(rootView, R.id.rvUseCases);
      if (rvUseCases == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, R.id.toolbar_generic);
      if (toolbarGeneric == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, R.id.tvEmpty);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, R.id.tvSubtitle);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new ScreenUsecaseSelectionAppointmentBinding((ConstraintLayout) rootView, content,
          etSearchView, rootView_, rvUseCases, toolbarGeneric, tvEmpty, tvSubtitle);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
