/*
 * Shows the About rows and acts on taps. getView reuses or inflates a row, caches its two
 * TextViews in a ViewHolderItem stored as the row's tag, fills title and value, and tags both
 * TextViews with the row's opcode. The adapter itself is the click listener of every TextView.
 * onClick reads that tag back: "SHARE" opens a share chooser with the app's text and store link,
 * "RATE" opens the store page if Internet reports a connection, and any other opcode does nothing.
 */
package com.lorriro.tamilsamayalvideos.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriro.tamilsamayalvideos.R;
import com.lorriro.tamilsamayalvideos.helper.Internet;

import java.util.ArrayList;
import java.util.HashMap;

public class AboutListViewAdapter extends BaseAdapter implements View.OnClickListener {


    /**
     * The caller's list is kept as given, so rows appear in the order About added them.
     */
    private final ArrayList<HashMap<String,String>> aboutusList;
    private Context mContext;

    public AboutListViewAdapter(Context c,ArrayList<HashMap<String,String>> aboutus) {
        mContext = c;
        aboutusList = aboutus;
    }

    @Override
    public int getCount() {
        return aboutusList.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads the list directly, so nothing in this adapter depends on getItem or
        // getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderItem viewHolder;
        // A null convertView means no recycled row is available; otherwise the holder saved in its
        // tag spares new findViewById calls.
        if(convertView == null) {

            LayoutInflater inflater = (LayoutInflater)mContext.
                    getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.aboutus_list_item, null);

            viewHolder = new ViewHolderItem();
            viewHolder.mTextTitle = (TextView) convertView
                    .findViewById(R.id.about_title);
            viewHolder.mTextValue = (TextView) convertView
                    .findViewById(R.id.about_value);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }


        HashMap<String,String> about = aboutusList.get(position);
        viewHolder.mTextTitle.setText(about.get("title"));
        viewHolder.mTextValue.setText(about.get("value"));

        // Listeners and tags are set on every bind because a recycled row would otherwise keep the
        // previous row's opcode.
        viewHolder.mTextTitle.setOnClickListener(this);
        viewHolder.mTextValue.setOnClickListener(this);
        viewHolder.mTextTitle.setTag(about.get("opcode").toString());
        viewHolder.mTextValue.setTag(about.get("opcode").toString());
        return convertView;
    }

    static class ViewHolderItem {
        TextView mTextTitle;
        TextView  mTextValue;
    }

    @Override
    public void onClick(View v) {
        // The tag is the opcode string set in getView; a "-1" row matches neither case and leaves
        // the switch untouched.
        String opCode = v.getTag().toString();
        switch (opCode) {
            case "SHARE":
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = mContext.getResources().getString(R.string.share_text);
                String title = mContext.getResources().getString(R.string.app_name);
                // The share text is a format string filled in order with the app name and then the
                // store link twice.
                shareBody = String.format(shareBody,title,
                        "https://play.google.com/store/apps/details?id=com.lorriro.tamilsamayalvideos",
                        "https://play.google.com/store/apps/details?id=com.lorriro.tamilsamayalvideos");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.share_subject_text));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                Intent chooser = Intent.createChooser(sharingIntent,"Share via");

                // NEW_TASK is needed because the context here is the application context, which
                // cannot start an activity without it.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(chooser);
                break;
            case "RATE":

                Internet checkInt= new Internet(mContext);
                // When Internet.Check returns false the tap is silently ignored.
                if(checkInt.Check()){
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lorriro.tamilsamayalvideos"));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                }
                break;
        }

    }
}
