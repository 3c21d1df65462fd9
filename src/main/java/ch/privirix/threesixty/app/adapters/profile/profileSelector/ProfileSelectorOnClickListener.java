/*
 * Callback for the selector: one for a tapped profile, one for the add-child row.
 */
package ch.privirix.threesixty.app.adapters.profile.profileSelector;

import ch.privirix.threesixty.app.models.profiles.Profile;

public interface ProfileSelectorOnClickListener {

    void onProfileSelection(Profile profile);
    void onAddChildClick();
}
