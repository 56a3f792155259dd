/*
 * Builds the About screen as a list of rows: onCreate fills a list of maps, each with "title",
 * "value" and "opcode", in display order, and hands it to AboutListViewAdapter. The adapter shows
 * each row and uses the opcode to choose what a tap does. Rows tagged "-1" are display-only. The
 * toolbar's up arrow is routed to the back action.
 */
package com.lorriro.tamilsamayalvideos.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.lorriro.tamilsamayalvideos.R;
import com.lorriro.tamilsamayalvideos.adapter.AboutListViewAdapter;
import com.lorriro.tamilsamayalvideos.helper.ClAppHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class About extends AppCompatActivity  {

    /**
     * Each map must carry all three keys; the adapter calls toString on "opcode" for every row, so
     * a row without one cannot be bound.
     */
    private ArrayList<HashMap<String, String>> aboutUsList;
    private AboutListViewAdapter adapter;
    private ListView aboutusListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Turning on home-as-up shows the toolbar arrow, whose taps reach onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        aboutusListView = (ListView) findViewById(R.id.about_us_list_view);
        aboutUsList = new ArrayList<HashMap<String, String>>();

        HashMap<String,String> about = new HashMap<String,String>();
        about.put("title","Application Name");
        about.put("value", getResources().getString(R.string.app_name));
        // "-1" matches no case in the adapter's click switch, so tapping this row does nothing.
        about.put("opcode", "-1");
        aboutUsList.add(about);

        // A fresh map is needed for each row because the list keeps references; refilling one map
        // would make every row show the last values put into it.
        about = new HashMap<String,String>();
        about.put("title","Build Version");
        about.put("value", "1.0.1");
        about.put("opcode", "-1");
        aboutUsList.add(about);

        about = new HashMap<String,String>();
        about.put("title","Tell a Friend");
        about.put("value", getResources().getString(R.string.tell_friend));
        // "SHARE" and "RATE" are the opcodes the adapter turns into a share chooser and a store
        // page.
        about.put("opcode", "SHARE");
        aboutUsList.add(about);

        about = new HashMap<String,String>();
        about.put("title", getResources().getString(R.string.rateus));
        about.put("value", getResources().getString(R.string.rateus_str));
        about.put("opcode", "RATE");
        aboutUsList.add(about);

        about = new HashMap<String,String>();
        about.put("title","Developer");
        about.put("value",getResources().getString(R.string.developer_name));
        about.put("opcode","-1");
        aboutUsList.add(about);

        about = new HashMap<String,String>();
        about.put("title","Developer Email");
        about.put("value",getResources().getString(R.string.developer_email));
        about.put("opcode","-1");
        aboutUsList.add(about);

        about = new HashMap<String,String>();
        about.put("title","Developer Website");
        about.put("value",getResources().getString(R.string.developer_website));
        about.put("opcode","-1");
        aboutUsList.add(about);

        about = new HashMap<String,String>();
        about.put("title", getResources().getString(R.string.credit));
        about.put("value", getResources().getString(R.string.credit_str));
        about.put("opcode", "CREDIT");
        aboutUsList.add(about);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        about = new HashMap<String,String>();
        about.put("title","Copy Right");
        about.put("value",String.format(getResources().getString(R.string.copyright),String.valueOf(year)));
        about.put("opcode","-1");
        aboutUsList.add(about);

        // The adapter receives the application context rather than this activity, which is why it
        // adds FLAG_ACTIVITY_NEW_TASK before starting activities.
        adapter = new AboutListViewAdapter(getApplicationContext(), aboutUsList);
        aboutusListView.setAdapter(adapter);

        // The popup ad helper is given this activity as its host.
        ClAppHelper.getInstance().initPopupAd(About.this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Only the home item is handled here, by acting like the back key; every other item falls
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        }
        return handled || super.onOptionsItemSelected(item);
    }

}
