package com.lorriro.tamilsamayalvideos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsSeededCategoriesThenTheAppButtons() {
        assertEquals("Cookery Videos - Cookery Categories", mHome.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("Breakfast", "Sweets", "Biryani", "Snacks", "Curry",
                "rate_us", "share_us", "about_us", "more_apps"), texts(R.id.grid_item_title));
    }
}
