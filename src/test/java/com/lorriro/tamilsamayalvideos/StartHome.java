package com.lorriro.tamilsamayalvideos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: Home under Robolectric, with the YouTube Data API stand-in, printing what
 * the screen shows. Surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome extends AppTestBase {

    @Test
    public void start() {
        System.out.println("YouTube Data API stand-in on " + mServer.getBaseUrl());
        System.out.println("Title: " + mHome.getSupportActionBar().getTitle());
        for (String title : texts(R.id.grid_item_title)) {
            System.out.println("Cell: " + title);
        }
    }
}
