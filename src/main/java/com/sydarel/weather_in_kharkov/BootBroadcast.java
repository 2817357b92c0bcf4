/*
 * On each broadcast it gets, it collects the ids of every placed MainWidget and starts
 * UpdateWidgetService with them as EXTRA_APPWIDGET_IDS.
 */
package com.sydarel.weather_in_kharkov;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class BootBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// When no widget is placed this is an empty array, and the service is still started.
		int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, MainWidget.class));
		context.startService(new Intent(context, UpdateWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));

	}

}
