/*
 * Inflates or wraps the registration-introduction layout and exposes its root LinearLayout and
 * twelve named child views as final fields. Both inflate overloads end in bind, and bind is the
 * only caller of the private constructor. The constructor is reached only after every lookup has
 * returned a view, so each instance holds a non-null reference for every child. bind searches
 * under the given root for each child id in a fixed order and stops at the first one that is
 * absent, turning that id into its resource name for the exception message.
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
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public final class ScreenProfileRegistrationIntroductionBinding implements ViewBinding {
    /**
     * The inflated top-level view. bind casts the root it receives to LinearLayout, so binding a
     * root of any other type fails with ClassCastException before an instance exists.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field below is one child that bind found by id. The fields are final, so a
     * binding keeps the same view objects for its whole life even if the hierarchy changes later.
     */
    @NonNull
    public final CustomImageView buttonClose;

    @NonNull
    public final MaterialButton buttonContinue;

    @NonNull
    public final CustomTextView idCardRequirementDescription;

    @NonNull
    public final CustomTextView idCardRequirementTitle;

    @NonNull
    public final LinearLayout idCardSection;

    @NonNull
    public final CustomTextView insuranceCardRequirementDescription;

    @NonNull
    public final CustomTextView insuranceCardRequirementTitle;

    @NonNull
    public final LinearLayout insuranceCardSection;

    @NonNull
    public final CustomTextView introductionDescription;

    @NonNull
    public final CustomTextView introductionRequirements;

    @NonNull
    public final CustomTextView introductionTitle;

    @NonNull
    public final LinearLayout warningSection;

    /**
     * Private so that instances come only from bind, after every lookup has succeeded. The
     * arguments are stored as given, in the same order as the field declarations.
     */
    private ScreenProfileRegistrationIntroductionBinding(@NonNull LinearLayout rootView,
            @NonNull CustomImageView buttonClose, @NonNull MaterialButton buttonContinue,
            @NonNull CustomTextView idCardRequirementDescription,
            @NonNull CustomTextView idCardRequirementTitle, @NonNull LinearLayout idCardSection,
            @NonNull CustomTextView insuranceCardRequirementDescription,
            @NonNull CustomTextView insuranceCardRequirementTitle,
            @NonNull LinearLayout insuranceCardSection,
            @NonNull CustomTextView introductionDescription,
            @NonNull CustomTextView introductionRequirements,
            @NonNull CustomTextView introductionTitle, @NonNull LinearLayout warningSection) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.buttonContinue = buttonContinue;
        this.idCardRequirementDescription = idCardRequirementDescription;
        this.idCardRequirementTitle = idCardRequirementTitle;
        this.idCardSection = idCardSection;
        this.insuranceCardRequirementDescription = insuranceCardRequirementDescription;
        this.insuranceCardRequirementTitle = insuranceCardRequirementTitle;
        this.insuranceCardSection = insuranceCardSection;
        this.introductionDescription = introductionDescription;
        this.introductionRequirements = introductionRequirements;
        this.introductionTitle = introductionTitle;
        this.warningSection = warningSection;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same object that bind received, which inflate may already have added to the
        // parent.
        return rootView;
    }

    @NonNull
    public static ScreenProfileRegistrationIntroductionBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the inflater builds no layout params for the root and does
        // not attach it. The caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenProfileRegistrationIntroductionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so that LayoutInflater can build layout
        // params from it while leaving the root unattached. Attaching inside inflate would make it
        // return the parent instead of the layout's root, and bind would then search the wrong
        // view.
        View root = inflater.inflate(R.layout.screen_profile_registration_introduction, parent,
                false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException. The root is added before bind runs, so it is already in the tree
        // when the fields are filled.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenProfileRegistrationIntroductionBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by name.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id that
        // was not found. A complete set reaches the return inside the block, so the code after the
        // block runs only on failure. For example, if button_close and button_continue exist but
        // id_card_requirement_description does not, id holds that third id when control leaves the
        // block.
        missingId:
        {
            id = R.id.button_close;
            CustomImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.button_continue;
            MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue == null) {
                break missingId;
            }

            id = R.id.id_card_requirement_description;
            CustomTextView idCardRequirementDescription = ViewBindings.findChildViewById(rootView,
                    id);
            if (idCardRequirementDescription == null) {
                break missingId;
            }

            id = R.id.id_card_requirement_title;
            CustomTextView idCardRequirementTitle = ViewBindings.findChildViewById(rootView, id);
            if (idCardRequirementTitle == null) {
                break missingId;
            }

            id = R.id.id_card_section;
            LinearLayout idCardSection = ViewBindings.findChildViewById(rootView, id);
            if (idCardSection == null) {
                break missingId;
            }

            id = R.id.insurance_card_requirement_description;
            CustomTextView insuranceCardRequirementDescription =
                    ViewBindings.findChildViewById(rootView, id);
            if (insuranceCardRequirementDescription == null) {
                break missingId;
            }

            id = R.id.insurance_card_requirement_title;
            CustomTextView insuranceCardRequirementTitle = ViewBindings.findChildViewById(rootView,
                    id);
            if (insuranceCardRequirementTitle == null) {
                break missingId;
            }

            id = R.id.insurance_card_section;
            LinearLayout insuranceCardSection = ViewBindings.findChildViewById(rootView, id);
            if (insuranceCardSection == null) {
                break missingId;
            }

            id = R.id.introduction_description;
            CustomTextView introductionDescription = ViewBindings.findChildViewById(rootView, id);
            if (introductionDescription == null) {
                break missingId;
            }

            id = R.id.introduction_requirements;
            CustomTextView introductionRequirements = ViewBindings.findChildViewById(rootView, id);
            if (introductionRequirements == null) {
                break missingId;
            }

            id = R.id.introduction_title;
            CustomTextView introductionTitle = ViewBindings.findChildViewById(rootView, id);
            if (introductionTitle == null) {
                break missingId;
            }

            id = R.id.warning_section;
            LinearLayout warningSection = ViewBindings.findChildViewById(rootView, id);
            if (warningSection == null) {
                break missingId;
            }

            // The cast of rootView happens only after all twelve children have been found.
            return new ScreenProfileRegistrationIntroductionBinding((LinearLayout) rootView,
                    buttonClose, buttonContinue, idCardRequirementDescription,
                    idCardRequirementTitle, idCardSection, insuranceCardRequirementDescription,
                    insuranceCardRequirementTitle, insuranceCardSection, introductionDescription,
                    introductionRequirements, introductionTitle, warningSection);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the missing view instead of showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
