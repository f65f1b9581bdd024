/*
 * Checks the start, exit, about and preview screens under Robolectric by clicking their views and
 * reading the intent each click starts. clickFor and next pop the most recent started intent from
 * the activity's shadow. Each target screen is then built from that intent, so screens are chained
 * the way the app starts them. Connectivity is switched off through the ConnectivityManager shadow
 * to check the offline button set, the icon share, and the locked privacy policy. It is then
 * switched back on to check that the online set returns on resume. touch sends real touch events
 * so that a view's clickable state is honoured.
 */
package com.elretro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elretro.activities.Activity_About_Page;
import com.elretro.activities.Activity_My_Photo_collage_Creation;
import com.elretro.activities.Activity_Shape_Selection;
import com.elretro.activities.Activity_Share;
import com.elretro.activities.Activity_Start_Page;
import com.elretro.activities.Exit_Page;
import com.elretro.activities.Preview;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartPagesTest {

    @Test
    public void startPageFromLauncherOpensItsScreens() throws Exception {
        List<ActivityController<? extends Activity>> stack = AppHost.launch();
        // Index 1 is the start page on top of the stack, as LaunchTest also checks.
        Activity start = stack.get(1).get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.onnet_buttons_layout).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.offnet_buttons_layout).getVisibility());
        // The first child of recyclerView_layout is a container whose own first child is the
        // banner AdView.
        ViewGroup banner = (ViewGroup) ((ViewGroup) start.findViewById(R.id.recyclerView_layout)).getChildAt(0);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        assertEquals(Activity_About_Page.class.getName(), clickFor(start, R.id.start_button_onnet).getComponent().getClassName());
        assertEquals(Activity_My_Photo_collage_Creation.class.getName(), clickFor(start, R.id.myCreation_button_onnet).getComponent().getClassName());
        // Rating starts a VIEW intent for the store page, not a screen inside the app.
        Intent rate = clickFor(start, R.id.rateme_button_onnet);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.elretro", rate.getDataString());

        // Back on the start page does not leave directly; it starts the exit page instead.
        start.onBackPressed();
        Intent exit = next(start);
        assertEquals(Exit_Page.class.getName(), exit.getComponent().getClassName());
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0); // the one beneath comes forward
    }

    @Test
    public void exitPageLeavesOnYesAndReturnsOnNo() {
        Activity start = Robolectric.buildActivity(Activity_Start_Page.class).setup().get();
        start.onBackPressed();
        // Built from the intent that back on the start page produced, as the app would open it.
        Activity exit = Robolectric.buildActivity(Exit_Page.class, next(start)).setup().get();

        // No returns to the start page, and the exit page stays open, so it is not finishing.
        assertEquals(Activity_Start_Page.class.getName(), clickFor(exit, R.id.no).getComponent().getClassName());
        assertFalse(exit.isFinishing());
        // Yes finishes the exit page, which is how the app is left.
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void aboutPageOpensShapesPolicyPreviewAndStart() {
        Activity about = aboutFromStartPage();
        // Online, the about page fills its ad container.
        assertTrue(((ViewGroup) about.findViewById(R.id.ad1)).getChildCount() > 0);
        // Seeds framePosition with 7 so the reset to 0 after clicking next can be observed, with
        // -1 as the "absent" default.
        about.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putInt("framePosition", 7).commit();

        assertEquals(Activity_Shape_Selection.class.getName(), clickFor(about, R.id.next_button).getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // the interstitial's "no fill" runs a fallback ad
        assertEquals(0, about.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("framePosition", -1));
        assertEquals(Preview.class.getName(), clickFor(about, R.id.preview).getComponent().getClassName());
        // The back button on the about page starts the start page explicitly rather than only
        // finishing.
        assertEquals(Activity_Start_Page.class.getName(), clickFor(about, R.id.back).getComponent().getClassName());

        // A real touch is used because privacy_button may only react when clickable, which
        // performClick would bypass.
        touch(about.findViewById(R.id.privacy_button));
        WebView policy = (WebView) about.findViewById(R.id.policy_webView);
        assertEquals(View.VISIBLE, policy.getVisibility());
        assertEquals("https://policy.example/privacy", shadowOf(policy).getLastLoadedUrl());
        // Opening the policy hides the preview button and the toolbar heading, so only the web
        // view shows.
        assertEquals(View.INVISIBLE, about.findViewById(R.id.preview).getVisibility());
        assertEquals(View.INVISIBLE, about.findViewById(R.id.toolbar_heading).getVisibility());
    }

    @Test
    public void previewSwipesToastAtEitherEnd() {
        Activity about = aboutFromStartPage();
        Activity preview = Robolectric.buildActivity(Preview.class, clickFor(about, R.id.preview)).setup().get();
        // Two swipes at y 200: from x 300 to 50 moves left, from 50 to 300 moves right. Each one
        // must hit an end of the preview.
        for (float[] swipe : new float[][] {{300, 50}, {50, 300}}) {
            // Cleared before each swipe so the assertion cannot pass on the toast left by the
            // previous swipe.
            ShadowToast.reset();
            long t = SystemClock.uptimeMillis();
            preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, swipe[0], 200, 0));
            // The up event comes 100 ms after the down event at the other x, which is enough for
            // the preview to read it as a swipe.
            preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, swipe[1], 200, 0));
            assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void offlineShowsOffnetSetSharesIconAndLocksPolicyUntilOnlineResume() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the online state can be restored later in this test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is what the app reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        ActivityController<Activity_Start_Page> controller = Robolectric.buildActivity(Activity_Start_Page.class).setup();
        Activity start = controller.get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.offnet_buttons_layout).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.onnet_buttons_layout).getVisibility());
        // Offline, no banner is added to the container.
        assertEquals(0, ((ViewGroup) start.findViewById(R.id.recyclerView_layout)).getChildCount());
        assertEquals(Activity_About_Page.class.getName(), clickFor(start, R.id.start_button_offnet).getComponent().getClassName());
        assertEquals(Activity_My_Photo_collage_Creation.class.getName(), clickFor(start, R.id.myCreation_button_offnet).getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, clickFor(start, R.id.rateme_button_offnet).getAction());

        Intent chooser = clickFor(start, R.id.share_button_offnet);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Offline share sends a JPEG through a chooser.
        assertEquals("image/jpeg", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // The image is written here before the chooser starts, so it can be read back straight
        // away.
        File shared = new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg");
        byte[] head = Files.readAllBytes(shared.toPath());
        assertTrue(head[0] == (byte) 0xFF && head[1] == (byte) 0xD8); // a JPEG's start of image
        Bitmap written = BitmapFactory.decodeFile(shared.getPath());
        Bitmap icon = BitmapFactory.decodeResource(start.getResources(), R.drawable.mobile_icon);
        // Comparing sizes with the mobile_icon drawable shows that the icon is what was encoded.
        assertEquals(icon.getWidth() + "x" + icon.getHeight(), written.getWidth() + "x" + written.getHeight());

        Activity about = Robolectric.buildActivity(Activity_About_Page.class, clickFor(start, R.id.start_button_offnet)).setup().get();
        // An about page opened while offline gets no ad.
        assertEquals(0, ((ViewGroup) about.findViewById(R.id.ad1)).getChildCount());
        touch(about.findViewById(R.id.privacy_button));
        // Offline, touching privacy leaves the policy hidden and loads no URL.
        assertEquals(View.INVISIBLE, about.findViewById(R.id.policy_webView).getVisibility());
        assertNull(shadowOf((WebView) about.findViewById(R.id.policy_webView)).getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Pausing and resuming the same start page re-checks connectivity, and the online buttons
        // return without recreating it.
        controller.pause().resume();
        assertEquals(View.VISIBLE, start.findViewById(R.id.onnet_buttons_layout).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.offnet_buttons_layout).getVisibility());
    }

    @Test
    public void backClosesPolicyFirstThenLeavesToExitAfterShareElseToStart() {
        Activity share = Robolectric.buildActivity(Activity_Share.class).setup().get();
        // The about page is reached from the share screen here, not from the start page, and that
        // changes where back leads.
        share.findViewById(R.id.photoframe_next).performClick();
        Activity about = Robolectric.buildActivity(Activity_About_Page.class, next(share)).setup().get();

        touch(about.findViewById(R.id.privacy_button));
        // While the policy is open, the first back only closes it and restores the hidden views.
        about.onBackPressed();
        assertEquals(View.INVISIBLE, about.findViewById(R.id.policy_webView).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.preview).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.toolbar_heading).getVisibility());
        assertFalse(about.isFinishing());
        // A null intent proves that this back started no activity.
        assertNull(next(about));

        about.onBackPressed();
        // The second back finishes the about page and starts the exit page, because it was opened
        // from the share screen.
        assertTrue(about.isFinishing());
        assertEquals(Exit_Page.class.getName(), next(about).getComponent().getClassName());

        Activity again = aboutFromStartPage();
        again.onBackPressed();
        // Opened from the start page instead, back returns to the start page.
        assertEquals(Activity_Start_Page.class.getName(), next(again).getComponent().getClassName());
    }

    /**
     * Follows the online start button, so the about page is built from the intent the app itself
     * started.
     */
    private static Activity aboutFromStartPage() {
        Activity start = Robolectric.buildActivity(Activity_Start_Page.class).setup().get();
        return Robolectric.buildActivity(Activity_About_Page.class, clickFor(start, R.id.start_button_onnet)).setup().get();
    }

    /**
     * Clicks the view and returns the intent it started, or null when the click started nothing.
     */
    private static Intent clickFor(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return next(activity);
    }

    /**
     * Removes the intent it returns, so each clickFor call sees only the start caused by its own
     * click.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A finger down and up in the middle of the laid-out view: unlike performClick, honours clickable. */
    private static void touch(View view) {
        // The view must be laid out, or the touch would land at its origin and not inside it.
        assertTrue(view.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // The click that a touch triggers is posted to the main looper, so it runs here, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
