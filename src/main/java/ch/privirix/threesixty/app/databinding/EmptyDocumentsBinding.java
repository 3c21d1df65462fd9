/*
 * Binds the empty_documents layout, exposing a MaterialButton, a title and a description text
 * view, and the root LinearLayout. Inflation always passes through bind, which looks up the three
 * children in a fixed order and stops at the first one missing. The root is stored twice, as
 * rootView and as mainContent, so both fields are the same view object.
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
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public final class EmptyDocumentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bookDocumentAppointment;

  @NonNull
  public final CustomTextView emptyDocumentsDescription;

  @NonNull
  public final CustomTextView emptyDocumentsTitle;

  /**
   * Never looked up by ID: bind assigns the cast root here, so it is always the object getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout mainContent;

  private EmptyDocumentsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bookDocumentAppointment,
      @NonNull CustomTextView emptyDocumentsDescription, @NonNull CustomTextView emptyDocumentsTitle,
      @NonNull LinearLayout mainContent) {
    this.rootView = rootView;
    this.bookDocumentAppointment = bookDocumentAppointment;
    this.emptyDocumentsDescription = emptyDocumentsDescription;
    this.emptyDocumentsTitle = emptyDocumentsTitle;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches when asked, and then the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.empty_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDocumentsBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block so its ID can be reported.
    int id;
    // Lookups run button, description, then title, with id set before each. Example: if both text
    // views are missing, the block exits at empty_documents_description and the message names that
    // ID, not the title.
    missingId: {
      id = R.id.book_document_appointment;
      MaterialButton bookDocumentAppointment = ViewBindings.findChildViewById(rootView, id);
      if (bookDocumentAppointment == null) {
        break missingId;
      }

      id = R.id.empty_documents_description;
      // A view of another class under this ID throws ClassCastException rather than the
      // missing-view error.
      CustomTextView emptyDocumentsDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDocumentsDescription == null) {
        break missingId;
      }

      id = R.id.empty_documents_title;
      CustomTextView emptyDocumentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyDocumentsTitle == null) {
        break missingId;
      }

      // The root itself serves as mainContent; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout mainContent = (LinearLayout) rootView;

      return new EmptyDocumentsBinding((LinearLayout) rootView, bookDocumentAppointment,
          emptyDocumentsDescription, emptyDocumentsTitle, mainContent);
    }
    // Reached only by a break; id still holds the first ID that was not found, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
