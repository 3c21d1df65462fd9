/*
 * Binds the tmpl_dialog_fragment layout: a ConstraintLayout root with seven MaterialButtons, each
 * named after a kind of dialog. inflate produces the root and passes it to bind. bind casts the
 * root, looks up each button by id, and either returns a binding that holds them or throws a
 * NullPointerException naming the first id that is missing. The binding exposes the root twice,
 * once through getRoot and once through the constraintLayout field.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

import com.google.android.material.button.MaterialButton;

public final class TmplDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind casts the root itself into this field instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MaterialButton dateTimePicker;

  @NonNull
  public final MaterialButton identificationTooManyFailed;

  @NonNull
  public final MaterialButton imageDialog;

  @NonNull
  public final MaterialButton inputDialog;

  @NonNull
  public final MaterialButton integrityCompromised;

  @NonNull
  public final MaterialButton loading;

  @NonNull
  public final MaterialButton selectAttachmentDialog;

  /**
   * Reached only from bind once every button has been found; rootView and constraintLayout arrive
   * here as the same instance.
   */
  private TmplDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull MaterialButton dateTimePicker,
      @NonNull MaterialButton identificationTooManyFailed, @NonNull MaterialButton imageDialog,
      @NonNull MaterialButton inputDialog, @NonNull MaterialButton integrityCompromised,
      @NonNull MaterialButton loading, @NonNull MaterialButton selectAttachmentDialog) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.dateTimePicker = dateTimePicker;
    this.identificationTooManyFailed = identificationTooManyFailed;
    this.imageDialog = imageDialog;
    this.inputDialog = inputDialog;
    this.integrityCompromised = integrityCompromised;
    this.loading = loading;
    this.selectAttachmentDialog = selectAttachmentDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmplDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmplDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is the layout root. Attaching is done by
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tmpl_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmplDialogFragmentBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when all seven buttons exist.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Buttons are checked in this order. If imageDialog and loading are both missing, only
      // imageDialog is reported.
      id = R.id.dateTimePicker;
      MaterialButton dateTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePicker == null) {
        break missingId;
      }

      id = R.id.identificationTooManyFailed;
      MaterialButton identificationTooManyFailed = ViewBindings.findChildViewById(rootView, id);
      if (identificationTooManyFailed == null) {
        break missingId;
      }

      id = R.id.imageDialog;
      MaterialButton imageDialog = ViewBindings.findChildViewById(rootView, id);
      if (imageDialog == null) {
        break missingId;
      }

      id = R.id.inputDialog;
      MaterialButton inputDialog = ViewBindings.findChildViewById(rootView, id);
      if (inputDialog == null) {
        break missingId;
      }

      id = R.id.integrityCompromised;
      MaterialButton integrityCompromised = ViewBindings.findChildViewById(rootView, id);
      if (integrityCompromised == null) {
        break missingId;
      }

      id = R.id.loading;
      MaterialButton loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.selectAttachmentDialog;
      MaterialButton selectAttachmentDialog = ViewBindings.findChildViewById(rootView, id);
      if (selectAttachmentDialog == null) {
        break missingId;
      }

      return new TmplDialogFragmentBinding((ConstraintLayout) rootView, constraintLayout,
          dateTimePicker, identificationTooManyFailed, imageDialog, inputDialog,
          integrityCompromised, loading, selectAttachmentDialog);
    }
    // After a break, id holds the id of the missing button, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
