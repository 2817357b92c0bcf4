package com.sydarel.weather_in_kharkov;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		context.startService(new Intent(context, UpdateWidgetService.class));

	}

}
