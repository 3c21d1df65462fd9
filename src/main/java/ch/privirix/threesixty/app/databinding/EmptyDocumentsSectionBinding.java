/*
 * Binds the empty state of a documents section to typed fields by looking up each required child
 * by id, without data binding. inflate creates the layout and passes its root to bind. bind checks
 * the four children in order and builds the binding only when all of them exist. The root serves
 * as both rootView and mainContent.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

/**
 * Binds empty_documents_section, the empty state of one documents section (documents or
 * prescriptions). As in empty_documents, mainContent is the root itself.
 */
public final class EmptyDocumentsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bookDocumentSectionAppointment;

  @NonNull
  public final AppCompatImageView documentsEmptySectionImage;

  @NonNull
  public final CustomTextView emptyDocumentsSectionDescription;

  @NonNull
  public final CustomTextView emptyDocumentsSectionTitle;

  @NonNull
  public final LinearLayout mainContent;

  private EmptyDocumentsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bookDocumentSectionAppointment,
      @NonNull AppCompatImageView documentsEmptySectionImage,
      @NonNull CustomTextView emptyDocumentsSectionDescription,
      @NonNull CustomTextView emptyDocumentsSectionTitle, @NonNull LinearLayout mainContent) {
    this.rootView = rootView;
    this.bookDocumentSectionAppointment = bookDocumentSectionAppointment;
    this.documentsEmptySectionImage = documentsEmptySectionImage;
    this.emptyDocumentsSectionDescription = emptyDocumentsSectionDescription;
    this.emptyDocumentsSectionTitle = emptyDocumentsSectionTitle;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDocumentsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDocumentsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the returned view is the layout root rather than the parent,
    // while the parent still supplies layout params. It is then added by hand. If attachToParent
    // is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.empty_documents_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDocumentsSectionBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block so its ID can be reported.
    int id;
    // Checks run in field order and stop at the first missing view, so only that one is reported
    // even when several are absent.
    missingId: {
      id = R.id.book_document_section_appointment;
      // findChildViewById searches the root's descendants, not the root itself; null means the
      // layout has no view with that id.
      MaterialButton bookDocumentSectionAppointment = ViewBindings.findChildViewById(rootView, id);
      if (bookDocumentSectionAppointment == null) {
        break missingId;
      }

      id = R.id.documents_empty_section_image;
      AppCompatImageView documentsEmptySectionImage = ViewBindings.findChildViewById(rootView, id);
      if (documentsEmptySectionImage == null) {
        break missingId;
      }

      id = R.id.empty_documents_section_description;
      CustomTextView emptyDocumentsSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDocumentsSectionDescription == null) {
        break missingId;
      }

      id = R.id.empty_documents_section_title;
      CustomTextView emptyDocumentsSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyDocumentsSectionTitle == null) {
        break missingId;
      }

      // No lookup is needed here: the root is cast again, and a root that is not a LinearLayout
      // fails with ClassCastException.
      LinearLayout mainContent = (LinearLayout) rootView;

      return new EmptyDocumentsSectionBinding((LinearLayout) rootView, bookDocumentSectionAppointment,
          documentsEmptySectionImage, emptyDocumentsSectionDescription, emptyDocumentsSectionTitle,
          mainContent);
    }
    // Reached only by a break, with id holding the last id tried. For example, a missing title
    // leaves R.id.empty_documents_section_title, and getResourceName turns it into the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
