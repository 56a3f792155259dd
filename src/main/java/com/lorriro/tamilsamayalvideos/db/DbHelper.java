/*
 * Creates and upgrades the app's SQLite database. onCreate runs each CREATE TABLE statement from
 * the contract, then loads seed rows from the asset files named in Config, reading one SQL
 * statement per line and giving each file its own transaction. onUpgrade drops both tables and
 * rebuilds them through onCreate, so any rows stored before an upgrade are lost.
 */
package com.lorriro.tamilsamayalvideos.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorriro.tamilsamayalvideos.utils.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DbHelper extends SQLiteOpenHelper {

    // If you change the database schema, you must increment the database version.
    private static final int DATABASE_VERSION = Config.DATABASE_VERSION;
    private static final String DATABASE_NAME = TamilvideosContract.DATABASE_NAME;
    /**
     * Kept so onCreate can reach the assets; SQLiteOpenHelper calls onCreate only when the
     * database is first opened.
     */
    private Context mContext;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    public void onCreate(SQLiteDatabase db) {
        for (String sqlStmt : TamilvideosContract.SQL_CREATE_TABLE_ARRAY) {
            db.execSQL(sqlStmt);
        }
        // A line that fails is logged and skipped, so the transaction still commits the other
        // lines of that file.
        for (String dataFile : Config.SQL_DATA_ARRAY_FILES) {
            db.beginTransaction();
            try {
                AssetManager assetManager = mContext.getAssets();
                InputStream inputStream = assetManager.open(dataFile + ".sql");
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                while (br.ready()) {
                    try {
                        db.execSQL(br.readLine());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                br.close();
                inputStream.close();
                db.setTransactionSuccessful();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Tables are dropped first because onCreate uses plain CREATE TABLE, which fails if a
        // table already exists.
        for (String sqlStmt : TamilvideosContract.SQL_DELETE_TABLE_ARRAY) {
            db.execSQL(sqlStmt);
        }
        onCreate(db);
    }

}
