/*
 * Shows a grid of cookery categories. When the view is created, it reads every Channels row whose
 * is_category is 2 directly from SQLite and copies each row into a ContentValues keyed by column
 * name. It then appends four fixed action tiles (rate, share, about and more apps) and hands the
 * list to CategoryGridAdapter. The category id from the arguments is also written into the shared
 * Config.UserOptions. The host activity must implement OnFragmentInteractionListener, or attaching
 * fails.
 */
package com.lorriro.tamilsamayalvideos.fragments;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorriro.tamilsamayalvideos.R;
import com.lorriro.tamilsamayalvideos.adapter.CategoryGridAdapter;
import com.lorriro.tamilsamayalvideos.db.DbHelper;
import com.lorriro.tamilsamayalvideos.db.TamilvideosContract;
import com.lorriro.tamilsamayalvideos.helper.ClAppHelper;
import com.lorriro.tamilsamayalvideos.utils.Config;

import java.util.ArrayList;

public class CategoryFragment extends AppBaseFragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "CATEGORY_ID";
    private static final String ARG_PARAM2 = "LANGUAGE_ID";

    private GridLayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    private CategoryGridAdapter adapter;
    private ArrayList<ContentValues> categoryList;
    private TextView emptyView;
    private ProgressDialog pDialog;

    private String mParam1CategoryId;
    private String mParam2LanguageId;

    private OnFragmentInteractionListener mListener;

    public CategoryFragment() {
        super();
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CategoryFragment.
     */
    public static CategoryFragment newInstance(String param1, String param2) {
        // Arguments travel in a Bundle because the framework recreates fragments through the empty
        // constructor and restores only their arguments.
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields stay null and Config.UserOptions.categoryId keeps its
        // previous value. newInstance(null, null) still supplies a bundle, so in that case
        // categoryId becomes null.
        if (getArguments() != null) {

            mParam1CategoryId = getArguments().getString(ARG_PARAM1);
            mParam2LanguageId = getArguments().getString(ARG_PARAM2);
            Config.UserOptions.categoryId = mParam1CategoryId;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setPageTitle("Cookery Categories");
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        pDialog = new ProgressDialog(view.getContext());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        ClAppHelper.getInstance().loadBannerAd(view);
        ClAppHelper.getInstance().initPopupAd(getActivity());
        // The shared flag is reset to false each time this view is built.
        Config.FAVOUR_CHANNEL_PAGE=false;

        // initiating the DB Helper class
        DbHelper dbHelper = new DbHelper(view.getContext());
        // instance to support DB Operations and Content Provider
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Sorting
        String whereCondition = TamilvideosContract.Channels.COLUMN_NAME_IS_CATEGORY + "=2";
        // The query runs on the main thread inside onCreateView. On first launch, opening the
        // database here triggers DbHelper.onCreate and its whole asset load.
        Cursor cursor = db.query(TamilvideosContract.Channels.TABLE_NAME, TamilvideosContract.Channels.KEY_ARRAY, whereCondition, null, null, null, TamilvideosContract.Channels.DEFAULT_SORT_ORDER);
        categoryList = new ArrayList<ContentValues>();
        // On an empty cursor, moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and categoryList stays empty.
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            ContentValues cv = new ContentValues();
            for (String k : TamilvideosContract.Channels.KEY_ARRAY) {
                // Every value is read as a string whatever its column type, so the adapter
                // receives ordering as, for example, "5" rather than an int.
                cv.put(k, cursor.getString(cursor.getColumnIndexOrThrow(k)));
            }
            categoryList.add(cv);
            cursor.moveToNext();
        }
        // The cursor and helper are closed before the adapter is built; from here on the data
        // lives only in categoryList.
        cursor.close();
        dbHelper.close();

        // Recycler view
        recyclerView = (RecyclerView) view.findViewById(R.id.video_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        // A fixed size tells the RecyclerView that item changes do not alter its own dimensions,
        // so it can skip re-measuring itself.
        recyclerView.setHasFixedSize(true);

        // Using grid layout manager
        mLayoutManager = new GridLayoutManager(view.getContext(), getResources().getInteger(R.integer.gridNumber));
        // Set layout manager to position the items
        recyclerView.setLayoutManager(mLayoutManager);
        emptyView = (TextView) view.findViewById(R.id.empty_view);

        // The empty text depends only on database rows. The grid stays visible, as the buttons
        // appended afterwards always give it four items.
        if (categoryList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // The tiles are appended after the emptiness check so they are not counted as database
        // rows, and they always come after the sorted categories.
        categoryList.addAll(getExtraButtons());
        adapter = new CategoryGridAdapter(view.getContext(), categoryList, recyclerView);
        recyclerView.setAdapter(adapter);
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Each tile reuses the Channels column keys so the adapter can handle it like a database row,
     * but no tile has an _ID. Each carries is_category -1, unlike the 2 selected from the
     * database, and a channel id from 200000 to 200003. All values are strings, matching how
     * onCreateView copies real rows.
     */
    private ArrayList<ContentValues> getExtraButtons(){
        ArrayList<ContentValues> extraButtons = new ArrayList<ContentValues>();

        ContentValues appDetails = new ContentValues();
        appDetails.put(TamilvideosContract.Channels.COLUMN_NAME_CHANNEL_ID, "200000");
        appDetails.put(TamilvideosContract.Channels.COLUMN_NAME_NAME, "rate_us");
        appDetails.put(TamilvideosContract.Channels.COLUMN_NAME_LANGUAGE_ID, "1");
        appDetails.put(TamilvideosContract.Channels.COLUMN_NAME_PLAYLIST_ID, "1");
        appDetails.put(TamilvideosContract.Channels.COLUMN_NAME_IS_CATEGORY, "-1");
        appDetails.put(TamilvideosContract.Channels.COLUMN_NAME_IS_FAVOR, "0");
        appDetails.put(TamilvideosContract.Channels.COLUMN_NAME_THUMBNAIL, "rateus");
        appDetails.put(TamilvideosContract.Channels.COLUMN_NAME_ORDERING, "-1");
        extraButtons.add(appDetails);

        ContentValues appDetails1 = new ContentValues();
        appDetails1.put(TamilvideosContract.Channels.COLUMN_NAME_CHANNEL_ID, "200001");
        appDetails1.put(TamilvideosContract.Channels.COLUMN_NAME_NAME, "share_us");
        appDetails1.put(TamilvideosContract.Channels.COLUMN_NAME_LANGUAGE_ID, "1");
        appDetails1.put(TamilvideosContract.Channels.COLUMN_NAME_PLAYLIST_ID, "1");
        appDetails1.put(TamilvideosContract.Channels.COLUMN_NAME_IS_CATEGORY, "-1");
        appDetails1.put(TamilvideosContract.Channels.COLUMN_NAME_IS_FAVOR, "0");
        appDetails1.put(TamilvideosContract.Channels.COLUMN_NAME_THUMBNAIL, "shareit");
        appDetails1.put(TamilvideosContract.Channels.COLUMN_NAME_ORDERING, "-1");
        extraButtons.add(appDetails1);

        ContentValues appDetails2 = new ContentValues();
        appDetails2.put(TamilvideosContract.Channels.COLUMN_NAME_CHANNEL_ID, "200002");
        appDetails2.put(TamilvideosContract.Channels.COLUMN_NAME_NAME, "about_us");
        appDetails2.put(TamilvideosContract.Channels.COLUMN_NAME_LANGUAGE_ID, "1");
        appDetails2.put(TamilvideosContract.Channels.COLUMN_NAME_PLAYLIST_ID, "1");
        appDetails2.put(TamilvideosContract.Channels.COLUMN_NAME_IS_CATEGORY, "-1");
        appDetails2.put(TamilvideosContract.Channels.COLUMN_NAME_IS_FAVOR, "0");
        appDetails2.put(TamilvideosContract.Channels.COLUMN_NAME_THUMBNAIL, "about");
        appDetails2.put(TamilvideosContract.Channels.COLUMN_NAME_ORDERING, "-1");
        extraButtons.add(appDetails2);

        ContentValues appDetails3 = new ContentValues();
        appDetails3.put(TamilvideosContract.Channels.COLUMN_NAME_CHANNEL_ID, "200003");
        appDetails3.put(TamilvideosContract.Channels.COLUMN_NAME_NAME, "more_apps");
        appDetails3.put(TamilvideosContract.Channels.COLUMN_NAME_LANGUAGE_ID, "1");
        appDetails3.put(TamilvideosContract.Channels.COLUMN_NAME_PLAYLIST_ID, "1");
        appDetails3.put(TamilvideosContract.Channels.COLUMN_NAME_IS_CATEGORY, "-1");
        appDetails3.put(TamilvideosContract.Channels.COLUMN_NAME_IS_FAVOR, "0");
        appDetails3.put(TamilvideosContract.Channels.COLUMN_NAME_THUMBNAIL, "moreapps");
        appDetails3.put(TamilvideosContract.Channels.COLUMN_NAME_ORDERING, "-1");
        extraButtons.add(appDetails3);

        return extraButtons;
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
