/*
 * Lists the videos marked as favourite. onCreateView selects the Videos rows whose is_favor is
 * "1", copies each into a HashMap keyed by column name, and then shows either those rows through
 * VideoDataAdapter or an empty message. It sets the shared Config.FAVOUR_VIDEO_PAGE flag to true.
 * It also intercepts the back key to open a new CategoryFragment through ClAppHelper.showPopupAd.
 * The host activity must implement OnFragmentInteractionListener, or attaching fails.
 */
package com.lorriro.tamilsamayalvideos.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorriro.tamilsamayalvideos.R;
import com.lorriro.tamilsamayalvideos.adapter.VideoDataAdapter;
import com.lorriro.tamilsamayalvideos.db.DbHelper;
import com.lorriro.tamilsamayalvideos.db.TamilvideosContract;
import com.lorriro.tamilsamayalvideos.helper.ClAppHelper;
import com.lorriro.tamilsamayalvideos.listener.EndlessRecyclerViewScrollListener;
import com.lorriro.tamilsamayalvideos.listener.MyPlayerStateChangeListener;
import com.lorriro.tamilsamayalvideos.utils.Config;

import java.util.ArrayList;
import java.util.HashMap;

public class FavouriteVideoFragment extends AppBaseFragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    MyPlayerStateChangeListener mplayerStateChangeListener;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    ArrayList<HashMap<String, String>> videoList;
    private VideoDataAdapter adapter;
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private ProgressBar progressBar;
    private EndlessRecyclerViewScrollListener scrollListener;
    private String mParam1;
    private String mParam2;
    private TextView emptyView;

    private OnFragmentInteractionListener mListener;

    private ProgressDialog pDialog;

    public FavouriteVideoFragment() {
        super();
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FavouriteVideoFragment.
     */
    public static FavouriteVideoFragment newInstance(String param1, String param2) {
        // newInstance packs both strings into the arguments bundle, which the framework keeps when
        // it recreates the fragment.
        FavouriteVideoFragment fragment = new FavouriteVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageTitle("Favourite Videos");
        Config.FAVOUR_VIDEO_PAGE = true;
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);

        DbHelper dbHelper = new DbHelper(view.getContext());
        // Create and/or open a database to read from it
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The value is bound through selectionArgs rather than concatenated. Because is_favor is a
        // TEXT column, it is compared against the string "1".
        String selection = TamilvideosContract.Videos.COLUMN_NAME_IS_FAVOR + "= ?";
        String[] selectionArgs = {"1"};
        Cursor cursor = db.query(TamilvideosContract.Videos.TABLE_NAME, TamilvideosContract.Videos.KEY_ARRAY, selection, selectionArgs, null, null, TamilvideosContract.Videos.DEFAULT_SORT_ORDER);
        videoList = new ArrayList<HashMap<String, String>>();
        // On an empty result, moveToFirst leaves the cursor past the end, the loop is skipped and
        // the empty branch below runs.
        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {
            HashMap<String, String> vMap = new HashMap<String, String>();
            for (String k : TamilvideosContract.Videos.KEY_ARRAY) {
                // getString returns every column as text, so _id arrives as, for example, "12".
                vMap.put(k, cursor.getString(cursor.getColumnIndexOrThrow(k)));
            }
            videoList.add(vMap);
            cursor.moveToNext();
        }
        cursor.close();
        dbHelper.close();
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        // Recycler view
        recyclerView = (RecyclerView) view.findViewById(R.id.video_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        // Using linear layout to split the video views
        mLayoutManager = new LinearLayoutManager(view.getContext());
        // Set layout manager to position the items
        recyclerView.setLayoutManager(mLayoutManager);
        emptyView = (TextView) view.findViewById(R.id.empty_view);

        // The adapter is created only when rows exist; otherwise the list is hidden and the empty
        // view shows the no-favourites text. Both branches hide the progress bar because the load
        // has already finished synchronously.
        if (videoList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setText(R.string.no_favor_videos);
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            adapter = new VideoDataAdapter(view.getContext(), videoList, recyclerView);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        ClAppHelper.getInstance().loadBannerAd(view);
        // Intercepter back key
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP makes one back press navigate once, not once for the
                // key going down and again for it coming up.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // newInstance(null, null) gives a CategoryFragment whose category id, once
                        // copied into Config.UserOptions, is null.
                        Fragment newFragment = CategoryFragment.newInstance(null, null);
                        ClAppHelper.getInstance().showPopupAd(getActivity(), newFragment);
                        return true; // consume back button event
                    }
                }
                // Other keys, and the back key's ACTION_DOWN, fall through to normal handling.
                return false; // pass on to be processed as normal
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
        // An activity without the listener fails here, at attach time, rather than on a later
        // button press.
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
        // Clearing the reference turns onButtonPressed into a no-op once the fragment is detached
        // from its activity.
        mListener = null;
    }

}
