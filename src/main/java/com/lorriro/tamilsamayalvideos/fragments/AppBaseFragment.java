package com.lorriro.tamilsamayalvideos.fragments;

import android.app.Fragment;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.lorriro.tamilsamayalvideos.R;

/**
 * Base for fragments hosted in an AppCompatActivity. getActionBar casts the activity, so any other
 * host throws ClassCastException.
 */
public abstract class AppBaseFragment extends Fragment {

    public AppBaseFragment() {
        super();
    }

    public ActionBar getActionBar() {
        return ((AppCompatActivity)getActivity()).getSupportActionBar();
    }

    /**
     * Needs the host to have a support action bar. The title becomes "<app name> - Favourite
     * Videos", for example.
     */
    public void setPageTitle(String subTitle) {
        String title = getResources().getString(R.string.app_name);
        getActionBar().setTitle(title+" - "+subTitle);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
