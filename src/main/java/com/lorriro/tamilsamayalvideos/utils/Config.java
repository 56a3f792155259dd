package com.lorriro.tamilsamayalvideos.utils;

/**
 * App-wide settings and the flags that the fragments share. The YouTube URLs are fields, not
 * constants, so a run can point them at another host.
 */
public class Config {

    public static final int DATABASE_VERSION = 1;

    // Seed files in the assets, each "<name>.sql" with one statement a line.
    public static final String[] SQL_DATA_ARRAY_FILES = {"videos_channels"};

    public static final String YOUTUBE_API_KEY = "YOUR_API_KEY";

    // %s is the playlist id; "&pageToken=..." is appended for the following pages.
    public static String DATA_YOUTUBE_API_URL = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=10&key=" + YOUTUBE_API_KEY + "&playlistId=%s";

    // %s is the comma-joined video ids.
    public static String DATA_DURATION_API_URL = "https://www.googleapis.com/youtube/v3/videos?part=contentDetails&fields=pageInfo(totalResults),items(contentDetails(duration))&key=YOUR_API_KEY&id=%s";

    public static final String PLAY_STORE_DEVELOPER_URL = "https://play.google.com/store/apps/developer?id=Example";

    public static boolean FIRST_PAGE = true;
    public static boolean FAVOUR_VIDEO_PAGE = false;
    public static boolean FAVOUR_CHANNEL_PAGE = false;

    public static class UserOptions {
        public static String categoryId;
        public static int isCategory;
    }
}
