/*
 * Runs a background game clock for a virtual pet: each minute-long CountDownTimer ends by calling
 * logicaDelJuego, which restarts the timer, so the game advances one tick per minute while the
 * service lives. Every tick reloads the stats and counters from SharedPreferences, so values the
 * rest of the app wrote are picked up. It then lowers or restores energy, hunger and health by day
 * or night, rolls the daily pack and luck values, and writes everything back. notificacionPush
 * posts alerts on the channel that onCreate registers, and each kind of alert is guarded by its
 * own aviso flag.
 */
package com.valnerix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public class PigService extends Service {
    NotificationManager mNotificationManager;

    //variables reloj
    CountDownTimer contadorDeTiempo;

    //booleanos
    private boolean dia;
    /**
     * Read from the "notificacion" preference; every alert below posts only while it is true.
     */
    private boolean notificacion;
    /**
     * The aviso flags start false for each new service instance and are never reset here, so each
     * alert fires at most once per instance.
     */
    private boolean avisoDormir = false;
    private boolean avisoComida = false;
    private boolean avisoEnfermo = false;
    private boolean avisoDespierto = false;
    private boolean avisoRecuperado = false;
    private boolean cuentaHambre = false;

    //ints importantes
    private int salud;
    private int hambre;
    private int energia;
    /**
     * Night-time progress counter, separate from energia. It keeps rising after energia caps at
     * 100, and the night ends when it reaches 230.
     */
    private int energiaDos;
    private int suerte;
    private int felicidad;
    /**
     * Plant stage read from "state_plant". Zero means no plant, and it only advances once it is
     * above zero.
     */
    private int state;

    //contadores
    private int cuentaComida;
    private int cuentaEnergia;
    private int cuentaSuerte;
    private int cuentaLimited;

    @Override
    public IBinder onBind(Intent intent) {
        return null; // This is not a bound service
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Notification channels exist only from API 26 up. The id "default_channel" must match the
        // one used by the builder in notificacionPush.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            NotificationChannel channel = new NotificationChannel(
                    "default_channel",
                    "Notificaciones Peeg",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Canal para notificaciones de Peeg");
            channel.enableVibration(true);
            channel.enableLights(true);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        cargarDatos();
        //el temporizador mide 1 minuto
        energiaDos = energia;

        // Cancelling first stops a repeated start command from leaving two timers running, which
        // would double the tick rate.
        if (contadorDeTiempo != null) {
            contadorDeTiempo.cancel();
        }
        // A 60-second countdown that ticks every second. Only onFinish does game work.
        contadorDeTiempo = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                cuentaHambre = true;
            }

            @Override
            public void onFinish() {
                cuentaHambre = false;
                logicaDelJuego();
            }
        };

        contadorDeTiempo.start();
        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // then reloads the saved state.
        return START_STICKY;
    }

    public void notificacionPush(int icono, CharSequence contentTitle, CharSequence contentText) {
        Intent notificationIntent = new Intent(this, House.class);
        int flag;
        // From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, flag);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default_channel")
                .setSmallIcon(icono)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVibrate(new long[]{100, 100, 200, 300});


        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The custom sound is added only when the ring volume is above zero, so a silenced phone
        // only vibrates.
        if (audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0) {
            Uri path = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.oing);
            notificationBuilder.setSound(path);
        }

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            // All alerts share id 1, so a new alert replaces the previous one instead of stacking.
            mNotificationManager.notify(1, notificationBuilder.build());
        }
    }


    @Override
    public void onDestroy() {
        if (contadorDeTiempo != null) {
            contadorDeTiempo.cancel();
        }
    }

    /**
     * Runs once per minute from the timer's onFinish. The clock only keeps going because this
     * method restarts the timer at its end.
     */
    public void logicaDelJuego() {
        //inicio de la acción
        cargarDatos();
        cuentaComida += 1;
        cuentaEnergia += 1;
        cuentaSuerte += 1;
        //Si es de día hay que reducir los valores naturalmente
        if (dia) {

            //Variable cuenta energia
            if (cuentaEnergia >= 23) {
                cuentaEnergia = 0;

                //Gestión de la energía
                energia -= 1;
                if (energia <= 0) {
                    energia = 0;
                }
                //si queda poca energía hay que acortar valores de salud
                if (energia <= 30) {
                    salud -= 1;
                    if (salud <= 0) {
                        salud = 0;
                    }
                    //notificación enfermo
                    if (salud <= 15 && notificacion && !avisoEnfermo) {
                        avisoEnfermo = true;
                        notificacionPush(R.drawable.cor, getString(R.string.salud), getString(R.string.enfermo));
                    }
                }
            }

            // Notificación para ir a dormir
            if (energia <= 15 && notificacion && !avisoDormir) {
                avisoDormir = true;
                notificacionPush(R.drawable.cor, getString(R.string.energia), getString(R.string.cansado));
            }
            //la próxima noche recupera desde la energía de ahora
            energiaDos = energia;

        } else {
            // At night, energy rises by 1 every 2 ticks, so going from 0 to 100 takes 200 ticks.
            if (cuentaEnergia >= 2) {
                cuentaEnergia = 0;
                //se recupera la energía
                energia += 1;
                energiaDos += 1;
                if (energia >= 100) {
                    energia = 100;
                    //notificación de recuperación
                    if (notificacion && !avisoRecuperado) {
                        avisoRecuperado = true;
                        notificacionPush(R.drawable.cor, getString(R.string.recuperado), getString(R.string.desp));
                    }
                }
                // Reaching 230 switches to day and saves that at once, so the UI sees the change
                // through the "night" file.
                if (energiaDos >= 230) {
                    energiaDos = 230;
                    dia = true;
                    guardarDia();
                    //notificacion de despertar
                    if (notificacion && !avisoDespierto) {
                        avisoDespierto = true;
                        notificacionPush(R.drawable.cor, getString(R.string.despierto), getString(R.string.desp));
                    }
                }
            }
        }

        //Siempre se reduce el hambre

        if (cuentaComida >= 13) {
            cuentaComida = 0;
            //Gestion del hambre
            if (hambre <= 0) hambre = 0;
            else hambre -= 1;

            //si tiene mucha hambre pierde salud
            if (hambre <= 13) {
                salud -= 1;
            }

            //influencia del hambre en la salud
            if (hambre <= 45) {
                salud -= 1;
                if (salud <= 0) {
                    salud = 0;
                }
                //Notificacion enfermo
                if (salud <= 15 && notificacion && !avisoEnfermo) {
                    avisoEnfermo = true;
                    notificacionPush(R.drawable.cor, getString(R.string.salud), getString(R.string.enfermo));
                }
            }
            //Notificación hambre
            if (hambre <= 25 && notificacion && !avisoComida) {
                avisoComida = true;
                notificacionPush(R.drawable.cor, getString(R.string.hambre), getString(R.string.comer));
            }
        }

        //ahora vamoos a la suerte
        if (cuentaSuerte >= 1440) {
            cuentaSuerte = 0;
            //un pack por día y, al llegar a la cuenta 15, uno especial
            int x = (int) (Math.random() * 5);
            guardaPack(x, "pack");

            cuentaLimited += 1;
            // The equality holds only on the 15th daily pass after cuentaLimited was 0. Later days
            // go past 15 and never match again.
            if (cuentaLimited == 15) {
                x = (int) (Math.random() * 5);
                guardaPack(x, "pack_limit");
            }

            //fción random suerte
            int y = (int) (Math.random() * 13 + 1);
            if (y == 13) suerte = 13; //la suerte de 13 ;)
            else suerte = 14;

            //si existe una planta, hay que aumentar el día de la planta cada 24 horas
            if (state > 0) {
                state++;
                // The stage stops at 4. Saving it right away keeps "state_plant" in step, because
                // guardarDatos does not write it.
                if (state > 4) state = 4;
                guardarNumero();
            }
        }

        // Saving before the restart means the next tick's cargarDatos reads these values back.
        guardarDatos();
        contadorDeTiempo.start();
    }

    //le dice que guarde OLE
    public void guardarDatos() {
        // Holds the stats and counters only. The day flag, the plant stage and the notification
        // setting are saved elsewhere or not at all. commit() writes synchronously.
        SharedPreferences SH = getSharedPreferences("st", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SH.edit();

        editor.putInt("salud", salud);
        editor.putInt("hambre", hambre);
        editor.putInt("energia", energia);
        editor.putInt("felicidad", felicidad);
        editor.putInt("suerte", suerte);

        editor.putInt("cuentaEnergia", cuentaEnergia);
        editor.putInt("cuentaComida", cuentaComida);
        editor.putInt("cuentaSuerte", cuentaSuerte);
        // The key is "cuentalimited" in lower case, and cargarDatos reads the same spelling.
        editor.putInt("cuentalimited", cuentaLimited);
        editor.commit();
    }

    public void cargarDatos() {
        // Each current field value is the default, so a missing key leaves the field as it was,
        // which is 0 or false on first run.
        SharedPreferences SP = getSharedPreferences("st", Context.MODE_PRIVATE);
        //Stats
        salud = SP.getInt("salud", salud);
        hambre = SP.getInt("hambre", hambre);
        energia = SP.getInt("energia", energia);
        felicidad = SP.getInt("felicidad", felicidad);
        suerte = SP.getInt("suerte", suerte);
        //Contadores
        cuentaEnergia = SP.getInt("cuentaEnergia", cuentaEnergia);
        cuentaComida = SP.getInt("cuentaComida", cuentaComida);
        cuentaSuerte = SP.getInt("cuentaSuerte", cuentaSuerte);
        cuentaLimited = SP.getInt("cuentalimited", cuentaLimited);
        notificacion = SP.getBoolean("notificacion", notificacion);

        cargarNoche();
        cargarNumero();
    }

    public void cargarNoche() {
        //día noche
        SharedPreferences sp = getSharedPreferences("night", Context.MODE_PRIVATE);
        // The flag stored under "night" is loaded into dia, and guardarDia writes dia back to the
        // same key.
        dia = sp.getBoolean("night", dia);
    }

    public void cargarNumero() {
        //numero planta
        SharedPreferences SP = getSharedPreferences("st", Context.MODE_PRIVATE);
        state = SP.getInt("state_plant", state);
    }

    public void guardarNumero() {
        SharedPreferences SP = getSharedPreferences("st", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SP.edit();
        editor.putInt("state_plant", state);
        editor.commit();
    }

    /**
     * x is the stored value and y is the key, so a new roll overwrites the previous pack under
     * that key.
     */
    public void guardaPack(int x, String y) {
        SharedPreferences sp = getSharedPreferences("st", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sp.edit();
        editor2.putInt(y, x);
        editor2.commit();
    }

    public void guardarDia() {
        SharedPreferences sp = getSharedPreferences("night", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sp.edit();
        editor2.putBoolean("night", dia);
        editor2.commit();
    }
}
