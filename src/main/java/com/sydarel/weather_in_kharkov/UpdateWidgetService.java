/*
 * Refreshes home-screen weather widgets. For each widget id in the start intent, it reads the
 * chosen town and background from the "WeatherData" preferences and applies the background, town
 * name and button actions at once. It then starts a background task that scrapes that town's
 * forecast page with Jsoup. prov_town and prov_cover must run after loadTown, because both read
 * the SharedPreferences that loadTown opens. The task stores split page text, clock values and day
 * and month names in fields of the service, and its onPostExecute writes them into the same
 * RemoteViews before pushing the widget again.
 */
package com.sydarel.weather_in_kharkov;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class UpdateWidgetService extends Service {

    /**
     * Text of each matched div.info element from the last fetch; it is cleared before each parse
     * so only the current page's entries remain, and only the first entry is used.
     */
    public ArrayList<String> titleList = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    /**
     * Clock values captured in doInBackground and read by onPostExecute; month is Calendar's
     * zero-based month, so January is 0.
     */
    int year, month, day_week, day, hour, min;
    /**
     * Short Russian day name set by days_of_week from day_week; now_month below is set the same
     * way from month.
     */
    String days_week;
    String now_month;
    public TextView textView1;
    public Elements title;
    /**
     * fileName is reset to s before the preferences are opened, so both name the "WeatherData"
     * preferences file.
     */
    String url1,fileName = "WeatherData",s="WeatherData";
    String p,p1,pars,pars3, cover;
    /**
     * chisla holds the first div.info text split on "R", and chisla2 holds chisla[1] split on "®".
     * Both stay null until a parse succeeds, which onPostExecute checks before touching the views.
     */
    String[] chisla,chisla2;
    SharedPreferences sPref;
    String Town="";
    /**
     * Shown when sch_town is outside 0..24; unlike the mapped names it has no leading space.
     */
    String Name_Town = "Харьков";
    /**
     * sch_town starts at 30, outside the mapped 0..24, so a missing or unknown "Town" preference
     * keeps the default url and Name_Town. sch_cover starts at 0.
     */
    int sch_town=30,sch_cover;
    String savedText,savedText2,Cover;
    String doc_data;
    String temp;
    AppWidgetManager appWidgetManager;
    Intent intent;
    Context context;
    private static String TAG ="myLogs1";

    /**
     * Default page, used when prov_town finds no matching town; prov_town overwrites it otherwise,
     * and doInBackground reads it when the task runs.
     */
    String url = "http://www.accuweather.com/ru/ua/kharkiv/323903/weather-forecast/323903";



    /**
     * The starting intent must carry EXTRA_APPWIDGET_IDS, since the loop iterates that array
     * directly. Each widget first gets its background, town name and click actions synchronously,
     * then text from the network once NewThread finishes. The service stops itself after the loop,
     * and the scheduled tasks still update the widgets through the manager they captured.
     */
    public void onStart (Intent intent, int startId) {





        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        int[] allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);


        for (int widgetId : allWidgetIds) {


            // A fresh RemoteViews per widget; NewThread later fills this same object and pushes it
            // a second time.
            RemoteViews views = new RemoteViews(getApplicationContext().getPackageName(),
                    R.layout.widget_main);

            // Preferences are reread for each widget before the task is built, so the task sees
            // the url that prov_town chose.
            loadTown();
            prov_town();

            // onPostExecute runs on the main thread, so it cannot run until this onStart returns,
            // by which time Name_Town below has been set.
            NewThread myTask = new NewThread(views, widgetId,appWidgetManager);
            myTask.execute("MyTestString");

            // sch_cover values 0 and 1 both select cover001, and 2..11 select the other covers;
            // any other value leaves the layout's own background.
            prov_cover();


            sPref.getString("Cover", "");




            if (sch_cover == 1){
                views.setInt(R.id.Weather111, "setBackgroundResource",
                        R.drawable.cover001);
            }

            if (sch_cover == 2){
                views.setInt(R.id.Weather111, "setBackgroundResource",
                        R.drawable.cover002);
            }
            if (sch_cover == 3){
                views.setInt(R.id.Weather111, "setBackgroundResource",
                        R.drawable.cover003);
            }
            if (sch_cover == 4){
                views.setInt(R.id.Weather111, "setBackgroundResource",
                        R.drawable.cover1);
            }

            if (sch_cover == 5){
                views.setInt(R.id.Weather111, "setBackgroundResource",
                        R.drawable.cover2);
            }

            if (sch_cover == 6){
                views.setInt(R.id.Weather111, "setBackgroundResource",
                        R.drawable.cover3);
            }

            if (sch_cover == 7){
                views.setInt(R.id.Weather111, "setBackgroundResource",
                        R.drawable.cover4);
            }
            if (sch_cover == 8){
                views.setInt(R.id.Weather111, "setBackgroundResource",
                        R.drawable.cover5);
            }

            if (sch_cover == 9){
                views.setInt(R.id.Weather111, "setBackgroundResource",
                        R.drawable.cover6);
            }

            if (sch_cover == 10){
                views.setInt(R.id.Weather111, "setBackgroundResource",
                        R.drawable.cover7);
            }

            if (sch_cover == 11){
                views.setInt(R.id.Weather111, "setBackgroundResource",
                        R.drawable.cover8);
            }

            if (sch_cover == 0){
                views.setInt(R.id.Weather111, "setBackgroundResource",
                        R.drawable.cover001);

            }


            sPref.getString("Town", "");

            // Maps sch_town 0..24 to a display name; for example, the preference "19" gives
            // sch_town 19 and " Харьков". With no match, Name_Town keeps its previous value.
            if (sch_town == 0) {
                Name_Town = " Винница";
            }
            if (sch_town == 1) {
                Name_Town = " Днепропетровск";
            }
            if (sch_town == 2) {
                Name_Town = " Донецк";
            }
            if (sch_town == 3) {
                Name_Town = " Житомир";
            }
            if (sch_town == 4) {
                Name_Town = " Запорожье";
            }
            if (sch_town == 5) {
                Name_Town = " Ивано-Франковск";
            }
            if (sch_town == 6) {
                Name_Town = " Киев";
            }
            if (sch_town == 7) {
                Name_Town = " Кировоград";
            }
            if (sch_town == 8) {
                Name_Town = " Луганск";
            }
            if (sch_town == 9) {
                Name_Town = " Луцк";
            }
            if (sch_town == 10) {
                Name_Town = " Львов";
            }
            if (sch_town == 11) {
                Name_Town = " Николаев";
            }
            if (sch_town == 12) {
                Name_Town = " Одесса";
            }
            if (sch_town == 13) {
                Name_Town = " Полтава";
            }
            if (sch_town == 14) {
                Name_Town = " Ровно";
            }
            if (sch_town == 15) {
                Name_Town = " Северодонецк";
            }
            if (sch_town == 16) {
                Name_Town = " Сумы";
            }
            if (sch_town == 17) {
                Name_Town = " Тернополь";
            }
            if (sch_town == 18) {
                Name_Town = " Ужгород";
            }
            if (sch_town == 19) {
                Name_Town = " Харьков";
            }
            if (sch_town == 20) {
                Name_Town = " Херсон";
            }
            if (sch_town == 21) {
                Name_Town = " Хмельницкий";
            }
            if (sch_town == 22) {
                Name_Town = " Черкассы";
            }
            if (sch_town == 23) {
                Name_Town = " Чернигов";
            }
            if (sch_town == 24) {
                Name_Town = " Черновцы";
            }







            // Register an onClickListener

            Intent clickIntent = new Intent(getApplicationContext(),
                    MainWidget.class);

            Intent settings = new Intent(this,
                    MainActivity.class);

            // Clicking button1 rebroadcasts APPWIDGET_UPDATE to MainWidget with every id of this
            // pass, so one tap refreshes all of them.
            clickIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);

            // Request code 0 with FLAG_UPDATE_CURRENT means all widgets share one PendingIntent,
            // whose extras are replaced by the latest clickIntent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                    0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            PendingIntent gsettings = PendingIntent.getActivity( this,0, settings,0);

            views.setOnClickPendingIntent(R.id.button1, pendingIntent);
            // button2 opens MainActivity.
            views.setOnClickPendingIntent(R.id.button2, gsettings);

            // First push with background, town and buttons only; the weather text arrives later
            // from NewThread.
            appWidgetManager.updateAppWidget(widgetId, views);
        }
        // Stop the service
        stopSelf();

        super.onStart(intent, startId);
    }

    /**
     * Fetches and parses the forecast page off the main thread, then fills one widget's
     * RemoteViews. The views, id and manager are captured per widget, while parsed values go into
     * fields of the enclosing service that are shared by all tasks.
     */
    public class NewThread extends AsyncTask<String, Void, String> {
        AppWidgetManager appWidgetManager;
        private RemoteViews views;
        private int widgetId;

        public NewThread(RemoteViews views, int widgetId,AppWidgetManager appWidgetManager) {
            this.views = views;
            this.widgetId = widgetId;
            this.appWidgetManager = appWidgetManager;

        }

        /**
         * The argument string and the return value are not used, and results pass through the
         * outer fields instead. An IOException from the connection is printed and leaves chisla
         * and chisla2 as they were.
         */
        @Override
        protected String doInBackground(String... arg) {

            try {
                Document doc = Jsoup.connect(url).get();
                title = doc.select("div.info");
                titleList.clear();
                for (Element titles : title) {
                    titleList.add(titles.text());
                }
                // Example: if the first text is "aRb®c", chisla is ["a", "b®c"] and chisla2 is
                // ["b", "c"], and the widget later shows "a" and "ощущение c".
                pars3 = titleList.get(0);
                chisla = pars3.split("R");
                String numtemp = chisla[0];
                String part1 = chisla[1];
                chisla2 = part1.split("®");
                String numtemp2 = chisla2[0];
                String numname2 = chisla2[1];

                // The time is taken only after the parse lines above succeed, so the "обновлено"
                // stamp reflects the last fetch that got this far.
                Calendar c = Calendar.getInstance();

                c.setTime(new Date());
                hour=c.get(Calendar.HOUR_OF_DAY);
                min = c.get(Calendar.MINUTE);
                day = c.get(Calendar.DAY_OF_MONTH);
                day_week = c.get(Calendar.DAY_OF_WEEK);
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);

                days_of_week();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread with the values doInBackground stored in the outer fields.
         */
        @Override
        protected void onPostExecute(String result) {
            // nothing was loaded (e.g. no network)
            if (chisla == null || chisla2 == null) {
                return;
            }

            // Text before the first "R" goes to textView1.
            String title3 = chisla[0];
            views.setTextViewText(R.id.textView1, title3);


            String title7 = chisla2[1];

            views.setTextViewText(R.id.textView2,"\nощущение "+ title7);
            // Values are joined as plain ints; for example, hour 14 and min 30 give "обновлено
            // 14:30".
            String title5 = "обновлено " + hour + ":" + min ;
            views.setTextViewText(R.id.textView5, title5);


            // For example, Friday the 5th of March gives "пт, 5 мар".
            String title6 =  days_week + ", " +day+" "+now_month ;
            views.setTextViewText(R.id.textView4, title6);


            String title8= Name_Town;
            views.setTextViewText(R.id.textView3,title8);


            // Second push for this widget, replacing the first with the same views plus the
            // fetched text.
            appWidgetManager.updateAppWidget(widgetId, views);




        }


    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    /**
     * Maps Calendar's DAY_OF_WEEK, where SUNDAY is 1, to a short name in days_week, and the
     * zero-based MONTH to now_month. An unmatched value leaves the previous name in place.
     */
    void days_of_week(){
        if (day_week == Calendar.SUNDAY) {
            days_week = "вск";
        }
        if (day_week == Calendar.MONDAY) {
            days_week = "пн";
        }
        if (day_week == Calendar.TUESDAY) {
            days_week = "вт";
        }
        if (day_week == Calendar.WEDNESDAY) {
            days_week = "ср";
        }
        if (day_week == Calendar.THURSDAY) {
            days_week = "чт";
        }
        if (day_week == Calendar.FRIDAY) {
            days_week = "пт";
        }
        if (day_week == Calendar.SATURDAY) {
            days_week = "суб";
        }

        if (month == Calendar.JANUARY){
            now_month = "янв";
        }

        if (month == Calendar.FEBRUARY){
            now_month = "фев";
        }

        if (month == Calendar.MARCH){
            now_month = "мар";
        }

        if (month == Calendar.APRIL){
            now_month = "апр";
        }

        if (month == Calendar.MAY){
            now_month = "май";
        }

        if (month == Calendar.JUNE){
            now_month = "июн";
        }

        if (month == Calendar.JULY){
            now_month = "июл";
        }

        if (month == Calendar.AUGUST){
            now_month = "авг";
        }

        if (month == Calendar.SEPTEMBER){
            now_month = "сен";
        }

        if (month == Calendar.OCTOBER){
            now_month = "окт";
        }

        if (month == Calendar.NOVEMBER){
            now_month = "ноя";
        }

        if (month == Calendar.DECEMBER){
            now_month = "дек";
        }//дней недели и месяцев
    }

    /**
     * Must run before prov_town, prov_cover and createCover, which all use sPref. The two values
     * read here are not kept, and the local savedText hides the field of the same name.
     */
    void loadTown() {

        fileName = s;
        sPref = getSharedPreferences(fileName, MODE_PRIVATE);
        String savedText = sPref.getString("Town", "");
        sPref.getString("Cover", "");
    }

    /**
     * Matches the "Town" preference exactly against "0".."24" and sets sch_town and the page url;
     * for example, "6" selects the Kyiv page. Empty or other text, such as " 6", leaves both as
     * they were.
     */
    void prov_town(){
        String savedText2 = sPref.getString("Town", "");

        if (savedText2.equals("0")) {
            sch_town = 0;
            url = "http://www.accuweather.com/ru/ua/vinnytsia/326175/weather-forecast/326175";
        }

        if (savedText2.equals("1")) {
            sch_town = 1;
            url = "http://www.accuweather.com/ru/ua/dnipropetrovsk/322722/weather-forecast/322722";
        }

        if (savedText2.equals("2")) {
            sch_town = 2;
            url = "http://www.accuweather.com/ru/ua/donetsk/323030/weather-forecast/323030";
        }
        if (savedText2.equals("3")) {
            sch_town = 3;
            url = "http://www.accuweather.com/ru/ua/zhytomyr/326609/weather-forecast/326609";
        }

        if (savedText2.equals("4")) {
            sch_town = 4;
            url = "http://www.accuweather.com/ru/ua/zaporizhia/326514/weather-forecast/326514";
        }

        if (savedText2.equals("5")) {
            sch_town = 5;
            url = "http://www.accuweather.com/ru/ua/ivano-frankivsk/323684/weather-forecast/323684";
        }
        if (savedText2.equals("6")) {
            sch_town = 6;
            url = "http://www.accuweather.com/ru/ua/kyiv/324505/weather-forecast/324505";
        }
        if (savedText2.equals("7")) {
            sch_town = 7;
            url = "http://www.accuweather.com/ru/ua/kirovohrad/324291/weather-forecast/324291";
        }
        if (savedText2.equals("8")) {
            sch_town = 8;
            url = "http://www.accuweather.com/ru/ua/luhansk/324763/weather-forecast/324763";
        }
        if (savedText2.equals("9")) {
            sch_town = 9;
            url = "http://www.accuweather.com/ru/ua/lutsk/326220/weather-forecast/326220";
        }
        if (savedText2.equals("10")) {
            sch_town = 10;
            url = "http://www.accuweather.com/ru/ua/lviv/324561/weather-forecast/324561";
        }
        if (savedText2.equals("11")) {
            sch_town = 11;
            url = "http://www.accuweather.com/ru/ua/mykolaiv/324986/weather-forecast/324986";
        }
        if (savedText2.equals("12")) {
            sch_town = 12;
            url = "http://www.accuweather.com/ru/ua/odessa/325343/weather-forecast/325343";
        }
        if (savedText2.equals("13")) {
            sch_town = 13;
            url = "http://www.accuweather.com/ru/ua/poltava/325523/weather-forecast/325523";
        }
        if (savedText2.equals("14")) {
            sch_town = 14;
            url = "http://www.accuweather.com/ru/ua/rivne/325590/weather-forecast/325590";
        }
        if (savedText2.equals("15")) {
            sch_town = 15;
            url = "http://www.accuweather.com/ru/ua/severodonetsk/324771/weather-forecast/324771";
        }
        if (savedText2.equals("16")) {
            sch_town = 16;
            url = "http://www.accuweather.com/ru/ua/sumy/325825/weather-forecast/325825";
        }
        if (savedText2.equals("17")) {
            sch_town = 17;
            url = "http://www.accuweather.com/ru/ua/ternopil/325936/weather-forecast/325936";
        }
        if (savedText2.equals("18")) {
            sch_town = 18;
            url = "http://www.accuweather.com/ru/ua/uzhhorod/326310/weather-forecast/326310";
        }
        if (savedText2.equals("19")) {
            sch_town = 19;
            url = "http://www.accuweather.com/ru/ua/kharkiv/323903/weather-forecast/323903";
        }
        if (savedText2.equals("20")) {
            sch_town = 20;
            url = "http://www.accuweather.com/ru/ua/kherson/324056/weather-forecast/324056";
        }
        if (savedText2.equals("21")) {
            sch_town = 21;
            url = "http://www.accuweather.com/ru/ua/khmelnytskyi/324159/weather-forecast/324159";
        }
        if (savedText2.equals("22")) {
            sch_town = 22;
            url = "http://www.accuweather.com/ru/ua/cherkasy/321985/weather-forecast/321985";
        }
        if (savedText2.equals("23")) {
            sch_town = 23;
            url = "http://www.accuweather.com/ru/ua/chernihiv/322162/weather-forecast/322162";
        }
        if (savedText2.equals("24")) {
            sch_town = 24;
            url = "http://www.accuweather.com/ru/ua/chernivtsi/322253/weather-forecast/322253";
        }


        if (sch_town != 0 | sch_town != 1| sch_town != 2| sch_town != 3| sch_town != 4|
                sch_town != 5| sch_town != 6| sch_town != 7| sch_town != 8|sch_town != 9|
                sch_town != 10| sch_town != 11| sch_town != 12| sch_town != 13| sch_town != 14|
                sch_town != 15| sch_town != 16| sch_town != 17| sch_town != 18|sch_town != 19|
                sch_town != 20| sch_town != 21| sch_town != 22| sch_town != 23| sch_town != 24)
        {




        }



    }


    /**
     * Maps "1".."11" to sch_cover and "001" to 0. The else binds only to the "11" test, which
     * makes no difference since the texts are distinct. Any other text, including empty, leaves
     * sch_cover unchanged.
     */
    void prov_cover(){

        String Cover = sPref.getString("Cover", "");

        if (Cover.equals("1")) {
            sch_cover = 1;
        }

        if (Cover.equals("2")) {
            sch_cover = 2;
        }

        if (Cover.equals("3")) {
            sch_cover = 3;
        }

        if (Cover.equals("4")) {
            sch_cover = 4;
        }

        if (Cover.equals("5")) {
            sch_cover = 5;
        }

        if (Cover.equals("6")) {
            sch_cover = 6;
        }

        if (Cover.equals("7")) {
            sch_cover = 7;
        }

        if (Cover.equals("8")) {
            sch_cover = 8;
        }

        if (Cover.equals("9")) {
            sch_cover = 9;
        }

        if (Cover.equals("10")) {
            sch_cover = 10;
        }

        if (Cover.equals("11")) {
            sch_cover = 11;
        }

        else if (Cover.equals("001")) {
            sch_cover = 0;
        }




    }

    /**
     * Stores "001" as the "Cover" preference, which prov_cover maps to sch_cover 0 and onStart to
     * cover001, then reads it back into Cover. sPref must already have been opened by loadTown,
     * and commit writes synchronously.
     */
    void createCover() {
        fileName = s;
        Cover= "001";
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString("Cover", Cover);
        ed.commit();
        Log.d(TAG, "cover записан вручную");
        Cover = sPref.getString("Cover", "");
    }


}
