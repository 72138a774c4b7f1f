/*
 * Feeds a RecyclerView grid of channels and inserts one banner-ad row into the list.
 * getItemViewType marks the ad position, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder either loads an ad or, past the ad row, shifts the position back by one to pick
 * the channel. The click listener reports the raw adapter position, so the receiver must apply the
 * same shift with the same display_mode, as GridChannel.Onselect does.
 */
package ru.selreren.livetv;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChannelAdapterRV extends RecyclerView.Adapter<ChannelAdapterRV.ChanelHolder> {

    public interface OnSelectChannelListner{
        void Onselect(int index);
    }


    List<ChannelModel.Channel> data ;
    Context context;
    OnSelectChannelListner listner;
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_AD = 1;
    /**
     * Screen orientation passed in by the caller; it alone decides where the ad row sits, so it
     * must match the orientation used for the grid's column count.
     */
    int display_mode;

    public ChannelAdapterRV(Context context, List<ChannelModel.Channel> objects,OnSelectChannelListner listner,int display_mode) {
        data = objects;
        this.context = context;
        this.listner = listner;
        this.display_mode = display_mode;

     }


    // One ad row sits at position 4 in portrait and at position 6 otherwise.
    @Override
    public int getItemViewType(int position) {
        int view = TYPE_ITEM;
        if(display_mode == Configuration.ORIENTATION_PORTRAIT) {
            if (position == 4)
                view = TYPE_AD;
        }else  if (position==6)view = TYPE_AD;

    return view;
    }

    @Override
    public ChanelHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)  {
        View v = null;
        if(viewType == TYPE_AD) {
             v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.google_ad,viewGroup,false);
        }else {
             v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_channel, viewGroup, false);
        }

        return new ChanelHolder(v,viewType);
    }


    @Override
    public void onBindViewHolder(ChanelHolder holder, final int position) {
        // Only ad holders have mAdView set, so null marks a channel cell. In portrait with 10
        // channels, positions 0 to 3 read data[0] to data[3], position 4 is the ad, and positions
        // 5 to 10 read data[4] to data[9].
        if(holder.mAdView == null) {
            ChannelModel.Channel item;
            if(display_mode == Configuration.ORIENTATION_PORTRAIT && position>4)
                item = data.get(position-1);
            else if (display_mode == Configuration.ORIENTATION_LANDSCAPE && position>6)
                item = data.get(position-1);
            else item = data.get(position);

            holder.name.setText(item.name);
            // Logos are scaled to fit a square box one fifth of Util.WIDTH on each side, keeping
            // their aspect ratio.
            Picasso.with(context).load(item.logo)
                    .resize(Util.WIDTH / 5, Util.WIDTH / 5)
                    .centerInside()
                    .into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the adapter position captured at bind time, with the ad row
                    // counted.
                    listner.Onselect(position);
                }
            });
        }else{
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            holder.mAdView.loadAd(adRequest);
        }
    }





    @Override
    public int getItemCount() {
        // The ad row shows only once the list reaches its position.
        if (data.size() < (display_mode == Configuration.ORIENTATION_PORTRAIT ? 4 : 6)) return data.size();
        // Otherwise one extra slot holds the ad: in landscape, 6 channels give 7 items, with the
        // ad last at position 6.
        return data.size()+1;
    }

    public static class ChanelHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView name;
        AdView mAdView;
        public ChanelHolder(View view,int typeView) {
            super(view);
            if(typeView == TYPE_ITEM) {
                image = view.findViewById(R.id.channel_image);
                name = view.findViewById(R.id.name_channel);
            }else{
                mAdView = view.findViewById(R.id.adView);

            }
        }
    }

}
