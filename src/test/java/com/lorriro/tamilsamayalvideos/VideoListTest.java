/*
 * Robolectric tests of a category's video list, served by the DataApiServer that AppTestBase
 * starts and points Config at. They cover the first page's titles, durations and thumbnails,
 * paging on scroll until the last page, rows whose durations cannot be fetched, and the retry on
 * the no-network page.
 */
package com.lorriro.tamilsamayalvideos;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorriro.tamilsamayalvideos.utils.Config;

import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.Callable;

import youtube.DataApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest extends AppTestBase {

    @Test
    public void categoryShowsItsPlaylistWithDurationsAndThumbnails() throws Exception {
        openCategory("Sweets");

        assertEquals("Cookery Videos - Videos", mHome.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("Rava Kesari", "Coconut Burfi", "Semiya Payasam", "Gulab Jamun"), texts(R.id.video_title));
        // Durations come from the separate request to the duration URL and appear as MM:SS.
        assertEquals(Arrays.asList("04:07", "05:14", "06:21", "07:28"), texts(R.id.video_duration));
        assertTrue(texts(R.id.video_published_at).get(0).contains("2016"));
        final ImageView thumbnail = (ImageView) row(0).findViewById(R.id.video_thumbnail);
        // the stand-in's thumbnail is 120 pixels wide, the placeholder 64
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 120;
            }
        });
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilTheLast() throws Exception {
        openCategory("Breakfast");
        // The playlist URL asks for 10 items a page, so the first page holds 10 rows.
        assertEquals(10, recycler().getAdapter().getItemCount());

        // Scrolling to the last row fetches the next page: Breakfast grows from 10 rows to 20,
        // then to 25 on its last page.
        for (final int total : new int[]{20, 25}) {
            row(recycler().getAdapter().getItemCount() - 1);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return recycler().getAdapter().getItemCount() == total;
                }
            });
        }
        assertEquals("Breakfast recipe 25", ((TextView) row(24).findViewById(R.id.video_title)).getText().toString());

        // Scrolling away and back to the end after the last page must start no further fetch, so
        // the count stays at 25 after a pause.
        row(0);
        row(24);
        Thread.sleep(300);
        idle();
        assertEquals(25, recycler().getAdapter().getItemCount());
    }

    @Test
    public void rowsStillShowWhenTheDurationsCannotBeHad() throws Exception {
        // Pointing the duration URL at /missing makes that request fail while the playlist still
        // loads, and each of Biryani's three rows then shows n/a.
        Config.DATA_DURATION_API_URL = mServer.getBaseUrl() + "/missing?id=%s";
        openCategory("Biryani");
        assertEquals(Arrays.asList("n/a", "n/a", "n/a"), texts(R.id.video_duration));
    }

    @Test
    public void withoutConnectionTheNoNetworkPageLeadsBackToThePlaylist() throws Exception {
        // The port is kept so that the restarted server answers at the URLs already written into
        // Config.
        int port = URI.create(mServer.getBaseUrl()).getPort();
        mServer.stop();
        // With the server stopped, opening Snacks fails, and the no-network page with its retry
        // button takes the list's place.
        row(texts(R.id.grid_item_title).indexOf("Snacks")).findViewById(R.id.grid_item_title).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mHome.findViewById(R.id.btn_retry) != null;
            }
        });
        ViewGroup page = (ViewGroup) mHome.getFragmentManager().findFragmentById(R.id.content_frame).getView();
        assertEquals("No internet connection", ((TextView) page.getChildAt(0)).getText().toString());

        mServer = new DataApiServer(port);
        // Retry must reopen the same playlist: Snacks, with its three rows.
        mHome.findViewById(R.id.btn_retry).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recycler() != null && recycler().getAdapter().getItemCount() == 3;
            }
        });
        assertEquals(Arrays.asList("Onion Pakoda", "Medu Vada", "Murukku"), texts(R.id.video_title));
    }
}
