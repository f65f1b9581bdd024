/*
 * Robolectric tests for the collage editors, from the template grid to the text screen. tap opens
 * the template screen and clicks a grid cell, returning the editor intent it started. open builds
 * that editor, and pick feeds a real JPEG back as a gallery result. edit chains the whole editor
 * flow for one layout. Views are looked up by resource name, so the same helpers serve all five
 * editors. Shared static state such as FrameResources.previewBitmap is reset where a test asserts
 * on it.
 */
package com.elretro;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.elretro.activities.Activity_Five_Images;
import com.elretro.activities.Activity_Four_Images;
import com.elretro.activities.Activity_Frame_Text;
import com.elretro.activities.Activity_Shape_Selection2;
import com.elretro.activities.Activity_Single_Shap;
import com.elretro.activities.Activity_Three_Images;
import com.elretro.activities.Activity_Two_Images;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import unnamed.FrameResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollageEditorsTest {

    static void idle() {
        // Runs the tasks posted to the main looper, so work the screens post during setup or after
        // a click is done before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View view(Activity a, String name) {
        // A name with no such id resolves to 0. The last test relies on such a lookup giving null.
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    /** Taps grid index {@code index} on the template screen, started as an editor's template button starts it. */
    static Intent tap(int index) {
        // Built with the "ids" extra set to 0, the way the editors' template button starts this
        // screen.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Activity_Shape_Selection2.class).putExtra("ids", 0);
        Activity_Shape_Selection2 s = Robolectric.buildActivity(Activity_Shape_Selection2.class, start).setup().get();
        idle();
        GridView grid = (GridView) s.findViewById(R.id.gridView1);
        // The item id passed is the index itself. The screen must finish and start exactly the
        // editor for that cell.
        grid.performItemClick(grid.getChildAt(index), index, index);
        assertTrue(s.isFinishing());
        return shadowOf(s).getNextStartedActivity();
    }

    /** Picks a real JPEG from the gallery into slot {@code slot}. */
    static void pick(Activity a, int slot) throws Exception {
        view(a, "image_btn" + slot).performClick();
        IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, asked.intent.getData());
        // Writes a real 80×60 JPEG on external storage and returns its file Uri as a successful
        // pick.
        File jpeg = new File(Environment.getExternalStorageDirectory(), "photo" + slot + ".jpg");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        Bitmap shown = ((BitmapDrawable) ((ImageView) view(a, "image_view" + slot)).getDrawable()).getBitmap();
        // An 80 px wide source is shown 40 px wide. The slot's add button is hidden once the slot
        // holds a photo.
        assertEquals(40, shown.getWidth());
        assertEquals(View.INVISIBLE, view(a, "image_btn" + slot).getVisibility());
    }

    /** Starts the editor that grid index {@code index} opens, laid out. */
    static ActivityController<? extends Activity> open(int index) throws Exception {
        Intent opened = tap(index);
        // The editor class is taken from the started intent, so the grid decides which editor is
        // tested.
        Class<? extends Activity> type = Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, opened).setup();
        idle();
        return c;
    }

    /** From the grid tap to the text screen: every editor job on one layout of it. */
    static void edit(Class<? extends Activity> type, int index, int slots) throws Exception {
        ActivityController<? extends Activity> c = open(index);
        Activity a = c.get();
        assertEquals(type, a.getClass());

        // h1 is the colour strip that background_button toggles between VISIBLE and GONE. Tapping
        // the colour "seven" sets linear's background resource.
        View strip = view(a, "h1"), linear = view(a, "linear");
        view(a, "background_button").performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        view(a, "seven").performClick();
        assertEquals(R.drawable.ambilwarna_hue, shadowOf(linear.getBackground()).getCreatedFromResId());
        view(a, "background_button").performClick();
        assertEquals(View.GONE, strip.getVisibility());

        // Back on the template screen answers the layout's slot count, and the editor starts over
        // on its layout, as refresh does; each time the new screen's buttons work.
        view(a, "templete_button").performClick();
        Intent template = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_Shape_Selection2.class.getName(), template.getComponent().getClassName());
        Activity_Shape_Selection2 s = Robolectric.buildActivity(Activity_Shape_Selection2.class, template).setup().get();
        s.onBackPressed();
        // Back on the template screen answers with the layout's slot count as the result code,
        // which the first restart then feeds to the editor.
        assertEquals(slots, shadowOf(s).getResultCode());
        // Each pass first fills slot 1, so an empty slot afterwards proves the screen was rebuilt.
        // Pass 0 restarts through the template result and pass 1 through refresh. assertNotSame
        // checks that the controller now holds a new activity instance.
        for (int restart = 0; restart < 2; restart++) {
            pick(a, 1);
            if (restart == 0) {
                shadowOf(a).receiveResult(template, slots, shadowOf(s).getResultIntent());
            } else {
                view(a, "refresh_button").performClick();
            }
            idle();
            assertNotSame(a, c.get());
            a = c.get();
            assertNull(((ImageView) view(a, "image_view1")).getDrawable());
            assertEquals(View.VISIBLE, view(a, "image_btn1").getVisibility());
        }

        for (int slot = 1; slot <= slots; slot++) {
            pick(a, slot);
        }
        ImageView photo = (ImageView) view(a, "image_view1");
        float[] before = new float[9], after = new float[9];
        // Entries 2 and 5 of the 3×3 matrix values are the x and y translation. The drag from
        // (10,10) to (40,30) must move them by 30 and 20.
        photo.getImageMatrix().getValues(before);
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 30, 0));
        photo.getImageMatrix().getValues(after);
        assertEquals(30f, after[2] - before[2], 0.01f);
        assertEquals(20f, after[5] - before[5], 0.01f);
        idle();

        view(a, "done_button").performClick();
        Intent toText = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_Frame_Text.class.getName(), toText.getComponent().getClassName());
        // The text screen receives the slot count minus one in "id", e.g. 4 for the five-image
        // editor.
        assertEquals(slots - 1, toText.getIntExtra("id", -1));
        // The collage is drawn from fl1 in the single-image editor and from linear in the others,
        // so its width must match that view.
        View canvas = type == Activity_Single_Shap.class ? view(a, "fl1") : linear;
        Bitmap collage = FrameResources.previewBitmap;
        assertEquals(canvas.getWidth(), collage.getWidth());
        for (int slot = 1; slot <= slots; slot++) {
            // The shadow bitmap's description lists the images drawn into it. Finding every
            // photo's file name proves each slot went into the collage.
            assertTrue(shadowOf(collage).getDescription().contains("photo" + slot + ".jpg"));
        }

        Activity text = Robolectric.buildActivity(Activity_Frame_Text.class, toText).setup().get();
        ImageView shown = (ImageView) text.findViewById(R.id.collage_image);
        // The text screen must show the very bitmap the editor stored, not a copy.
        assertSame(collage, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void singleImageEditorSendsItsCollageToTheTextScreen() throws Exception {
        // Grid index 0 opens the one-slot editor; the later tests use one index per editor class.
        edit(Activity_Single_Shap.class, 0, 1);
    }

    @Test
    public void twoImageEditorSendsItsCollageToTheTextScreen() throws Exception {
        edit(Activity_Two_Images.class, 2, 2);
    }

    @Test
    public void threeImageEditorSendsItsCollageToTheTextScreen() throws Exception {
        edit(Activity_Three_Images.class, 7, 3);
    }

    @Test
    public void fourImageEditorSendsItsCollageToTheTextScreen() throws Exception {
        edit(Activity_Four_Images.class, 18, 4);
    }

    @Test
    public void fiveImageEditorSendsItsCollageToTheTextScreen() throws Exception {
        edit(Activity_Five_Images.class, 16, 5);
    }

    @Test
    public void doneWithAnEmptySlotToastsSelectPhotoAndStaysPut() throws Exception {
        // Each pair is a grid index and its slot count. Every slot but the last is filled, so
        // exactly one stays empty.
        int[][] editors = {{0, 1}, {1, 2}, {3, 3}, {9, 4}, {14, 5}};
        for (int[] e : editors) {
            Activity a = open(e[0]).get();
            for (int slot = 1; slot < e[1]; slot++) {
                pick(a, slot);
            }
            // Cleared so that the final assertNull proves Done built no collage on this pass.
            FrameResources.previewBitmap = null;
            ShadowToast.reset();
            // Done must start nothing, so the newest started intent stays the one from before the
            // click.
            Intent lastAsked = shadowOf(a).peekNextStartedActivity();
            view(a, "done_button").performClick();
            assertEquals("Select Photo", ShadowToast.getTextOfLatestToast());
            assertSame(lastAsked, shadowOf(a).peekNextStartedActivity());
            assertNull(FrameResources.previewBitmap);
        }
    }

    /** A cancelled pick, a picked item with no file path and a file that is no image fill no slot. */
    @Test
    public void failedOrCancelledPickLeavesTheSlotOpen() throws Exception {
        // Makes undecodable data fail to decode, instead of the shadow inventing a bitmap for it.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File text = new File(Environment.getExternalStorageDirectory(), "notes.jpg");
        Files.write(text.toPath(), "not a picture".getBytes());
        // A cancelled pick gives a null answer sent as RESULT_CANCELED. The second answer is a
        // media id with no file behind it, and the third is a text file named like a JPEG.
        Intent[] answers = {null, new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 99)),
                new Intent().setData(Uri.fromFile(text))};
        int[][] editors = {{0, 1}, {2, 2}, {5, 3}, {11, 4}, {15, 5}};
        for (int[] e : editors) {
            Activity a = open(e[0]).get();
            // Slots from 2 up are filled, so slot 1 is the only empty one and Done must still
            // refuse.
            for (int slot = 2; slot <= e[1]; slot++) {
                pick(a, slot);
            }
            for (Intent answer : answers) {
                view(a, "image_btn1").performClick();
                IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
                shadowOf(a).receiveResult(asked.intent, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
                assertEquals(View.VISIBLE, view(a, "image_btn1").getVisibility());
                assertNull(((ImageView) view(a, "image_view1")).getDrawable());
            }
            ShadowToast.reset();
            view(a, "done_button").performClick();
            assertEquals("Select Photo", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void templateGridOpensTheEditorOfEachIndex() throws Exception {
        // Indexed by slot count; entry 0 is never used.
        Class<?>[] editors = {null, Activity_Single_Shap.class, Activity_Two_Images.class,
                Activity_Three_Images.class, Activity_Four_Images.class, Activity_Five_Images.class};
        // Slot count per grid index 0..19. For example, index 18 gives 4 and so the four-image
        // editor, as in the four-image test.
        int[] slots = {1, 2, 2, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 5, 5, 5, 5, 4, 4};
        for (int index = 0; index < slots.length; index++) {
            Activity a = open(index).get();
            assertEquals(editors[slots[index]], a.getClass());
            // The editor receives the grid index itself as "id".
            assertEquals(index, a.getIntent().getIntExtra("id", 0));
            // The layout it chose holds exactly that many slots.
            assertNotNull(view(a, "image_btn" + slots[index]));
            assertNull(view(a, "image_btn" + (slots[index] + 1)));
        }
    }
}
