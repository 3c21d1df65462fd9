/*
 * Gives typed access to the views of the screen_documents layout, so callers reach each part of
 * the screen without looking it up again. A caller either inflates the layout, which hands the new
 * root to bind, or passes a root it already has to bind directly. bind finds each required child
 * by id in a fixed order and wraps the four included sub-layouts in their own binding types. The
 * instance is built only when every lookup succeeds. The first missing view stops the search and
 * raises a NullPointerException naming that view's resource.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ScreenDocumentsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, so a layout whose top element is
   * another class fails with a ClassCastException before any field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView contentSection;

  @NonNull
  public final LinearLayoutCompat documentsProfileSelectorGroup;

  @NonNull
  public final RecyclerView documentsRecycler;

  @NonNull
  public final LinearLayoutCompat documentsSection;

  /**
   * This and the next three fields are bindings of included layouts, not views. Each is built by
   * its own type's bind on the child found under the matching id.
   */
  @NonNull
  public final EmptyDocumentsSectionBinding emptyDocumentsSectionScreen;

  @NonNull
  public final EmptyDocumentsBinding noDocumentsScreen;

  @NonNull
  public final NotIdentifiedDocumentsBinding notIdentifiedScreen;

  @NonNull
  public final NotVerifiedDocumentsBinding notVerifiedScreen;

  @NonNull
  public final LinearLayoutCompat prescriptionsContainer;

  @NonNull
  public final LinearLayoutCompat prescriptionsSection;

  @NonNull
  public final SwipeRefreshLayout sfLayout;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private ScreenDocumentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView contentSection,
      @NonNull LinearLayoutCompat documentsProfileSelectorGroup,
      @NonNull RecyclerView documentsRecycler, @NonNull LinearLayoutCompat documentsSection,
      @NonNull EmptyDocumentsSectionBinding emptyDocumentsSectionScreen,
      @NonNull EmptyDocumentsBinding noDocumentsScreen,
      @NonNull NotIdentifiedDocumentsBinding notIdentifiedScreen,
      @NonNull NotVerifiedDocumentsBinding notVerifiedScreen,
      @NonNull LinearLayoutCompat prescriptionsContainer,
      @NonNull LinearLayoutCompat prescriptionsSection, @NonNull SwipeRefreshLayout sfLayout) {
    this.rootView = rootView;
    this.contentSection = contentSection;
    this.documentsProfileSelectorGroup = documentsProfileSelectorGroup;
    this.documentsRecycler = documentsRecycler;
    this.documentsSection = documentsSection;
    this.emptyDocumentsSectionScreen = emptyDocumentsSectionScreen;
    this.noDocumentsScreen = noDocumentsScreen;
    this.notIdentifiedScreen = notIdentifiedScreen;
    this.notVerifiedScreen = notVerifiedScreen;
    this.prescriptionsContainer = prescriptionsContainer;
    this.prescriptionsSection = prescriptionsSection;
    this.sfLayout = sfLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned root is the layout's own root and not the
    // parent. The parent only supplies layout params. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.screen_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenDocumentsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Each failed lookup breaks out of this block and leaves id set to the view that was not
    // found. Falling through to the end of the block therefore means failure.
    missingId: {
      id = R.id.content_section;
      NestedScrollView contentSection = ViewBindings.findChildViewById(rootView, id);
      if (contentSection == null) {
        break missingId;
      }

      id = R.id.documents_profile_selector_group;
      LinearLayoutCompat documentsProfileSelectorGroup = ViewBindings.findChildViewById(rootView, id);
      if (documentsProfileSelectorGroup == null) {
        break missingId;
      }

      id = R.id.documents_recycler;
      RecyclerView documentsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (documentsRecycler == null) {
        break missingId;
      }

      id = R.id.documents_section;
      LinearLayoutCompat documentsSection = ViewBindings.findChildViewById(rootView, id);
      if (documentsSection == null) {
        break missingId;
      }

      id = R.id.empty_documents_section_screen;
      View emptyDocumentsSectionScreen = ViewBindings.findChildViewById(rootView, id);
      if (emptyDocumentsSectionScreen == null) {
        break missingId;
      }
      // The include is fetched as a plain View and then bound, so its inner ids are resolved
      // beneath that include's root.
      EmptyDocumentsSectionBinding binding_emptyDocumentsSectionScreen = EmptyDocumentsSectionBinding.bind(emptyDocumentsSectionScreen);

      id = R.id.no_documents_screen;
      View noDocumentsScreen = ViewBindings.findChildViewById(rootView, id);
      if (noDocumentsScreen == null) {
        break missingId;
      }
      EmptyDocumentsBinding binding_noDocumentsScreen = EmptyDocumentsBinding.bind(noDocumentsScreen);

      id = R.id.notIdentified_screen;
      View notIdentifiedScreen = ViewBindings.findChildViewById(rootView, id);
      if (notIdentifiedScreen == null) {
        break missingId;
      }
      NotIdentifiedDocumentsBinding binding_notIdentifiedScreen = NotIdentifiedDocumentsBinding.bind(notIdentifiedScreen);

      id = R.id.notVerified_screen;
      View notVerifiedScreen = ViewBindings.findChildViewById(rootView, id);
      if (notVerifiedScreen == null) {
        break missingId;
      }
      NotVerifiedDocumentsBinding binding_notVerifiedScreen = NotVerifiedDocumentsBinding.bind(notVerifiedScreen);

      id = R.id.prescriptions_container;
      LinearLayoutCompat prescriptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionsContainer == null) {
        break missingId;
      }

      id = R.id.prescriptions_section;
      LinearLayoutCompat prescriptionsSection = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionsSection == null) {
        break missingId;
      }

      id = R.id.sfLayout;
      SwipeRefreshLayout sfLayout = ViewBindings.findChildViewById(rootView, id);
      if (sfLayout == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null.
      return new ScreenDocumentsBinding((ConstraintLayout) rootView, contentSection,
          documentsProfileSelectorGroup, documentsRecycler, documentsSection,
          binding_emptyDocumentsSectionScreen, binding_noDocumentsScreen,
          binding_notIdentifiedScreen, binding_notVerifiedScreen, prescriptionsContainer,
          prescriptionsSection, sfLayout);
    }
    // id still holds the last value assigned before the break. For example, if documents_recycler
    // is absent, id is R.id.documents_recycler and the message ends with that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
