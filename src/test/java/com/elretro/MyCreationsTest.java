/*
 * Drives the saved-creations list through Robolectric. Each test writes JPEGs of distinct sizes
 * into the app's folder on mounted external storage, then reaches the list by clicking the start
 * page's creations button. Tiles are identified by the bitmap size they display, so a 40 by 30
 * image shows up as "40x30". Opening a tile goes through open, which clicks the matching tile and
 * builds the display screen from the intent the list started. Share and delete are then checked by
 * the files they write or remove and the activities they start.
 */
package com.elretro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elretro.activities.Activity_My_Photo_collage_Creation;
import com.elretro.activities.Activity_PhotoCollage_Display;
import com.elretro.activities.Activity_Start_Page;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {

    /**
     * The folder the tests fill with images and that the list is expected to read; both the
     * populated and the empty cases depend on it.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "FamilyTree_PF");

    @Before
    public void mountStorage() {
        // Runs before every test so the app sees external storage as mounted when it reads or
        // writes files there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void listShowsEverySavedImageAsATileInTwoColumns() throws Exception {
        // The two images have different sizes, so each tile can be told apart by the size of the
        // bitmap it shows.
        image("Image1.jpg", 40, 30);
        image("Image2.jpg", 60, 20);
        Activity list = listFromStartPage();

        assertEquals(View.VISIBLE, list.findViewById(R.id.rl).getVisibility());
        // With saved images, the grid container is visible and the empty-state layout is hidden.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.relative_layout1).getVisibility());
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getChildCount());
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop()); // two columns: side by side
        assertTrue(grid.getChildAt(1).getLeft() >= grid.getChildAt(0).getRight());
        // A set is compared because the order in which the list shows the files is not asserted.
        Set<String> shown = new HashSet<>(Arrays.asList(tile(grid.getChildAt(0)), tile(grid.getChildAt(1))));
        assertEquals(new HashSet<>(Arrays.asList("40x30", "60x20")), shown);
    }

    @Test
    public void tileOpensItsImageAndShareWritesItAsJpeg() throws Exception {
        image("Image1.jpg", 40, 30);
        image("Image2.jpg", 60, 20);
        Activity list = listFromStartPage();
        Activity display = open(list, "60x20");
        // Opening a tile finishes the list, so back from the display screen does not return to it.
        assertTrue(list.isFinishing());
        ImageView shown = (ImageView) display.findViewById(R.id.image1);
        // A nonzero height shows the image view was actually laid out with the picture, not only
        // given a drawable.
        assertTrue(shown.getHeight() > 0);
        assertEquals("60x20", size(((BitmapDrawable) shown.getDrawable()).getBitmap()));

        display.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Share writes its copy to this fixed name at the root of external storage, not into the
        // creations folder.
        File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        byte[] head = Files.readAllBytes(temp.toPath());
        assertTrue(head[0] == (byte) 0xFF && head[1] == (byte) 0xD8); // a JPEG's start of image
        // Decoding the written copy gives back the opened image's size, so share re-encodes the
        // shown picture rather than some other one.
        assertEquals("60x20", size(BitmapFactory.decodeFile(temp.getPath())));
    }

    @Test
    public void withNoCreationsShowsEmptyLayoutWhoseButtonOpensStartPage() {
        // Precondition for the empty case: nothing has created the folder, so the list must fall
        // back to its empty layout.
        assertFalse(folder.exists());
        Activity list = listFromStartPage();

        assertEquals(View.VISIBLE, list.findViewById(R.id.relative_layout1).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.rl).getVisibility());
        list.findViewById(R.id.lets).performClick();
        assertEquals(Activity_Start_Page.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteRemovesOnlyTheShownFileAndReopensListWithoutIt() throws Exception {
        File kept = image("Image1.jpg", 40, 30);
        File gone = image("Image2.jpg", 60, 20);
        Activity display = open(listFromStartPage(), "60x20");

        // Deleting from the display screen must remove only the file behind the shown image,
        // toast, and start the list again.
        display.findViewById(R.id.text_delete).performClick();
        assertFalse(gone.exists());
        assertTrue(kept.exists());
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
        Intent reopen = shadowOf(display).getNextStartedActivity();
        assertEquals(Activity_My_Photo_collage_Creation.class.getName(), reopen.getComponent().getClassName());

        // Builds the list from the intent that delete started, so it is constructed the same way
        // the app would open it.
        Activity list = Robolectric.buildActivity(Activity_My_Photo_collage_Creation.class, reopen).setup().get();
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.recycler_view);
        // The adapter count checks the data set itself, not just how many children happen to be
        // laid out.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("40x30", tile(grid.getChildAt(0)));
    }

    @Test
    public void aFileThatIsNoImageSharesTheAppIcon() throws Exception {
        // Makes Robolectric decode bytes that are not an image as a failure, as a device would,
        // instead of producing a placeholder bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        folder.mkdirs();
        // The file has a .jpg name but holds plain text, so the list and display must cope with an
        // undecodable entry.
        Files.write(new File(folder, "Image1.jpg").toPath(), "not a picture".getBytes());
        Activity list = listFromStartPage();
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Activity display = Robolectric.buildActivity(Activity_PhotoCollage_Display.class, shadowOf(list).getNextStartedActivity()).setup().get();

        display.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(display).getNextStartedActivity().getAction());
        Bitmap icon = BitmapFactory.decodeResource(display.getResources(), R.mipmap.ic_launcher);
        // When the file cannot be decoded, the shared temp.jpg matches the launcher icon's size,
        // showing the icon is shared as a fallback.
        assertEquals(size(icon), size(BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg").getPath())));
    }

    /**
     * Writes a blank ARGB bitmap of the given size as a JPEG at quality 90. Compression keeps the
     * dimensions, so Image1.jpg at 40 by 30 later reads back as "40x30". Creates the folder if
     * needed.
     */
    private File image(String name, int width, int height) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out));
        }
        return file;
    }

    /**
     * Follows the real navigation path: builds the start page, clicks its creations button, and
     * builds the list from the intent that click started.
     */
    private static Activity listFromStartPage() {
        Activity start = Robolectric.buildActivity(Activity_Start_Page.class).setup().get();
        start.findViewById(R.id.myCreation_button_onnet).performClick();
        return Robolectric.buildActivity(Activity_My_Photo_collage_Creation.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    /** Clicks the list's tile that shows an image of the given size and starts the screen it asks for. */
    private static Activity open(Activity list, String shown) {
        // Only tiles that are currently laid out are searched. Every tile whose size matches is
        // clicked.
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.recycler_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (shown.equals(tile(grid.getChildAt(i)))) {
                grid.getChildAt(i).performClick();
            }
        }
        // If no tile matched, nothing was started, this intent is null, and the test fails on the
        // next line.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Activity_PhotoCollage_Display.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_PhotoCollage_Display.class, intent).setup().get();
    }

    /** The size of the image that a list tile shows. */
    private static String tile(View tile) {
        // Reads the bitmap out of the tile's image view, so a tile whose drawable is not a
        // BitmapDrawable fails with a cast error.
        return size(((BitmapDrawable) ((ImageView) tile.findViewById(R.id.country_photo)).getDrawable()).getBitmap());
    }

    /**
     * Formats width then height, so a 60 by 20 bitmap gives "60x20".
     */
    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }
}
