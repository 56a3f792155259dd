/*
 * Robolectric tests of the four app cells at the end of the category grid and the About page they
 * lead to. Each cell is found by its title's position in the grid. The start it triggers is taken
 * from the activity's shadow, which gives null when nothing was started. Share starts arrive as
 * chooser intents, and sharedText unwraps them.
 */
package com.lorriro.tamilsamayalvideos;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriro.tamilsamayalvideos.activities.About;
import com.lorriro.tamilsamayalvideos.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GridButtonsAboutTest extends AppTestBase {

    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.lorriro.tamilsamayalvideos";

    private Intent tapCell(String title) {
        // Taps the cell's image. getNextStartedActivity then returns and removes the next recorded
        // start, or gives null if there is none.
        row(texts(R.id.grid_item_title).indexOf(title)).findViewById(R.id.grid_item_image).performClick();
        return shadowOf(mHome).getNextStartedActivity();
    }

    private static String sharedText(Intent chooser) {
        // Fails unless the intent is a chooser, then returns the text of the intent it wraps.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void eachAppCellDoesItsAction() {
        Intent rate = tapCell("rate_us");
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());

        assertTrue(sharedText(tapCell("share_us")).contains("Cookery Videos"));

        assertEquals(About.class.getName(), tapCell("about_us").getComponent().getClassName());

        assertEquals(Config.PLAY_STORE_DEVELOPER_URL, tapCell("more_apps").getDataString());
    }

    @Test
    public void storePagesDoNothingWithoutAConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mHome.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears the active network so that the app sees no connection.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);

        // Both store cells must then start nothing at all.
        assertNull(tapCell("rate_us"));
        assertNull(tapCell("more_apps"));
    }

    @Test
    public void aboutListsItsRowsAndActsOnShareAndRate() {
        // About is built from the exact intent that the about_us cell produced, so any extras it
        // expects are present.
        About about = Robolectric.buildActivity(About.class, tapCell("about_us")).setup().get();
        assertToolbarTitleReadable(about);
        ListView list = (ListView) about.findViewById(R.id.about_us_list_view);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.about_title)).getText().toString());
        }
        assertEquals(Arrays.asList("Application Name", "Build Version", "Tell a Friend", "Rate Us", "Developer",
                "Developer Email", "Developer Website", "Credits", "Copy Right"), titles);
        // Position 8 is the Copy Right row, and its value must include the current year.
        TextView copyright = (TextView) list.getAdapter().getView(8, null, list).findViewById(R.id.about_value);
        assertTrue(copyright.getText().toString().contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        // Starts made from the list's rows are read from the application's shadow, not the
        // activity's.
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Tapping the Application Name value must start nothing.
        list.getAdapter().getView(0, null, list).findViewById(R.id.about_value).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        list.getAdapter().getView(2, null, list).findViewById(R.id.about_value).performClick();
        assertTrue(sharedText(shadowOf(app).getNextStartedActivity()).contains("Cookery Videos"));
        list.getAdapter().getView(3, null, list).findViewById(R.id.about_title).performClick();
        assertEquals(STORE_PAGE, shadowOf(app).getNextStartedActivity().getDataString());

        // The action bar's home item finishes About instead of opening another page.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
