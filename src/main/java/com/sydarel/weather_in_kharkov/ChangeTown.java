/*
 * Lets the user pick one of 25 cities from a list and saves the pick to the private WeatherData
 * shared preferences. onCreate fills list and binds it through ArrayAdapter with the my_list row
 * layout. onItemClick stores the tapped position in town. case_town then turns that position into
 * the index string town_1 and the display name Name. createFileXml writes both before MainActivity
 * starts and this screen finishes.
 */
package com.sydarel.weather_in_kharkov;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ChangeTown extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	Context context;

	String Name;

	String p1,
	s1;

	ArrayAdapter<String> adapter;

	ListView listView;

	int size,town;

	String fileName = "WeatherData";

	/**
	 * Index of the chosen city as a decimal string, written under the Town key; for example "19"
	 * stands for Харьков.
	 */
	String town_1 = "";

	String Town = "cased_town";

	/**
	 * s names the preferences file, and p equals the Town key used in createFileXml.
	 */
	String 	s          = "WeatherData",
			p          = "Town";

	SharedPreferences sPref;

	Button button1;

	private static final String TAG = "myLogs";

	List<String> list = new ArrayList<String>();

	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.change_town);

		button1 = findViewById(R.id.button1);
		button1.setOnClickListener(this);

		listView = findViewById(R.id.listView1);

		// Order matters: the saved Town value is an index into this list, so inserting or
		// reordering entries changes which city a stored index means. Each name keeps its leading
		// space, which also ends up in the saved Name and in the toast.
		list.add(" Винница");
		list.add(" Днепропетровск");
		list.add(" Донецк");
		list.add(" Житомир");
		list.add(" Запорожье");
		list.add(" Ивано-Франковск");
		list.add(" Киев");
		list.add(" Кировоград");
		list.add(" Луганск");
		list.add(" Луцк");
		list.add(" Львов");
		list.add(" Николаев");
		list.add(" Одесса");
		list.add(" Полтава");
		list.add(" Ровно");
		list.add(" Северодонецк");
		list.add(" Сумы");
		list.add(" Тернополь");
		list.add(" Ужгород");
		list.add(" Харьков");
		list.add(" Херсон");
		list.add(" Хмельницкий");
		list.add(" Черкассы");
		list.add(" Чернигов");
		list.add(" Черновцы");

		size = list.size();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this, R.layout.my_list, list);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		Intent myIntent = new Intent(this, MainActivity.class);

		// The cast needs my_list's row view to be a CheckedTextView; any other row layout throws
		// ClassCastException here.
		CheckedTextView checkedTextView = (CheckedTextView) view;

		checkedTextView.setChecked(!checkedTextView.isChecked());

		town = position;

		// case_town has to run before createFileXml, because it sets the two values that get
		// written.
		case_town();

		createFileXml(s);

		loadData();

		startActivity(myIntent);

		Toast.makeText(this, "Выбран город " + Name, Toast.LENGTH_SHORT)
				.show();
		vihod();
	}

	/**
	 * Each position from 0 to 24 sets town_1 to the position's digits and Name to that list entry;
	 * for example, position 19 gives "19" and " Харьков". A position outside that range keeps both
	 * values from the last tap, which start as "" and null.
	 */
	void case_town() {

		if (town == 0) { town_1 = "0";Name = list.get(0); }
		if (town == 1) { town_1 = "1";Name = list.get(1); }
		if (town == 2) { town_1 = "2";Name = list.get(2); }
		if (town == 3) { town_1 = "3";Name = list.get(3); }
		if (town == 4) { town_1 = "4";Name = list.get(4); }
		if (town == 5) { town_1 = "5";Name = list.get(5); }
		if (town == 6) { town_1 = "6";Name = list.get(6); }
		if (town == 7) { town_1 = "7";Name = list.get(7); }
		if (town == 8) { town_1 = "8";Name = list.get(8); }
		if (town == 9) { town_1 = "9";Name = list.get(9); }
		if (town == 10) { town_1= "10";Name = list.get(10); }
		if (town == 11) { town_1= "11";Name = list.get(11); }
		if (town == 12) { town_1= "12";Name = list.get(12); }
		if (town == 13) { town_1= "13";Name = list.get(13); }
		if (town == 14) { town_1= "14";Name = list.get(14); }
		if (town == 15) { town_1= "15";Name = list.get(15); }
		if (town == 16) { town_1= "16";Name = list.get(16); }
		if (town == 17) { town_1= "17";Name = list.get(17); }
		if (town == 18) { town_1= "18";Name = list.get(18); }
		if (town == 19) { town_1= "19";Name = list.get(19); }
		if (town == 20) { town_1= "20";Name = list.get(20); }
		if (town == 21) { town_1= "21";Name = list.get(21); }
		if (town == 22) { town_1= "22";Name = list.get(22); }
		if (town == 23) { town_1= "23";Name = list.get(23); }
		if (town == 24) { town_1= "24";Name = list.get(24); }

	}

	/**
	 * The parameter s shadows the field of the same name, and callers pass the file name in it.
	 * commit() saves Town and Name synchronously, before MainActivity starts.
	 */
	void createFileXml(String s) {
		fileName = s;

		sPref = getSharedPreferences(fileName, MODE_PRIVATE);

		SharedPreferences.Editor ed = sPref.edit();

		ed.putString("Town", town_1);
		ed.putString("Name",Name);
		ed.commit();

	}

	void loadData() {

		fileName = s;
		
		sPref = getSharedPreferences(fileName, MODE_PRIVATE);
		
		sPref.getString("Town", "");
		sPref.getString("Name", "");
		
	}

	/**
	 * Button path: returns to MainActivity without saving a city.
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
	 * Finishing takes this list off the back stack.
	 */
	void vihod(){
		this.finish();
	}
}
