/*
 * End-to-end Robolectric tests of the widget. Before each test, HTTP from this JVM is proxied to a
 * free local port, so the widget's fetch reaches a local weather server when a test starts one and
 * fails when none listens. placeWidget creates a widget, which starts UpdateWidgetService.
 * runService then runs that service, waits for its background fetch and idles the main looper so
 * the result reaches the widget's views. The helpers read the text and background of the widget's
 * views from the shadow manager.
 */
package com.sydarel.weather_in_kharkov;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	/**
	 * Indexed by Calendar.MONTH, which is 0 for January, to build the date suffix the widget
	 * shows.
	 */
	static final String[] MONTHS = { "янв", "фев", "мар", "апр", "май", "июн", "июл", "авг", "сен", "окт", "ноя", "дек" };

	Application app;
	AppWidgetManager manager;
	int port;

	// the weather site is reached through the proxy setting: a free port here, where the stub may listen
	@Before
	public void pointTheSiteAtThisMachine() throws Exception {
		app = RuntimeEnvironment.getApplication();
		manager = AppWidgetManager.getInstance(app);
		// Port 0 lets the system pick a free port, and closing the socket frees it again for the
		// server process to bind.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	int placeWidget() throws Exception {
		// createWidget runs MainWidget.onUpdate, which starts the service whose intent is run
		// next.
		int id = shadowOf(manager).createWidget(MainWidget.class, R.layout.widget_main);
		runService(shadowOf(app).getNextStartedService());
		return id;
	}

	// runs the service as started, waits for its fetch, then delivers the fetch's result
	void runService(Intent intent) throws Exception {
		Robolectric.buildService(UpdateWidgetService.class, intent).create().startCommand(0, 1);
		CountDownLatch fetched = new CountDownLatch(1);
		// The countdown runs only after the tasks queued before it on the serial executor have
		// finished, so the opened latch marks the end of the fetch.
		AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
		assertTrue(fetched.await(60, TimeUnit.SECONDS));
		// Work posted to the paused main looper runs only when it is idled. The fetch's result is
		// delivered this way.
		shadowOf(Looper.getMainLooper()).idle();
	}

	View view(int widgetId, int viewId) {
		return shadowOf(manager).getViewFor(widgetId).findViewById(viewId);
	}

	String text(int widgetId, int viewId) {
		return ((TextView) view(widgetId, viewId)).getText().toString();
	}

	int cover(int widgetId) {
		// The cover is the background of Weather111, identified by the drawable resource it was
		// created from.
		return shadowOf(view(widgetId, R.id.Weather111).getBackground()).getCreatedFromResId();
	}

	// taps a row in the list of the screen that the menu's row opens
	void chooseInList(int menuRow, int row) throws Exception {
		ListView listView = SettingsScreensTest.openFromMenu(menuRow).findViewById(R.id.listView1);
		shadowOf(listView).populateItems();
		listView.performItemClick(listView.getChildAt(row), row, row);
	}

	@Test
	public void widgetShowsTheChosenTownsWeatherFromTheSite() throws Exception {
		Path data = Files.createTempFile("weather", ".txt");
		Files.write(data, "324505 -3 -8\n".getBytes(StandardCharsets.UTF_8));
		// Runs the server source file with this JVM's own java binary, passing the port and data
		// file, and forwards the server's errors to the test output.
		Process site = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/WeatherServer.java",
				String.valueOf(port), data.toString()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		try {
			// Polls every 200 ms for up to 60 s until a connection succeeds, so the widget's fetch
			// does not run before the server listens.
			for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(200)) {
				try (Socket socket = new Socket("127.0.0.1", port)) {
					break;
				} catch (java.io.IOException notYet) {
					assertTrue("the stub did not start", System.currentTimeMillis() < end);
				}
			}
			// Menu row 0 opens the town list. Choosing row 6 before placing the widget means the
			// update reads that stored town.
			chooseInList(0, 6);
			int id = placeWidget();

			// The server's data line gives temperature -3 and RealFeel -8. The widget shows the
			// temperature here and the feel value on a second line.
			assertEquals("-3°", text(id, R.id.textView1).trim());
			assertEquals("\nощущение  -8°", text(id, R.id.textView2));
			assertEquals(" Киев", text(id, R.id.textView3));
			Calendar now = Calendar.getInstance();
			// For example, on 5 March Calendar.MONTH is 2, so the text must end with ", 5 мар".
			assertTrue(text(id, R.id.textView4).endsWith(", " + now.get(Calendar.DAY_OF_MONTH) + " " + MONTHS[now.get(Calendar.MONTH)]));
			assertTrue(text(id, R.id.textView5).startsWith("обновлено "));

			view(id, R.id.button1).performClick();
			// The newest broadcast is the refresh button's, an APPWIDGET_UPDATE aimed at
			// MainWidget.
			Intent refresh = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
			assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, refresh.getAction());
			assertEquals(MainWidget.class.getName(), refresh.getComponent().getClassName());
			view(id, R.id.button2).performClick();
			assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// Stops the server and removes the data file even when an assertion fails.
			site.destroy();
			Files.delete(data);
		}
	}

	@Test
	public void withNoSiteTheWidgetKeepsItsCoverAndButtonsAndShowsNoWeather() throws Exception {
		// Nothing listens on the proxied port, so the fetch fails. The cover and both buttons must
		// still be set, and the weather texts stay empty.
		int id = placeWidget();
		assertEquals(R.drawable.cover001, cover(id));
		assertTrue(view(id, R.id.button1).hasOnClickListeners());
		assertTrue(view(id, R.id.button2).hasOnClickListeners());
		assertEquals("", text(id, R.id.textView1));
		assertEquals("", text(id, R.id.textView3));
	}

	@Test
	public void chosenCoverIsTheWidgetsBackground() throws Exception {
		// Menu row 1 opens the cover list. Row 10, the eleventh cover, is stored as "11" and drawn
		// with cover8.
		chooseInList(1, 10);
		assertEquals("11", app.getSharedPreferences("WeatherData", Context.MODE_PRIVATE).getString("Cover", null));
		assertEquals(R.drawable.cover8, cover(placeWidget()));
	}

	@Test
	public void bootUpdatesThePlacedWidget() throws Exception {
		int id = shadowOf(manager).createWidget(MainWidget.class, R.layout.widget_main);
		// Drops the service start caused by createWidget, so the next started service is the one
		// the boot broadcast causes.
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling delivers the boot broadcast. The service it starts must carry exactly the one
		// placed widget id.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(UpdateWidgetService.class.getName(), started.getComponent().getClassName());
		assertArrayEquals(new int[] { id }, started.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
		runService(started);
		assertEquals(R.drawable.cover001, cover(id));
	}
}
