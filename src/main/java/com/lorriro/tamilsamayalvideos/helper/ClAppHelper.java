/*
 * Shared helper reached through getInstance, which creates one instance on first use and returns
 * it afterwards, so the interstitial it holds is common to every caller. It turns YouTube playlist
 * and duration JSON into the string maps the video lists display, and formats durations and
 * publish times for display. It also stores favourite flags for videos and channels in local
 * SQLite tables through DbHelper. It loads banner and interstitial ads, routes fragment navigation
 * through the interstitial, and starts the share, rate, about and more-apps screens. initPopupAd
 * must run before any showPopupAd overload, since those read the interstitial it creates.
 */
package com.lorriro.tamilsamayalvideos.helper;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import com.lorriro.tamilsamayalvideos.R;
import com.lorriro.tamilsamayalvideos.activities.About;
import com.lorriro.tamilsamayalvideos.activities.Home;
import com.lorriro.tamilsamayalvideos.db.DbHelper;
import com.lorriro.tamilsamayalvideos.db.TamilvideosContract;
import com.lorriro.tamilsamayalvideos.utils.Config;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClAppHelper {
    private static ClAppHelper instance;

    private String TAG = ClAppHelper.class.getSimpleName();
    /**
     * Replaced with a new list on each parseYoutubeVideos call, and that same list object is what
     * the call returns.
     */
    ArrayList<HashMap<String, String>> dataList;

    ConnectivityManager connectivityManager;
    NetworkInfo wifiInfo, mobileInfo;
    boolean connected = false;

    /**
     * Null until initPopupAd runs; every showPopupAd overload reads it.
     */
    public InterstitialAd interstitial;


    public static ClAppHelper getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new ClAppHelper();
            return instance;
        }
    }


    /**
     * Builds one map per playlist item with the keys video_id, title, duration, thumbnail_url,
     * video_published_on and web_url, where web_url is always empty. Duration i is read from item
     * i of videoDurations, so the two arrays must be in the same order. A missing field or a
     * shorter durations array throws, the loop stops, and the rows built so far are returned. A
     * null videos array gives an empty list.
     */
    public ArrayList<HashMap<String, String>> parseYoutubeVideos(JSONArray videos, JSONArray videoDurations) {

        dataList = new ArrayList<HashMap<String, String>>();

        if (videos != null) {
            try {
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject c = videos.getJSONObject(i);
                    JSONObject snippetObj = c.getJSONObject("snippet");

                    JSONObject resourceIdObj = snippetObj.getJSONObject("resourceId");
                    String video_id = resourceIdObj.getString("videoId");

                    String title = snippetObj.getString("title");
                    String video_published_on = snippetObj.getString("publishedAt");

                    JSONObject thumbnailObj = snippetObj.getJSONObject("thumbnails");
                    JSONObject resObj = thumbnailObj.getJSONObject("high");
                    String thumbnail_url = resObj.getString("url");
                    String web_url = "";
                    // Stays "n/a" when no durations array was given.
                    String duration = "n/a";
                    if (videoDurations != null) {
                        JSONObject durationObj = videoDurations.getJSONObject(i);
                        JSONObject contentDetailsObj = durationObj.getJSONObject("contentDetails");
                        duration = contentDetailsObj.getString("duration");
                        duration = convertYouTubeDuration(duration);
                    }

                    HashMap<String, String> video = new HashMap<String, String>();
                    video.put("video_id", video_id);
                    video.put("title", title);
                    video.put("duration", duration);
                    video.put("thumbnail_url", thumbnail_url);
                    video.put("video_published_on", video_published_on);
                    video.put("web_url", web_url);
                    dataList.add(video);

                }
            } catch (JSONException e) {
                Log.e(TAG, "Json parsing error: " + e.getMessage());
            }
        } else {
            Log.e(TAG, "Couldn't get json from server.");
        }
        return dataList;
    }


    /**
     * Returns the same color resource on every call.
     */
    public int getRandomColor() {
        return R.color.share_icons_color;
    }

    /**
     * The view must contain an AdView with id adView. The banner starts hidden and is made visible
     * only from onAdLoaded, so a pending or failed load keeps it out of the layout.
     */
    public void loadBannerAd(View view) {
        AdView adViewFinal = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(view.getResources().getString(R.string.test_device_id))
                .build();
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                adViewFinal.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int error){
                adViewFinal.setVisibility(View.GONE);
            }
        };
        adViewFinal.setAdListener(adListener);
        adViewFinal.setVisibility(View.GONE);

        adViewFinal.loadAd(adRequest);
    }

    /**
     * Creates a new interstitial and starts loading it; the showPopupAd overloads show it only
     * once isLoaded reports true.
     */
    public void initPopupAd(Activity activity) {
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getResources().getString(R.string.interstitial_ad_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only if it has finished loading; otherwise it does nothing.
     */
    public void showPopupAd() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * When an ad is ready it is shown, and closing it loads a fresh interstitial, starts Home and
     * finishes the host activity; newFragment is not used on that path. Without a loaded ad,
     * newFragment replaces content_frame with a fade. The commit allows state loss, so it goes
     * through even after the activity has saved its state.
     */
    public void showPopupAd(final Activity hostActivity, Fragment newFragment) {
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClosed() {
                    ClAppHelper.getInstance().initPopupAd(hostActivity);
                    Intent intent = new Intent(hostActivity.getApplicationContext(), Home.class);
                    hostActivity.startActivity(intent);
                    hostActivity.finish();
                }
            });

        }
        else {
            FragmentTransaction transaction = hostActivity.getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
            transaction.replace(R.id.content_frame, newFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * A false showAd always swaps the fragment in with no ad. A true value defers to the
     * two-argument overload, which still skips the ad if none has loaded. A null showAd throws
     * when it is unboxed for the comparison.
     */
    public void showPopupAd(Activity hostActivity, Fragment newFragment, Boolean showAd) {
        if(showAd == false) {
            FragmentTransaction transaction = hostActivity.getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
            transaction.replace(R.id.content_frame, newFragment);
            transaction.commitAllowingStateLoss();
        }
        else {
            ClAppHelper.getInstance().showPopupAd(hostActivity, newFragment);
        }
    }

    /**
     * Turns a duration such as "PT1H2M3S" into clock text by parsing it as a time of day and
     * reading back the hour, minute and second fields.
     */
    public static String convertYouTubeDuration(String youtubeDuration) {
        Calendar c = new GregorianCalendar();
        // YouTube leaves out parts that are zero, as in "PT5M" or "PT2H7S"; they are put back
        // as zeros so that one of the patterns below matches.
        if (!youtubeDuration.contains("S")) youtubeDuration += "0S";
        if (youtubeDuration.contains("H") && !youtubeDuration.contains("M"))
            youtubeDuration = youtubeDuration.replace("H", "H0M");
        // The patterns are tried in order: minutes with seconds, then hours with minutes and
        // seconds, then seconds alone; a form that doesn't fit fails at the next literal. For
        // example, "PT5M" becomes "PT5M0S" and matches the first; "PT1H2M3S" fails the first at
        // 'H' and matches the second; "PT45S" fails the first two and matches the third.
        try {
            DateFormat df = new SimpleDateFormat("'PT'mm'M'ss'S'");
            Date d = df.parse(youtubeDuration);
            c.setTime(d);
        } catch (ParseException e) {
            try {
                DateFormat df = new SimpleDateFormat("'PT'HH'H'mm'M'ss'S'");
                Date d = df.parse(youtubeDuration);
                c.setTime(d);
            } catch (ParseException ee) {
                try {
                    DateFormat df = new SimpleDateFormat("'PT'ss'S'");
                    Date d = df.parse(youtubeDuration);
                    c.setTime(d);
                } catch (ParseException eee) {
                }
            }
        }
        // The parser and this calendar both use the default time zone, so the fields read back
        // match the parsed ones.
        c.setTimeZone(TimeZone.getDefault());
        String time = "";
        // Hours appear only when non-zero, and each part is padded to two digits: 5 minutes gives
        // "05:00", 1h 2m 3s gives "01:02:03", and 45 seconds gives "00:45".
        if (c.get(Calendar.HOUR_OF_DAY) > 0) {
            if(String.valueOf(c.get(Calendar.HOUR_OF_DAY)).length() == 1) {
                time += "0" + c.get(Calendar.HOUR_OF_DAY);
            }
            else {
                time += c.get(Calendar.HOUR_OF_DAY);
            }
            time += ":";
        }
        if(String.valueOf(c.get(Calendar.MINUTE)).length() == 1) {
            time += "0" + c.get(Calendar.MINUTE);
        }
        else {
            time += c.get(Calendar.MINUTE);
        }
        time += ":";
        if(String.valueOf(c.get(Calendar.SECOND)).length() == 1) {
            time += "0" + c.get(Calendar.SECOND);
        }
        else {
            time += c.get(Calendar.SECOND);
        }
        return time;
    }

    /**
     * Parses the publish time with milliseconds and a literal Z; a string that fails to parse
     * leaves date at the current time. DateUtils then gives relative wording for times within a
     * week, counted no finer than days, and a dated form with the year beyond that.
     */
    public static CharSequence getRelativeTimeSpanString(Context mContext, String publishedOn) {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        try {
            date = format.parse(publishedOn);
            System.out.println(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return DateUtils.getRelativeDateTimeString(
                mContext, date.getTime(), DateUtils.DAY_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_SHOW_YEAR);
    }


    /**
     * Each call inserts a new row with is_favor "1", taking the values from a map with the keys
     * parseYoutubeVideos produces. removeFavouriteVideo deletes every row with that video_id, and
     * isFavouriteVideo counts any matching row as a favourite.
     */
    public void setFavouriteVideo(Context context, HashMap<String, String> video) {
        DbHelper dbhelper = new DbHelper(context);
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("video_id", video.get("video_id"));
        values.put("title", video.get("title"));
        values.put("thumbnail_url", video.get("thumbnail_url"));
        values.put("duration", video.get("duration"));
        values.put("web_url", video.get("web_url"));
        values.put("video_published_on", video.get("video_published_on"));
        values.put("is_favor", "1");

        db.insert("videos", null, values);
        dbhelper.close();
    }

    public void removeFavouriteVideo(Context context, HashMap<String, String> video) {
        DbHelper dbhelper = new DbHelper(context);
        SQLiteDatabase db = dbhelper.getWritableDatabase();

        String selection = "video_id = ?";
        String[] selectionArgs = {video.get("video_id")};

        db.delete("videos", selection, selectionArgs);
        dbhelper.close();
    }

    /**
     * True when at least one row has this video_id and is_favor "1"; the cursor and the helper are
     * closed before returning.
     */
    public boolean isFavouriteVideo(Context context, HashMap<String, String> video) {
        DbHelper dbhelper = new DbHelper(context);
        boolean isFavor = false;
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String selection = "video_id = ? AND is_favor = ?";
        String[] selectionArgs = {video.get("video_id"), "1"};

        Cursor c = db.query("videos",
                TamilvideosContract.Videos.KEY_ARRAY,
                selection, selectionArgs, null, null, null);
        if (c.getCount() > 0) {
            isFavor = true;
        }
        c.close();
        dbhelper.close();
        return isFavor;
    }

    /**
     * Channels are flagged in place rather than inserted or deleted: the videos_channels row whose
     * _id matches has is_favor set to "1" here and to "0" in removeFavouriteChannel. The values
     * must hold an _id, because toString is called on it.
     */
    public void setFavouriteChannel(Context context, ContentValues channel) {
        DbHelper dbhelper = new DbHelper(context);

        SQLiteDatabase db = dbhelper.getWritableDatabase();

        ContentValues channelForDB = new ContentValues();
        channelForDB.put("is_favor", "1");

        String selection = "_id=?";
        String[] selectionArgs = {channel.get("_id").toString()};

        db.update("videos_channels", channelForDB, selection, selectionArgs);
        dbhelper.close();
    }

    public void removeFavouriteChannel(Context context, ContentValues channel) {
        DbHelper dbhelper = new DbHelper(context);

        SQLiteDatabase db = dbhelper.getWritableDatabase();

        ContentValues channelForDB = new ContentValues();
        channelForDB.put("is_favor", "0");

        String selection = "_id=?";
        String[] selectionArgs = {channel.get("_id").toString()};

        db.update("videos_channels", channelForDB, selection, selectionArgs);
        dbhelper.close();
    }


    /**
     * share_text is formatted with the app name followed by the store link twice.
     * FLAG_ACTIVITY_NEW_TASK on both intents lets a non-activity context start the chooser.
     */
    public void ShareApp(Context mContext) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = mContext.getResources().getString(R.string.share_text);
        String title = mContext.getResources().getString(R.string.app_name);
        shareBody = String.format(shareBody, title,
                "https://play.google.com/store/apps/details?id=com.lorriro.tamilsamayalvideos",
                "https://play.google.com/store/apps/details?id=com.lorriro.tamilsamayalvideos");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.share_subject_text));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(sharingIntent, "Share via");
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(chooser);
    }

    /**
     * Same as ShareApp, except that the caller's title fills the first format slot instead of the
     * app name.
     */
    public void ShareAppItem(Context mContext, String title) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = mContext.getResources().getString(R.string.share_text);
        shareBody = String.format(shareBody, title,
                "https://play.google.com/store/apps/details?id=com.lorriro.tamilsamayalvideos",
                "https://play.google.com/store/apps/details?id=com.lorriro.tamilsamayalvideos");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.share_subject_text));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(sharingIntent, "Share via");
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(chooser);
    }

    /**
     * Opens the store page only when Internet.Check reports true; otherwise it returns without
     * doing anything.
     */
    public void RateApp(Context mContext) {

        Internet checkinternet=new Internet(mContext);
        if (checkinternet.Check() == true) {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.lorriro.tamilsamayalvideos"));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        }
    }

    public void OpenAboutUs(Context mContext) {

        // FLAG_ACTIVITY_NEW_TASK lets the About screen start from a non-activity context.
        Intent intent = new Intent(mContext, About.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Opens Config.PLAY_STORE_DEVELOPER_URL under the same connectivity check that RateApp uses.
     */
    public void ShowMoreApps(Context mContext) {

        Internet checkinternet=new Internet(mContext);
        if (checkinternet.Check() == true) {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(Config.PLAY_STORE_DEVELOPER_URL));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        }
    }

}
