package ch.privirix.threesixty.app.activities.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

import java.time.Duration;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.ScreenTexts;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.services.common.confirm.RequestServiceConfirmActivity;
import ch.privirix.threesixty.app.activities.services.common.questionnarie.QuestionnaireActivity;
import ch.privirix.threesixty.app.activities.services.common.questionnarie.pharmacyselection.PharmacySelectionActivity;
import ch.privirix.threesixty.app.activities.services.common.selectprofile.SelectUserServiceActivity;
import ch.privirix.threesixty.app.activities.services.common.success.RequestServiceSuccessActivity;
import ch.privirix.threesixty.app.api.Backend;
import ch.privirix.threesixty.app.api.qms.QMSApi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The steps the services tests share: a service from the tab, taps on texts, screens that answer with a result. */
final class ServiceSteps {

    private ServiceSteps() {
    }

    /** From home: the services tab, the service card with this title, then the profile with this name. */
    static Activity service(MainActivity home, int title, String profile) {
        ViewGroup cards = Journey.openTab(home, R.id.section_services).findViewById(R.id.services_list);
        AppHost.idleUntil(() -> cards.getChildCount() > 0, 20_000);
        Journey.tap(text(cards, home.getString(title)));
        SelectUserServiceActivity who = Journey.next(home, SelectUserServiceActivity.class);
        Journey.tap(text(who.getWindow().getDecorView(), profile));
        Intent next = AppHost.nextScreen(who, 20_000);
        assertNotNull("no screen after the profile", next);
        return AppHost.open(next);
    }

    /**
     * The visible view under root that shows the text, or the row holding it. The last one in layout
     * order: a questionnaire keeps the earlier answers (the same words) above the current question.
     */
    static View text(View root, String text) {
        View[] found = new View[1];
        try {
            // The app's own delays (the chat's drawing, its 600 ms between messages) pass while waiting.
            AppHost.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return (found[0] = find(root, text)) != null;
            }, 20_000);
        } catch (AssertionError notThere) {
            throw new AssertionError("\"" + text + "\" not in " + ScreenTexts.visible(root), notThere);
        }
        View view = found[0];
        while (!view.isClickable() && view != root && view.getParent() instanceof View)
            view = (View) view.getParent();
        return view;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        View found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = find(((ViewGroup) view).getChildAt(i), text);
                if (inner != null)
                    found = inner;
            }
        return found;
    }

    static void tapText(Activity screen, String text) {
        Journey.tap(text(screen.getWindow().getDecorView(), text));
    }

    /** A row of a list, laid out as the screen shows it. */
    static View row(Activity screen, int list, int index) {
        RecyclerView rows = screen.findViewById(list);
        AppHost.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > index, 20_000);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return rows.getChildAt(index);
    }

    /** Opens the screen the activity started for a result; finish() on it hands its result back with answer(). */
    static Activity open(Activity from, Intent[] started) {
        started[0] = AppHost.nextScreen(from, 20_000);
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", started[0]);
        return AppHost.open(started[0]);
    }

    static void answer(Activity to, Intent started, Activity from) {
        AppHost.idleUntil(from::isFinishing, 20_000);
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's own delays (debounce, timers) run: the clock moves on. */
    static void wait(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The texts of the information dialog the screen shows. */
    static View dialog(FragmentActivity screen) {
        DialogFragment shown = Journey.dialog(screen, "dialog.information", DialogFragment.class);
        AppHost.idleUntil(() -> shown.getDialog() != null && shown.getDialog().isShowing(), 20_000);
        return shown.requireDialog().getWindow().getDecorView();
    }

    /**
     * After the questions: the pharmacy found by a part of its name, the summary (which must name
     * the words given), the request sent; its success screen.
     */
    static RequestServiceSuccessActivity pharmacyAndConfirm(QuestionnaireActivity questions, String pharmacyName, String summaryNames) {
        tapText(questions, questions.getString(R.string.button_selectpharmacy));
        PharmacySelectionActivity pharmacy = Journey.next(questions, PharmacySelectionActivity.class);
        AutoCompleteTextView search = pharmacy.findViewById(R.id.input_pharmacy);
        search.setText(pharmacyName);
        wait(Duration.ofSeconds(1));
        AppHost.idleUntil(() -> search.getAdapter().getCount() > 0, 20_000);
        Journey.tap(search.getAdapter().getView(0, null, (ViewGroup) search.getParent()));
        Journey.tap(pharmacy, R.id.button_continue);
        RequestServiceConfirmActivity summary = Journey.next(pharmacy, RequestServiceConfirmActivity.class);
        assertTrue(texts(summary), texts(summary).contains(summaryNames));
        Journey.tap(summary, R.id.button_continue);
        return Journey.next(summary, RequestServiceSuccessActivity.class);
    }

    /** The requests the stand-in keeps for the account (the qms confirmations). */
    static JSONArray confirmedRequests() throws Exception {
        return new JSONArray(Backend.standIn("POST", "https://" + new QMSApi().getHost().getBackedUrl() + "standin/qms", "{}"));
    }

    /** The system's permission questions the screen asked (they open no screen of the app) are left unanswered. */
    static void skipPermissionRequests(Activity screen) {
        for (Intent next; (next = shadowOf(screen).peekNextStartedActivity()) != null && next.getComponent() == null; )
            shadowOf(screen).getNextStartedActivity();
    }

    static String texts(Activity screen) {
        return String.join(" | ", ScreenTexts.visible(screen.getWindow().getDecorView()));
    }
}
