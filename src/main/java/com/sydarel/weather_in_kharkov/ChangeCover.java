/*
 * Lets the user pick one of eleven widget covers from a list and saves the choice to the private
 * WeatherData shared preferences under the key Cover. onCreate builds a list of maps, one per
 * cover, and binds them to the list_1 row layout through SimpleAdapter. A tap runs onItemClick,
 * which recovers the cover number from the tapped map's text and passes it through preobrazovanie.
 * It then saves the number with createFileXml, opens MainActivity and finishes. The button opens
 * MainActivity without saving anything.
 */
package com.sydarel.weather_in_kharkov;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class ChangeCover extends Activity
implements View.OnClickListener,
AdapterView.OnItemClickListener {

	/**
	 * Cover number as text, cut from the tapped row's title. Set by onItemClick and then read by
	 * preobrazovanie and createFileXml.
	 */
	String scr_id;

	/**
	 * Map keys shared by the row maps and the adapter's from array; each key feeds one view of a
	 * list row.
	 */
	String town1 = "town1", 
			town2 = "town2", 
			image = "image";

	int size,cover,screen_id;

	/**
	 * fileName is reset from s before each preferences access; p is the key the chosen cover is
	 * stored under.
	 */
	String 	fileName = "WeatherData",
			s        = "WeatherData",
			p        = "Cover";
	
	private static final String TAG = "myLogs";

	ArrayList<HashMap<String, Object>> covers;

	Button button1;

	SharedPreferences sPref;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.change_cover);

		button1 = findViewById(R.id.button1);
		button1.setOnClickListener(this);

		ListView listView = findViewById(R.id.listView1);

		// The adapter wraps this list directly, so a ListView position is also an index into
		// covers.
		covers = new ArrayList<HashMap<String, Object>>();

		/************* Добавление массива данных *******************/

		HashMap<String, Object> hm;
		// image holds a drawable resource id, town1 the title and town2 the hint. The "cover N"
		// wording in town1 matters because onItemClick parses the number out of it.
		hm = new HashMap<String, Object>();
		hm.put(image, R.drawable.cover001);
		hm.put(town1, "             cover 1");
		hm.put(town2, "          Нажмите чтобы выбрать");
		covers.add(hm);

		HashMap<String, Object> hm1;
		hm1 = new HashMap<String, Object>();
		hm1.put(image, R.drawable.cover002);
		hm1.put(town1, "             cover 2");
		hm1.put(town2, "          Нажмите чтобы выбрать");
		covers.add(hm1);

		HashMap<String, Object> hm2;
		hm2 = new HashMap<String, Object>();
		hm2.put(image, R.drawable.cover003);
		hm2.put(town1, "             cover 3");
		hm2.put(town2, "          Нажмите чтобы выбрать");
		covers.add(hm2);

		HashMap<String, Object> hm3;
		hm3 = new HashMap<String, Object>();
		hm3.put(image, R.drawable.cover1);
		hm3.put(town1, "             cover 4");
		hm3.put(town2, "          Нажмите чтобы выбрать");
		covers.add(hm3);

		HashMap<String, Object> hm4;
		hm4 = new HashMap<String, Object>();
		hm4.put(image, R.drawable.cover2);
		hm4.put(town1, "             cover 5");
		hm4.put(town2, "          Нажмите чтобы выбрать");
		covers.add(hm4);

		HashMap<String, Object> hm5;
		hm5 = new HashMap<String, Object>();
		hm5.put(image, R.drawable.cover3);
		hm5.put(town1, "             cover 6");
		hm5.put(town2, "          Нажмите чтобы выбрать");
		covers.add(hm5);

		HashMap<String, Object> hm6;
		hm6 = new HashMap<String, Object>();
		hm6.put(image, R.drawable.cover4);
		hm6.put(town1, "             cover 7");
		hm6.put(town2, "          Нажмите чтобы выбрать");
		covers.add(hm6);

		HashMap<String, Object> hm7;
		hm7 = new HashMap<String, Object>();
		hm7.put(image, R.drawable.cover5);
		hm7.put(town1, "             cover 8");
		hm7.put(town2, "          Нажмите чтобы выбрать");
		covers.add(hm7);

		HashMap<String, Object> hm8;
		hm8 = new HashMap<String, Object>();
		hm8.put(image, R.drawable.cover6);
		hm8.put(town1, "             cover 9");
		hm8.put(town2, "          Нажмите чтобы выбрать");
		covers.add(hm8);

		HashMap<String, Object> hm9;
		hm9 = new HashMap<String, Object>();
		hm9.put(image, R.drawable.cover7);
		hm9.put(town1, "             cover 10");
		hm9.put(town2, "          Нажмите чтобы выбрать");
		covers.add(hm9);


		HashMap<String, Object> hm10;
		hm10 = new HashMap<String, Object>();
		hm10.put(image, R.drawable.cover8);
		hm10.put(town1, "             cover 11");
		hm10.put(town2, "          Нажмите чтобы выбрать");
		covers.add(hm10);

		size = covers.size();

		// The from keys and to ids pair up by index: town1 goes to textView1, town2 to textView2
		// and image to imageView1.
		SimpleAdapter adapter = new SimpleAdapter(this, covers,
				R.layout.list_1, new String[] { town1, town2,
						image }, new int[] { R.id.textView1,
						R.id.textView2, R.id.imageView1 });

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		HashMap<String, Object> map;

		map = covers.get(position);

		String key = map.toString();

		// the cover number is cut out of the map's text form
		String[] data2 = key.split("cover ")[1].split("[,}]");
		// Worked example: for the third row the map text contains "             cover 3".
		// Splitting on "cover " leaves "3" followed by ", " or "}", depending on which entry
		// HashMap prints next, and the second split keeps only "3". Only town1 values contain
		// "cover ", so index 1 is the one match.
		scr_id = data2[0];

		// The choice is committed to preferences before MainActivity is started.
		preobrazovanie();
		
		createFileXml();
		loadData();
		loadTown();

		Intent myIntent = new Intent(this, MainActivity.class);
		startActivity(myIntent);
		vihod();

	}

	/**
	 * Maps scr_id onto screen_id by exact string comparison with " 1" through " 11", leading space
	 * included. A value that matches none of them leaves screen_id as it was, 0 until first set.
	 * It then shows the "cover chosen" toast.
	 */
	void preobrazovanie() {


		if (scr_id .equals( " 1")) {screen_id = 1;}
		if (scr_id .equals( " 2")) {screen_id = 2;}
		if (scr_id .equals( " 3")) {screen_id = 3;}
		if (scr_id .equals( " 4")) {screen_id = 4;}
		if (scr_id .equals( " 5")) {screen_id = 5;}
		if (scr_id .equals( " 6")) {screen_id = 6;}
		if (scr_id .equals( " 7")) {screen_id = 7;}
		if (scr_id .equals( " 8")) {screen_id = 8;}
		if (scr_id .equals( " 9")) {screen_id = 9;}
		if (scr_id .equals( " 10")) {screen_id = 10;}
		if (scr_id .equals( " 11")) {screen_id = 11;}

		Intent intent2 = new Intent(this, MainActivity.class);
		intent2.putExtra("screen_id", screen_id);

		Toast.makeText(this, "Выбрана обложка", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Stores scr_id as a string under the Cover key. commit() writes synchronously, so the value
	 * is saved before the next screen opens.
	 */
	void createFileXml() {

		fileName = s;

		sPref = getSharedPreferences(fileName, MODE_PRIVATE);

		SharedPreferences.Editor ed = sPref.edit();

		ed.putString(p, scr_id);
		ed.commit();
		
	}

	void loadData() {

		fileName = s;

		sPref = getSharedPreferences(fileName, MODE_PRIVATE);

		SharedPreferences.Editor ed = sPref.edit();

		sPref.getString(p, "");
		
	}

	/**
	 * Reads the Town entry that ChangeTown writes into the same WeatherData file, with an empty
	 * string when no town has been picked.
	 */
	void loadTown() {
		
		String town = "Town";
		
		fileName = s;

		sPref = getSharedPreferences(fileName, MODE_PRIVATE);

		town = sPref.getString(town, "");
		
	}

	/**
	 * Button path: returns to MainActivity without touching preferences.
	 */
	public void onClick(View v) {

		Intent intent = null;

		switch (v.getId()) {

		case R.id.button1:
			intent = new Intent(this, MainActivity.class);
			break;
		default:
			break;
		}

		startActivity(intent);
		vihod();
	}

	/**
	 * Finishing keeps Back from MainActivity from returning to this list.
	 */
	void vihod(){
		this.finish();
	}

}
