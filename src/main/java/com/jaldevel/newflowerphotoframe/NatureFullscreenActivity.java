/*
 * Lets the user put a photo behind a chosen frame image, move, pinch-zoom and rotate it, and pass
 * a snapshot of the canvas view to AddTextAndStickers through MyApplication.bitmap. The starting
 * frame comes from the launching intent's "image" extra. Two horizontal RecyclerViews then offer
 * free frames, applied on tap, and premium frames, whose lock overlay opens only by showing a
 * rewarded video ad. A premium tap stores its index in MyApplication.position before the ad shows,
 * and onRewarded reads that index to apply the frame and save an unlock flag under "pos" plus the
 * index in the "PREFERENCE" preferences, which onCreate reads back into the pos fields. Photos
 * come back through onActivityResult from the gallery picker or from the camera's temp.jpg, and
 * onTouch rebuilds the image matrix from a snapshot taken when each gesture starts.
 */
package com.jaldevel.newflowerphotoframe;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own touch listener for the photo view and as the rewarded ad's listener, so
 * gesture state and ad callbacks both live in fields of this activity.
 */
public class NatureFullscreenActivity extends AppCompatActivity implements View.OnTouchListener , RewardedVideoAdListener {
    /**
     * Frame picker panel: the add-frame button toggles it, and the add-photo and next buttons hide
     * it.
     */
    RelativeLayout relativeLayout;
    ImageButton next, addphoto, addframe,premium;
    private ArrayList<Integer> horizontalList;
    private ArrayList<Integer> premium_list;
    Context context;
    private AdView mAdView;
    AdRequest adRequest;
    /**
     * View whose drawing cache becomes the picture handed on by next().
     */
    RelativeLayout canvas;
    private HorizontalAdapter horizontalAdapter;
    private CustomAdapter customAdapter;
    private RecyclerView horizontal_recycler_view;
    private RecyclerView premium_recycler_view;
    ImageView frame;
    ImageView userImage;
    MarshMallowPermission marshMallowPermission;
    /**
     * Transform applied to userImage after every touch event; it starts as the identity.
     */
    private Matrix matrix = new Matrix();
    /**
     * Copy of matrix taken when a gesture starts; each move rebuilds matrix from it, so offsets
     * and scales are measured from the gesture's start rather than added up event by event.
     */
    private Matrix savedMatrix = new Matrix();
    /**
     * Gesture states: NONE ignores moves, DRAG pans with one finger, ZOOM scales and rotates with
     * two.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;
    Uri selectedImageUri;
    /**
     * Position of the first finger at touch-down, the origin for drag offsets.
     */
    private PointF start = new PointF();
    /**
     * Midpoint of the two fingers when zoom began, the fixed pivot for scaling during that
     * gesture.
     */
    private PointF mid = new PointF();
    /**
     * Finger spacing when zoom began, the divisor of the scale factor in every zoom move.
     */
    private float oldDist = 1f;
    /**
     * Angle of the line through both fingers when the second one went down; rotation is measured
     * from it.
     */
    private float oldRot = 0f;
    private float newRot = 0f;
    /**
     * Non-null only from a second finger going down until any finger lifts; rotation runs only in
     * that window.
     */
    private float[] lastEvent = null;
    /**
     * Highest list position animated so far; both adapters read and raise this one field through
     * setAnimation.
     */
    private int lastPosition = -1;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    private static final int SELECT_PICTURE = 1;
    private static final int TAKE_PICTURE = 2;



    /**
     * Rewarded ad that unlocks premium frames; it is paused, resumed and destroyed together with
     * this activity.
     */
    RewardedVideoAd mAd;
    boolean adflag;


    /**
     * Lock state per premium tile, true meaning still locked; they are loaded once in onCreate, so
     * flags saved later take effect only when the activity is created again.
     */
    boolean pos0, pos1, pos2, pos3, pos4, pos5, pos6, pos7, pos8, pos9, pos10, pos11, pos12, pos13, pos14, pos15,pos16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup runs in this order: ads, saved unlock flags, views, the two frame lists and their
        // adapters, then button listeners. The pos flags are read before the premium adapter is
        // attached, so its first bind already sees them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames_fullscreen);

        // The listener is set before the first load so every callback of that load reaches this
        // activity.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();


        mAdView = findViewById(R.id.adView);
        // The banner ad gets its own request, separate from the rewarded ad's.
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // A missing key defaults to true, so on a fresh install every premium tile starts locked;
        // onRewarded writes false for the index it unlocks.
        pos0 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pos0", true);
        pos1 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pos1", true);
        pos2 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pos2", true);
        pos3 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pos3", true);
        pos4 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pos4", true);
        pos5 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pos5", true);
        pos6 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pos6", true);
        pos7 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pos7", true);
        pos8 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pos8", true);
        pos9 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pos9", true);
        pos10 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pos10", true);
        pos11 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pos11", true);
        pos12 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pos12", true);
        pos13 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pos13", true);
        pos14 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pos14", true);
        pos15 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pos15", true);
        pos16 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pos16", true);

        // This context is handed to both adapters and used in setAnimation to load the entry
        // animation.
        context = getBaseContext();
        relativeLayout = findViewById(R.id.frames_view);
        horizontal_recycler_view = findViewById(R.id.horizontal_recycler_view);
        premium_recycler_view = findViewById(R.id.premium_recycler_view);
        frame = findViewById(R.id.frame);
        userImage = findViewById(R.id.userImage);
        Intent intent = getIntent();
        // Frame the caller picked; the resource id is 0 when the intent carries no "image" extra.
        frame.setImageResource(intent.getIntExtra("image", 0));


        marshMallowPermission = new MarshMallowPermission(NatureFullscreenActivity.this);

        // Touches on the photo go to onTouch, which moves, scales and rotates it through its image
        // matrix.
        userImage.setOnTouchListener(NatureFullscreenActivity.this);
        addphoto = findViewById(R.id.add_photo);
        addframe = findViewById(R.id.add_frm);
        next = findViewById(R.id.next);
        premium = findViewById(R.id.premium);

        canvas = findViewById(R.id.canvas);

        // Free frame resources; the list order is the display order and the index a tap resolves
        // to.
        horizontalList = new ArrayList<>();
        horizontalList.add(R.drawable.frame5);
        horizontalList.add(R.drawable.frame2);
        horizontalList.add(R.drawable.frame3);
        horizontalList.add(R.drawable.frame4);
        horizontalList.add(R.drawable.frame6);
        horizontalList.add(R.drawable.frame7);
        horizontalList.add(R.drawable.frame8);
        horizontalList.add(R.drawable.frame9);
        horizontalList.add(R.drawable.frame10);
        horizontalList.add(R.drawable.frame11);
        horizontalList.add(R.drawable.frame12);
        horizontalList.add(R.drawable.frame13);
        horizontalList.add(R.drawable.frame14);
        horizontalList.add(R.drawable.frame15);
        horizontalList.add(R.drawable.frame16);
        horizontalList.add(R.drawable.frame17);
        horizontalList.add(R.drawable.frame18);
        horizontalList.add(R.drawable.frame19);
        horizontalList.add(R.drawable.frame20);
        horizontalList.add(R.drawable.frame21);
        horizontalList.add(R.drawable.frame22);
        horizontalList.add(R.drawable.frame23);
        horizontalList.add(R.drawable.frame24);
        horizontalList.add(R.drawable.frame25);
        horizontalList.add(R.drawable.frame26);
        horizontalList.add(R.drawable.frame27);
        horizontalList.add(R.drawable.frame28);
        horizontalList.add(R.drawable.frame29);
        horizontalList.add(R.drawable.frame30);
        horizontalList.add(R.drawable.frame31);
        horizontalList.add(R.drawable.frame32);
        horizontalList.add(R.drawable.frame33);
        horizontalList.add(R.drawable.frame34);
        horizontalList.add(R.drawable.frame35);
        horizontalList.add(R.drawable.frame36);
        horizontalList.add(R.drawable.frame37);
        horizontalList.add(R.drawable.frame38);
        horizontalList.add(R.drawable.frame39);
        horizontalList.add(R.drawable.frame40);
        horizontalList.add(R.drawable.frame41);
        horizontalList.add(R.drawable.frame42);
        horizontalList.add(R.drawable.frame43);
        horizontalList.add(R.drawable.frame44);
        horizontalList.add(R.drawable.frame45);
        horizontalList.add(R.drawable.frame46);
        horizontalList.add(R.drawable.frame47);
        horizontalList.add(R.drawable.frame48);
        horizontalList.add(R.drawable.frame49);
        horizontalList.add(R.drawable.frame50);
        horizontalList.add(R.drawable.frame51);
        horizontalList.add(R.drawable.frame52);
        horizontalList.add(R.drawable.frame53);
        horizontalList.add(R.drawable.frame54);
        horizontalList.add(R.drawable.frame55);
        horizontalList.add(R.drawable.frame56);
        horizontalList.add(R.drawable.frame57);
        horizontalList.add(R.drawable.frame58);
        horizontalList.add(R.drawable.frame59);
        horizontalList.add(R.drawable.frame60);
        horizontalList.add(R.drawable.frame61);
        horizontalList.add(R.drawable.frame62);
        horizontalList.add(R.drawable.frame63);
        horizontalList.add(R.drawable.frame64);
        horizontalList.add(R.drawable.frame65);
        horizontalList.add(R.drawable.frame66);
        horizontalList.add(R.drawable.frame67);
        horizontalList.add(R.drawable.frame68);
        horizontalList.add(R.drawable.frame69);
        horizontalList.add(R.drawable.frame70);
        horizontalList.add(R.drawable.frame71);
        horizontalList.add(R.drawable.frame72);
        horizontalList.add(R.drawable.frame73);
        horizontalList.add(R.drawable.frame74);


        // Premium frames, indices 0 to 15; each index shares its number with a pos field and a
        // preference key, and MyApplication.position indexes this list in onRewarded.
        premium_list = new ArrayList<>();
        premium_list.add(R.drawable.sceneryp1);
        premium_list.add(R.drawable.sceneryp2);
        premium_list.add(R.drawable.sceneryp3);
        premium_list.add(R.drawable.sceneryp4);
        premium_list.add(R.drawable.sceneryp5);
        premium_list.add(R.drawable.sceneryp6);
        premium_list.add(R.drawable.sceneryp7);
        premium_list.add(R.drawable.sceneryp8);
        premium_list.add(R.drawable.sceneryp9);
        premium_list.add(R.drawable.sceneryp10);
        premium_list.add(R.drawable.sceneryp11);
        premium_list.add(R.drawable.sceneryp12);
        premium_list.add(R.drawable.sceneryp13);
        premium_list.add(R.drawable.sceneryp14);
        premium_list.add(R.drawable.sceneryp15);
        premium_list.add(R.drawable.sceneryp16);


        customAdapter = new CustomAdapter(premium_list, context);
        // Each list gets its own horizontal layout manager, since a layout manager can serve only
        // one RecyclerView.
        LinearLayoutManager pro_frames_layout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        premium_recycler_view.setLayoutManager(pro_frames_layout);
        premium_recycler_view.setAdapter(customAdapter);

        horizontalAdapter = new HorizontalAdapter(horizontalList, context);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(NatureFullscreenActivity.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
        horizontal_recycler_view.setAdapter(horizontalAdapter);

        addphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The frame panel closes before the photo source dialog opens.
                relativeLayout.setVisibility(View.INVISIBLE);
                selectImage();
            }
        });


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the frame panel, then captures the canvas and opens the next screen.
                relativeLayout.setVisibility(View.INVISIBLE);
                next();
            }
        });

        addframe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping add-frame flips the frame panel between shown and hidden.
                if (relativeLayout.getVisibility() == View.INVISIBLE) {
                    relativeLayout.setVisibility(View.VISIBLE);

                } else {
                    relativeLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After each tap exactly one of the two frame lists is visible: the premium list
                // replaces the free one, and the next tap swaps them back.
                if (premium_recycler_view.getVisibility() == View.INVISIBLE) {
                    premium_recycler_view.setVisibility(View.VISIBLE);
                    horizontal_recycler_view.setVisibility(View.INVISIBLE);

                } else {
                    horizontal_recycler_view.setVisibility(View.VISIBLE);
                    premium_recycler_view.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Requests an ad only when none is loaded, so a second call while one waits does nothing. It
     * runs at creation and after each ad closes, so a later premium tap can find one ready.
     */
    private void loadRewardedVideoAd() {

        if (!mAd.isLoaded()) {
            mAd.loadAd(getString(R.string.rewardedvideo_ad),
                    new AdRequest.Builder().build());
        }
    }


    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next ad as soon as one closes, so another locked tile can show one.
        loadRewardedVideoAd();
    }

    /**
     * Runs when the user earns the reward. MyApplication.position, set by the tile click just
     * before the ad showed, says which premium frame to apply and which key to mark unlocked.
     * Example: a reward after tapping tile 2 sets the frame to sceneryp3 and saves pos2 as false.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        switch (MyApplication.position) {

            case 0:
                frame.setImageResource(premium_list.get(MyApplication.position));
                // apply() saves in the background. The in-memory pos fields are left as they are:
                // the tile's overlay was already hidden by the click handler, and the saved flag
                // is read back on the next onCreate.
                getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                        .edit()
                        .putBoolean("pos0", false)
                        .apply();
                adflag = true;
                break;
            case 1:

                frame.setImageResource(premium_list.get(MyApplication.position));
                getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                        .edit()
                        .putBoolean("pos1", false)
                        .apply();
                break;
            case 2:

                frame.setImageResource(premium_list.get(MyApplication.position));
                getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                        .edit()
                        .putBoolean("pos2", false)
                        .apply();
                break;
            case 3:

                frame.setImageResource(premium_list.get(MyApplication.position));
                getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                        .edit()
                        .putBoolean("pos3", false)
                        .apply();
                break;
            case 4:

                frame.setImageResource(premium_list.get(MyApplication.position));
                getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                        .edit()
                        .putBoolean("pos4", false)
                        .apply();
                break;
            case 5:

                frame.setImageResource(premium_list.get(MyApplication.position));
                getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                        .edit()
                        .putBoolean("pos5", false)
                        .apply();
                break;
            case 6:

                frame.setImageResource(premium_list.get(MyApplication.position));
                getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                        .edit()
                        .putBoolean("pos6", false)
                        .apply();
                break;
            case 7:

                frame.setImageResource(premium_list.get(MyApplication.position));
                getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                        .edit()
                        .putBoolean("pos7", false)
                        .apply();
                break;
            case 8:

                frame.setImageResource(premium_list.get(MyApplication.position));
                getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                        .edit()
                        .putBoolean("pos8", false)
                        .apply();
                break;
            case 9:

                frame.setImageResource(premium_list.get(MyApplication.position));
                getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                        .edit()
                        .putBoolean("pos9", false)
                        .apply();
                break;
            case 10:

                frame.setImageResource(premium_list.get(MyApplication.position));
                getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                        .edit()
                        .putBoolean("pos10", false)
                        .apply();
                break;
            case 11:

                frame.setImageResource(premium_list.get(MyApplication.position));
                getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                        .edit()
                        .putBoolean("pos11", false)
                        .apply();
                break;
            case 12:

                frame.setImageResource(premium_list.get(MyApplication.position));
                getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                        .edit()
                        .putBoolean("pos12", false)
                        .apply();
                break;
            case 13:

                frame.setImageResource(premium_list.get(MyApplication.position));
                getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                        .edit()
                        .putBoolean("pos13", false)
                        .apply();
                break;
            case 14:

                frame.setImageResource(premium_list.get(MyApplication.position));
                getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                        .edit()
                        .putBoolean("pos14", false)
                        .apply();
                break;
            case 15:

                frame.setImageResource(premium_list.get(MyApplication.position));
                getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                        .edit()
                        .putBoolean("pos15", false)
                        .apply();
                break;
            case 16:

                frame.setImageResource(premium_list.get(MyApplication.position));
                getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                        .edit()
                        .putBoolean("pos16", false)
                        .apply();
                break;

        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }



    /**
     * Snapshots canvas through its drawing cache into the static MyApplication.bitmap, then starts
     * AddTextAndStickers; the picture goes through that field rather than through the intent.
     */
    private void next() {
        canvas.buildDrawingCache();
        MyApplication.bitmap = canvas.getDrawingCache();
        Intent intent = new Intent(NatureFullscreenActivity.this, AddTextAndStickers.class);
        startActivity(intent);
    }

    // Add Photo
    private void selectImage() {
        // The choice is read back by comparing item text in onClick, so these strings and the ones
        // compared there must stay equal.
        final CharSequence[] items = {"Take Photo", "Choose from Library"};
        // A custom title view gives the dialog a black bar with centred white text.
        TextView title = new TextView(this);
        title.setText("Add Photo!");
        title.setBackgroundColor(Color.BLACK);
        title.setPadding(10, 15, 15, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);
        AlertDialog.Builder builder = new AlertDialog.Builder(NatureFullscreenActivity.this);
        builder.setCustomTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {

                    // From API 23 the camera permission is checked at run time. When it's missing
                    // it is only requested, and the user has to pick Take Photo again after
                    // granting it, because this handler goes no further.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (!marshMallowPermission.checkPermissionForCamera()) {
                            marshMallowPermission.requestPermissionForCamera();
                        } else {
                            pickFromCamera();
                        }
                    } else {
                        pickFromCamera();
                    }

                } else if (items[item].equals("Choose from Library")) {
                    // Same pattern for the gallery: request storage permission if missing,
                    // otherwise open the picker; a granted request doesn't reopen the picker by
                    // itself.
                    if (Build.VERSION.SDK_INT >= 23) {
                        // Request the permission first on Marshmallow
                        if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                            marshMallowPermission.requestPermissionForExternalStorage();
                        } else {
                            pickFromGallery();
                        }
                    } else {
                        pickFromGallery();
                    }

                }
            }

        });
        AlertDialog alert = builder.create();
        alert.show();

        builder.setCancelable(false);
    }

    /**
     * Opens a chooser over apps that return any image type; the chosen content Uri comes back in
     * onActivityResult under SELECT_PICTURE.
     */
    private void pickFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");// allows any image file type
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    /**
     * Asks a camera app to write its full-size picture to temp.jpg at the external storage root;
     * onActivityResult then looks that file up by name and decodes it.
     */
    private void pickFromCamera() {
        Intent cInt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile throws IllegalArgumentException unless this authority matches a declared
        // FileProvider whose paths cover the file.
        cInt.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.jaldevel.newflowerphotoframe.provider", new File(Environment.getExternalStorageDirectory(),  "temp.jpg")));
        startActivityForResult(cInt, TAKE_PICTURE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // A cancelled or failed pick changes nothing.
        if (resultCode == RESULT_OK) {

            if (requestCode == SELECT_PICTURE) {
                // Get the url from data
                selectedImageUri = resultData.getData();
                // A result with no Uri leaves the current photo in place.
                if (null != selectedImageUri) {
                    Bitmap bmp = null;
                    try {
                        // If loading throws IOException, the current photo stays.
                        bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The image goes into both static bitmap fields; next() later overwrites
                    // MyApplication.bitmap with the canvas snapshot, while bitmap2 keeps the
                    // photo.
                    MyApplication.bitmap = bmp;
                    MyApplication.bitmap2 = bmp;
                    userImage.setImageBitmap(MyApplication.bitmap);
                    Toast.makeText(getApplicationContext(), "Adjust your photo, drag, rotate, pinch zoom in, zoom out", Toast.LENGTH_LONG).show();

                }
            }
            else if (requestCode == TAKE_PICTURE) {
                selectedImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
                Bitmap bitmap;
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                // If no temp.jpg is listed, file stays the directory itself. listFiles gives null
                // when the root can't be read, as without the storage permission.
                File[] files = file.listFiles();
                for (File temp : files != null ? files : new File[0]) {
                    if (temp.getName().equals("temp.jpg")) {
                        file = temp;
                        break;
                    }
                }
                try {
                    // Default options decode the file at full size, with no sampling.
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    // decodeFile returns null when the path is a directory or cannot be decoded.
                    // Then the current photo stays.
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),
                            options);
                    if (bitmap == null) return;
                    // Same hand-off as the gallery branch: both static fields, then the view, then
                    // the hint.
                    MyApplication.bitmap = bitmap;
                    MyApplication.bitmap2 = bitmap;
                    userImage.setImageBitmap(bitmap);
                    Toast.makeText(getApplicationContext(), "Adjust your photo, drag, rotate, pinch zoom in, zoom out", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // Any other failure while decoding is only logged, and the current photo
                    // stays.
                    e.printStackTrace();

                }
            }
        }
    }

// Rotate Photo

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK strips the pointer index bits, so a second finger arrives as
        // ACTION_POINTER_DOWN and not as an unmatched action code.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // Snapshot the current transform so every move of this gesture starts from it.
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom starts only when the fingers are more than 10 px apart; closer fingers
                // leave the mode unchanged, so the scale newDist / oldDist never divides by such a
                // small spacing.
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }

                // Opens the rotation window and fixes oldRot, the angle later moves are measured
                // against.
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                oldRot = rotation(event);
                break;
            // Any finger lifting ends the gesture; fingers still down do nothing until all lift
            // and a new first touch begins.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:

                // Example: touch-down at (50, 50) and a move to (80, 70) translate the saved
                // transform by (30, 20).
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    float dx = event.getX() - start.x; //create horizontal distance
                    float dy = event.getY() - start.y; //create vertical distance
                    matrix.postTranslate(dx, dy); //move the image with both the horizontal and vertical distance.
                } else if (mode == ZOOM) {
                    // Example: fingers 200 px apart at zoom start and 300 px now give a scale of
                    // 1.5 about the midpoint stored at zoom start.
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        float scale = (newDist / oldDist);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }

                    // Rotation reads pointer indices 0 and 1, so it runs only with exactly two
                    // fingers down and after their starting angle was stored.
                    if (lastEvent != null && event.getPointerCount() == 2) {
                        newRot = rotation(event);
                        // Angle turned since the second finger went down; oldRot 10 and newRot 40
                        // rotate by 30 degrees, applied after this move's scale.
                        float r = newRot - oldRot;
                        float[] values = new float[9];
                        matrix.getValues(values);
                        // Android matrix value order: 0 scale x, 1 skew x, 2 translate x, 3 skew
                        // y, 4 scale y, 5 translate y.
                        float tx = values[2];
                        float ty = values[5];
                        float sx = values[0];
                        // The pivot is the image point at half the view size, mapped through the
                        // matrix. Example: unrotated, tx 20, width 400, sx 1.5 gives 20 + 200 *
                        // 1.5 = 320. width / 2 is integer division.
                        float xc = (userImage.getWidth() / 2) * sx + (userImage.getHeight() / 2) * values[1];
                        float yc = (userImage.getWidth() / 2) * values[3] + (userImage.getHeight() / 2) * values[4];
                        matrix.postRotate(r, tx + xc, ty + yc);
                    }
                }
                break;
        }
        // Applied after every event; on touch-down and lift the matrix is unchanged, so setting it
        // again moves nothing.
        userImage.setImageMatrix(matrix);

        // Returning true claims the gesture, so its later move and lift events keep coming to this
        // listener.
        return true;
    }

    /**
     * Calculate the rotation angle in degrees of the line through the first two fingers
     */
    private float rotation(MotionEvent event) {
        // Example: finger 0 at (0, 100) and finger 1 at (0, 0) give atan2(100, 0), which is 90
        // degrees; results lie between -180 and 180.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Calculate the mid point of the first two fingers
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Example: fingers at (100, 200) and (300, 400) give the midpoint (200, 300).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Determine the space between the first two fingers
     */
    private float spacing(MotionEvent event) {
        // Example: fingers at (100, 100) and (400, 500) differ by (-300, -400), so the spacing is
        // 500.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Plays the zoom-in entry animation only for a position past the highest one animated so far,
     * so scrolling back shows items without it. Both adapters share lastPosition: once the free
     * list has animated up to position 8, premium items 0 to 8 appear without the animation.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoom_enter);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    @Override
    protected void onPause() {
        // The ad is paused before the activity's own pause.
        mAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The ad resumes before the activity's own resume.
        mAd.resume(this);
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // The ad is released before the activity finishes its destroy.
        mAd.destroy(this);
        super.onDestroy();
    }

    //  Adding Pro Photo Frames
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
        /**
         * This field shadows the activity's premium_list but holds the very list passed in
         * onCreate.
         */
        private List<Integer> premium_list;
        private Context context;


        public CustomAdapter(List<Integer> premium_list,Context context) {
            this.premium_list = premium_list;
            this.context=context;
        }


        /**
         * imageView shows the frame and applies it when tapped; imageView1 is the overlay whose
         * tap shows the rewarded ad and which is hidden for unlocked tiles.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public ImageView imageView1;


            public MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imgView);
                imageView1 = view.findViewById(R.id.imgView1);
            }

        }


        @Override
        public CustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One tile per holder; RecyclerView reuses holders across positions, which is why each
            // bind sets the overlay again.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pro_frames_view, parent, false);

            return new CustomAdapter.MyViewHolder(itemView);
        }


        /**
         * Binds one premium tile: the frame image, the ad-on-tap overlay, the unlock state from
         * the pos fields, the entry animation and apply-on-tap.
         */
        @Override
        public void onBindViewHolder(final CustomAdapter.MyViewHolder holder, final int position) {
            holder.imageView.setImageResource(premium_list.get(position));

            // A new listener is set on every bind, replacing the one left from the holder's
            // earlier position.
            holder.imageView1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Stored before the ad shows, because onRewarded arrives later and has only
                    // this field to tell which tile earned it; getAdapterPosition gives the
                    // holder's current position, not the one at bind time.
                    MyApplication.position = holder.getAdapterPosition();
                    // Every case does the same: with an ad loaded it shows it and hides the
                    // overlay at once, before any reward arrives; with none loaded the tap does
                    // nothing. Cases 3 and up then rewrite the stored index with the bind-time
                    // position, which matches unless the list changed.
                    switch (holder.getAdapterPosition()) {
                        case 0:
                            if (mAd.isLoaded()) {
                                mAd.show();
                                holder.imageView.setVisibility(View.VISIBLE);
                                holder.imageView1.setVisibility(View.INVISIBLE);

                            }
                            break;
                        case 1:

                            if (mAd.isLoaded()) {
                                mAd.show();
                                holder.imageView.setVisibility(View.VISIBLE);
                                holder.imageView1.setVisibility(View.INVISIBLE);
                            }

                            break;
                        case 2:

                            if (mAd.isLoaded()) {
                                mAd.show();
                                holder.imageView.setVisibility(View.VISIBLE);
                                holder.imageView1.setVisibility(View.INVISIBLE);
                            }

                            break;
                        case 3:

                            if (mAd.isLoaded()) {
                                mAd.show();
                                holder.imageView.setVisibility(View.VISIBLE);
                                holder.imageView1.setVisibility(View.INVISIBLE);
                                MyApplication.position = position;
                            }

                            break;
                        case 4:

                            if (mAd.isLoaded()) {
                                mAd.show();
                                holder.imageView.setVisibility(View.VISIBLE);
                                holder.imageView1.setVisibility(View.INVISIBLE);
                                MyApplication.position = position;
                            }

                            break;
                        case 5:

                            if (mAd.isLoaded()) {
                                mAd.show();
                                holder.imageView.setVisibility(View.VISIBLE);
                                holder.imageView1.setVisibility(View.INVISIBLE);
                                MyApplication.position = position;
                            }


                            break;
                        case 6:

                            if (mAd.isLoaded()) {
                                mAd.show();
                                holder.imageView.setVisibility(View.VISIBLE);
                                holder.imageView1.setVisibility(View.INVISIBLE);
                                MyApplication.position = position;
                            }

                            break;
                        case 7:

                            if (mAd.isLoaded()) {
                                mAd.show();
                                holder.imageView.setVisibility(View.VISIBLE);
                                holder.imageView1.setVisibility(View.INVISIBLE);
                                MyApplication.position = position;
                            }

                            break;
                        case 8:

                            if (mAd.isLoaded()) {
                                mAd.show();
                                holder.imageView.setVisibility(View.VISIBLE);
                                holder.imageView1.setVisibility(View.INVISIBLE);
                                MyApplication.position = position;
                            }

                            break;
                        case 9:

                            if (mAd.isLoaded()) {
                                mAd.show();
                                holder.imageView.setVisibility(View.VISIBLE);
                                holder.imageView1.setVisibility(View.INVISIBLE);
                                MyApplication.position = position;
                            }

                            break;
                        case 10:

                            if (mAd.isLoaded()) {
                                mAd.show();
                                holder.imageView.setVisibility(View.VISIBLE);
                                holder.imageView1.setVisibility(View.INVISIBLE);
                                MyApplication.position = position;
                            }

                            break;
                        case 11:

                            if (mAd.isLoaded()) {
                                mAd.show();
                                holder.imageView.setVisibility(View.VISIBLE);
                                holder.imageView1.setVisibility(View.INVISIBLE);
                                MyApplication.position = position;
                            }

                            break;
                        case 12:

                            if (mAd.isLoaded()) {
                                mAd.show();
                                holder.imageView.setVisibility(View.VISIBLE);
                                holder.imageView1.setVisibility(View.INVISIBLE);
                                MyApplication.position = position;
                            }

                            break;
                        case 13:

                            if (mAd.isLoaded()) {
                                mAd.show();
                                holder.imageView.setVisibility(View.VISIBLE);
                                holder.imageView1.setVisibility(View.INVISIBLE);
                                MyApplication.position = position;
                            }

                            break;
                        case 14:

                            if (mAd.isLoaded()) {
                                mAd.show();
                                holder.imageView.setVisibility(View.VISIBLE);
                                holder.imageView1.setVisibility(View.INVISIBLE);
                                MyApplication.position = position;
                            }

                            break;
                        case 15:

                            if (mAd.isLoaded()) {
                                mAd.show();
                                holder.imageView.setVisibility(View.VISIBLE);
                                holder.imageView1.setVisibility(View.INVISIBLE);
                                MyApplication.position = position;
                            }

                            break;
                        case 16:

                            if (mAd.isLoaded()) {
                                mAd.show();
                                holder.imageView.setVisibility(View.VISIBLE);
                                holder.imageView1.setVisibility(View.INVISIBLE);
                                MyApplication.position = position;
                            }

                            break;
                    }
                }
            });
            // Tiles unlocked in an earlier session start with the overlay hidden. The overlay is
            // shown first, so a recycled holder of an unlocked tile never leaves a locked one open.
            holder.imageView1.setVisibility(View.VISIBLE);
            // Example: pos3 read as false in onCreate, so tile 3 binds with its overlay hidden and
            // its frame image open.
            if (pos0 == false && position == 0) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView1.setVisibility(View.INVISIBLE);
            }
            if (pos1 == false && position == 1) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView1.setVisibility(View.INVISIBLE);
            }
            if (pos2 == false && position == 2) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView1.setVisibility(View.INVISIBLE);
            }
            if (pos3 == false && position == 3) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView1.setVisibility(View.INVISIBLE);
            }
            if (pos4 == false && position == 4) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView1.setVisibility(View.INVISIBLE);
            }
            if (pos5 == false && position == 5) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView1.setVisibility(View.INVISIBLE);
            }
            if (pos6 == false && position == 6) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView1.setVisibility(View.INVISIBLE);
            }
            if (pos7 == false && position == 7) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView1.setVisibility(View.INVISIBLE);
            }
            if (pos8 == false && position == 8) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView1.setVisibility(View.INVISIBLE);
            }
            if (pos9 == false && position == 9) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView1.setVisibility(View.INVISIBLE);
            }
            if (pos10 == false && position== 10) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView1.setVisibility(View.INVISIBLE);
            }
            if (pos11 == false && position== 11) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView1.setVisibility(View.INVISIBLE);
            }
            if (pos12== false && position== 12) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView1.setVisibility(View.INVISIBLE);
            }
            if (pos13== false && position== 13) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView1.setVisibility(View.INVISIBLE);
            }
            if (pos14== false && position== 14) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView1.setVisibility(View.INVISIBLE);
            }
            if (pos15== false && position== 15) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView1.setVisibility(View.INVISIBLE);
            }
            // Entry animation runs only if this position is past the highest animated so far in
            // either list.
            setAnimation(holder.itemView, position);
            // Captures the bind-time position; the listener is replaced on each rebind, so a
            // reused holder applies its current frame.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame.setImageResource(premium_list.get(position));
                }
            });


        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so premium_list and this adapter always agree on
            // size.
            return premium_list.size();
        }


    }

    //Adding Simple These Free Frames

    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
        /**
         * Free frames carry no lock state: a tap applies the frame directly, with no ad.
         */
        private List<Integer> horizontalList;
        private Context context;

        public HorizontalAdapter(List<Integer> horizontalList,Context context) {
            this.horizontalList = horizontalList;
            this.context=context;
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;


            public MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imgView);
            }
        }


        @Override
        public HorizontalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates one free-frame tile per holder; holders are reused as the list scrolls.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.horizontal_item_view, parent, false);

            return new HorizontalAdapter.MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final HorizontalAdapter.MyViewHolder holder, final int position) {
            // Uses the same entry animation as the premium tiles and shares lastPosition with
            // them.
            holder.imageView.setImageResource(horizontalList.get(position));
            setAnimation(holder.itemView, position);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time; since each rebind sets a new
                    // listener, a reused holder applies the frame it now shows.
                    frame.setImageResource(horizontalList.get(position));
                }
            });

        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }


    }
}
