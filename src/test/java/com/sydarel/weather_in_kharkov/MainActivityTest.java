/*
 * Robolectric tests of the main menu: MainActivity is built through setup, its list is filled, and
 * each row is clicked to check the intent it starts; the back press is tested separately.
 * getNextStartedActivity consumes the intent it returns, so every click must be followed by its
 * check before the next click.
 */
package com.sydarel.weather_in_kharkov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void menuRowsOpenTheirScreensAndTheStorePage() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView listView = activity.findViewById(R.id.listView1);
		// populateItems lays out the adapter's rows, so getChildCount counts real rows.
		shadowOf(listView).populateItems();
		assertEquals(4, listView.getChildCount());

		Class<?>[] screens = { ChangeTown.class, ChangeCover.class, AboutApp.class };
		for (int row = 0; row < screens.length; row++) {
			shadowOf(listView).performItemClick(row);
			assertEquals(screens[row].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}

		// Row 3, the last of the four, opens a web page rather than an app screen, so only its
		// action and host are checked.
		shadowOf(listView).performItemClick(3);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("play.google.com", store.getData().getHost());
	}

	@Test
	public void backPressAsksToUpdateTheWidgetAndCloses() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onBackPressed();
		assertEquals("Обновите виджет", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
