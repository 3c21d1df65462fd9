package ch.privirix.threesixty.app.activities.registration.germany;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.configtool.json.insurance.JsonInsurance;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.profiles.InsuranceType;
import ch.privirix.threesixty.app.models.profiles.SourceSystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The German insurance search, as a signed-in person's profile form opens it: the insurances
 * endpoints' JsonInsurance[] answers mapped by Json.list (with EnumValue for source and type),
 * narrowed by the source system handed over as a @Parameter, and the picked one returned.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchInsurancesActivityTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @Test
    public void listsTheInsurancesOfTheSourceAndReturnsThePickedOne() {
        ApiSession.login();
        Activity screen = AppHost.open(SearchInsurancesActivity.intent(RuntimeEnvironment.getApplication(), true, SourceSystem.PMSG));
        AutoCompleteTextView query = screen.findViewById(R.id.query);
        AppHost.idleUntil(() -> query.getAdapter() != null, 15_000);

        // The primary and the supplementary list of the catalogue, PMSG entries only.
        Map<String, Insurance> shown = new HashMap<>();
        ListAdapter adapter = query.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            shown.put(((Insurance) adapter.getItem(i)).getInsuranceCompanyId(), (Insurance) adapter.getItem(i));
        assertEquals(2, shown.size());
        Insurance statutory = shown.get("101575519");
        assertEquals(InsuranceType.GKV, statutory.getType());
        assertEquals(1, statutory.getInsuranceModel().size());
        assertEquals(InsuranceType.SUPPLEMENTARY, shown.get("109519005").getType());

        int picked = adapter.getItem(0) == statutory ? 0 : 1;
        query.getOnItemClickListener().onItemClick(null, query, picked, picked);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(statutory, result.getSerializableExtra(SearchInsurancesActivity.Parameters.SELECTED_INSURANCE));
    }

    @Test
    public void unknownSourceOrTypeFallsBack() {
        // As Retrofit's Gson reads an answer: the source matches in any case, an unknown source
        // counts as the Swiss system and an unknown type as none.
        Insurance lower = new Gson().fromJson("{\"source\":\"pmsg\",\"type\":\"gkv\"}", JsonInsurance.class).object();
        assertEquals(SourceSystem.PMSG, lower.getSource());
        assertEquals(InsuranceType.GKV, lower.getType());
        Insurance unknown = new Gson().fromJson("{\"source\":\"PMS4\",\"type\":\"HMO\"}", JsonInsurance.class).object();
        assertEquals(SourceSystem.PMS3, unknown.getSource());
        assertNull(unknown.getType());
        assertEquals(0, unknown.getInsuranceModel().size());
    }
}
