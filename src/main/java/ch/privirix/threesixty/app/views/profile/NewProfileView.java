/*
 * Registration form from AddProfileBaseView on the new-profile layout. Its only addition is a
 * card-info click that forwards to observer.onCardInfo.
 */
package ch.privirix.threesixty.app.views.profile;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.base.DialogDisplayer;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class NewProfileView extends AddProfileBaseView
{
    public NewProfileView(DialogDisplayer dialogDisplayer, AddProfileBaseViewObserver observer)
    {
        super(R.layout.screen_new_profile, dialogDisplayer, observer);
    }

    @OnClick(R.id.info_card)
    public void onCardInfo()
    {
        observer.onCardInfo();
    }
}
