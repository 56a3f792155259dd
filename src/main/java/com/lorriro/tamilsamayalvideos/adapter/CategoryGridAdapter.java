/*
 * Shows the category grid from a list of ContentValues, where a null entry stands for a loading
 * footer. Binding writes the channel name, picks a thumbnail drawable by name, and stores the
 * whole ContentValues as the tag of the cell's container. A tap on title or image reads that tag
 * back through the view's parents. The special names "about_us", "rate_us", "share_us" and
 * "more_apps" go to ClAppHelper actions; any other channel sets Config.UserOptions.isCategory and
 * replaces content_frame with a VideoListFragment for its playlist.
 */
package com.lorriro.tamilsamayalvideos.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.lorriro.tamilsamayalvideos.R;
import com.lorriro.tamilsamayalvideos.app.AppController;
import com.lorriro.tamilsamayalvideos.fragments.VideoListFragment;
import com.lorriro.tamilsamayalvideos.helper.ClAppHelper;
import com.lorriro.tamilsamayalvideos.utils.Config;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryGridAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * These constants are the two view types: a real channel uses VIEW_ITEM, a null placeholder
     * uses VIEW_PROG.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private ArrayList<ContentValues> channelList;


    public CategoryGridAdapter(Context c, ArrayList<ContentValues> channels, RecyclerView recyclerView) {
        channelList = channels;
        mContext = c;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list [channel, channel, null] gives types 1, 1, 0, so the third row
        // becomes the spinner footer.
        return channelList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            //inflate your layout and pass it to view holder
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_cell, parent, false);
            vh = new CategoryViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item_loading_footer, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            ContentValues channel = channelList.get(position);
            // A channel without "channel_name" returns null here and toString throws, so every
            // non-null entry needs that key.
            viewHolder.mTitle.setText(channel.get("channel_name").toString());

            // The placeholder is set first so a recycled cell does not keep an earlier channel's
            // image when no drawable is found.
            viewHolder.mImgThumbnail.setImageDrawable(mContext.getResources().getDrawable(R.drawable.placeholder));

            // look up the thumbnail among the drawable resources by name
            String imageFileName = channel.get("thumbnail").toString();
            // The thumbnail is a drawable name, not a URL. For example, "soup" becomes
            // "<package>:drawable/soup". getIdentifier returns 0 when no drawable has that name, and
            // then the placeholder stays.
            String thumbnail_url = mContext.getPackageName() + ":drawable/" + imageFileName;
            int imgId = mContext.getResources().getIdentifier(thumbnail_url, null, null);
            if (imgId != 0) {
                viewHolder.mImgThumbnail.setImageResource(imgId);
            }


            // onClick reads this tag back; the title sits directly inside the container, and the
            // image one level deeper.
            viewHolder.mContainerCell.setTag(channel);
        } else {
            ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
        }
    }

    public void setLoaded() {
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }

    /**
     * Footer row holding only the indeterminate progress bar from the loading layout.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTitle;
        ImageView mImgThumbnail;
        ImageView mImgFavour;
        LinearLayout mContainerCell;
        ImageLoader mImageLoader;
        HashMap<String, String> video;
        public CategoryViewHolder(View v) {
            super(v);
            mTitle = (TextView) v.findViewById(R.id.grid_item_title);
            mImgThumbnail = (ImageView) v.findViewById(R.id.grid_item_image);
            mContainerCell = (LinearLayout) v.findViewById(R.id.grid_item_container);
            // Image loader obtained once per holder from the app-wide AppController.
            mImageLoader = AppController.getInstance().getImageLoader();


            //--  assign the listeners --//
            mTitle.setOnClickListener(this);
            // Title and image share one listener; onClick tells them apart by view id.
            mImgThumbnail.setOnClickListener(this);

        }



        @Override
        public void onClick(View v) {


            Context mContext = null;
            ContentValues channel = null;
            // The ancestor depends on the layout nesting: the title's parent holds the tag, the
            // image's grandparent does, so changing grid_item_cell's structure breaks this lookup.
            if(v.getId() == R.id.grid_item_title) {
                channel = (ContentValues) ((ViewGroup) v.getParent()).getTag();
                mContext = ((ViewGroup) v.getParent()).getContext();


            } else if(v.getId() == R.id.grid_item_image || v.getId() == R.id.btn_favour) {
                mContext = ((ViewGroup) v.getParent()).getContext();
                channel = (ContentValues) ((ViewGroup) v.getParent().getParent()).getTag();
            }



            // The four special names trigger app-level actions instead of opening a video list.
            if(channel.get("channel_name") == "about_us") {
                    ClAppHelper.getInstance().OpenAboutUs(mContext);
            } else if(channel.get("channel_name") == "rate_us"){

                    ClAppHelper.getInstance().RateApp(mContext);
            } else if(channel.get("channel_name") == "share_us"){
                    ClAppHelper.getInstance().ShareApp(mContext);
            } else if(channel.get("channel_name") == "more_apps"){
                ClAppHelper.getInstance().ShowMoreApps(mContext);
            } else {

                    // Regular channels need "playlist_id" and "is_category"; the latter is parsed
                    // as an integer, so "1" gives 1 and a non-numeric value throws.
                    String playlistId = channel.get("playlist_id").toString();
                    // The global flag is set before the fragment is built, so the new list screen
                    // is created after it changes.
                    Config.UserOptions.isCategory = Integer.valueOf(channel.get("is_category").toString());
                    FragmentManager fragmentManager;
                    Fragment fragment = VideoListFragment.newInstance(playlistId);
                    // The cast needs the clicked view's context to be an Activity.
                    fragmentManager = ((Activity) mContext).getFragmentManager();
                    // Replacing without adding to the back stack means the back key does not
                    // return to the grid through the fragment manager.
                    fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();

            }


        }
    }


}
