/*
 * Shows a fixed Russian-language help screen and returns to MainActivity when its button is
 * pressed. onCreate loads the about_app layout, binds the views and puts the help text into
 * textView2. onClick starts MainActivity and then closes this screen through vihod.
 */
package com.sydarel.weather_in_kharkov;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AboutApp extends Activity implements View.OnClickListener {

    TextView textView1,textView2;

    Button button1;

    private static final String TAG = "myLogs";

    String desc;

	@Override
    protected void onCreate(Bundle savedInstanceState) {

    	super.onCreate(savedInstanceState);

    	setContentView(R.layout.about_app);

    	textView1 = findViewById(R.id.textView1);

    	textView2 = findViewById(R.id.textView2);

    	button1 = findViewById(R.id.button1);

    	button1.setOnClickListener(this);

    	// The whole help text is built as one string each time onCreate runs. Doubled newlines
    	// make the blank lines between paragraphs and between city entries.
    	desc = "Приложение показывает погоду в одном выбранном городе."
    			+ "\n\n"
    			+ "При включенном интернет соединении происходит обновление раз в 30 минут."
    			+ "\n\n"
    			+ "Также доступно обновление в ручном режиме."
    			+ "\n\n"
    			+ "После выбора обложки и города, закройте окно меню и обновите виджет."
    			+ "\n\n"
    			+ "Поскольку Разработчик является любителем мопсом, некоторые обложки сделаны с"
    			+ "\n"
    			+ "их изображениями. " + "\n\n\n"
    			+ "Список доступных городов:" + "  " + "\n\n"
    			+ "- Днепропетровск" + "\n\n" + "- Донецк" + "\n\n"
    			+ "- Житомир" + "\n\n" + "- Запорожье" + "\n\n"
    			+ "- Ивано-Франковск" + "\n\n" + "- Киев" + "\n\n"
    			+ "- Кировоград" + "\n\n" + "- Луганск" + "\n\n" + "- Луцк"
    			+ "\n\n" + "- Львов" + "\n\n" + "- Николаев" + "\n\n"
    			+ "- Одесса" + "\n\n" + "- Полтава" + "\n\n" + "- Ровно"
    			+ "\n\n" + "- Северодонецк" + "\n\n" + "- Сумы" + "\n\n"
    			+ "- Тернополь" + "\n\n" + "- Ужгород" + "\n\n" + "- Харьков"
    			+ "\n\n" + "- Херсон" + "\n\n" + "- Хмельницкий" + "\n\n"
    			+ "- Черкассы" + "\n\n" + "- Чернигов" + "\n\n" + "- Черновцы"
    			+ "\n\n";

    	textView2.setText(desc);

    }

    public void onClick(View v) {

        Intent intent = null;

        switch (v.getId()) {

        case R.id.button1:
            intent = new Intent(this, MainActivity.class);
            break;
        default:
            break;
        }

        // MainActivity is started before this screen finishes, so the user lands on it rather than
        // on whatever screen lay below.
        startActivity(intent);
		vihod();
	}

	/**
	 * finish() takes this screen off the back stack, so Back from MainActivity does not reopen it.
	 */
	void vihod(){
		this.finish();
	}

}
