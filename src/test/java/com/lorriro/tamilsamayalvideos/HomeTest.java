/*
 * Robolectric checks of the first screen. The grid shows the categories seeded into the database
 * followed by the four app cells, and it shows an empty message when no categories remain.
 */
package com.lorriro.tamilsamayalvideos;

import android.view.View;
import android.widget.TextView;

import com.lorriro.tamilsamayalvideos.activities.Home;
import com.lorriro.tamilsamayalvideos.db.DbHelper;
import com.lorriro.tamilsamayalvideos.db.TamilvideosContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsSeededCategoriesThenTheAppButtons() {
        assertEquals("Cookery Videos - Cookery Categories", mHome.getSupportActionBar().getTitle().toString());
        // Also requires the toolbar title to meet a 4.5:1 contrast ratio against its bar.
        assertToolbarTitleReadable(mHome);
        assertEquals(Arrays.asList("Breakfast", "Sweets", "Biryani", "Snacks", "Curry",
                "rate_us", "share_us", "about_us", "more_apps"), texts(R.id.grid_item_title));
    }

    @Test
    public void homeWithNoCategoriesSaysSo() {
        // Deletes the channel rows matched by this where clause, then builds a second Home,
        // because the first one has already bound its grid.
        new DbHelper(mHome).getWritableDatabase().delete(TamilvideosContract.Channels.TABLE_NAME,
                TamilvideosContract.Channels.COLUMN_NAME_IS_CATEGORY + "=2", null);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        TextView empty = (TextView) home.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No categories yet", empty.getText().toString());
    }
}
