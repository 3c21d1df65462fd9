package ch.privirix.threesixty.app.views.splash;

import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class SplashView extends BaseView<Void, SplashView.ViewContainer>
{
    public SplashView()
    {
        super(R.layout.screen_splash, null, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        // The banner is shown only for non-Privirix tenants; for Privirix it keeps the visibility
        // set in the layout.
        if (!Privirix.isPrivirixTenant())
        {
            visible(ui.banner);
        }
    }

    public static class ViewContainer
    {
        @BindView(R.id.banner)
        public View banner;
    }
}
