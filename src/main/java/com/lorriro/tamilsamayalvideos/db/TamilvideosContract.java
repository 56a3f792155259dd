/*
 * Defines the database name, table schemas, column names and content URIs that DbHelper and the
 * fragments share. Each nested class describes one table: its CREATE and DROP statements, a
 * default sort order, URI and MIME-type strings built from AUTHORITY, and KEY_ARRAY, the column
 * list that callers pass as a query projection and then read back by name. Both statement arrays
 * list Videos before Channels, and DbHelper runs them in that order.
 */
package com.lorriro.tamilsamayalvideos.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class TamilvideosContract {

    public static final String DATABASE_NAME = "tamilsamayalvideos.db";

    // To prevent someone from accidentally instantiating the contract class,
    // give it an empty constructor.
    private TamilvideosContract() {
    }

    /**
     * Type strings begin with a space so they can be appended straight after a column name; for
     * example, "title" + TEXT_TYPE gives "title TEXT".
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String COMMA_SEP = ",";

    // table schema

    public final static String[] SQL_CREATE_TABLE_ARRAY = {
            Videos.SQL_CREATE_TABLE,
            Channels.SQL_CREATE_TABLE
    };

    /**
     * IF EXISTS lets onUpgrade run even when a table was never created.
     */
    public final static String[] SQL_DELETE_TABLE_ARRAY = {
            Videos.SQL_DELETE_TABLE,
            Channels.SQL_DELETE_TABLE
    };

    // Content Provider
    public static final String AUTHORITY = "com.lorriro.tamilsamayalvideos";
    public static final String SCHEME = "content://";
    public static final String SLASH = "/";

    // Table Definitions Content Provider Uri Construction

    /**
     * Inner class that defines the table contents
     */
    public static class Videos implements BaseColumns {

        // Table Name
        public static final String TABLE_NAME = "videos";

        /**
         * The key column in SQL_CREATE_TABLE and KEY_ARRAY is BaseColumns._ID, not this constant.
         */
        public static final String COLUMN_NAME_ID = "_ID";
        public static final String COLUMN_NAME_VIDEO_ID = "video_id";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_THUMBNAIL = "thumbnail_url";
        public static final String COLUMN_NAME_DURATION = "duration";
        public static final String COLUMN_NAME_PUBLISHED_AT = "video_published_on";
        public static final String COLUMN_NAME_IS_FAVOR = "is_favor";
        public static final String COLUMN_NAME_IS_LIKE = "is_like";
        public static final String COLUMN_NAME_WEB_URL = "web_url";

        /**
         * Every column except the key is TEXT, including the favourite and like flags, so callers
         * compare them as strings, for example is_favor = "1".
         */
        private static final String SQL_CREATE_TABLE =
                "CREATE TABLE " + TABLE_NAME + " (" +
                        _ID + " INTEGER" + " PRIMARY KEY AUTOINCREMENT " + COMMA_SEP +
                        COLUMN_NAME_TITLE + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_VIDEO_ID + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_THUMBNAIL + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_DURATION + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_PUBLISHED_AT + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_IS_FAVOR + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_IS_LIKE + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_WEB_URL + TEXT_TYPE +
                        " )";

        public static final String SQL_DELETE_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;

        /**
         * The autoincrement key grows with each insert, so this lists rows in insertion order.
         */
        public static final String DEFAULT_SORT_ORDER = _ID + " ASC";

        // Uri Construction
        public static final Uri CONTENT_URI =
                Uri.parse(SCHEME + AUTHORITY + SLASH + TABLE_NAME);
        /**
         * The trailing slash lets a row id be appended, for example .../videos/5.
         */
        public static final Uri CONTENT_ID_URI_BASE =
                Uri.parse(SCHEME + AUTHORITY + SLASH + TABLE_NAME + SLASH);

        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.com.lorriro.tamilseithigal." + TABLE_NAME;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/vnd.com.lorriro.tamilseithigal." + TABLE_NAME;

        /**
         * This is the projection order. Readers fetch each value by name with
         * getColumnIndexOrThrow, so this order need not match the CREATE statement.
         */
        public static final String[] KEY_ARRAY = {
                _ID,
                COLUMN_NAME_TITLE,
                COLUMN_NAME_VIDEO_ID,
                COLUMN_NAME_THUMBNAIL,
                COLUMN_NAME_DURATION,
                COLUMN_NAME_PUBLISHED_AT,
                COLUMN_NAME_IS_FAVOR,
                COLUMN_NAME_IS_LIKE,
                COLUMN_NAME_WEB_URL
        };
    }

    /**
     * Inner class that defines the table contents
     */
    public static class Channels implements BaseColumns {

        // Table Name
        public static final String TABLE_NAME = "videos_channels";

        public static final String COLUMN_NAME_ID = "_ID";
        public static final String COLUMN_NAME_CHANNEL_ID = "channel_id";
        public static final String COLUMN_NAME_NAME = "channel_name";
        public static final String COLUMN_NAME_LANGUAGE_ID = "language_id";
        public static final String COLUMN_NAME_PLAYLIST_ID = "playlist_id";
        public static final String COLUMN_NAME_IS_CATEGORY = "is_category";
        public static final String COLUMN_NAME_IS_FAVOR = "is_favor";
        public static final String COLUMN_NAME_THUMBNAIL = "thumbnail";
        public static final String COLUMN_NAME_ORDERING = "ordering";

        /**
         * Unlike Videos, the numeric fields here are INTEGER. CategoryFragment selects rows whose
         * is_category equals 2.
         */
        private static final String SQL_CREATE_TABLE =
                "CREATE TABLE " + TABLE_NAME + " (" +
                        _ID + " INTEGER" + " PRIMARY KEY AUTOINCREMENT " + COMMA_SEP +
                        COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_CHANNEL_ID + INTEGER_TYPE + COMMA_SEP +
                        COLUMN_NAME_PLAYLIST_ID + INTEGER_TYPE + COMMA_SEP +
                        COLUMN_NAME_LANGUAGE_ID + INTEGER_TYPE + COMMA_SEP +
                        COLUMN_NAME_IS_CATEGORY + INTEGER_TYPE + COMMA_SEP +
                        COLUMN_NAME_IS_FAVOR + INTEGER_TYPE + COMMA_SEP +
                        COLUMN_NAME_THUMBNAIL + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_ORDERING + INTEGER_TYPE +
                        " )";

        public static final String SQL_DELETE_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;

        /**
         * Rows with higher ordering values come first; rows with equal values have no guaranteed
         * order.
         */
        public static final String DEFAULT_SORT_ORDER = COLUMN_NAME_ORDERING + " DESC";

        // Uri Construction
        public static final Uri CONTENT_URI =
                Uri.parse(SCHEME + AUTHORITY + SLASH + TABLE_NAME);
        public static final Uri CONTENT_ID_URI_BASE =
                Uri.parse(SCHEME + AUTHORITY + SLASH + TABLE_NAME + SLASH);

        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.com.lorriro.tamilseithigal." + TABLE_NAME;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/vnd.com.lorriro.tamilseithigal." + TABLE_NAME;

        /**
         * channel_id comes before channel_name here, unlike in the CREATE statement; reading by
         * name makes that harmless.
         */
        public static final String[] KEY_ARRAY = {
                _ID,
                COLUMN_NAME_CHANNEL_ID,
                COLUMN_NAME_NAME,
                COLUMN_NAME_LANGUAGE_ID,
                COLUMN_NAME_PLAYLIST_ID,
                COLUMN_NAME_IS_CATEGORY,
                COLUMN_NAME_IS_FAVOR,
                COLUMN_NAME_THUMBNAIL,
                COLUMN_NAME_ORDERING
        };
    }

}
