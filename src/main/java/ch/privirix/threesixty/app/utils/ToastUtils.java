/*
 * Shows a long toast built from the view_toast layout, with its background tinted by the given
 * color resource, centered at the bottom and raised 24 dp.
 */
package ch.privirix.threesixty.app.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.extension.ContextExtKt;

public class ToastUtils {
    private final static int MARGIN_BOTTOM_DP = 24;

    public static void makePrivirixToast(Context context, String text, int colorId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_toast, null);

        Drawable background = view.getBackground();
        // SRC_IN keeps the drawable's shape and alpha but replaces its color with the tint.
        background.setColorFilter(context.getResources().getColor(colorId), PorterDuff.Mode.SRC_IN);

        TextView textView = view.findViewById(R.id.text);
        textView.setText(text);

        Toast toast = new Toast(context);
        toast.setView(view);
        // The dp margin is converted to pixels for the vertical offset from the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ContextExtKt.dpToPixel(context, MARGIN_BOTTOM_DP));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
