/*
 * Binds a section layout with a LinearLayout root and one required child container. bind looks up
 * the container by id and throws, naming its resource, if it is absent. The root is stored twice,
 * as rootView and as treatmentsDocumentsSection. Every field is final and non-null after
 * construction.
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

public final class ViewTreatmentDocumentSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A descendant of the root, located by its id in bind.
   */
  @NonNull
  public final LinearLayout treatmentsDocumentsContainer;

  /**
   * Same object as rootView, exposed under its own name.
   */
  @NonNull
  public final LinearLayout treatmentsDocumentsSection;

  private ViewTreatmentDocumentSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout treatmentsDocumentsContainer,
      @NonNull LinearLayout treatmentsDocumentsSection) {
    this.rootView = rootView;
    this.treatmentsDocumentsContainer = treatmentsDocumentsContainer;
    this.treatmentsDocumentsSection = treatmentsDocumentsSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTreatmentDocumentSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTreatmentDocumentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching happens separately below, and only when
    // requested.
    View root = inflater.inflate(R.layout.view_treatment_document_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTreatmentDocumentSectionBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // With a single lookup, any break means treatments_documents_container was missing.
    missingId: {
      id = R.id.treatments_documents_container;
      LinearLayout treatmentsDocumentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (treatmentsDocumentsContainer == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so it has no failure case beyond a
      // ClassCastException for a non-LinearLayout root.
      LinearLayout treatmentsDocumentsSection = (LinearLayout) rootView;

      return new ViewTreatmentDocumentSectionBinding((LinearLayout) rootView,
          treatmentsDocumentsContainer, treatmentsDocumentsSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
