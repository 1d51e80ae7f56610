/*
 * Fills a home-screen widget with two totals: levels passed and medals unlocked. On each update
 * the system calls onUpdate, which runs actualizarWidget once per widget id. That method opens two
 * preferences files, then calls cargarDatos, which loads every flag into static fields and calls
 * dibujaDatos. dibujaDatos counts the flags equal to 1 and calls completarTexto, which builds the
 * text that actualizarWidget then pushes to the widget. All state is static and shared, so the
 * chain must run in this order.
 */
package com.velverex;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.valnerix.R;

/**
 * Implementation of App Widget functionality.
 */
public class Widget extends AppWidgetProvider {
    /**
     * Name of the preferences file that holds the level flags; actualizarWidget opens it on each
     * update.
     */
    public static String niveles="format";
    /**
     * Name of the preferences file that holds the medal flags, keyed "1" to "45".
     */
    public static String medallas ="null32format";
    /**
     * These three are set by actualizarWidget on every update and used afterwards. They stay null
     * until the first update runs in this process.
     */
    static SharedPreferences prefsMedallas;
    static SharedPreferences prefsNiveles;
    static RemoteViews views;
    /**
     * One flag per medal, medalla1 to medalla45. Each holds the int stored under its number, and
     * it adds to the total only when it is exactly 1, so 0, 2 or -1 are all ignored.
     */
    public static int medalla1 = 0;
    public static int medalla2 = 0;
    public static int medalla3 = 0;
    public static int medalla4 = 0;
    public static int medalla5 = 0;
    public static int medalla6 = 0;
    public static int medalla7 = 0;
    public static int medalla8 = 0;
    public static int medalla9 = 0;
    public static int medalla10 = 0;
    public static int medalla11 = 0;
    public static int medalla12 = 0;
    public static int medalla13 = 0;
    public static int medalla30 = 0;
    public static int medalla31 = 0;
    public static int medalla14 = 0;
    public static int medalla15 = 0;
    public static int medalla16 = 0;
    public static int medalla17 = 0;
    public static int medalla18 = 0;
    public static int medalla19 = 0;
    public static int medalla20 = 0;
    public static int medalla21 = 0;
    public static int medalla22 = 0;
    public static int medalla23 = 0;
    public static int medalla24 = 0;
    public static int medalla25 = 0;
    public static int medalla26 = 0;
    public static int medalla27 = 0;
    public static int medalla28 = 0;
    public static int medalla29 = 0;
    public static int medalla32 = 0;
    public static int medalla33 = 0;
    public static int medalla34 = 0;
    public static int medalla35 = 0;
    public static int medalla36 = 0;
    public static int medalla37 = 0;
    public static int medalla38 = 0;
    public static int medalla39 = 0;
    public static int medalla40 = 0;
    public static int medalla41 = 0;
    public static int medalla42 = 0;
    public static int medalla43 = 0;
    public static int medalla44 = 0;
    public static int medalla45 = 0;
    /**
     * Level flags loaded from keys nivel1 to nivel7, in this order, and counted like the medals.
     */
    public static int primero = 0;
    public static int segundo = 0;
    public static int tercero = 0;
    public static int cuarto = 0;
    public static int primbach = 0;
    public static int segbach = 0;
    public static int selectividad = 0;
    /**
     * Totals rebuilt from zero on every dibujaDatos call, so repeated updates never accumulate.
     */
    public static int numeroMedallas=0;
    public static int numeroNiveles=0;
    /**
     * Text shown in the widget, built by completarTexto; it is null until the first update.
     */
    public static String Texto;
    public static void actualizarWidget(Context context, AppWidgetManager appWidgetManager,
                                 int appWidgetId) {

        // Each widget id gets a new RemoteViews, which replaces the shared field; the ids are
        // handled one after another in onUpdate.
        views = new RemoteViews(context.getPackageName(), R.layout.widget);
        prefsNiveles = context.getSharedPreferences(niveles, Context.MODE_PRIVATE);
        prefsMedallas = context.getSharedPreferences(medallas, Context.MODE_PRIVATE);
        // This call must follow the two getSharedPreferences calls, because cargarDatos reads
        // through those fields. It also runs dibujaDatos and completarTexto, so Texto is current
        // when the next line uses it.
        cargarDatos();
        views.setTextViewText(R.id.texto, Texto);
        appWidgetManager.updateAppWidget(appWidgetId, views);

    }

    /**
     * Each read passes the field's current value as the default. A missing key therefore keeps
     * whatever the field held before: 0 at first, or a value loaded by an earlier update in the
     * same process. It requires the two preference fields to be set by actualizarWidget first.
     */
    public static void cargarDatos (){
        medalla1=prefsMedallas.getInt("1", medalla1);
        medalla2=prefsMedallas.getInt("2",medalla2);
        medalla3=prefsMedallas.getInt("3",medalla3);
        medalla4=prefsMedallas.getInt("4",medalla4);
        medalla5=prefsMedallas.getInt("5",medalla5);
        medalla6=prefsMedallas.getInt("6",medalla6);
        medalla7=prefsMedallas.getInt("7",medalla7);
        medalla8=prefsMedallas.getInt("8",medalla8);
        medalla9=prefsMedallas.getInt("9",medalla9);
        medalla10=prefsMedallas.getInt("10",medalla10);
        medalla11=prefsMedallas.getInt("11",medalla11);
        medalla12=prefsMedallas.getInt("12",medalla12);
        medalla13=prefsMedallas.getInt("13",medalla13);
        medalla14=prefsMedallas.getInt("14",medalla14);
        medalla15=prefsMedallas.getInt("15",medalla15);
        medalla16=prefsMedallas.getInt("16",medalla16);
        medalla17=prefsMedallas.getInt("17",medalla17);
        medalla18=prefsMedallas.getInt("18",medalla18);
        medalla19=prefsMedallas.getInt("19",medalla19);
        medalla20=prefsMedallas.getInt("20",medalla20);
        medalla21=prefsMedallas.getInt("21",medalla21);
        medalla22=prefsMedallas.getInt("22",medalla22);
        medalla23=prefsMedallas.getInt("23",medalla23);
        medalla24=prefsMedallas.getInt("24",medalla24);
        medalla25=prefsMedallas.getInt("25",medalla25);
        medalla26=prefsMedallas.getInt("26",medalla26);
        medalla27=prefsMedallas.getInt("27",medalla27);
        medalla28=prefsMedallas.getInt("28",medalla28);
        medalla29=prefsMedallas.getInt("29",medalla29);
        medalla30=prefsMedallas.getInt("30",medalla30);
        medalla31=prefsMedallas.getInt("31",medalla31);
        medalla32=prefsMedallas.getInt("32",medalla32);
        medalla33=prefsMedallas.getInt("33",medalla33);
        medalla34=prefsMedallas.getInt("34",medalla34);
        medalla35=prefsMedallas.getInt("35",medalla35);
        medalla36=prefsMedallas.getInt("36",medalla36);
        medalla37=prefsMedallas.getInt("37",medalla37);
        medalla38=prefsMedallas.getInt("38",medalla38);
        medalla39=prefsMedallas.getInt("39",medalla39);
        medalla40=prefsMedallas.getInt("40",medalla40);
        medalla41=prefsMedallas.getInt("41",medalla41);
        medalla42=prefsMedallas.getInt("42",medalla42);
        medalla43=prefsMedallas.getInt("43",medalla43);
        medalla44=prefsMedallas.getInt("44",medalla44);
        medalla45=prefsMedallas.getInt("45",medalla45);

        // Levels are read from a separate file, with keys nivel1 to nivel7 mapped to the seven
        // level fields in declaration order.
        primero = prefsNiveles.getInt("nivel1", primero);
        segundo = prefsNiveles.getInt("nivel2", segundo);
        tercero = prefsNiveles.getInt("nivel3", tercero);
        cuarto = prefsNiveles.getInt("nivel4", cuarto);
        primbach = prefsNiveles.getInt("nivel5", primbach);
        segbach = prefsNiveles.getInt("nivel6", segbach);
        selectividad = prefsNiveles.getInt("nivel7", selectividad);
        // Counting runs only after every field has been refreshed, so the totals never mix old and
        // new values.
        dibujaDatos();
    }

    public static void dibujaDatos(){

        // The reset is needed because these fields are static and would otherwise carry the
        // previous update's totals.
        numeroNiveles=0;
        numeroMedallas=0;

        // Assigning 1 instead of adding is equivalent, because the count was set to 0 just above.
        if (medalla1 == 1) {
            numeroMedallas=1;
        }

        if (medalla2 == 1) {
            numeroMedallas=numeroMedallas+1;
        }

        if (medalla3 == 1) {

            numeroMedallas=numeroMedallas+1;
        }

        if (medalla4 == 1) {
            numeroMedallas=numeroMedallas+1;
        }


        if (medalla5 == 1) {

            numeroMedallas=numeroMedallas+1;
        }

        if (medalla6 == 1) {

            numeroMedallas=numeroMedallas+1;
        }


        if (medalla7 == 1) {

            numeroMedallas=numeroMedallas+1;
        }

        if (medalla8 == 1) {

            numeroMedallas=numeroMedallas+1;
        }


        if (medalla9 == 1) {
            numeroMedallas=numeroMedallas+1;
        }

        if (medalla10 == 1) {

            numeroMedallas=numeroMedallas+1;
        }

        if (medalla11 == 1) {

            numeroMedallas=numeroMedallas+1;
        }


        if (medalla12 == 1) {

            numeroMedallas=numeroMedallas+1;
        }


        if (medalla13 == 1) {
            numeroMedallas=numeroMedallas+1;
        }


        // medalla30 and medalla31 are checked between 13 and 14. The order does not change the
        // sum, because each of the 45 flags is checked exactly once. For example, if only
        // medalla1, medalla30 and medalla45 equal 1, the total is 3.
        if (medalla30 == 1) {
            numeroMedallas=numeroMedallas+1;

        }


        if (medalla31 == 1) {

            numeroMedallas=numeroMedallas+1;
        }


        if (medalla14 == 1) {

            numeroMedallas=numeroMedallas+1;
        }

        if (medalla15 == 1) {

            numeroMedallas=numeroMedallas+1;
        }



        if (medalla16 == 1) {

            numeroMedallas=numeroMedallas+1;
        }


        if (medalla17 == 1) {

            numeroMedallas=numeroMedallas+1;
        }

        if (medalla18 == 1) {

            numeroMedallas=numeroMedallas+1;
        }


        if (medalla19 == 1) {

            numeroMedallas=numeroMedallas+1;
        }


        if (medalla20 == 1) {

            numeroMedallas=numeroMedallas+1;
        }

        if (medalla21 == 1) {

            numeroMedallas=numeroMedallas+1;
        }


        if (medalla22 == 1) {

            numeroMedallas=numeroMedallas+1;
        }

        if (medalla23 == 1) {

            numeroMedallas=numeroMedallas+1;
        }

        if (medalla24 == 1) {

            numeroMedallas=numeroMedallas+1;
        }


        if (medalla25 == 1) {

            numeroMedallas=numeroMedallas+1;
        }

        if (medalla26 == 1) {
            numeroMedallas=numeroMedallas+1;
        }


        if (medalla27 == 1) {
            numeroMedallas=numeroMedallas+1;
        }


        if (medalla28 == 1) {

            numeroMedallas=numeroMedallas+1;
        }

        if (medalla29 == 1) {

            numeroMedallas=numeroMedallas+1;
        }

        if (medalla32 == 1) {

            numeroMedallas=numeroMedallas+1;
        }

        if (medalla33 == 1) {
            numeroMedallas=numeroMedallas+1;
        }


        if (medalla34 == 1) {

            numeroMedallas=numeroMedallas+1;
        }

        if (medalla35 == 1) {
            numeroMedallas=numeroMedallas+1;

        }


        if (medalla36 == 1) {
            numeroMedallas=numeroMedallas+1;

        }


        if (medalla37 == 1) {

            numeroMedallas=numeroMedallas+1;
        }

        if (medalla38 == 1) {
            numeroMedallas=numeroMedallas+1;

        }

        if (medalla39 == 1) {

            numeroMedallas=numeroMedallas+1;
        }


        if (medalla40 == 1) {
            numeroMedallas=numeroMedallas+1;

        }


        if (medalla41 == 1) {
            numeroMedallas=numeroMedallas+1;
        }

        if (medalla42 == 1) {
            numeroMedallas=numeroMedallas+1;
        }


        if (medalla43 == 1) {
            numeroMedallas=numeroMedallas+1;
        }

        if (medalla44 == 1) {
            numeroMedallas=numeroMedallas+1;

        }


        if (medalla45 == 1) {
            numeroMedallas=numeroMedallas+1;
        }

        // Same pattern for the seven levels: the first assignment relies on the reset above, and
        // the result ranges from 0 to 7.
        if (primero == 1) {
            numeroNiveles=1;
        }
        if (segundo == 1) {
            numeroNiveles=numeroNiveles+1;
        }
        if (tercero == 1) {
            numeroNiveles=numeroNiveles+1;
        }
        if (cuarto == 1) {
            numeroNiveles=numeroNiveles+1;
        }
        if (primbach == 1) {
            numeroNiveles=numeroNiveles+1;
        }
        if (segbach == 1) {
            numeroNiveles=numeroNiveles+1;
        }

        if (selectividad == 1) {
            numeroNiveles=numeroNiveles+1;
        }
        // Rebuilds the text from the fresh totals so actualizarWidget can display it.
        completarTexto();
    }

    /**
     * For example, 3 levels and 12 medals give "Niveles superados: \n   3\n\nMedallas
     * desbloqueadas: \n   12", with each number on its own indented line below its label.
     */
    public static void completarTexto(){
        Texto = "Niveles superados: \n   "+numeroNiveles+"\n\nMedallas desbloqueadas: \n   "+numeroMedallas;
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {

            // Each call reloads both preference files and recounts everything, so every widget
            // shows the same totals.
            actualizarWidget(context, appWidgetManager, appWidgetId);


        }
    }

}
