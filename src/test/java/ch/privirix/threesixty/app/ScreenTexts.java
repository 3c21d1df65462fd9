/*
 * Collects the texts a person sees under a view by a depth-first walk in child-index order.
 * Journey.reads then looks for its expected texts in that order.
 */
package ch.privirix.threesixty.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The texts a person sees under a view: those of the visible text views, in layout order. */
public final class ScreenTexts {

    private ScreenTexts() {
    }

    public static List<String> visible(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Returning here drops the whole subtree, since the children of a hidden group are hidden
        // too.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
