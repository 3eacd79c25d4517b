/*
 * Follows a picture from the editor through AddTextAndStickers to the saved file and the
 * CreationsActivity list. It then uses the list's share and delete buttons on PNGs that the test
 * writes itself. Every activity is started with FrameGridTest.start and every click idles the main
 * looper, so posted work has finished before each check.
 */
package com.jaldevel.newflowerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jaldevel.newflowerphotoframe.FrameGridTest.start;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndCreationsTest {

    /**
     * This has to be the folder AddTextAndStickers.save builds from the app_name string; if that
     * string changes, this path must change with it.
     */
    private static final File FOLDER = new File(Environment.getExternalStorageDirectory(), "New Flower Photo Frame");

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(Activity activity, Class<?> expected) {
        // Fails unless the activity started the expected screen, and returns the intent so the
        // test can start that screen next.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void savePicture(String name, int color) throws Exception {
        // Creates the folder first, then writes a 400 by 400 single-colour PNG that
        // CreationsActivity will list.
        FOLDER.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(FOLDER, name));
        EditorTest.photo(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void textAndStickersGoOntoThePictureThatIsSaved() {
        NatureFullscreenActivity editor = EditorTest.openEditor(R.drawable.frame5);
        editor.userImage.setImageBitmap(EditorTest.photo(Color.BLUE));
        click(editor, R.id.next);

        AddTextAndStickers stickers = start(AddTextAndStickers.class, nextStarted(editor, AddTextAndStickers.class));
        Bitmap picture = ((BitmapDrawable) ((ImageView) stickers.findViewById(R.id.picture)).getDrawable()).getBitmap();
        // sameAs compares pixels, so before any drawing the shown copy matches the shared picture.
        assertTrue(picture.sameAs(MyApplication.bitmap));

        click(stickers, R.id.add_text);
        assertEquals("Type some text first", ShadowToast.getTextOfLatestToast());
        // Empty text leaves the picture unchanged.
        assertTrue(picture.sameAs(MyApplication.bitmap));
        ((EditText) stickers.findViewById(R.id.text)).setText("Roses");
        click(stickers, R.id.add_text);
        // After drawing text the copy differs while MyApplication.bitmap keeps its old pixels,
        // which shows the screen draws on a copy.
        assertFalse(picture.sameAs(MyApplication.bitmap));

        int centre = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        // The text sits low in the picture, so the centre still shows the blue photo; the centred
        // sticker then replaces that colour.
        assertEquals(Color.BLUE, centre);
        click(stickers, R.id.sticker_circle);
        assertEquals(Color.parseColor("#E53935"), picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));

        click(stickers, R.id.save);
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        CreationsActivity creations = start(CreationsActivity.class, nextStarted(stickers, CreationsActivity.class));
        // Exactly one row proves that the folder held only the PNG that was just saved.
        assertEquals(1, ((ListView) creations.findViewById(R.id.listView)).getCount());
        assertTrue(creations.filePaths.get(0).endsWith(".png"));
    }

    @Test
    public void creationsListDeletesAndSharesPictures() throws Exception {
        CreationsActivity empty = start(CreationsActivity.class, null);
        assertEquals(0, ((ListView) empty.findViewById(R.id.listView)).getCount());
        // With no saved files the list is empty and the noImage view is visible.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noImage).getVisibility());

        savePicture("1.png", Color.RED);
        savePicture("2.png", Color.GREEN);
        // Started only after both files exist, since the list is read when the screen is created.
        CreationsActivity creations = start(CreationsActivity.class, null);
        ListView list = creations.findViewById(R.id.listView);
        assertEquals(2, list.getCount());
        assertEquals(View.GONE, creations.findViewById(R.id.noImage).getVisibility());
        for (int row = 0; row < 2; row++) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) list.getChildAt(row).findViewById(R.id.imgView)).getDrawable()).getBitmap();
            // Row order is not assumed: each row is matched to its colour through the file name it
            // shows.
            int expected = creations.filePaths.get(row).endsWith("1.png") ? Color.RED : Color.GREEN;
            assertEquals(expected, shown.getPixel(5, 5));
        }

        // Share: a PNG in the external cache dir, handed on after 2 s through the FileProvider.
        list.getChildAt(1).findViewById(R.id.share).performClick();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Idling one second twice brackets the delay: nothing has started at one second, and the
        // chooser has started by two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(creations).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent chooser = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share image via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jaldevel.newflowerphotoframe.provider", stream.getAuthority());
        File[] cached = creations.getExternalCacheDir().listFiles();
        assertEquals(1, cached.length);
        // Exactly one file is cached, and the shared uri's path ends with its name.
        assertTrue(stream.getPath().endsWith(cached[0].getName()));
        assertFalse(wait.isShowing());

        // Delete: the row's file goes, and the screen reopens with the other one.
        String deleted = creations.filePaths.get(0);
        // Delete removes the file, shows a toast, finishes this screen and starts a new
        // CreationsActivity.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        assertFalse(new File(deleted).exists());
        assertEquals("Image Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(creations.isFinishing());
        CreationsActivity reopened = start(CreationsActivity.class, nextStarted(creations, CreationsActivity.class));
        assertEquals(1, ((ListView) reopened.findViewById(R.id.listView)).getCount());
        assertNotNull(reopened.filePaths.get(0));
        // The reopened list holds only the file that remains.
        assertFalse(reopened.filePaths.contains(deleted));
    }
}
