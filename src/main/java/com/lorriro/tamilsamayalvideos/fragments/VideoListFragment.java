/*
 * Shows a paged list of videos for one playlist id, where each page takes two chained network
 * requests. loadVideos builds the playlist URL, adding the page token saved from the previous
 * response, and makeJsonObjReq fetches it. Its success handler stores the next token and the
 * page's items, then getVideoDurations asks a second URL for the durations of those same video
 * ids. Whatever that second request returns, addVideos parses both arrays into row maps, appends
 * them to videoList and refreshes the adapter. Scrolling near the end calls loadVideos again, and
 * the back key hands a CategoryFragment to the helper's popup-ad navigation.
 */
package com.lorriro.tamilsamayalvideos.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorriro.tamilsamayalvideos.R;
import com.lorriro.tamilsamayalvideos.adapter.VideoDataAdapter;
import com.lorriro.tamilsamayalvideos.app.AppController;
import com.lorriro.tamilsamayalvideos.helper.ClAppHelper;
import com.lorriro.tamilsamayalvideos.listener.EndlessRecyclerViewScrollListener;
import com.lorriro.tamilsamayalvideos.listener.MyPlayerStateChangeListener;
import com.lorriro.tamilsamayalvideos.utils.Config;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends AppBaseFragment  {

    private String TAG = VideoListFragment.class.getSimpleName();

    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Playlist id read from the arguments; it fills the playlist URL and is passed to
     * NoNetworkFragment when the connection is lost.
     */
    private String mParam1PlaylistId;
    private String mParamFromWhichPage;
    private OnFragmentInteractionListener mListener;
    private YouTubePlayerView youTubeView;
    MyPlayerStateChangeListener mplayerStateChangeListener;

    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;

    /**
     * Every loaded page is appended here, and this is the list given to the adapter; it is
     * assigned only once, in onCreateView, and afterwards only grows.
     */
    ArrayList<HashMap<String, String>> videoList;
    private String dataApiUrl;
    /**
     * Paging state: empty before the first page, the token from the last response while more pages
     * exist, and "END" once a response arrives without one.
     */
    private String nextPageToken = "";
    /**
     * Items of the latest page, kept from the playlist response until the duration response that
     * follows it is handled.
     */
    private JSONArray videos;
    private JSONArray videoDurations;

    private VideoDataAdapter adapter;

    private TextView emptyView;
    private ProgressBar progressBar;

    private ProgressDialog pDialog;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Starts true so the first loadVideos call sends a request; it is set false when a response
     * has no next token, and after that loadVideos sends nothing.
     */
    boolean loadingMore = true;
    private String youtube_video_id;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment VideoListFragment.
     */
    public static VideoListFragment newInstance(String param1) {
        // The playlist id travels in the arguments bundle under ARG_PARAM1 and is read back in
        // onCreate.
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoListFragment() {

        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1PlaylistId = getArguments().getString(ARG_PARAM1);
        }
        // Set true on each creation; onLoadMore sets it false before it fetches a later page.
        Config.FIRST_PAGE = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Config.FAVOUR_VIDEO_PAGE = false;
        setPageTitle("Videos");
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        // Created before setVideoListViewAdapter runs below, because that method hands this list
        // to the adapter.
        videoList = new ArrayList<HashMap<String, String>>();

        emptyView = (TextView) view.findViewById(R.id.empty_view);

        recyclerView = (RecyclerView) view.findViewById(R.id.video_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // Built on the same layout manager the RecyclerView uses; each onLoadMore call requests
        // the next page through loadVideos, which sends nothing once the last page has arrived.
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Config.FIRST_PAGE = false;
                loadVideos();
            }
        };
        // Adds the scroll listener to RecyclerView
        recyclerView.addOnScrollListener(scrollListener);

        // The adapter must exist before loadVideos runs, because addVideos notifies it when the
        // rows arrive; showProgressDialog hides the list until the first response is handled.
        setVideoListViewAdapter(view);
        showProgressDialog();
        loadVideos();

        AdView  mAdView = (AdView) view.findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        // The root view has to be focusable and hold focus to receive key events; otherwise the
        // back-key listener below is never called.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean returnResult = false;
                // Only the key release counts, so one back press triggers one navigation, and
                // returning true marks the event as handled.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    // Called when the back button is pressed
                    Fragment newFragment;
                    // Every value of isCategory leads to a new CategoryFragment; showPopupAd then
                    // either shows an interstitial or swaps that fragment in directly.
                    if (Config.UserOptions.isCategory == 0) {
                        newFragment = CategoryFragment.newInstance(null, null);
                    }
                    else if (Config.UserOptions.isCategory == 1) {
                        newFragment = CategoryFragment.newInstance(null, null);
                    } else {
                        newFragment = CategoryFragment.newInstance(null, null);
                    }
                    ClAppHelper.getInstance().showPopupAd(getActivity(), newFragment);
                    returnResult = true;
                }
                return returnResult;
            }
        });
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener; attaching to any other context
        // throws at once.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // progressBar is null if the view was never created, and the check covers that case.
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showProgressDialog() {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The list stays hidden while loading; hideProgressDialog makes it visible again on both
        // the success path and the error path.
        recyclerView.setVisibility(View.GONE);
    }

    private void hideProgressDialog() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches dataApiUrl, which loadVideos must have set first. On success it hands off to
     * getVideoDurations rather than adding rows itself.
     */
    private void makeJsonObjReq() {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                dataApiUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        hideProgressDialog();
                        try {
                            // getJSONObject throws when pageInfo is absent, so such a response
                            // skips the token update and the item handling, and adds no rows.
                            JSONObject pageInfo = response.getJSONObject("pageInfo");
                            // A missing nextPageToken marks the last page: loadingMore goes false,
                            // and later scroll triggers send no request.
                            if (response.has("nextPageToken")) {
                                loadingMore = true;
                                nextPageToken = response.getString("nextPageToken");
                            } else {
                                loadingMore = false;
                                nextPageToken = "END";
                            }

                            videos = response.getJSONArray("items");
                            getVideoDurations();
                        } catch (JSONException e) {
                            VolleyLog.e(TAG, "JSON Array Parse Error: " + e.getMessage());
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                hideProgressDialog();

                try {
                    // Only a lost connection changes the screen, replacing this fragment with
                    // NoNetworkFragment for the same playlist id; other errors just end the
                    // loading state. The surrounding try catches failures from calls such as
                    // getResources once the fragment is no longer attached.
                    if (error instanceof NoConnectionError) {
                        String error1 = getResources().getString(R.string.no_internet_connection);
                        Fragment newFragment = NoNetworkFragment.newInstance(mParam1PlaylistId,null);
                        getFragmentManager().beginTransaction().replace(R.id.content_frame, newFragment).commit();
                    } else {
                        String error2 = getResources().getString(R.string.response_error);
                    }
                }
                catch (Exception e) {
                    Log.d(TAG, "failed catch volley " + e.toString());
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only a Content-Type header is sent with the request.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * Tag used when queuing both the playlist request and the duration request. As an instance
     * field it is set at construction, before any method runs, even though it is declared after
     * its first use.
     */
    private String tag_json_obj = "jobj_req";

    /**
     * Runs after every outcome of the duration request. parseYoutubeVideos pairs videos with
     * videoDurations by position, and a null durations array gives "n/a" for every row.
     */
    private void addVideos() {
        videoList.addAll(ClAppHelper.getInstance().parseYoutubeVideos(videos, videoDurations));
        adapter.notifyDataSetChanged();
        scrollListener.resetState();
    }

    private void getVideoDurations() {
        int videoCount = videos.length();
        // Cleared first, so a failed duration request leaves null here rather than the previous
        // page's durations.
        videoDurations = null;

        ArrayList<String> videoIdArray = new ArrayList<String>();
        for (int i = 0; i < videoCount; i++) {
            try {
                JSONObject snippetsObj = videos.getJSONObject(i);
                JSONObject resourceObj = snippetsObj.getJSONObject("snippet").getJSONObject("resourceId");
                String video_id = resourceObj.getString("videoId");
                videoIdArray.add(video_id);
            } catch (JSONException e) {
                Log.e(TAG, "Json parsing error: " + e.getMessage());
                // On a malformed item, collecting stops, but the ids gathered before it are still
                // sent.
                break;
            }
        }
        // The ids are joined by commas and substituted into Config.DATA_DURATION_API_URL by
        // String.format; for ids a and b the inserted value is "a,b".
        String videoIds = TextUtils.join(",", videoIdArray);
        String dataDurationApiUrl = String.format(Config.DATA_DURATION_API_URL, videoIds);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                dataDurationApiUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A response without items throws here and leaves videoDurations null.
                            // This case and a network error both still call addVideos, so the page
                            // appears without durations.
                            videoDurations = response.getJSONArray("items");
                            addVideos();
                        } catch (JSONException e) {
                            VolleyLog.e(TAG, "JSON Array Parse Error: " + e.getMessage());
                            addVideos();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                addVideos();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * Rebuilds the URL on each call from the playlist id. For a held token T it ends in
     * "&pageToken=T"; before the first page and after "END", no token is added.
     */
    private void loadVideos() {
        dataApiUrl = String.format(Config.DATA_YOUTUBE_API_URL, mParam1PlaylistId);
        if (nextPageToken != "" && nextPageToken != "END") {
            dataApiUrl += String.format("&pageToken=%s", nextPageToken);
        }

        // Nothing is sent once loadingMore is false, so scrolling past the last page is ignored.
        if (loadingMore) {
            makeJsonObjReq();

        }
    }

    private void setVideoListViewAdapter(View view) {
        // The adapter is given videoList, which is the list addVideos appends to before it calls
        // notifyDataSetChanged.
        adapter = new VideoDataAdapter(view.getContext(), videoList, recyclerView);
        recyclerView.setAdapter(adapter);
    }
}
