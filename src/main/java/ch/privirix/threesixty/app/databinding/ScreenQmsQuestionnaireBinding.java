/*
 * Binds the questionnaire layout, whose root is a ConstraintLayout, to its chat view and its
 * toolbar. inflate parses the layout without attaching it, adds it to the parent only on request,
 * and hands the root to bind. bind looks up both children and builds the binding only if both
 * exist.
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
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.chatView.CustomChatView;

public final class ScreenQmsQuestionnaireBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomChatView customChatView;

    @NonNull
    public final BaseToolBarView toolbarGeneric;

    /**
     * Reachable only through bind, so both fields are non-null once an instance exists.
     */
    private ScreenQmsQuestionnaireBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomChatView customChatView, @NonNull BaseToolBarView toolbarGeneric) {
        this.rootView = rootView;
        this.customChatView = customChatView;
        this.toolbarGeneric = toolbarGeneric;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenQmsQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenQmsQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching lets the parent supply layout params, and bind
        // still receives the layout's own root.
        View root = inflater.inflate(R.layout.screen_qms_questionnaire, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenQmsQuestionnaireBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by name.
        int id;
        // If custom_chat_view is missing, id still holds that id when the block is left, and
        // toolbar_generic is never looked up.
        missingId:
        {
            id = R.id.custom_chat_view;
            CustomChatView customChatView = ViewBindings.findChildViewById(rootView, id);
            if (customChatView == null) {
                break missingId;
            }

            id = R.id.toolbar_generic;
            BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
            if (toolbarGeneric == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ScreenQmsQuestionnaireBinding((ConstraintLayout) rootView, customChatView,
                    toolbarGeneric);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
