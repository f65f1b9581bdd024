/*
 * Robolectric tests for the frame screen. The "position" in the "MyPref" preferences picks one of
 * ten frames, and each frame shows its own numbered slots. Slot n consists of a container
 * relativeLayoutID_n, an add icon imageViewID_n and a photo view gallery_camera_image_n. Helpers
 * build real touch events and JPEG files on external storage, and drive a pick through the source
 * dialog into a result. The tests follow a photo from the pick to its slot, through touch moves,
 * to the saved frame image and the start of the text screen. They also cover frame paging,
 * clearing and failed picks or saves.
 */
package com.elretro;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.elretro.activities.Activity_About_Page;
import com.elretro.activities.Activity_Frame_Selection;
import com.elretro.activities.Activity_Frame_Text;
import com.elretro.activities.Activity_Shape_Selection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameScreenTest {

    /** First slot number (1-based) of each frame; frame i owns FIRST[i] .. FIRST[i+1]-1. */
    static final int[] FIRST = {1, 8, 14, 21, 26, 34, 38, 46, 55, 60, 66};

    /**
     * Root the screen writes its camera output and saved frame under; the tests create and inspect
     * files there.
     */
    final File ext = Environment.getExternalStorageDirectory();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a generated resource id by field name; an unknown name fails the test with that name.
     */
    static int res(Class<?> type, String name) {
        try {
            return type.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(name, e);
        }
    }

    static View view(Activity a, String name, int n) {
        return a.findViewById(res(R.id.class, name + n));
    }

    /**
     * Builds a w×h black image with one red pixel. The assertTrue checks that ImageIO had a JPEG
     * writer and the file really exists.
     */
    static File jpeg(File file, int w, int h) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0xFF0000);
        assertTrue(ImageIO.write(image, "jpg", file));
        return file;
    }

    /** Opens the frame screen as the shape grid does: "position" in MyPref, then a plain start. */
    Activity frameScreen(int position) {
        // commit writes synchronously, so the onCreate of the activity built next already reads
        // the position.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit()
                .putInt("position", position).commit();
        // No intent extras: the screen gets its frame only from the stored position.
        Activity a = Robolectric.buildActivity(Activity_Frame_Selection.class).setup().get();
        idle();
        return a;
    }

    /**
     * Takes x,y pairs, one per pointer, and gives pointers ids 0, 1, … in that order. The action
     * may carry a pointer index.
     */
    static MotionEvent event(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Metastate, button state, device, edge flags, source and flags are all 0, and the x and y
        // precision are 1.
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A finger tap at the view's centre, sent through the window as Android does. */
    static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre in window coordinates. Sending from the root lets normal hit-testing pick the
        // receiving view, unlike performClick.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        root.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        root.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
        // Lets the work that the touch posts run, such as the click queued on ACTION_UP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps slot n's add icon, picks the dialog's source button, returns the intent started for a result. */
    static Intent pickFor(Activity a, int n, int source) {
        tap(view(a, "imageViewID_", n));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The chosen source must close the dialog.
        dialog.findViewById(source).performClick();
        assertFalse(dialog.isShowing());
        // startActivityForResult is also recorded among plain starts. Dropping that entry keeps
        // later getNextStartedActivity checks, such as the one expecting null, about later starts
        // only.
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** Places a real gallery photo in slot n. */
    ImageView galleryPhoto(Activity a, int n, int w, int h) throws Exception {
        Intent pick = pickFor(a, n, R.id.gallery);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // One file per slot, so several placed photos never share a file.
        File file = jpeg(new File(ext, "picked" + n + ".jpg"), w, h);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return (ImageView) view(a, "gallery_camera_image_", n);
    }

    static List<Integer> shownSlots(Activity a) {
        List<Integer> shown = new ArrayList<>();
        // Slots 1..65 cover all ten frames, since FIRST[10] is 66.
        for (int n = 1; n <= 65; n++) {
            if (view(a, "relativeLayoutID_", n).getVisibility() == View.VISIBLE) {
                shown.add(n);
            }
        }
        return shown;
    }

    static Rect rect(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** Frame i is drawn and only its own slots show, inside the frame and apart, each icon tappable. */
    static void assertShowsFrame(Activity a, int i) {
        ImageView frame = a.findViewById(R.id.frame);
        // Drawable names are 1-based, so frame i draws collage_(i+1).
        assertEquals(res(R.drawable.class, "collage_" + (i + 1)),
                shadowOf(frame.getDrawable()).getCreatedFromResId());
        List<Integer> expected = new ArrayList<>();
        for (int n = FIRST[i]; n < FIRST[i + 1]; n++) {
            expected.add(n);
        }
        List<Integer> shown = shownSlots(a);
        assertEquals(expected, shown);
        Rect bounds = rect(a.findViewById(R.id.frameLayout));
        List<Rect> placed = new ArrayList<>();
        // Each shown slot must have a non-empty area inside frameLayout, must not overlap an
        // earlier one, and must have a visible, clickable add icon.
        for (int n : shown) {
            Rect r = rect(view(a, "relativeLayoutID_", n));
            assertFalse(r.isEmpty());
            assertTrue("slot " + n + " inside the frame", bounds.contains(r));
            for (Rect other : placed) {
                assertFalse("slot " + n + " overlaps another", Rect.intersects(r, other));
            }
            placed.add(r);
            View add = view(a, "imageViewID_", n);
            assertTrue(add.isShown() && add.isClickable());
        }
    }

    @Test
    public void aboutNextThenShapeTapStoresPositionAndOpensThatFrame() {
        Activity about = Robolectric.buildActivity(Activity_About_Page.class).setup().get();
        about.findViewById(R.id.next_button).performClick();
        Intent toShapes = shadowOf(about).getNextStartedActivity();
        assertEquals(Activity_Shape_Selection.class.getName(), toShapes.getComponent().getClassName());
        Activity shapes = Robolectric.buildActivity(Activity_Shape_Selection.class, toShapes).setup().get();
        idle();

        GridView grid = shapes.findViewById(R.id.gridView1);
        // One tile per frame. Tile 7 shows collage_8, and tapping it stores 7 as the position.
        assertEquals(10, grid.getAdapter().getCount());
        View tile = grid.getChildAt(7);
        assertEquals(R.drawable.collage_8,
                shadowOf(tile.findViewById(R.id.img_moreapps).getBackground()).getCreatedFromResId());
        tap(tile);

        assertEquals(7, shapes.getSharedPreferences("MyPref", 0).getInt("position", -1));
        Intent toFrame = shadowOf(shapes).getNextStartedActivity();
        assertEquals(Activity_Frame_Selection.class.getName(), toFrame.getComponent().getClassName());
        Activity frame = Robolectric.buildActivity(Activity_Frame_Selection.class, toFrame).setup().get();
        idle();
        assertShowsFrame(frame, 7);
    }

    @Test
    public void cameraPhotoFillsTappedSlotAndSelectSavesFrameThenOpensTextScreen() throws Exception {
        Activity a = frameScreen(2);
        // Slot 16 lies in frame 2, which owns slots 14..20.
        Intent capture = pickFor(a, 16, R.id.camera);

        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to UPF.jpg on external storage. The test writes that file itself
        // before answering with null data, so the screen must read the photo from the file, not
        // from the intent.
        assertEquals(new File(ext, "UPF.jpg").getPath(), out.getPath());
        jpeg(new File(out.getPath()), 64, 48);
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);

        ImageView photo = (ImageView) view(a, "gallery_camera_image_", 16);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertEquals(View.INVISIBLE, view(a, "imageViewID_", 16).getVisibility());
        // The 64×48 photo is shown as 32×24, half of each side.
        assertEquals(32, photo.getDrawable().getIntrinsicWidth());
        assertEquals(24, photo.getDrawable().getIntrinsicHeight());
        // Only the tapped slot gets the photo; neighbouring slot 15 stays empty.
        assertEquals(View.INVISIBLE, view(a, "gallery_camera_image_", 15).getVisibility());

        a.findViewById(R.id.select).performClick();
        View frameLayout = a.findViewById(R.id.frameLayout);
        // Select saves FamilyTree_PF.jpg with exactly frameLayout's size, then starts the text
        // screen.
        Bitmap saved = BitmapFactory.decodeFile(new File(ext, "FamilyTree_PF.jpg").getPath());
        assertNotNull(saved);
        assertTrue(frameLayout.getWidth() > 0);
        assertEquals(frameLayout.getWidth(), saved.getWidth());
        assertEquals(frameLayout.getHeight(), saved.getHeight());
        assertEquals(Activity_Frame_Text.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraPhotoStillFillsItsSlotWhenTheScreenWasRecreatedMeanwhile() throws Exception {
        frameScreen(2);
        // A second screen on the same stored position 2. After recreate, the camera result goes
        // straight to the new instance with request code 208, and slot 16 must still receive the
        // photo.
        ActivityController<Activity_Frame_Selection> c = Robolectric.buildActivity(Activity_Frame_Selection.class).setup();
        idle();
        pickFor(c.get(), 16, R.id.camera);
        jpeg(new File(ext, "UPF.jpg"), 64, 48);
        c.recreate();
        shadowOf(c.get()).callOnActivityResult(208, Activity.RESULT_OK, null);
        ImageView photo = (ImageView) view(c.get(), "gallery_camera_image_", 16);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertEquals(32, photo.getDrawable().getIntrinsicWidth());
    }

    /** A picked item with no file path places nothing; a frame that cannot be written opens no text screen. */
    @Test
    public void unreadablePickOrUnwritableFrameGoesNoFurther() throws Exception {
        // Makes a failed decode return nothing instead of a shadow bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Activity a = frameScreen(2);
        Intent pick = pickFor(a, 16, R.id.gallery);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 99)));
        assertEquals(View.VISIBLE, view(a, "imageViewID_", 16).getVisibility());
        assertEquals(View.INVISIBLE, view(a, "gallery_camera_image_", 16).getVisibility());
        a.findViewById(R.id.select).performClick();
        assertEquals("Select atleast one photo", ShadowToast.getTextOfLatestToast());

        galleryPhoto(a, 16, 40, 30);
        // A directory with the output file's name makes the save fail. The screen must toast and
        // start nothing.
        assertTrue(new File(ext, "FamilyTree_PF.jpg").mkdir());
        a.findViewById(R.id.select).performClick();
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void galleryPhotoGoesToItsOwnSlotAndACancelledCameraPlacesNothing() throws Exception {
        Activity a = frameScreen(9);
        // Frame 9 owns slots 60..65. A 40×30 photo shows as 20×15.
        ImageView photo = galleryPhoto(a, 62, 40, 30);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertEquals(20, photo.getDrawable().getIntrinsicWidth());
        assertEquals(15, photo.getDrawable().getIntrinsicHeight());
        assertEquals(View.INVISIBLE, view(a, "imageViewID_", 62).getVisibility());

        Intent capture = pickFor(a, 60, R.id.camera);
        shadowOf(a).receiveResult(capture, Activity.RESULT_CANCELED, null);
        // A cancelled camera pick toasts and leaves slot 60 empty, while slot 62 keeps its photo.
        assertEquals("Some Thing Went Wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, view(a, "gallery_camera_image_", 60).getVisibility());
        assertEquals(View.VISIBLE, view(a, "imageViewID_", 60).getVisibility());
        assertEquals(View.VISIBLE, photo.getVisibility());
    }

    @Test
    public void nextAndPreviousStayWithinTheTenFramesAndKeepPosition() {
        Activity a = frameScreen(0);
        assertShowsFrame(a, 0);
        // Previous on frame 0 and next on frame 9 only toast and leave the frame and stored
        // position as they were.
        a.findViewById(R.id.previous).performClick();
        assertEquals("Please Click Next Button To Move Forward", ShadowToast.getTextOfLatestToast());
        assertShowsFrame(a, 0);

        for (int i = 1; i <= 9; i++) {
            a.findViewById(R.id.next).performClick();
            idle();
            assertShowsFrame(a, i);
            assertEquals(i, a.getSharedPreferences("MyPref", 0).getInt("position", -1));
        }
        ShadowToast.reset();
        a.findViewById(R.id.next).performClick();
        assertEquals("Please Click Previous Button To Move Back", ShadowToast.getTextOfLatestToast());
        assertShowsFrame(a, 9);
        assertEquals(9, a.getSharedPreferences("MyPref", 0).getInt("position", -1));

        a.findViewById(R.id.previous).performClick();
        idle();
        assertShowsFrame(a, 8);
        // A fresh screen reads the stored position and opens frame 8, the last one shown.
        Activity again = Robolectric.buildActivity(Activity_Frame_Selection.class).setup().get();
        idle();
        assertShowsFrame(again, 8);
    }

    @Test
    public void undoNextAndPreviousClearEverySlotSoSelectAsksForAPhotoAgain() throws Exception {
        Activity a = frameScreen(4);
        a.findViewById(R.id.select).performClick();
        assertEquals("Select atleast one photo", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        int[] buttons = {R.id.undoImages, R.id.next, R.id.previous};
        // Frame 4 owns 26..33 and frame 5 owns 34..37. Undo clears 26 on frame 4. Next clears 26
        // while moving to frame 5, and previous clears 34 on the way back to frame 4.
        int[] slots = {26, 26, 34};
        for (int k = 0; k < buttons.length; k++) {
            ImageView photo = galleryPhoto(a, slots[k], 20, 20);
            assertEquals(View.VISIBLE, photo.getVisibility());
            a.findViewById(buttons[k]).performClick();
            idle();
            assertEquals(View.INVISIBLE, photo.getVisibility());
            assertEquals(View.VISIBLE, view(a, "imageViewID_", slots[k]).getVisibility());

            ShadowToast.reset();
            a.findViewById(R.id.select).performClick();
            assertEquals("Select atleast one photo", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
            // A refused Select must not write the frame file either.
            assertFalse(new File(ext, "FamilyTree_PF.jpg").exists());
        }
    }

    @Test
    public void placedPhotoDragsThenPinchZoomsAndRotatesOnItsImageMatrix() throws Exception {
        Activity a = frameScreen(0);
        ImageView photo = galleryPhoto(a, 1, 64, 64);
        // Starts from the photo's current matrix, since the first touch takes over the matrix the
        // scale type produced.
        Matrix expected = new Matrix(photo.getImageMatrix());

        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 30, 25));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 30, 25));
        assertEquals(ImageView.ScaleType.MATRIX, photo.getScaleType());
        expected.postTranslate(20, 15);
        assertMatrix(expected, photo.getImageMatrix());

        // Two fingers 40 px apart on a horizontal line about (40, 40) end 80 px apart on a
        // vertical one: twice the size, turned a quarter.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 20, 40));
        // The action carries pointer index 1, the finger that just landed.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 40, 60, 40));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 40, 0, 40, 80));
        // The expected matrix is the drag result scaled by 2 and turned 90° about the midpoint
        // (40, 40).
        expected.postScale(2, 2, 40, 40);
        expected.postRotate(90, 40, 40);
        assertMatrix(expected, photo.getImageMatrix());
    }

    static void assertMatrix(Matrix expected, Matrix actual) {
        float[] e = new float[9], v = new float[9];
        expected.getValues(e);
        actual.getValues(v);
        // Small tolerance for the rounding of the trigonometry in the rotation.
        assertArrayEquals(e, v, 1e-3f);
    }
}
