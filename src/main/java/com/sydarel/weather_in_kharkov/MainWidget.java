/*
 * On each widget update, passes the ids of the widgets to refresh to UpdateWidgetService in an
 * intent, so the refresh itself happens in that service.
 */
package com.sydarel.weather_in_kharkov;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class MainWidget extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		Intent intent = new Intent(context, UpdateWidgetService.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		context.startService(intent);

	}

}
