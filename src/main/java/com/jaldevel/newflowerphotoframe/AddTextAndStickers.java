/*
 * Copies the shared picture into a mutable bitmap when the screen is created. It wraps that copy
 * in one Canvas that every button draws on, and shows the same bitmap object in the ImageView, so
 * each draw only needs an invalidate to appear. Text and sticker taps paint permanently into the
 * copy, nothing can be undone, and MyApplication.bitmap itself is left as it was. Saving
 * compresses the current copy into a new timestamped file and then opens the creations screen.
 */
package com.jaldevel.newflowerphotoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws typed text and stickers onto the framed picture that the editor put in MyApplication.bitmap,
 * then saves it as a PNG into the app-named folder that CreationsActivity lists.
 */
public class AddTextAndStickers extends AppCompatActivity {

    ImageView picture;
    EditText text;
    /**
     * A mutable copy of MyApplication.bitmap: the editor's bitmap belongs to its drawing cache.
     */
    Bitmap bitmap;
    Canvas canvas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text_and_stickers);

        // The copy must exist before the Canvas is built, because Canvas(Bitmap) needs a mutable
        // bitmap and ARGB_8888 with true gives one. If MyApplication.bitmap is null this line
        // throws, so the screen must only be started after the editor has set it.
        bitmap = MyApplication.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        picture = findViewById(R.id.picture);
        // The view shows the very bitmap the canvas draws into, so the handlers only call
        // invalidate and never set a new image.
        picture.setImageBitmap(bitmap);
        text = findViewById(R.id.text);

        findViewById(R.id.add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addText();
            }
        });

        // Both sticker views share this one listener, which takes the sticker from the tapped view
        // itself. It therefore only works on ImageViews whose drawable is a BitmapDrawable.
        View.OnClickListener addSticker = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped sticker draws itself in the middle of the picture.
                Bitmap sticker = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
                // For a 400 by 400 picture and a 100 by 60 sticker, the corner lands at (150,
                // 170), which centres the sticker. A sticker larger than the picture gets negative
                // offsets and is clipped on all sides.
                canvas.drawBitmap(sticker, (bitmap.getWidth() - sticker.getWidth()) / 2f, (bitmap.getHeight() - sticker.getHeight()) / 2f, null);
                picture.invalidate();
            }
        };
        findViewById(R.id.sticker_circle).setOnClickListener(addSticker);
        findViewById(R.id.sticker_triangle).setOnClickListener(addSticker);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void addText() {
        String typed = text.getText().toString();
        // Empty input only shows a toast; the bitmap is not touched.
        if (typed.isEmpty()) {
            Toast.makeText(this, "Type some text first", Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // The text size follows the picture width, so a 400 px wide picture gets 40 px text.
        // Centre alignment makes x the middle of the text, and on a 400 px high picture the
        // baseline sits at y = 340.
        paint.setTextSize(bitmap.getWidth() / 10f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text goes across the lower part of the picture.
        canvas.drawText(typed, bitmap.getWidth() / 2f, bitmap.getHeight() * 0.85f, paint);
        picture.invalidate();
    }

    /**
     * Writes the picture into the same folder that CreationsActivity.getFromSdcard reads.
     */
    private void save() {
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        // The result of mkdirs is ignored; an existing folder is left as it is.
        folder.mkdirs();
        // A millisecond timestamp names the file, so each save adds another PNG to the folder.
        File file = new File(folder, System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the method returns before the creations screen is opened.
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "Image Saved", Toast.LENGTH_SHORT).show();
        // The creations screen opens only after the write has finished, so its list already
        // includes the new file.
        startActivity(new Intent(this, CreationsActivity.class));
    }
}
