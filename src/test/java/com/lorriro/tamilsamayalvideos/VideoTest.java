package com.lorriro.tamilsamayalvideos;

import android.content.Intent;

import com.lorriro.tamilsamayalvideos.activities.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest extends AppTestBase {

    @Test
    public void tappingARowTitlePlaysThatVideo() throws Exception {
        openCategory("Sweets");
        row(1).findViewById(R.id.video_title).performClick();

        Intent started = shadowOf(mHome).getNextStartedActivity();
        assertEquals(Video.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(Video.class, started).setup();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MyPlayerStateChangeListener");
        assertEquals("loading", logs.get(0).msg);
        assertEquals("loaded sweets02", logs.get(1).msg);
    }
}
