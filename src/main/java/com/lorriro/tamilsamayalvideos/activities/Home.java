/*
 * Hosts the app's pages in content_frame under the support toolbar. On first creation it puts the
 * category grid there, and the favourites menu item replaces whatever page is showing with the
 * favourites list. Each swap is one replace transaction on the platform fragment manager, so the
 * new page takes the place of the fragments already in that container.
 */
package com.lorriro.tamilsamayalvideos.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.lorriro.tamilsamayalvideos.R;
import com.lorriro.tamilsamayalvideos.fragments.AppBaseFragment;
import com.lorriro.tamilsamayalvideos.fragments.CategoryFragment;
import com.lorriro.tamilsamayalvideos.fragments.FavouriteVideoFragment;

/**
 * The start: the category grid in content_frame, and a menu that opens the favourites page.
 */
public class Home extends AppCompatActivity implements AppBaseFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // This is skipped on re-creation because the fragment manager restores the page it held,
        // and replacing it here would throw that restored page away.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, CategoryFragment.newInstance(null, null)).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_menu, menu);
        // Returning true lets the inflated app_menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favourite_videos) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, FavouriteVideoFragment.newInstance("", "")).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
