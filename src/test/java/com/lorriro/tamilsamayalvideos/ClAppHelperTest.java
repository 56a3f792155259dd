/*
 * Checks that ClAppHelper.convertYouTubeDuration turns ISO 8601 durations into clock text:
 * HH:MM:SS when hours are present, and MM:SS otherwise.
 */
package com.lorriro.tamilsamayalvideos;

import com.lorriro.tamilsamayalvideos.helper.ClAppHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ClAppHelperTest {

    @Test
    public void durationsWithHoursOrSecondsOnlyConvert() {
        assertEquals("01:02:03", ClAppHelper.convertYouTubeDuration("PT1H2M3S"));
        assertEquals("00:45", ClAppHelper.convertYouTubeDuration("PT45S"));
    }

    @Test
    public void durationsMissingAPartConvert() {
        // An omitted unit is read as zero, whether it falls between other units or at the end.
        assertEquals("05:00", ClAppHelper.convertYouTubeDuration("PT5M"));
        assertEquals("02:00:07", ClAppHelper.convertYouTubeDuration("PT2H7S"));
    }
}
