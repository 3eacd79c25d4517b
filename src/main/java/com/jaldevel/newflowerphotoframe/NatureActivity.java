/*
 * Shows a two-column grid of frame images with banner, interstitial and rewarded-video ads, where
 * the cell at index 4 gates a second grid of premium frames. The flag adViewed, read from
 * preferences with a default of true, decides what tapping that cell does. While true, the tap
 * shows the rewarded video if one is loaded. Once onRewarded runs, the flag is saved as false, the
 * cell's image is swapped, and later taps open NatureProActivity directly. Other cells open
 * NatureFullscreenActivity with the drawable id as the "image" extra. The rewarded ad follows the
 * activity's pause, resume and destroy, and is reloaded after each close.
 */
package com.jaldevel.newflowerphotoframe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

public class NatureActivity extends AppCompatActivity implements RewardedVideoAdListener {

    private CustomAdapter customAdapter;
    Context context;
    private AdView mAdView;
    AdRequest adRequest;
    private ArrayList<Integer> Images;
    InterstitialAd interstitialAd;
    RewardedVideoAd mAd;

    /**
     * True until a reward is earned; saved under "adViewed" in the PREFERENCE file, so the unlock
     * persists across restarts.
     */
    boolean adViewed;
    /**
     * Highest position animated so far; -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);

        // The app id passed here is read from the same string resource as the rewarded unit id
        // used in loadRewardedVideoAd.
        MobileAds.initialize(this, getString(R.string.rewardedvideo_ad));
        // The listener is set before the first load so this activity receives that load's
        // callbacks.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstial_ad));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        SharedPreferences prefs = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        // The default of true means a first run, with no saved key, treats the premium cell as
        // locked.
        adViewed = prefs.getBoolean("adViewed", true);

        Images = new ArrayList<>();
        Images.add(R.drawable.frame5);
        Images.add(R.drawable.frame2);
        Images.add(R.drawable.frame3);
        Images.add(R.drawable.frame4);
        // This entry lands at index 4, the cell that onBindViewHolder and the click handler check
        // by position; adding or removing an item before it would move the premium cell.
        Images.add(R.drawable.premium1);
        Images.add(R.drawable.frame6);

        Images.add(R.drawable.frame7);
        Images.add(R.drawable.frame8);
        Images.add(R.drawable.frame9);
        Images.add(R.drawable.frame10);
        Images.add(R.drawable.frame11);
        Images.add(R.drawable.frame12);


        Images.add(R.drawable.frame13);
        Images.add(R.drawable.frame14);
        Images.add(R.drawable.frame15);
        Images.add(R.drawable.frame16);
        Images.add(R.drawable.frame17);
        Images.add(R.drawable.frame18);

        Images.add(R.drawable.frame19);
        Images.add(R.drawable.frame20);
        Images.add(R.drawable.frame21);
        Images.add(R.drawable.frame22);
        Images.add(R.drawable.frame23);
        Images.add(R.drawable.frame24);

        Images.add(R.drawable.frame25);
        Images.add(R.drawable.frame26);
        Images.add(R.drawable.frame27);
        Images.add(R.drawable.frame28);
        Images.add(R.drawable.frame29);
        Images.add(R.drawable.frame30);


        Images.add(R.drawable.frame31);
        Images.add(R.drawable.frame32);
        Images.add(R.drawable.frame33);
        Images.add(R.drawable.frame34);
        Images.add(R.drawable.frame35);
        Images.add(R.drawable.frame36);

        Images.add(R.drawable.frame37);
        Images.add(R.drawable.frame38);
        Images.add(R.drawable.frame39);
        Images.add(R.drawable.frame40);
        Images.add(R.drawable.frame41);
        Images.add(R.drawable.frame42);

        Images.add(R.drawable.frame43);
        Images.add(R.drawable.frame44);
        Images.add(R.drawable.frame45);
        Images.add(R.drawable.frame46);
        Images.add(R.drawable.frame47);
        Images.add(R.drawable.frame48);
        Images.add(R.drawable.frame49);
        Images.add(R.drawable.frame50);
        Images.add(R.drawable.frame51);
        Images.add(R.drawable.frame52);
        Images.add(R.drawable.frame53);
        Images.add(R.drawable.frame54);
        Images.add(R.drawable.frame55);
        Images.add(R.drawable.frame56);
        Images.add(R.drawable.frame57);
        Images.add(R.drawable.frame58);
        Images.add(R.drawable.frame59);
        Images.add(R.drawable.frame60);
        Images.add(R.drawable.frame61);
        Images.add(R.drawable.frame62);
        Images.add(R.drawable.frame63);
        Images.add(R.drawable.frame64);
        Images.add(R.drawable.frame65);
        Images.add(R.drawable.frame66);
        Images.add(R.drawable.frame67);
        Images.add(R.drawable.frame68);
        Images.add(R.drawable.frame69);
        Images.add(R.drawable.frame70);
        Images.add(R.drawable.frame71);
        Images.add(R.drawable.frame72);
        Images.add(R.drawable.frame73);
        Images.add(R.drawable.frame74);
        // Used by the adapter to build intents and by setAnimation to load the animation.
        context = getBaseContext();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

        customAdapter = new CustomAdapter(Images, context);
        recyclerView.setAdapter(customAdapter);


    }

    private void loadRewardedVideoAd() {
        // Skips the request while an ad is already loaded, so calling this again after a close
        // does not replace an unused ad.
        if (!mAd.isLoaded()) {
            mAd.loadAd(getString(R.string.rewardedvideo_ad),
                    new AdRequest.Builder().build());
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Reloads after every close, whether or not a reward was earned, so the next tap on the
        // premium cell has an ad to show.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Opens the premium grid right away, then saves the unlock and redraws cell 4 so it shows
        // premium2.
        Intent intent = new Intent(NatureActivity.this, NatureProActivity.class);
        startActivity(intent);
        SharedPreferences.Editor editor = getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit();
        editor.putBoolean("adViewed", false);
        editor.apply();
        adViewed = false;
        // Rebinds only position 4, which rereads adViewed in onBindViewHolder.
        customAdapter.notifyItemChanged(4);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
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
    public void onRewardedVideoCompleted() {
    }

    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        private List<Integer> Images;
        private Context context;

        public CustomAdapter(List<Integer> images, Context context) {
            this.Images = images;
            this.context = context;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_item_view, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The normal drawable is set first, so a recycled holder does not carry premium2 to
            // another position.
            holder.imageView.setImageResource(Images.get(position));
            if (!adViewed) {
                // Once unlocked, position 4 shows premium2 in place of premium1.
                if (position == 4) {
                    holder.imageView.setImageResource(R.drawable.premium2);
                }
            }
            setAnimation(holder.itemView, position);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 4 always goes through checkFirstRun, which does the lock check
                    // itself.
                    if (position == 4) {
                        checkFirstRun();
                    } else {
                        Intent intent = new Intent(context, NatureFullscreenActivity.class);
                        // Passes the drawable resource id as an int extra named "image".
                        intent.putExtra("image", Images.get(position));
                        startActivity(intent);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return Images.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView, imageView1;

            public MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imgView);
            }
        }
    }

    /**
     * Because lastPosition only grows, each position animates at most once, when it first appears
     * while scrolling down; scrolling back up does not animate.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.grid_item_anim);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    public void checkFirstRun() {
        // While locked, a toast shows and the ad plays only if already loaded; otherwise the tap
        // does nothing more, and the load started in onCreate or after the last close continues.
        if (adViewed) {
            Toast.makeText(this, "Loading Premium Frames", Toast.LENGTH_SHORT).show();
            if (mAd.isLoaded())
                mAd.show();
        } else {
            Intent intent = new Intent(this, NatureProActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected void onPause() {
        // The rewarded ad instance is bound to this activity, so it is paused, resumed and
        // destroyed along with it.
        mAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAd.resume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // The interstitial is requested on back, then this screen closes either way.
        interstitialAd.show();
        finish();

    }
}
