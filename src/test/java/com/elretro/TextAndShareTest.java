/*
 * Robolectric tests drive the frame-and-text screen, its text editor and the share page through
 * real clicks and touches, then check the views, files and intents that result. Every activity is
 * built with start, which runs the full lifecycle and drains the main looper, so posted work is
 * finished before any assertion. The text screen and the editor talk through a result for request
 * code 2 plus the static TextView_Tabs_Activity.textBitmaps list. The text screen hands its saved
 * picture to the share page through the static FrameResources.frameBitmap.
 */
package com.elretro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elretro.activities.Activity_About_Page;
import com.elretro.activities.Activity_Frame_Text;
import com.elretro.activities.Activity_Shape_Selection;
import com.elretro.activities.Activity_Share;
import com.elretro.activities.Exit_Page;
import com.elretro.text.TextView_Tabs_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.FrameResources;
import unnamed.TextResources;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextAndShareTest {

    /**
     * Both statics outlive any activity, so they are reset before each test to keep one test's
     * text images or saved frame from reaching the next.
     */
    @Before
    public void clearShared() {
        TextView_Tabs_Activity.textBitmaps.clear();
        FrameResources.frameBitmap = null;
    }

    /**
     * Runs every task queued on the main looper, so handler posts and layout passes finish before
     * the test inspects anything.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start, resume and becoming visible; the idle
     * afterwards flushes whatever those steps posted.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Both the down time and the event time are set to now, with no meta state, and the event goes
     * through the normal dispatch path, so touch listeners and the list's own gesture handling see
     * it as a real touch; it is recycled back to the pool afterwards.
     */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Opens the editor from the text screen, types the text and presses done. */
    static TextView_Tabs_Activity editText(Activity_Frame_Text screen, String text) {
        screen.findViewById(R.id.text_button).performClick();
        // The click must start the editor for a result with request code 2; the test builds the
        // editor itself from that same intent.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2, asked.requestCode);
        TextView_Tabs_Activity editor = start(TextView_Tabs_Activity.class, asked.intent);
        ((EditText) editor.findViewById(R.id.text_input)).setText(text);
        editor.findViewById(R.id.text_done).performClick();
        // Robolectric does not return results by itself, so the editor's result code is fed back
        // into the screen by hand with null data; the typed text can reach the screen only through
        // textBitmaps.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(editor).getResultCode(), null);
        return editor;
    }

    static Activity_Frame_Text textScreen() throws Exception {
        // The screen loads this JPEG from external storage as its background, so a 200 by 150
        // picture is written before the screen starts, and the first test checks that exact size.
        FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "FamilyTree_PF.jpg"));
        Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return start(Activity_Frame_Text.class, new Intent());
    }

    @Test
    public void textScreenLayersFrameAndTextThenSaves() throws Exception {
        Activity_Frame_Text screen = textScreen();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.collage_image)).getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(150, shown.getHeight());

        AdapterView<?> frames = (AdapterView<?>) screen.findViewById(R.id.frames_list);
        // A down and an up at the same point count as a tap, here on the centre of the child at
        // position 2, which must pick frames03.
        View third = frames.getChildAt(2);
        float x = (third.getLeft() + third.getRight()) / 2f;
        touch(frames, MotionEvent.ACTION_DOWN, x, 10);
        touch(frames, MotionEvent.ACTION_UP, x, 10);
        View sticker = screen.findViewById(R.id.sticker_view);
        assertEquals(R.drawable.frames03, shadowOf(sticker.getBackground()).getCreatedFromResId());

        TextView_Tabs_Activity editor = editText(screen, "Grandpa");
        assertTrue(editor.isFinishing());
        assertEquals(1, TextView_Tabs_Activity.textBitmaps.size());
        // The screen gets the text image through the result; this idle lets any work it posted add
        // the image view before it is looked up.
        idle();
        RelativeLayout texts = (RelativeLayout) screen.findViewById(R.id.text_view);
        ImageView added = (ImageView) texts.getChildAt(0);
        assertSame(TextView_Tabs_Activity.textBitmaps.get(0), ((BitmapDrawable) added.getDrawable()).getBitmap());
        // The finger moves from (5,5) to (25,15), so the image matrix must be translated by
        // exactly the difference, 20 across and 10 down.
        touch(added, MotionEvent.ACTION_DOWN, 5, 5);
        touch(added, MotionEvent.ACTION_MOVE, 25, 15);
        float[] m = new float[9];
        added.getImageMatrix().getValues(m);
        assertEquals(20f, m[Matrix.MTRANS_X], 0.01f);
        assertEquals(10f, m[Matrix.MTRANS_Y], 0.01f);

        // One save must write exactly one Image<digits>.jpg into the FamilyTree_PF folder, sized
        // like final_draw_image, keep a bitmap of the same width in frameBitmap, and open the
        // share page.
        screen.findViewById(R.id.save_button).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "FamilyTree_PF").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image\\d+\\.jpg"));
        View drawn = screen.findViewById(R.id.final_draw_image);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the stored width and height into the
        // options and builds no bitmap.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), size);
        assertEquals(drawn.getWidth(), size.outWidth);
        assertEquals(drawn.getHeight(), size.outHeight);
        assertTrue(drawn.getWidth() > 0);
        assertEquals(drawn.getWidth(), FrameResources.frameBitmap.getWidth());
        assertEquals(Activity_Share.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveThatCannotWriteStaysOnTheTextScreen() throws Exception {
        Activity_Frame_Text screen = textScreen();
        // A plain file is created where the save folder should go, so the save cannot write there;
        // the screen must show the failure toast and start nothing.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "FamilyTree_PF").createNewFile());
        screen.findViewById(R.id.save_button).performClick();
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void framesStripScrollsToTheLaterFrames() throws Exception {
        Activity_Frame_Text screen = textScreen();
        AdapterView<?> frames = (AdapterView<?>) screen.findViewById(R.id.frames_list);
        int item = frames.getChildAt(0).getWidth();
        // Pressing four item widths in and moving to one item width is a leftward swipe of three
        // items; after it settles, a tap half an item from the left edge must land on frames04.
        touch(frames, MotionEvent.ACTION_DOWN, 4 * item, 10);
        touch(frames, MotionEvent.ACTION_MOVE, item, 10);
        touch(frames, MotionEvent.ACTION_UP, item, 10);
        idle();
        touch(frames, MotionEvent.ACTION_DOWN, item / 2f, 10);
        touch(frames, MotionEvent.ACTION_UP, item / 2f, 10);
        View sticker = screen.findViewById(R.id.sticker_view);
        assertEquals(R.drawable.frames04, shadowOf(sticker.getBackground()).getCreatedFromResId());
    }

    @Test
    public void cancelTakesBackNewestTextOnly() throws Exception {
        Activity_Frame_Text screen = textScreen();
        editText(screen, "One");
        editText(screen, "Two");
        Bitmap first = TextView_Tabs_Activity.textBitmaps.get(0);
        RelativeLayout texts = (RelativeLayout) screen.findViewById(R.id.text_view);
        View cancel = screen.findViewById(R.id.text_cancel_button);

        // Each cancel hides the newest text view that is still visible and drops the last bitmap,
        // so the first click hides "Two" and leaves the bitmap for "One".
        cancel.performClick();
        assertEquals(View.GONE, texts.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, texts.getChildAt(0).getVisibility());
        assertEquals(1, TextView_Tabs_Activity.textBitmaps.size());
        assertSame(first, TextView_Tabs_Activity.textBitmaps.get(0));

        // The second click hides "One" and empties the list; the third finds nothing left and must
        // neither throw nor change anything.
        cancel.performClick();
        cancel.performClick();
        assertEquals(View.GONE, texts.getChildAt(0).getVisibility());
        assertTrue(TextView_Tabs_Activity.textBitmaps.isEmpty());
    }

    @Test
    public void editorDoneReturnsStyledTextOnlyWhenTyped() {
        TextView_Tabs_Activity editor = start(TextView_Tabs_Activity.class, new Intent());
        EditText input = (EditText) editor.findViewById(R.id.text_input);
        // Done with empty input must add no bitmap and keep the editor open.
        editor.findViewById(R.id.text_done).performClick();
        assertTrue(TextView_Tabs_Activity.textBitmaps.isEmpty());
        assertFalse(editor.isFinishing());

        input.setText("Family");
        editor.findViewById(R.id.text_done).performClick();
        assertEquals(1, TextView_Tabs_Activity.textBitmaps.size());
        // Result code 1 is what editText passes back to the text screen.
        assertEquals(1, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }

    static void tapItem(TextView_Tabs_Activity editor, int id, int position) {
        AdapterView<?> list = (AdapterView<?>) editor.findViewById(id);
        // performItemClick returns true only when an item click listener is set, so the assertion
        // also proves the list has one.
        assertTrue(list.performItemClick(list.getChildAt(position), position, 0));
    }

    @Test
    public void eachTabTapStylesTheEditorText() {
        TextView_Tabs_Activity editor = start(TextView_Tabs_Activity.class, new Intent());
        EditText input = (EditText) editor.findViewById(R.id.text_input);

        tapItem(editor, R.id.list_view_text1, 1);
        // Shadow.extract gives the font description, whose family name shows which font file
        // position 1 applied.
        ShadowTypeface font = Shadow.extract(input.getTypeface());
        assertEquals("card_shop2.TTF", font.getFontDescription().getFamilyName());

        editor.findViewById(R.id.tab_shader).performClick();
        idle();
        // The easter set shows first, so it is chosen last, after the other two.
        int[][] sets = {TextResources.texterShaders, TextResources.blurShaders, TextResources.easterShaders};
        int[] buttons = {R.id.btn_texter1, R.id.btn_blur1, R.id.btn_easter1};
        for (int i = 0; i < 3; i++) {
            editor.findViewById(buttons[i]).performClick();
            idle();
            tapItem(editor, R.id.grid_view_shade1, 1);
            BitmapShader shader = (BitmapShader) input.getPaint().getShader();
            // BitmapShader has no public getter for its bitmap, so the private mBitmap field is
            // read; its resource id must be entry 1 of the set chosen in round i.
            Bitmap image = ReflectionHelpers.getField(shader, "mBitmap");
            assertEquals(sets[i][1], shadowOf(image).getCreatedFromResId());
        }

        editor.findViewById(R.id.tab_color).performClick();
        idle();
        tapItem(editor, R.id.gridview_color1, 3);
        // Picking a colour must also drop the shader, since a shader on the paint would be drawn
        // instead of the plain colour.
        assertEquals(TextResources.colorCodes[3], input.getCurrentTextColor());
        assertNull(input.getPaint().getShader());
    }

    @Test
    public void sharePageSharesGoesHomeAndNext() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the share page must open without its rate dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The share page displays frameBitmap, so it is set before the activity starts.
        FrameResources.frameBitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        Activity_Share share = start(Activity_Share.class, new Intent());
        assertNull(ShadowDialog.getLatestDialog());
        ImageView image = (ImageView) share.findViewById(R.id.final_suit_image);
        assertSame(FrameResources.frameBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());

        // Sharing must write temporary_file.jpg as wide as the shown image and send an ACTION_SEND
        // intent wrapped in a chooser.
        share.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg").getPath(), size);
        assertEquals(image.getWidth(), size.outWidth);
        assertTrue(size.outWidth > 0);

        share.findViewById(R.id.home_button).performClick();
        assertEquals(Activity_Shape_Selection.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        // Next must open the about page and finish the share page; back on the about page must
        // then open the exit page.
        share.findViewById(R.id.photoframe_next).performClick();
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(Activity_About_Page.class.getName(), next.getComponent().getClassName());
        assertTrue(share.isFinishing());
        Activity_About_Page about = start(Activity_About_Page.class, next);
        about.onBackPressed();
        assertEquals(Exit_Page.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateDialogReturnsAfterNoAndStopsAfterYes() {
        // With the default network left in place, the rate dialog shows on start; No only closes
        // it, so nothing starts and the next share page shows a new dialog.
        Activity_Share first = start(Activity_Share.class, new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(first).getNextStartedActivity());

        Activity_Share second = start(Activity_Share.class, new Intent());
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        // Yes must open the store page with ACTION_VIEW and save RATEME as false in MyPref.
        again.findViewById(R.id.yes).performClick();
        assertFalse(again.isShowing());
        Intent store = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.elretro", store.getDataString());
        assertFalse(second.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("RATEME", true));

        start(Activity_Share.class, new Intent());
        // After RATEME is false, a new share page shows no dialog, so the latest dialog is still
        // the one answered with Yes.
        assertSame(again, ShadowDialog.getLatestDialog());
    }
}
