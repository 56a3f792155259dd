/*
 * Error page that keeps a playlist id from its arguments. Its retry button replaces content_frame
 * with a VideoListFragment for that id, which attempts the load again. newInstance stores both
 * parameters in the arguments bundle so they survive re-creation. onCreate reads the first
 * parameter back as the playlist id.
 */
package com.lorriro.tamilsamayalvideos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorriro.tamilsamayalvideos.R;

/**
 * Shown when a playlist can't be loaded for want of a connection. Retry opens the same playlist
 * again.
 */
public class NoNetworkFragment extends AppBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1PlaylistId;

    /**
     * The platform re-creates fragments through this no-argument constructor, so state must travel
     * through the arguments that newInstance sets.
     */
    public NoNetworkFragment() {
        super();
        // Required empty public constructor
    }

    public static NoNetworkFragment newInstance(String param1, String param2) {
        NoNetworkFragment fragment = new NoNetworkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the id stays null, and retry then passes null to
        // VideoListFragment.newInstance.
        if (getArguments() != null) {
            mParam1PlaylistId = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_network, container, false);
        view.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replacing instead of adding removes this page from content_frame, so the list
                // takes its place.
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, VideoListFragment.newInstance(mParam1PlaylistId)).commit();
            }
        });
        return view;
    }
}
