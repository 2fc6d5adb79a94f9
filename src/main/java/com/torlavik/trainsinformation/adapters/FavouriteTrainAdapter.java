/*
 * Shows a RecyclerView list in which each item is either a favourite train number held as a String
 * or a loaded UnifiedNativeAd. getItemViewType tries a String cast to pick type 0 or 1.
 * onCreateViewHolder always inflates the one item_frvt_train layout. bindFavouriteItem switches on
 * the type to show either the train card, whose click opens LiveTrainActivity, or the ad frame
 * filled through MainActivity.adManager. The adapter holds the caller's own list object, so rows
 * change when that list changes.
 */
package com.torlavik.trainsinformation.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.torlavik.trainsinformation.LiveTrainActivity;
import com.torlavik.trainsinformation.MainActivity;
import com.torlavik.trainsinformation.R;
import com.torlavik.trainsinformation.util.DebugLog;

import java.util.ArrayList;

/**
 * Mixes favourite train numbers (String items) and native ads (UnifiedNativeAd items) in one list; the runtime
 * type of each item selects its row layout.
 */
public class FavouriteTrainAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list itself, not a copy; after changing it the caller has to notify the
     * adapter, since nothing here watches it.
     */
    ArrayList<Object> items;
    /**
     * Used only to reach the inflater service for ad rows; train rows use the holder's own
     * context.
     */
    private Context mContext;

    public FavouriteTrainAdapter(ArrayList<Object> items, Context context) {

        this.mContext = context;
        this.items = items;
    }

    /**
     * One holder type serves both kinds of row: its layout holds the train card and the ad frame
     * together, and binding hides one of them.
     */
    public static class FavouriteTrainViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private TextView trainNoView;
        private CardView card;
        private FrameLayout adsContainer;



        public FavouriteTrainViewHolder(View view) {
            super(view);
            this.trainNoView = view.findViewById(R.id.item_train_no);
            // Kept so a click can start LiveTrainActivity from the row's own context.
            this.context = view.getContext();
            this.card = view.findViewById(R.id.mCard);
            this.adsContainer = view.findViewById(R.id.frame_adsView);


        }
    }

    /**
     * Puts the train number at this position into the extra "RunninTrainNo"; the item there must
     * be a String or the cast throws.
     */
    private void onItemClick(FavouriteTrainViewHolder holder, int position, View v) {
        Intent runningTrainActivityIntent = new Intent(holder.context, LiveTrainActivity.class);
        runningTrainActivityIntent.putExtra("RunninTrainNo", (String) items.get(position));
        holder.context.startActivity(runningTrainActivityIntent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        String trainNo = "";
        // A non-String item makes the cast throw, and the catch leaves trainNo empty so the item
        // gets type 1; for example an ad gives type 1 while a train "12345" gives type 0.
        try{
            Object item= items.get(position);
            DebugLog.logError("gerItemViewType"," ----opooooo "+item+" posss "+position);
            trainNo =(String) item;
            DebugLog.logError("gerItemViewType"," ---ssssss "+trainNo);

        }catch (ClassCastException e){

        }
        // An empty-string item also falls into type 1 and would then be cast to UnifiedNativeAd during binding,
        // which throws ClassCastException.
        if (!trainNo.equalsIgnoreCase("")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on, but both types get the same layout.
        return createFavouriteViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFavouriteItem((FavouriteTrainViewHolder) holder, position);

    }

    public void bindFavouriteItem(FavouriteTrainViewHolder holder, int position) {
        // The type is worked out again here from the item rather than taken from the holder.
        switch (getItemViewType(position)) {
            case 0:
                holder.adsContainer.setVisibility(View.GONE);
                holder.card.setVisibility(View.VISIBLE);
                holder.trainNoView.setText((String) items.get(position));
                // The position is read at click time, so a click after items are inserted or
                // removed opens the train that is there now.
                holder.itemView.setOnClickListener(v -> onItemClick(holder, holder.getAdapterPosition(), v));

                break;

            case 1:

                // Both visibilities are set on each bind, since a recycled holder may last have
                // shown the other kind of row.
                holder.adsContainer.setVisibility(View.VISIBLE);
                holder.card.setVisibility(View.GONE);

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A fresh ad view is inflated on every bind, with no parent, and filled with the
                // ad at this position.
                UnifiedNativeAdView adsContainerView = (UnifiedNativeAdView) inflater.inflate(R.layout.native_banner_layout, null);
                MainActivity.adManager.populateNativeBannerAd((UnifiedNativeAd) items.get(position),
                        adsContainerView);
                if (holder.adsContainer != null) {
                    // Clearing first keeps a recycled frame from holding the previous ad next to
                    // the new one.
                    holder.adsContainer.removeAllViews();
                    holder.adsContainer.addView(adsContainerView);
                }

                break;

        }

    }

    public FavouriteTrainViewHolder createFavouriteViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frvt_train, parent, false);
        return new FavouriteTrainViewHolder(view);
    }
}
