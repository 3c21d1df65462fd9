package ch.privirix.threesixty.app.activities.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.ScreenTexts;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.fragments.profile.ProfileFragment;
import device.StandInCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile and treatments tabs' ways through their screens, beside Journey: the result a screen
 * hands back to the one that opened it, a finger on a switch, a pick from a search's list and the
 * phone's camera app answering a photo request.
 */
public final class ProfileJourney {

    private ProfileJourney() {
    }

    /** The profile tab, opened again so it shows the account as it is now (as returning to home does). */
    public static ProfileFragment profileTab(MainActivity home) {
        Journey.tap(home, R.id.section_home);
        Journey.tap(home, R.id.section_profile);
        ProfileFragment tab = (ProfileFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ProfileFragment).findFirst().get();
        AppHost.idleUntil(() -> tab.requireView().findViewById(R.id.medical_info_container).isShown(), 20_000);
        return tab;
    }

    /** The item of the profile selector's list (a profile, or "add a child" after them), scrolled to. */
    public static View selectorItem(View screen, int position) {
        RecyclerView selector = screen.findViewById(R.id.profile_pager);
        RecyclerView.ViewHolder[] item = new RecyclerView.ViewHolder[1];
        // The scroll is laid out on the next frames, which come as the clock goes on. A profiles
        // update, which can come late, lays the selector out anew from its first item: until the
        // item shows, each frame scrolls to it again.
        AppHost.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if ((item[0] = selector.findViewHolderForAdapterPosition(position)) != null && item[0].itemView.isShown())
                return true;
            if (selector.getAdapter() != null && selector.getAdapter().getItemCount() > position)
                selector.scrollToPosition(position);
            return false;
        }, 60_000);
        return item[0].itemView;
    }

    /** Once the screen has finished, its result goes back to the screen that started it for one. */
    public static void result(Activity from, Activity screen) {
        try {
            AppHost.idleUntil(screen::isFinishing, 20_000);
        } catch (AssertionError stays) {
            throw new AssertionError(screen.getClass().getSimpleName() + " stays open, showing " + ScreenTexts.visible(screen.getWindow().getDecorView()));
        }
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap (down and up) on the view, as a switch tells a person's change from the code's. */
    public static void touch(View view) {
        Journey.later();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the query into the search field and picks the row of the list it drops down. The host's
     * window reports itself hidden (View.getWindowVisibility() is GONE), where AutoCompleteTextView
     * leaves its list closed, so the list is dropped down as the phone does once the answer is in.
     */
    public static void pick(AutoCompleteTextView field, String query, int row) {
        ((ShadowViewRootImpl) Shadow.extract(field.getRootView().getParent())).callWindowFocusChanged(true);
        field.requestFocus();
        field.setText(query);
        AppHost.idleUntil(() -> field.getAdapter() != null && field.getAdapter().getCount() > row, 20_000);
        field.showDropDown();
        assertTrue(field.isPopupShowing());
        // A tap on the row: the list hands it to the field's item listener.
        field.getOnItemClickListener().onItemClick(null, field, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on top of the screen that reads the text, waiting for it. */
    public static View dialog(FragmentActivity screen, String text) {
        View[] shown = new View[1];
        try {
            AppHost.idleUntil(() -> {
                for (Fragment fragment : screen.getSupportFragmentManager().getFragments())
                    if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                            && ScreenTexts.visible(((DialogFragment) fragment).getDialog().getWindow().getDecorView()).contains(text))
                        shown[0] = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                return shown[0] != null;
            }, 20_000);
        } catch (AssertionError timedOut) {
            throw new AssertionError("no dialog reads " + text);
        }
        return shown[0];
    }

    /** The back camera sees an ID document: a plain picture, enough for the upload and its review. */
    public static void idDocumentBeforeBackCamera() throws Exception {
        File document = File.createTempFile("id-document", ".png");
        ImageIO.write(new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB), "png", document);
        System.setProperty("standin.camera.back", document.getPath());
    }

    /** An insurance card's front before the back camera: a plain card face with its printed lines. */
    public static void cardBeforeBackCamera(String... lines) throws Exception {
        BufferedImage card = new BufferedImage(856, 540, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = card.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(0xf4f6f8));
        g.fillRect(0, 0, card.getWidth(), card.getHeight());
        g.setColor(new Color(0x202020));
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 34));
        for (int line = 0; line < lines.length; line++)
            g.drawString(lines[line], 40, 110 + 70 * line);
        g.dispose();
        File file = File.createTempFile("insurance-card", ".png");
        file.deleteOnExit();
        ImageIO.write(card, "png", file);
        System.setProperty("standin.camera.back", file.getPath());
    }

    /** The phone's camera app: the back camera's frame written where the screen asked, then its OK. */
    public static void takePhoto(Activity screen) throws Exception {
        Intent capture = AppHost.nextScreen(screen, 20_000);
        assertNotNull("no photo was asked for", capture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap frame = StandInCamera.nextFrame(StandInCamera.Facing.BACK);
        assertNotNull("the back camera has no frame (standin.camera.back)", frame);
        try (OutputStream out = screen.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
