/*
 * Shows a list of videos, each a map with title, duration, publish time, thumbnail URL and video
 * id, while a null entry shows a loading footer. Binding fills the texts, loads the thumbnail
 * through Volley, sets the favourite button's image and its tag ("ON" or null), and stores the
 * video map as the cell container's tag. VideoViewHolder's onClick walks up from the tapped view
 * to that tag. It then opens the Video activity, shares the title, or toggles the favourite
 * through ClAppHelper. On the favourites page, unfavouring also removes the row, and when none
 * remain it reloads FavouriteVideoFragment and shows the empty text.
 */
package com.lorriro.tamilsamayalvideos.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lorriro.tamilsamayalvideos.R;
import com.lorriro.tamilsamayalvideos.activities.Video;
import com.lorriro.tamilsamayalvideos.app.AppController;
import com.lorriro.tamilsamayalvideos.fragments.FavouriteVideoFragment;
import com.lorriro.tamilsamayalvideos.helper.ClAppHelper;
import com.lorriro.tamilsamayalvideos.utils.Config;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoDataAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private final ArrayList<HashMap<String,String>> videoList;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;

    public VideoDataAdapter(Context c, ArrayList<HashMap<String,String>> videos,RecyclerView recyclerView) {
        videoList = videos;
        mContext = c;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the footer type, so a list [video, null] shows one video and a
        // spinner below it.
        return videoList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    // create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            //inflate your layout and pass it to view holder
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item, parent, false);
            vh = new VideoViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item_loading_footer, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    // replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            HashMap<String,String> video = videoList.get(position);
            videoViewHolder.mTitle.setText(video.get("title"));
            videoViewHolder.mDuration.setText(video.get("duration"));
            // The stored publish time is turned by ClAppHelper into a relative phrase before
            // display.
            videoViewHolder.mPublishedAt.setText(ClAppHelper.getInstance().getRelativeTimeSpanString(mContext,video.get("video_published_on")));

            String video_thumbnail_url = video.get("thumbnail_url");

            // The listener puts the placeholder drawable into the view while loading and on error;
            // setImageUrl then ties the NetworkImageView to this URL so a reused cell shows this
            // video's image.
            videoViewHolder.mImageLoader.get(video_thumbnail_url,
                    ImageLoader.getImageListener(videoViewHolder.mImgThumbnail,
                    R.drawable.placeholder, R.drawable.placeholder));
            videoViewHolder.mImgThumbnail.setImageUrl(video_thumbnail_url, videoViewHolder.mImageLoader);

            // Both image and tag are reset on every bind, because onClick decides the toggle
            // direction from the tag and a recycled holder may carry the previous video's state.
            if(ClAppHelper.getInstance().isFavouriteVideo(mContext,video)) {
                videoViewHolder.mImgFavour.setImageResource(R.drawable.favour_on);
                videoViewHolder.mImgFavour.setTag("ON");
            } else {
                videoViewHolder.mImgFavour.setImageResource(R.drawable.favour_off);
                videoViewHolder.mImgFavour.setTag(null);
            }
            // This container tag is what onClick reads; the holder also keeps the same map in its
            // video field.
            videoViewHolder.mYoutubeCell.setTag(video);
            videoViewHolder.video = video;
        } else {
            ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
        }
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTitle;
        NetworkImageView mImgThumbnail;
        TextView mPublishedAt;
        TextView mDuration;
        ImageView mImgFavour;
        ImageView  mImgShare;
        LinearLayout mYoutubeCell;
        ImageLoader mImageLoader;
        HashMap<String, String> video;
        public VideoViewHolder(View v) {
            super(v);
            mTitle = (TextView) v.findViewById(R.id.video_title);
            mImgThumbnail = (NetworkImageView) v.findViewById(R.id.video_thumbnail);
            mPublishedAt = (TextView) v.findViewById(R.id.video_published_at);
            mDuration = (TextView) v.findViewById(R.id.video_duration);
            mImgFavour = (ImageView) v.findViewById(R.id.btn_favour);
            mImgShare = (ImageView) v.findViewById(R.id.btn_share);
            mYoutubeCell = (LinearLayout) v.findViewById(R.id.youtube_listview_cell_container);
            mImageLoader = AppController.getInstance().getImageLoader();

            //--  assign the listeners --//
            mTitle.setOnClickListener(this);
            mImgThumbnail.setOnClickListener(this);
            mDuration.setOnClickListener(this);
            mImgFavour.setOnClickListener(this);
            mImgShare.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            Context mContext = v.getContext();
            // Title, thumbnail and duration sit three levels below the tagged container; the share
            // and favour buttons sit four levels below and re-read the tag in their own cases.
            // Changing video_list_item's nesting breaks these lookups.
            HashMap<String,String> video = (HashMap<String, String>) ((ViewGroup) v.getParent().getParent().getParent()).getTag();
            switch(v.getId()) {

                case R.id.video_title:
                case R.id.video_thumbnail:
                case R.id.video_duration:

                    String video_id= video.get("video_id");
                    Intent intent = new Intent(mContext, Video.class);
                    intent.putExtra("video_id",video_id);
                    Log.d("ttt",String.valueOf(video_id));
                    // NEW_TASK lets the Video activity start from whatever context the view
                    // carries.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    break;
                case R.id.btn_share:
                    // The share button is one level deeper, so the tag is taken from the fourth
                    // ancestor.
                    video = (HashMap<String, String>) ((ViewGroup) v.getParent().getParent().getParent().getParent()).getTag();
                    ClAppHelper.getInstance().ShareAppItem(mContext,video.get("title"));
                    break;
                case R.id.btn_favour:
                    video = (HashMap<String, String>) ((ViewGroup) v.getParent().getParent().getParent().getParent()).getTag();
                    // Searching the button's own parent for btn_favour finds the tapped favour
                    // button again.
                    ViewGroup container = (ViewGroup) v.getParent();

                    ImageView btnFavour = (ImageView) container.findViewById(R.id.btn_favour);
                    // A null tag means the video is not yet a favourite: mark it "ON", save it
                    // through ClAppHelper and confirm with a snackbar.
                    if (btnFavour.getTag() == null) {
                        btnFavour.setTag("ON");
                        btnFavour.setImageResource(R.drawable.favour_on);
                        ClAppHelper.getInstance().setFavouriteVideo(mContext,video);

                        Snackbar snackbar = Snackbar.make(v, R.string.saved_favourite, Snackbar.LENGTH_SHORT);
                        snackbar.show();

                    } else {
                        btnFavour.setTag(null);
                        btnFavour.setImageResource(R.drawable.favour_off);
                        ClAppHelper.getInstance().removeFavouriteVideo(mContext,video);

                        // Only on the favourites page does unfavouring also take the row off
                        // screen.
                        if(Config.FAVOUR_VIDEO_PAGE){
                            // Removes the row from the shared list and animates it out;
                            // unfavouring the third of five videos leaves four rows.
                            videoList.remove(this.getAdapterPosition());
                            notifyItemRemoved(this.getAdapterPosition());
                            // The holder keeps no reference to the list or empty view, so both are
                            // found from the root view by id.
                            RecyclerView recyclerView = (RecyclerView) v.getRootView().findViewById(R.id.video_recycler_view);
                            TextView emptyView =  (TextView) v.getRootView().findViewById(R.id.empty_view);


                            // While rows remain, the list stays visible and the empty text hidden.
                            if(videoList.size() > 0){
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            } else {

                                // With no favourites left, the screen is replaced by a fresh
                                // FavouriteVideoFragment and the empty message is shown.
                                Fragment fragment = FavouriteVideoFragment.newInstance("","");
                                // The adapter's context is the hosting activity; the root view's is
                                // not one on newer platforms.
                                FragmentManager fragmentManager = ((Activity) VideoDataAdapter.this.mContext).getFragmentManager();
                                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();


                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.no_favor_videos);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                        // The removal snackbar is shown whether or not the page is the favourites
                        // page.
                        Snackbar snackbar = Snackbar.make(v, R.string.removed_favourite, Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                    break;
            }


        }
    }

    /**
     * Footer row holding the indeterminate spinner shown for null entries.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

}
