package com.lorriro.tamilsamayalvideos;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lorriro.tamilsamayalvideos.activities.Home;
import com.lorriro.tamilsamayalvideos.utils.Config;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import youtube.DataApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the YouTube Data API stand-in, points Config at it and starts Home.
 */
public abstract class AppTestBase {

    private static final String API_HOST = "https://www.googleapis.com";
    private static String sPlaylistUrl = Config.DATA_YOUTUBE_API_URL;
    private static String sDurationUrl = Config.DATA_DURATION_API_URL;

    protected DataApiServer mServer;
    protected Home mHome;

    @Before
    public void startHome() throws Exception {
        mServer = new DataApiServer(0);
        pointConfigAt(mServer.getBaseUrl());
        mHome = Robolectric.buildActivity(Home.class).setup().get();
        idle();
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    protected static void pointConfigAt(String baseUrl) {
        Config.DATA_YOUTUBE_API_URL = sPlaylistUrl.replace(API_HOST, baseUrl);
        Config.DATA_DURATION_API_URL = sDurationUrl.replace(API_HOST, baseUrl);
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds, as Volley delivers responses there. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            idle();
        }
    }

    /** How many SQLite databases this process holds open. */
    protected static int openDatabases() {
        Map<?, ?> active = ReflectionHelpers.getStaticField(SQLiteDatabase.class, "sActiveDatabases");
        synchronized (active) {
            return active.size();
        }
    }

    /** The toolbar's title stands out from its bar by a contrast ratio of at least 4.5:1. */
    protected static void assertToolbarTitleReadable(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        int bar = ((ColorDrawable) toolbar.getBackground()).getColor();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView) {
                int title = ((TextView) toolbar.getChildAt(i)).getCurrentTextColor();
                assertTrue(ColorUtils.calculateContrast(title, bar) >= 4.5);
                return;
            }
        }
        fail("no title");
    }

    protected RecyclerView recycler() {
        return (RecyclerView) mHome.findViewById(R.id.video_recycler_view);
    }

    /** The texts of the view with the given id in each row of the list. */
    protected List<String> texts(int id) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < recycler().getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The row at the given position, scrolled into view. */
    protected View row(int position) {
        recycler().scrollToPosition(position);
        idle();
        return recycler().findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the category cell with the given title and waits for its first page. */
    protected void openCategory(String title) throws Exception {
        List<String> titles = texts(R.id.grid_item_title);
        row(titles.indexOf(title)).findViewById(R.id.grid_item_title).performClick();
        idle();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recycler().getAdapter().getItemCount() > 0 && recycler().getChildCount() > 0
                        && recycler().getChildAt(0).findViewById(R.id.video_title) != null;
            }
        });
    }
}
