/*
 * Robolectric tests of the favourites flow, run on the Home activity and DataApiServer that
 * AppTestBase starts. They cover the heart button on video rows, the favourites page reached from
 * the menu, sharing, back navigation and ClAppHelper's channel calls. The helpers idle the main
 * looper after each action, so fragment transactions and snackbars are in place before the
 * assertions run.
 */
package com.lorriro.tamilsamayalvideos;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriro.tamilsamayalvideos.db.DbHelper;
import com.lorriro.tamilsamayalvideos.helper.ClAppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends AppTestBase {

    private ImageView heart(int position) {
        return (ImageView) row(position).findViewById(R.id.btn_favour);
    }

    /**
     * Idles first so that a just-requested snackbar is attached, then reads its text from the
     * window's decor view.
     */
    private String snackbar() {
        idle();
        View decor = mHome.getWindow().getDecorView();
        return ((TextView) decor.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    /**
     * Sends a full key press, down then up, because Activity acts on back at the up event.
     */
    private void pressBack() {
        mHome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        mHome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void theHeartSavesAndRemovesAFavourite() throws Exception {
        openCategory("Sweets");
        // The saved state shows in three places: the view tag, the drawable resource and the
        // snackbar message.
        heart(0).performClick();
        assertEquals("ON", heart(0).getTag());
        assertEquals(R.drawable.favour_on, shadowOf(heart(0).getDrawable()).getCreatedFromResId());
        assertEquals("Saved to favourites", snackbar());

        // a row bound again shows its saved state
        pressBack();
        openCategory("Sweets");
        assertEquals("ON", heart(0).getTag());

        heart(0).performClick();
        assertNull(heart(0).getTag());
        assertEquals(R.drawable.favour_off, shadowOf(heart(0).getDrawable()).getCreatedFromResId());
        assertEquals("Removed from favourites", snackbar());
        // The removal must also reach storage, so the lookup by video id has to return false.
        HashMap<String, String> video = new HashMap<String, String>();
        video.put("video_id", "sweets01");
        assertFalse(ClAppHelper.getInstance().isFavouriteVideo(mHome, video));
    }

    @Test
    public void theFavouritesPageDropsRemovedRowsThenShowsItIsEmpty() throws Exception {
        openCategory("Sweets");
        // Row 2 (Semiya Payasam) is saved before row 0 (Rava Kesari), so the page is expected to
        // list them in save order, not playlist order.
        heart(2).performClick();
        heart(0).performClick();
        shadowOf(mHome).clickMenuItem(R.id.action_favourite_videos);
        idle();

        assertEquals("Cookery Videos - Favourite Videos", mHome.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("Semiya Payasam", "Rava Kesari"), texts(R.id.video_title));
        // Un-hearting on the favourites page drops the row at once instead of only switching its
        // icon.
        heart(0).performClick();
        idle();
        assertEquals(Collections.singletonList("Rava Kesari"), texts(R.id.video_title));
        heart(0).performClick();
        idle();
        // Once the last favourite is removed, the list gives way to the empty view and its
        // message.
        TextView emptyView = (TextView) mHome.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals("No favourite videos yet", emptyView.getText().toString());
    }

    @Test
    public void theGridRowsHeartsAndFavouritesPageLeaveNoDatabaseOpen() throws Exception {
        // Counts the open SQLite handles before the actions, so the test fails if any path it
        // drives leaves a database open afterwards.
        int open = openDatabases();
        openCategory("Sweets");
        heart(0).performClick();
        heart(0).performClick();
        shadowOf(mHome).clickMenuItem(R.id.action_favourite_videos);
        idle();
        pressBack();
        assertEquals(open, openDatabases());
    }

    @Test
    public void shareSendsTheTitleWithTheStoreLink() throws Exception {
        openCategory("Sweets");
        // Row 3 of Sweets is Gulab Jamun. Its share button must wrap a text intent in a chooser
        // that carries the title and the app's store link.
        row(3).findViewById(R.id.btn_share).performClick();

        Intent chooser = shadowOf(mHome).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Gulab Jamun"));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.lorriro.tamilsamayalvideos"));
    }

    @Test
    public void backReturnsToTheGridFromBothPages() throws Exception {
        openCategory("Curry");
        pressBack();
        // The toolbar title and the first grid cell show that the category grid is back in
        // content_frame.
        assertEquals("Cookery Videos - Cookery Categories", mHome.getSupportActionBar().getTitle().toString());
        assertEquals("Breakfast", texts(R.id.grid_item_title).get(0));

        shadowOf(mHome).clickMenuItem(R.id.action_favourite_videos);
        idle();
        pressBack();
        assertEquals("Cookery Videos - Cookery Categories", mHome.getSupportActionBar().getTitle().toString());
        assertEquals("Breakfast", texts(R.id.grid_item_title).get(0));
    }

    @Test
    public void channelCallsSetAndClearIsFavorById() {
        // Only _id is put. Row 3 alone changes while row 2 keeps "0", so the calls select the row
        // by that key.
        ContentValues channel = new ContentValues();
        channel.put("_id", "3");
        ClAppHelper.getInstance().setFavouriteChannel(mHome, channel);
        assertEquals("1", channelIsFavor(3));
        assertEquals("0", channelIsFavor(2));
        ClAppHelper.getInstance().removeFavouriteChannel(mHome, channel);
        assertEquals("0", channelIsFavor(3));
    }

    /**
     * Reads is_favor of one channel row directly from the database. The row must exist, because
     * the result of moveToFirst is not checked before column 0 is read.
     */
    private String channelIsFavor(int id) {
        SQLiteDatabase db = new DbHelper(mHome).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT is_favor FROM videos_channels WHERE _id = ?", new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        String isFavor = cursor.getString(0);
        cursor.close();
        return isFavor;
    }
}
