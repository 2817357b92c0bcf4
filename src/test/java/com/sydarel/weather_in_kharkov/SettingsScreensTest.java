/*
 * Robolectric tests of the settings screens, each reached the way a user reaches it: openFromMenu
 * builds MainActivity, clicks a menu row, and builds whichever activity that click started, using
 * the same intent. Screens that return start MainActivity and finish themselves, which
 * assertBackInMenu checks. The town test also reads back the WeatherData preferences that the
 * widget later uses. WidgetTest reuses openFromMenu.
 */
package com.sydarel.weather_in_kharkov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	// opens a screen as the menu's row does, with the intent that MainActivity starts
	static Activity openFromMenu(int row) throws Exception {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView listView = menu.findViewById(R.id.listView1);
		shadowOf(listView).populateItems();
		shadowOf(listView).performItemClick(row);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// The class is taken from the started component, so row 0 builds ChangeTown, row 1
		// ChangeCover and row 2 AboutApp, each receiving the intent the menu sent.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	static void assertBackInMenu(Activity activity) {
		// This consumes the next started intent, so call it once per expected return to the menu.
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tappedTownIsStoredAndTheMenuReturns() throws Exception {
		ChangeTown activity = (ChangeTown) openFromMenu(0);
		ListView listView = activity.findViewById(R.id.listView1);
		shadowOf(listView).populateItems();
		// Row 6 stores its index as the string "6" under Town and its display name under Name.
		shadowOf(listView).performItemClick(6);

		SharedPreferences prefs = activity.getSharedPreferences("WeatherData", Context.MODE_PRIVATE);
		assertEquals("6", prefs.getString("Town", null));
		// The stored name keeps its leading space, and the toast adds another space before it,
		// which gives the double space on the next line.
		assertEquals(" Киев", prefs.getString("Name", null));
		assertEquals("Выбран город  Киев", ShadowToast.getTextOfLatestToast());
		assertBackInMenu(activity);
	}

	@Test
	public void townButtonReturnsToTheMenu() throws Exception {
		ChangeTown activity = (ChangeTown) openFromMenu(0);
		activity.findViewById(R.id.button1).performClick();
		assertBackInMenu(activity);
	}

	@Test
	public void helpShowsItsTextAndReturns() throws Exception {
		AboutApp activity = (AboutApp) openFromMenu(2);
		String help = ((TextView) activity.findViewById(R.id.textView2)).getText().toString();
		assertTrue(help.startsWith("Приложение показывает погоду"));
		assertTrue(help.contains("- Харьков"));
		activity.findViewById(R.id.button1).performClick();
		assertBackInMenu(activity);
	}

	@Test
	public void coverListShowsElevenCoversWithTheirImages() throws Exception {
		ChangeCover activity = (ChangeCover) openFromMenu(1);
		ListView listView = activity.findViewById(R.id.listView1);
		int[] images = { R.drawable.cover001, R.drawable.cover002, R.drawable.cover003, R.drawable.cover1,
				R.drawable.cover2, R.drawable.cover3, R.drawable.cover4, R.drawable.cover5, R.drawable.cover6,
				R.drawable.cover7, R.drawable.cover8 };
		// Eleven rows: the images run cover001 to cover003 and then cover1 to cover8, so row 10
		// shows cover8.
		assertEquals(images.length, listView.getAdapter().getCount());
		for (int row = 0; row < images.length; row++) {
			// A null convertView makes the adapter build a fresh row view for each position.
			View view = listView.getAdapter().getView(row, null, listView);
			// Labels are padded "cover N" with N = row + 1, so row 0 reads cover 1 and row 10
			// reads cover 11.
			assertEquals("             cover " + (row + 1), ((TextView) view.findViewById(R.id.textView1)).getText().toString());
			ImageView image = view.findViewById(R.id.imageView1);
			assertEquals(images[row], shadowOf(image.getDrawable()).getCreatedFromResId());
		}
	}
}
