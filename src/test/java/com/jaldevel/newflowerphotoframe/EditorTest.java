/*
 * Drives the editor screen, NatureFullscreenActivity, under Robolectric with native graphics. The
 * tests cover choosing frames, adding a photo through permissions, the camera and the gallery,
 * dragging, pinching and rotating the photo, unlocking premium frames through the rewarded ad, and
 * handing the framed photo to AddTextAndStickers. Each test opens a fresh editor with a frame
 * resource in the "image" extra. Helpers click through the Add Photo dialog, build multi-touch
 * MotionEvents and read the image matrix, while the static MyApplication.bitmap carries the
 * picture between screens.
 */
package com.jaldevel.newflowerphotoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Returns an editor that is already set up and idled, showing the frame passed in the "image"
     * extra; SaveAndCreationsTest reuses it too.
     */
    static NatureFullscreenActivity openEditor(int frame) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NatureFullscreenActivity.class);
        return FrameGridTest.start(NatureFullscreenActivity.class, intent.putExtra("image", frame));
    }

    private static void idle() {
        // Runs pending main-looper work, such as posted layout passes and the follow-ups of
        // clicks, before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int frameOf(NatureFullscreenActivity editor) {
        // Robolectric's shadow remembers which resource the drawable was made from, which tells
        // the test which frame is shown.
        return shadowOf(editor.frame.getDrawable()).getCreatedFromResId();
    }

    private static View tile(Activity activity, int strip, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the tile must be on screen or this throws.
        return ((RecyclerView) activity.findViewById(strip)).findViewHolderForAdapterPosition(position).itemView;
    }

    static Bitmap photo(int color) {
        // A 400 by 400 bitmap in one colour, so that later checks can compare exact pixel colours.
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        return photo;
    }

    /** Picks an item of the "Add Photo!" dialog; answers the intent that it started, if any. */
    private static ShadowActivity.IntentForResult choose(NatureFullscreenActivity editor, int item) {
        editor.findViewById(R.id.add_photo).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 must read "Take Photo" and any other item "Choose from Library", so a reordered
        // dialog fails here rather than later.
        assertEquals(item == 0 ? "Take Photo" : "Choose from Library", dialog.getListView().getAdapter().getItem(item));
        shadowOf(dialog.getListView()).performItemClick(item);
        idle();
        // Returns null when the choice started nothing.
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    private static void touch(View view, int action, float... xy) {
        // xy holds one x, y pair per pointer, so four floats make two pointers with ids 0 and 1.
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state are zero and both precisions are 1. The event goes straight
        // to the view, and for POINTER_DOWN or POINTER_UP the caller must OR the pointer index
        // into the action.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void assertMatrix(ImageView view, float... expected) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // The first six matrix values are scaleX, skewX, transX, skewY, scaleY and transY,
        // compared within 0.001; the perspective row is not checked.
        assertArrayEquals(expected, new float[]{values[0], values[1], values[2], values[3], values[4], values[5]}, 0.001f);
    }

    @Test
    public void framesTrayAndFreeStripChooseTheFrame() {
        NatureFullscreenActivity editor = openEditor(R.drawable.frame7);
        assertEquals(R.drawable.frame7, frameOf(editor));

        View tray = editor.findViewById(R.id.frames_view);
        View free = editor.findViewById(R.id.horizontal_recycler_view);
        View premium = editor.findViewById(R.id.premium_recycler_view);
        // add_frm toggles the tray, so two clicks bring it back to visible.
        editor.findViewById(R.id.add_frm).performClick();
        assertEquals(View.INVISIBLE, tray.getVisibility());
        editor.findViewById(R.id.add_frm).performClick();
        assertEquals(View.VISIBLE, tray.getVisibility());

        // premium swaps the two strips, so one is always visible and the other invisible.
        editor.findViewById(R.id.premium).performClick();
        assertEquals(View.VISIBLE, premium.getVisibility());
        assertEquals(View.INVISIBLE, free.getVisibility());
        editor.findViewById(R.id.premium).performClick();
        assertEquals(View.INVISIBLE, premium.getVisibility());
        assertEquals(View.VISIBLE, free.getVisibility());

        // Position 2 of the free strip must set frame3, which pins that strip's adapter order.
        tile(editor, R.id.horizontal_recycler_view, 2).performClick();
        assertEquals(R.drawable.frame3, frameOf(editor));
    }

    /** Robolectric's gallery and decoder name the picture that they stand for in legacy graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void addPhotoAsksForPermissionsThenTakesThePicture() throws Exception {
        NatureFullscreenActivity editor = openEditor(R.drawable.frame5);

        // Without the permissions, each choice only asks for its permission.
        String askPermissions = "android.content.pm.action.REQUEST_PERMISSIONS";
        // Robolectric records requestPermissions as a started activity with this action, so the
        // action shows that the choice asked for a permission instead of opening the camera.
        assertEquals(askPermissions, choose(editor, 0).intent.getAction());
        // Choosing from the dialog also hides the frames tray.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.frames_view).getVisibility());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        // A second editor, as the first one's request is still open.
        editor = openEditor(R.drawable.frame5);
        assertEquals(askPermissions, choose(editor, 1).intent.getAction());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        editor = openEditor(R.drawable.frame5);
        // With both permissions granted for the whole app, the third editor goes straight to the
        // gallery and the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The gallery returns a picture's uri.
        ShadowActivity.IntentForResult gallery = choose(editor, 1);
        Intent get = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        Bitmap shown = ((BitmapDrawable) editor.userImage.getDrawable()).getBitmap();
        // The description shows that the bitmap on screen was decoded from exactly this uri.
        assertEquals("Bitmap for " + picture, shadowOf(shown).getDescription());
        // The editor stores the same decoded bitmap object as the shared picture that the next
        // screen reads.
        assertSame(shown, MyApplication.bitmap);
        assertEquals("Adjust your photo, drag, rotate, pinch zoom in, zoom out", ShadowToast.getTextOfLatestToast());

        // The camera writes temp.jpg through the FileProvider uri that it is given.
        ShadowActivity.IntentForResult camera = choose(editor, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.jaldevel.newflowerphotoframe.provider", output.getAuthority());
        // The camera must get a content uri from the app's FileProvider authority, pointing at
        // temp.jpg.
        assertEquals("temp.jpg", output.getLastPathSegment());
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // A cancelled camera result leaves the same bitmap object in place.
        assertSame(shown, ((BitmapDrawable) editor.userImage.getDrawable()).getBitmap());
        // A real green JPEG is written where the camera would write, so the OK result has
        // something to decode. The result intent is null because the picture goes to EXTRA_OUTPUT
        // instead.
        File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        FileOutputStream out = new FileOutputStream(temp);
        photo(Color.GREEN).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The created-from path shows that the new photo was decoded from temp.jpg itself.
        assertEquals(temp.getAbsolutePath(), shadowOf(((BitmapDrawable) editor.userImage.getDrawable()).getBitmap()).getCreatedFromPath());
    }

    @Test
    public void cameraPhotoThatCannotBeReadKeepsTheCurrentPhoto() {
        NatureFullscreenActivity editor = openEditor(R.drawable.frame5);
        Bitmap current = photo(Color.BLUE);
        MyApplication.bitmap = current;
        // The view and the shared field hold the same object, so assertSame below shows that
        // neither was replaced.
        editor.userImage.setImageBitmap(current);

        // The camera's answer (request code 2) while storage can't be listed, as without its
        // permission. Given straight to onActivityResult: FileProvider keeps the roots of the first
        // test that asks it.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStorageDirectory().toPath().resolve("unreadable"));
        editor.onActivityResult(2, Activity.RESULT_OK, null);
        assertSame(current, ((BitmapDrawable) editor.userImage.getDrawable()).getBitmap());
        assertSame(current, MyApplication.bitmap);
    }

    @Test
    public void gesturesDragZoomAndRotateThePhoto() {
        NatureFullscreenActivity editor = openEditor(R.drawable.frame5);
        ImageView photo = editor.userImage;
        photo.setImageBitmap(photo(Color.BLUE));
        // Moves pointer index 1 into the action bits, so POINTER_DOWN and POINTER_UP refer to the
        // second finger.
        int pointer1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 80);
        touch(photo, MotionEvent.ACTION_UP, 130, 80);
        // Dragging from (100, 100) to (130, 80) leaves scale 1 and a translation of (30, -20).
        assertMatrix(photo, 1, 0, 30, 0, 1, -20);

        // Fingers 100px apart spread to 200px: scale 2 about their midpoint (150, 100).
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | pointer1, 100, 100, 200, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        touch(photo, MotionEvent.ACTION_POINTER_UP | pointer1, 50, 100, 250, 100);
        // Starting from a translation of (30, -20), post-scaling by 2 about (150, 100) gives tx =
        // 2*30 - 150 = -90 and ty = 2*(-20) - 100 = -140.
        assertMatrix(photo, 2, 0, -90, 0, 2, -140);

        // The line between the fingers turns by 90 degrees at the same spacing: rotate by 90 about
        // the point at half the view size, mapped through the matrix.
        touch(photo, MotionEvent.ACTION_DOWN, 200, 100);
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | pointer1, 200, 100, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 100, 200, 100, 100);
        float px = -90 + (photo.getWidth() / 2) * 2;
        float py = -140 + (photo.getHeight() / 2) * 2;
        // Post-rotating [2, 0, -90; 0, 2, -140] by 90 degrees about (px, py) maps (x, y) to (px +
        // py - y, x - px + py). That gives x' = -2y + px + py + 140 and y' = 2x + py - px - 90.
        assertMatrix(photo, 0, -2, px + py + 140, 2, 0, py - px - 90);
    }

    @Test
    public void premiumStripUnlocksATileThroughTheRewardedAd() {
        NatureFullscreenActivity editor = openEditor(R.drawable.frame5);
        // imgView1 is the lock overlay that lies over the premium tile at position 2.
        View overlay = tile(editor, R.id.premium_recycler_view, 2).findViewById(R.id.imgView1);

        overlay.performClick();
        // Before the ad reports loaded, the click changes nothing: the frame stays frame5 and the
        // overlay stays visible.
        assertEquals(R.drawable.frame5, frameOf(editor));
        assertEquals(View.VISIBLE, overlay.getVisibility());

        editor.mAd.loadedForTest();
        overlay.performClick();
        assertEquals(R.drawable.sceneryp3, frameOf(editor));
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        // The preference is read with a default of true, so a false value proves that the unlock
        // was written under "pos2".
        assertFalse(editor.getSharedPreferences("PREFERENCE", Activity.MODE_PRIVATE).getBoolean("pos2", true));

        // A new editor reads that preference: tile 2 starts uncovered while tile 1 stays covered.
        NatureFullscreenActivity later = openEditor(R.drawable.frame5);
        View unlocked = tile(later, R.id.premium_recycler_view, 2);
        assertEquals(View.INVISIBLE, unlocked.findViewById(R.id.imgView1).getVisibility());
        assertEquals(View.VISIBLE, tile(later, R.id.premium_recycler_view, 1).findViewById(R.id.imgView1).getVisibility());
        unlocked.findViewById(R.id.imgView).performClick();
        assertEquals(R.drawable.sceneryp3, frameOf(later));

        // Scrolled on, the unlocked tile's recycled view keeps the locked tiles covered.
        RecyclerView strip = later.findViewById(R.id.premium_recycler_view);
        // Thirty steps of 36 px scroll 1080 px in all, which makes the strip recycle its views.
        // Each step idles for layout, then every visible tile is checked so that only position 2
        // lacks its overlay.
        for (int step = 0; step < 30; step++) {
            strip.scrollBy(36, 0);
            idle();
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tile = strip.getChildAt(i);
                int expected = strip.getChildAdapterPosition(tile) == 2 ? View.INVISIBLE : View.VISIBLE;
                assertEquals(expected, tile.findViewById(R.id.imgView1).getVisibility());
            }
        }
    }

    @Test
    public void nextHandsThePhotoUnderItsFrameToTextAndStickers() {
        NatureFullscreenActivity editor = openEditor(R.drawable.frame5);
        editor.userImage.setImageBitmap(photo(Color.BLUE));
        // Idling lets the editor lay out before Next captures it.
        idle();

        editor.findViewById(R.id.next).performClick();
        // Next hides the frames tray before it starts AddTextAndStickers.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.frames_view).getVisibility());
        assertEquals(AddTextAndStickers.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        Bitmap captured = MyApplication.bitmap;
        // The captured bitmap has the size of the editor's canvas.
        assertEquals(editor.canvas.getWidth(), captured.getWidth());
        assertEquals(editor.canvas.getHeight(), captured.getHeight());
        // The blue centre shows the photo lies under the frame's open middle, and the corner at
        // (4, 4) is not blue because the frame covers the edge.
        assertEquals(Color.BLUE, captured.getPixel(captured.getWidth() / 2, captured.getHeight() / 2));
        assertNotEquals(Color.BLUE, captured.getPixel(4, 4));
    }
}
