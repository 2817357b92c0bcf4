/*
 * Shows a four-entry menu and opens a different screen for each tapped entry, passing the tapped
 * position as the "id" extra to three of them. The list order built in onCreate fixes which
 * zero-based position leads where: 0 ChangeTown, 1 ChangeCover, 2 AboutApp, 3 a browser view.
 */
package com.sydarel.weather_in_kharkov;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener{

	ArrayAdapter<String> adapter;
	String long_pres="Нажмите еще раз для выхода";
	/**
	 * Static, so the last back-press time in milliseconds persists across instances of this
	 * activity within the process.
	 */
	private static long back_pressed;
	ListView listView;
	private static final String TAG="myLogs";
	int position;
	int screen_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);


		listView = findViewById(R.id.listView1);

		List<String> list = new ArrayList<String>();

		list.add(" 1. Выбрать город");
		list.add(" 2. Обложка виджета");
		list.add(" 3. Помощь");
		list.add(" 4. Поблагодарить");
        // Each string is shown with the R.layout.item row layout, in insertion order.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item, list);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

	}

	@Override
	public void onBackPressed(){
		// A press within 2000 ms of the previous one goes to the default handler, e.g. stored 1000
		// and now 2500 gives 3000 > 2500.
		if (back_pressed+2000>System.currentTimeMillis()){super.onBackPressed();}
		else{

			Toast.makeText(getBaseContext(), long_pres, Toast.LENGTH_SHORT).show();}

		Toast.makeText(getBaseContext(), "Обновите виджет", Toast.LENGTH_SHORT).show();

		// Recorded after the check so the next press is measured against this one.
		back_pressed = System.currentTimeMillis();
		finish();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if(position==2){
			Intent intent = new Intent(this, AboutApp.class);
			intent.putExtra("id", position);
			startActivity(intent);}
		if(position==3){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.weather_in_kharkov&hl=ru"));
			startActivity(browserIntent);}
		if(position==1){
			Intent intent = new Intent(getApplicationContext(), ChangeCover.class);
			intent.putExtra("id", position);
			startActivity(intent);


		}
		if(position==0){
			Intent intent = new Intent(getApplicationContext(), ChangeTown.class);
			intent.putExtra("id", position);
			startActivity(intent);
		}
	}


	void vihod(){
		this.finish();

	}

}
