/*
 * Shows the premium frames in a two-column grid with a banner ad; NatureActivity opens it after a
 * reward or once unlocked. Tapping any cell opens NatureFullscreenActivity with that frame's
 * drawable id as the "image" extra, the same contract as the free cells. Back starts a new
 * NatureActivity and finishes this one, so the free grid is rebuilt and rereads its unlock flag.
 */
package com.jaldevel.newflowerphotoframe;

import android.content.Context;
import android.content.Intent;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class NatureProActivity extends AppCompatActivity {

    private CustomAdapter customAdapter;
    Context context;
    private AdView mAdView;
    AdRequest adRequest;
    private ArrayList<Integer> Images;
    InterstitialAd interstitialAd;
    /**
     * Highest position animated so far; starts at -1 so the first cell animates.
     */
    private int lastPosition = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the free grid's layout, so that layout must hold both recyclerView and adView.
        setContentView(R.layout.activity_frames);

        // Twenty premium frames in display order; an index in this list is the adapter position.
        Images = new ArrayList<>();
        Images.add(R.drawable.scenerypro1);
        Images.add(R.drawable.scenerypro2);
        Images.add(R.drawable.scenerypro3);
        Images.add(R.drawable.scenerypro4);
        Images.add(R.drawable.scenerypro5);
        Images.add(R.drawable.scenerypro6);

        Images.add(R.drawable.scenerypro7);
        Images.add(R.drawable.scenerypro8);
        Images.add(R.drawable.scenerypro9);
        Images.add(R.drawable.scenerypro10);
        Images.add(R.drawable.scenerypro11);
        Images.add(R.drawable.scenerypro12);


        Images.add(R.drawable.scenerypro13);
        Images.add(R.drawable.scenerypro14);
        Images.add(R.drawable.scenerypro15);
        Images.add(R.drawable.scenerypro16);
        Images.add(R.drawable.scenerypro17);
        Images.add(R.drawable.scenerypro18);

        Images.add(R.drawable.scenerypro19);
        Images.add(R.drawable.scenerypro20);
        // Used by the adapter to build intents and by setAnimation to load the animation.
        context = getBaseContext();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // Two columns, so the twenty frames fill ten rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

        customAdapter = new CustomAdapter(Images, context);
        recyclerView.setAdapter(customAdapter);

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
            // Inflated against the parent but not attached, so the grid's layout params apply to
            // each cell.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_item_view, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // No lock check here: every premium cell binds and opens the same way.
            holder.imageView.setImageResource(Images.get(position));
            setAnimation(holder.itemView,position);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same "image" extra contract as the free grid, sent to the same
                    // full-screen screen.
                    Intent intent = new Intent(context, NatureFullscreenActivity.class);
                    intent.putExtra("image", Images.get(position));
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return Images.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imgView);
            }
        }
    }

    /**
     * Animates a cell only when its position exceeds every earlier one, so each cell animates at
     * most once per screen, on first appearance while scrolling down.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.grid_item_anim);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
    @Override
    public void onBackPressed() {
        // Starting NatureActivity again reruns its onCreate, which rereads adViewed, so the
        // premium cell there shows its unlocked image.
        Intent intent = new Intent(this, NatureActivity.class);
        startActivity(intent);
        finish();
    }
}
