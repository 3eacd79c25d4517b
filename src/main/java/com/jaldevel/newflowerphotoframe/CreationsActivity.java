/*
 * Lists the images saved in the app's folder on external storage, with a banner ad, and lets each
 * row delete or share its file. onCreate calls getFromSdcard before building the adapter, filling
 * full paths into filePaths and bare names into filesNames in the same order. The adapter reads
 * both by position: it decodes the thumbnail from the path and rebuilds the file from the name to
 * delete it. A delete restarts the activity so the list is read from disk again. A share writes a
 * PNG copy into the external cache and hands it out through a FileProvider URI after a two-second
 * wait dialog.
 */
package com.jaldevel.newflowerphotoframe;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CreationsActivity extends AppCompatActivity {

    private ImageAdapter imageAdapter;
    private AdView mAdView;
    AdRequest adRequest;
    /**
     * Directory listing from getFromSdcard; its order sets the order of both filePaths and
     * filesNames.
     */
    File[] listFile;

    /**
     * Absolute paths, index-aligned with filesNames; entries are only appended, so a second
     * getFromSdcard call on this instance would add to the earlier ones.
     */
    ArrayList<String> filePaths = new ArrayList<String>();
    private String[] filesNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creations);

        mAdView =  findViewById(R.id.adView);
        adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // Must run before the adapter is created, because the adapter keeps the filesNames array
        // reference passed to it.
        getFromSdcard();

        ListView listview = findViewById(R.id.listView);
        listview.setEmptyView(findViewById(R.id.noImage));     //for showing image when list is empty
        listview.setAdapter(new ImageAdapter(this, filesNames));
    }

    /**
     * Kept in the row's tag so a recycled row reuses its thumbnail view instead of finding it
     * again.
     */
    class ViewHolder {
        ImageView imageview;
        ImageView delete;
        ImageView share;
    }

    public class ImageAdapter extends BaseAdapter {
        private Context ctx;
        private LayoutInflater mInflater;
       private String[] filesNames;

        public ImageAdapter(Context ctx, String[] filesNames) {
            this.ctx = ctx;
            this.filesNames = filesNames;
        }


        @Override
        public int getCount() {
            // The count comes from the names array while getView reads filePaths at the same
            // index, so both must hold the same number of entries.
            return filesNames.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a file; nothing in this screen reads the
            // item object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            final ViewHolder viewHolder;
            mInflater = (LayoutInflater) CreationsActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (rowView == null) {
                viewHolder = new ViewHolder();
                // Inflated without a parent, so layout params from the row XML root are not
                // applied.
                rowView = mInflater.inflate(R.layout.creation_item, null);
                viewHolder.imageview = rowView.findViewById(R.id.imgView);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
          // Decodes the full file on every bind, recycled rows included; the bitmap is captured by
          // the share listener below, so the shared image is the one shown.
          final  Bitmap myBitmap = BitmapFactory.decodeFile(filePaths.get(position));
            viewHolder.imageview.setImageBitmap(myBitmap);
            // delete and share are looked up and their listeners replaced on every bind, so a
            // recycled row acts on its current position.
            viewHolder.delete = rowView.findViewById(R.id.delete);
            viewHolder.share = rowView.findViewById(R.id.share);

            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds the folder path the same way getFromSdcard does, then joins the
                    // name at this position; for names a.jpg, b.jpg, c.jpg, position 2 deletes
                    // c.jpg in that folder.
                    String path = Environment.getExternalStorageDirectory() + File.separator + getBaseContext().getString(R.string.app_name);
                    File fdelete = new File(path, filesNames[position]);
                    // If delete() returns false nothing happens: no toast and no refresh.
                    if (fdelete.delete()) {
                        Toast.makeText(ctx, "Image Deleted", Toast.LENGTH_LONG).show();
                        // Starting a new copy and finishing this one reloads the list, since the
                        // adapter's arrays are never updated in place.
                        Intent intent = new Intent(CreationsActivity.this, CreationsActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            final ProgressDialog shareDialog = new ProgressDialog(CreationsActivity.this);
            viewHolder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.setMessage("Please wait...");
                    shareDialog.show();
                    try {

                        // A timestamp name puts each share in a new cache file instead of
                        // overwriting the previous one.
                        File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
                        FileOutputStream fOut = new FileOutputStream(file);

                        // PNG is lossless, so the quality argument 100 does not change the output.
                        myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.flush();
                        fOut.close();
                        file.setReadable(true, false);
                        // The authority string must match the provider declared for this package,
                        // or getUriForFile throws and the catch below runs.
                        Uri photoURI = FileProvider.getUriForFile(CreationsActivity.this,
                                "com.jaldevel.newflowerphotoframe.provider",
                                file);

                        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                        intent.setType("*/*");

                        // Runs two seconds with one-second ticks; only onFinish acts, closing the
                        // dialog and then opening the chooser.
                        new CountDownTimer(2000, 1000) {

                            public void onTick(long millisUntilFinished) {

                            }
                            public void onFinish() {
                                shareDialog.cancel();
                                startActivity(Intent.createChooser(intent, "Share image via"));
                            }
                        }.start();
                    } catch (Exception e) {
                        // Any failure here closes the dialog and is only logged; the chooser is
                        // not started.
                        shareDialog.cancel();
                        e.printStackTrace();

                    }


                }
            });
            return rowView;
        }
    }


    // reads the saved images from the app folder on external storage
    public void getFromSdcard() {
        // Creates the folder if absent; if that fails, isDirectory is false and filesNames is left
        // unassigned.
        File file = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdirs();
        }

        if (file.isDirectory()) {
            listFile = file.listFiles();
            filesNames = new String[listFile.length];

            for (int i = 0; i < listFile.length; i++) {
                filePaths.add(listFile[i].getAbsolutePath());
                // Name and path for index i come from the same File, which keeps the two
                // collections aligned.
                filesNames[i] = listFile[i].getName();

            }
        }
    }
}
