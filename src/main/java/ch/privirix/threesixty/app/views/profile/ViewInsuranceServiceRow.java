/*
 * Row that shows an insurance service's name and reports taps on that name to an observer.
 */
package ch.privirix.threesixty.app.views.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.configtool.InsuranceService;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewInsuranceServiceRow extends LinearLayout {
    private final ViewContainer ui = new ViewContainer();

    public ViewInsuranceServiceRow(Context context) {
        super(context);
    }

    public ViewInsuranceServiceRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewInsuranceServiceRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(InsuranceService service, InsuranceServiceObserver observer) {
        // The container is bound on each initialize call; before the first call, ui.name is unset.
        new UiBinder().bind(this, ui);
        ui.name.setText(service.getName());
        // Only the name text view gets this listener, not the whole row. The lambda captures the
        // service so the callback can pass it on.
        ui.name.setOnClickListener(v -> observer.onService(service));
    }

    public interface InsuranceServiceObserver {
        void onService(InsuranceService service);
    }

    public static class ViewContainer {
        @BindView(R.id.service_name)
        public TextView name;
    }
}
