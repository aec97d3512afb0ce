/*
 * Checks the home screen as the app first opens it. It starts from `MainActivity`, then reads the
 * find tab's default city, stay dates and search button. It then switches to the last tab and
 * checks its title and three rows. Texts are read through `AppRunner.text`.
 */
package com.sytetec.hotel.base.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.sytetec.hotel.base.hotel.AppRunner.text;

import android.widget.TabWidget;

import com.kd19.hotel.hotelmishu.MainActivity;
import com.sytetec.hotel.base.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void opensOnTheFindTabWithItsDefaultsAndShowsTheMoreTabRows() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		TabWidget tabs = home.tabHost.getTabWidget();
		assertEquals(5, tabs.getTabCount());
		assertEquals("北京", text(home, ViewIds.cityName));
		// The expected check-in text is built from the device clock in the same month-day pattern.
		// A run that crosses midnight between launch and this line would see a different day.
		String today = new SimpleDateFormat("MM月dd日").format(new Date());
		assertEquals(today + "(今天) | 住1晚", text(home, ViewIds.inHotelDate));
		assertEquals("1晚", text(home, ViewIds.outHotelDate));
		assertTrue(home.findViewById(ViewIds.searchBtn).isShown());

		// Index 4 is the fifth and last of the five tabs asserted above.
		tabs.getChildAt(4).performClick();
		assertEquals("更多", text(home, ViewIds.home_tilte));
		assertTrue(home.findViewById(ViewIds.funkuiRow).isShown());
		assertTrue(home.findViewById(ViewIds.visaCardHelpRow).isShown());
		assertTrue(home.findViewById(ViewIds.serviceCallRow).isShown());
	}
}
