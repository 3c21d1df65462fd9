/*
 * One tappable entry in a care provider picker. initialize inflates the profile choice layout into
 * this view, aligns the entry to the end of its parent, and reads the answer's key as a
 * CareProvider. A provider shows its full name and either a round-cropped photo loaded through
 * Glide or, when it has no photo URL, a doctor icon. A null key shows the add-doctor title
 * instead. In both cases a tap reports to the listener, with the provider or with null.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.PossibleAnswer;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewCareProviderChoice extends LinearLayout
{
    private final ViewContainer ui = new ViewContainer();

    /**
     * Each shorter constructor passes defaults down to the four-argument one, so every
     * construction path ends at the same super call.
     */
    public ViewCareProviderChoice(Context context)
    {
        this(context, null, 0, 0);
    }

    public ViewCareProviderChoice(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0, 0);
    }

    public ViewCareProviderChoice(Context context, AttributeSet attrs, int defStyleAttr)
    {
        this(context, attrs, defStyleAttr, 0);
    }

    public ViewCareProviderChoice(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void initialize(PossibleAnswer answer, ViewCardCareProviderSelection.CareProviderSelectionListener observer)
    {
        // With a parent given, inflate attaches the layout to this view and returns this view
        // itself, so the layout params below apply to this entry rather than to an inner child.
        View view = inflate(getContext(), R.layout.view_profile_choice_layout, this);

        new UiBinder().bind(this, ui);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END;
        view.setLayoutParams(layoutParams);

        // The key must be a CareProvider or null; any other type fails this cast.
        CareProvider careProvider = (CareProvider) answer.key();

        if (careProvider != null)
        {
            ui.nameView.setText(careProvider.getFullName());

            // The listener captures this provider and replaces any click listener set earlier on
            // this view.
            setOnClickListener((v) -> observer.onCareProviderSelected(careProvider));

            if(careProvider.getPhotoUrl() != null)
            {
                // The background is removed and the tint cleared so that the photo or icon shows
                // in its own colors, and zero padding lets it fill the image view.
                ui.addProfileView.setBackground(null);
                loadRound(careProvider.getPhotoUrl());

                ui.addProfileView.getDrawable().setTintList(null);
                ui.addProfileView.setPadding(0, 0, 0, 0);
            }
            else
            {
                ui.addProfileView.setBackground(null);
                ui.addProfileView.setImageResource(R.drawable.ic_bubble_doctor);
                ui.addProfileView.getDrawable().setTintList(null);
                ui.addProfileView.setPadding(0, 0, 0, 0);
            }

            ui.addProfileView.setVisibility(VISIBLE);
            ui.initialsView.setVisibility(GONE);
        }
        else
        {
            // A null key makes an add-doctor entry: the title stands in for a name, and the
            // observer receives null on tap.
            ui.nameView.setText(R.string.treatmentPlans_addDoctor_title);

            ui.addProfileView.setVisibility(VISIBLE);
            ui.initialsView.setVisibility(GONE);

            setOnClickListener((v) -> observer.onCareProviderSelected(null));
        }
    }

    /**
     * Loads the URL into the add-profile image view, circle-cropped, with the doctor icon as
     * placeholder. Any exception raised while starting the request is caught here and not passed
     * on.
     */
    private void loadRound(String url)
    {
        try
        {
            Glide.with(getContext()).load(url).apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.ic_bubble_doctor)
                    .into(ui.addProfileView);
        }
        catch (Exception e)
        {
        }
    }

    public static class ViewContainer
    {
        @BindView(R.id.name)
        public TextView nameView;

        @BindView(R.id.initials)
        public ViewColorProfileBadge initialsView;

        @BindView(R.id.add_profile)
        public ImageView addProfileView;
    }

}
