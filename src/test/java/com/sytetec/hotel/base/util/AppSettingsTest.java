/*
 * Checks that AppSettings.addDaysToDate adds days to a year-month-day date across a month end, a
 * leap February and a year end.
 */
package com.sytetec.hotel.base.util;

import static org.junit.Assert.assertEquals;

import com.sytetec.hotel.base.hotel.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

	/** AppSettings builds hotelListAudioUrl when it loads: the settings must point at the stand-in before. */
	@Before
	public void pointAtTheStandIn() throws Exception {
		AppRunner.server();
	}

	@Test
	public void addDaysToDateCrossesMonthAndYearEnds() {
		assertEquals("2013-02-01", AppSettings.addDaysToDate("2013-01-31", 1));
		// 2012 is a leap year, so 28 February plus one day gives the 29th.
		assertEquals("2012-02-29", AppSettings.addDaysToDate("2012-02-28", 1));
		// Four days from 30 December roll into the next year: 31, 1, 2, 3.
		assertEquals("2014-01-03", AppSettings.addDaysToDate("2013-12-30", 4));
	}
}
