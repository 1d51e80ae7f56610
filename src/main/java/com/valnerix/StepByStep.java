/*
 * Turns accelerometer readings into steps of a running pig, after the user picks one of two
 * detection modes from dialogs. Each accepted step updates the stored step total, animates the pig
 * and the globe, adds tiredness and may spawn a reward chest. The chest is opened and then
 * collected with two touches, and further steps are ignored until then. Stats, counters, rewards
 * and flags are read from and written to several private SharedPreferences files, and step and
 * reward counters are reloaded before anything is added to them. Running out of energy, cancelling
 * or pressing back opens House and finishes this screen.
 */
package com.valnerix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.List;

import options.Sound;

/**
 * Registered as its own accelerometer listener. mode stays 0 until elegirBolsillo sets 1 or
 * elegirMano sets 2, and onSensorChanged only tests readings in those two modes, so readings
 * before a choice never reach movimiento.
 */
public class StepByStep extends Activity implements SensorEventListener {

	private TextView txtpremio,textoPasos,warning,warning2,pasostotal;
	private Vibrator vibracion;
	/**
	 * Stats loaded from the st file by cargarDatos. cansancio counts steps toward the next energy
	 * loss and regalo counts steps toward the next chest roll; both are persisted by guardarDatos.
	 */
	private int mode,salud,hambre,energia,felicidad,suerte,cansancio,regalo,touch,premio;
	/**
	 * pasoss mirrors the total stored in the ste file. time must stay declared above demora,
	 * because field initializers run in textual order and demora reads time.
	 */
	private int pig_step = 0,mundo_step = 0,pasoss,time = 100,pasos = 0;
	private int cerezas,bellotas,sandias,bellotaOro,money,seeds1,seeds2,seeds3,seeds4,seeds5,seeds6;
	private CountDownTimer tempo;
	private PowerManager.WakeLock wl;
	private View marco;
	private long ultimotiempo=0, ultimomovimiento=0;
	private float xAnterior = 0, yAnterior = 0, zAnterior = 0,xActual = 0, yActual = 0, zActual = 0,calibracion;
	private ImageView sprite,mundo,cofre,premiado,tiempo;
	SensorManager sm;
	Typeface font;
	private boolean sound,vibration;
	/**
	 * cansado blocks movimiento. It is set while a chest waits to be collected and when energy
	 * runs low, and it is cleared by the second chest touch.
	 */
	private boolean cansado=false,empezado = false;
	/**
	 * Gates onSensorChanged so that a reading is tested at most once per demora period.
	 */
	private boolean activo = true;
	
	/*
	 * Patrón de vibración al aparecer un cofre
	 */
	long apareceuno[] = {0,300,3,500,2,600,4,800,3,900};				
	
	/*
	 * Pausa entre lecturas del acelerómetro
	 */
	CountDownTimer demora = new CountDownTimer(time,1000) {

		@Override
		public void onFinish() {
			// Runs 100 ms after onSensorChanged closed the gate. The 1000 ms tick interval is
			// longer than the timer, so onTick has nothing to do before the timer finishes.
			activo = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.step_mode);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Must run before the mode dialogs, whose buttons test energia. It also loads the sound
		// and vibration flags that gate every effect.
		cargarDatos();
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// Only created here. It is acquired in onResume and released in onPause, which keeps
		// acquire and release paired.
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "StepByStep");
		font = Typeface.createFromAsset(getAssets(), "tamalama.ttf");		
		sprite = (ImageView) findViewById(R.id.sprite_run);
		mundo = (ImageView) findViewById(R.id.mundo);
		cofre = (ImageView) findViewById(R.id.cofre);
		premiado = (ImageView) findViewById(R.id.premiado);
		tiempo = (ImageView) findViewById(R.id.time);
		marco = findViewById(R.id.marco);
		pasostotal = (TextView) findViewById(R.id.pasos);
		pasostotal.setTypeface(font);
		cargarPasos();
		pasostotal.setText(""+pasoss);
		mundo.setImageResource(R.drawable.mundo_1);
		txtpremio = (TextView) findViewById(R.id.txtpremio);
		txtpremio.setVisibility(View.GONE);
		dibujaFondo();		
		// The mode dialog is the only path into comienzaElJuego, which sets up the rest of the
		// screen.
		elegir();
	}

	public void comienzaElJuego(){
		
		// start_tempo must run before any step because movimiento cancels tempo. The mode is set
		// just before this method is called, so steps can only arrive after tempo exists.
		cargarPasos();
		// Loads the flag that premioComenzar reads at the end of this method.
		cargarEmpezado();
		start_tempo();
		pigInRun();
		textoPasos = (TextView) findViewById(R.id.textoPasos);
		warning = (TextView) findViewById(R.id.warning);
		warning2 = (TextView) findViewById(R.id.warning2);
		warning.setTypeface(font);
		warning2.setTypeface(font);
		textoPasos.setTypeface(font);
		txtpremio.setTypeface(font);
		pasostotal.setTypeface(font);
		txtpremio.setVisibility(View.GONE);
		warning.setText(R.string.bloquea);
		warning2.setText(R.string.bloquea2);
		pasosmostrar(pasostotal);
		premioComenzar();
	}
	
	public void premioComenzar(){
		
		// The starting chest, prize 99, is offered only until its collection writes the empezado
		// flag.
		if (!empezado){
			apareceRegalo(1);
		}
	}
	
	public void elegir(){
		
		final Dialog dial = new Dialog(this);
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE); 
  	  	dial.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
  	  	dial.setContentView(R.layout.step_options);
  	  	// The dialog cannot be cancelled, so the screen waits until a mode is chosen or the cancel
  	  	// button returns to House.
  	  	dial.setCancelable(false);
  	  	TextView txtbolsillo = (TextView) dial.findViewById(R.id.txtbolsillo);
  	  	TextView txtagitar = (TextView) dial.findViewById(R.id.txtagitar);
  	  	TextView titulo = (TextView) dial.findViewById(R.id.titulo);
  	  	txtbolsillo.setTypeface(font);
  	  	txtagitar.setTypeface(font);
  	  	titulo.setTypeface(font);
  	  	ImageView camina = (ImageView) dial.findViewById(R.id.camina);
  	  	ImageView agita = (ImageView) dial.findViewById(R.id.agita);
  	  	Button cancel = (Button) dial.findViewById(R.id.cancel);
  	  	camina.setOnClickListener(new View.OnClickListener() {
  	  		
  	  		@Override
  	  		public void onClick(View v) {
  	  			
  	  			// With energia at 15 or less only a toast is shown and the dialog stays open. The
  	  			// same limit ends a running session in cansarse.
  	  			if(energia<=15){
  	  				cansado();
  	  			}
  	  			else{
  	  				elegirBolsillo();
  	  				dial.dismiss();
  	  			}
  	  		}
  			
  		});
  	  	
  	  	agita.setOnClickListener(new View.OnClickListener() {
  	  		
  	  		@Override
  	  		public void onClick(View v) {
  	  			
  	  			if(energia<=15){
  	  				cansado();
  	  			}
  	  			else{
  	  				elegirMano();
  	  				dial.dismiss();
  	  			}
  	  		}
  		});
  		
  		cancel.setOnClickListener(new View.OnClickListener() {
	  		
	  		@Override
	  		public void onClick(View v) {
	  			
	  			atras();
  	  			dial.dismiss();
	  		}
		});
  		
  	  	dial.show();
	}
	
	public void elegirMano(){
		
		final Dialog dial2 = new Dialog(this);
		dial2.requestWindowFeature(Window.FEATURE_NO_TITLE); 
  	  	dial2.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
  	  	dial2.setContentView(R.layout.mini_games_desc);
  	  	dial2.setCancelable(false);
  	  	TextView titulo = (TextView) dial2.findViewById(R.id.titulo);
  	  	titulo.setText(R.string.mano);
  	  	TextView text = (TextView) dial2.findViewById(R.id.desc);
  	  	text.setText(R.string.modomano);
  	  	text.setTypeface(font);
  	  	titulo.setTypeface(font);
  	  	Button cancel = (Button) dial2.findViewById(R.id.cancel);
  	  	Button aceptar = (Button) dial2.findViewById(R.id.aceptar);
  	  	aceptar.setOnClickListener(new View.OnClickListener() {
	  		
	  		@Override
	  		public void onClick(View v) {
	  			
	  			if(energia<=15){
	  				cansado();
	  			}
	  			else{
	  				// Mode 2 makes onSensorChanged count a step when x is beyond 5.6 in either
	  				// direction and y is above 8.
	  				mode = 2;
	  	  			comienzaElJuego();
	  	  			dial2.dismiss();
	  			}
	  		}
		});
  	  	
  	  cancel.setOnClickListener(new View.OnClickListener() {
	  		
	  		@Override
	  		public void onClick(View v) {
	  			
	  			// Cancel returns to the first dialog instead of leaving the screen.
	  			elegir();
	  			dial2.dismiss();
	  		}
		});
  	  	
  	  	dial2.show();
	}
	
	public void elegirBolsillo(){
		
		final Dialog dial2 = new Dialog(this);
		dial2.requestWindowFeature(Window.FEATURE_NO_TITLE); 
  	  	dial2.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
  	  	dial2.setContentView(R.layout.mini_games_desc);
  	  	dial2.setCancelable(false);
  	  	TextView titulo = (TextView) dial2.findViewById(R.id.titulo);
  	  	titulo.setText(R.string.bolsillo);
  	  	TextView text = (TextView) dial2.findViewById(R.id.desc);
  	  	text.setText(R.string.modobolsillo);
  	  	text.setTypeface(font);
  	  	titulo.setTypeface(font);
  	  	Button cancel = (Button) dial2.findViewById(R.id.cancel);
  	  	Button aceptar = (Button) dial2.findViewById(R.id.aceptar);
  	  	aceptar.setOnClickListener(new View.OnClickListener() {
	  		
	  		@Override
	  		public void onClick(View v) {
	  			if(energia<=15){
	  				cansado();
	  			}
	  			else{
			  			// Mode 1 makes onSensorChanged count a step from a small rise in x between
			  			// consecutive events.
			  			mode = 1;
			  			comienzaElJuego();
			  			dial2.dismiss();
	  			}
	  		}
		});
  	  	
  	  cancel.setOnClickListener(new View.OnClickListener() {
	  		
	  		@Override
	  		public void onClick(View v) {
	  			
	  			elegir();
	  			dial2.dismiss();
	  		}
		});
  	  	
  	  	dial2.show();
	}
	
	public void cansado(){
		
		Toast.makeText(this, "Estoy demasiado cansado", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Opens House and finishes this activity, so the next visit runs onCreate and shows the mode
	 * dialog again.
	 */
	public void atras(){
		
    	Intent intent = new Intent();
		intent.setClass(this, House.class);
		startActivity(intent);
		finish();
	}
	
	public void pasosmostrar(View v) {
		
		pasostotal.setText(Integer.toString(pasoss));
	}

	public void pigInRun() {

		// Cycles pig_step through 0, 1 and 2, showing pig_run, pig_run2 and pig_run3 in turn; each
		// call advances one frame.
		switch (pig_step) {
		case 0:
			sprite.setImageResource(R.drawable.pig_run);
			pig_step = 1;
			break;
		case 1:
			sprite.setImageResource(R.drawable.pig_run2);
			pig_step = 2;
			break;
		case 2:
			sprite.setImageResource(R.drawable.pig_run3);
			pig_step = 0;
			break;
		}
	}

	public void earthInRun() {

		// onCreate shows mundo_1 while mundo_step is 0, so the first step shows mundo_2 and every
		// fourth step returns to mundo_1.
		switch (mundo_step) {
		case 0:
			mundo.setImageResource(R.drawable.mundo_2);
			mundo_step = 1;
			break;
		case 1:
			mundo.setImageResource(R.drawable.mundo_3);
			mundo_step = 2;
			break;
		case 2:
			mundo.setImageResource(R.drawable.mundo_4);
			mundo_step = 3;
			break;
		case 3:
			mundo.setImageResource(R.drawable.mundo_1);
			mundo_step = 0;
			break;
		}
	}
	
	public void start_tempo() {
		
		// Idle timer that movimiento cancels and restarts on every step. 500 ms after the last
		// step it sets pig_step to 0 and calls pigInRun, which shows pig_run and leaves pig_step
		// at 1.
		tempo = new CountDownTimer(500, 100) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				pig_step = 0;
				pigInRun();
			}
		}.start();
	}
	
	public void dibujaFondo(){
		
		dibujaTiempo();		
		marco.setBackgroundResource(R.drawable.par_run);
		Drawable background = marco.getBackground(); 
		if (background != null && background instanceof BitmapDrawable) {
			BitmapDrawable bmp = (BitmapDrawable) background;
			// mutate gives this view its own drawable state, so the repeat tiling does not carry
			// over to other drawables loaded from par_run.
			bmp.mutate(); 
			bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		}
	}
	
	public void dibujaTiempo(){
		
		Calendar c = Calendar.getInstance();
		int hora = c.get(Calendar.HOUR_OF_DAY);		
		// Shows the sun for hours 7 through 18 and the moon otherwise. At 18:59 the hour is 18,
		// which gives the sun; 19:00 and 06:30 give the moon. The check is repeated on every step.
		if (hora < 19 && hora > 6) {
			tiempo.setImageResource(R.drawable.sun);
		} else {
			tiempo.setImageResource(R.drawable.moon);
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	
	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		
		synchronized (this) {
	          
			long mTimestamp = sensorEvent.timestamp;
            // DATA_X, DATA_Y and DATA_Z index the x, y and z values of the event.
            xActual = sensorEvent.values[SensorManager.DATA_X];
            yActual = sensorEvent.values[SensorManager.DATA_Y];
            zActual = sensorEvent.values[SensorManager.DATA_Z];

            // All-zero previous values mean no reading has been stored yet, so the first event
            // seeds them and its own delta comes out as zero.
            if (xAnterior == 0 && yAnterior == 0 && zAnterior == 0 ) {
                ultimotiempo = mTimestamp;
                ultimomovimiento = mTimestamp;
                xAnterior = xActual;
                yAnterior = yActual;
                zAnterior = zActual;
            }

            long timeDifference = mTimestamp - ultimotiempo;

            // An event whose timestamp is not later than the last one is dropped without updating
            // the previous values.
            if(timeDifference > 0) {

                // While demora runs a reading is not tested, but the previous values below are
                // still updated on every event. Mode 1 therefore compares consecutive events, not
                // readings 100 ms apart.
                if (activo){
                	
                	activo = false;
                	demora.start();
                	
                	if (mode == 1) {
	                	// x must rise by 1.2 to 2 between consecutive events. A move from 3.0 to
	                	// 4.5 gives 1.5 and counts a step; a move from 3.0 to 5.5 gives 2.5 and
	                	// counts nothing.
	                	if ((xActual - xAnterior >= 1.2) && ((xActual - xAnterior) <= 2)) {
	                		movimiento();
	                	}
                	} 	
                	if (mode == 2) {
                		// Either side counts, as long as y is above 8. For example, x of -6.0 with
                		// y of 8.5 counts a step.
                		if (( xActual > 5.6 && yActual > 8) || (xActual < -5.6 && yActual > 8)) {
    						movimiento();
                		}
                	}
                	ultimomovimiento = mTimestamp;
                }
                xAnterior = xActual;
                yAnterior = yActual;
                zAnterior = zActual;
                ultimotiempo = mTimestamp;
            }
		}
	}

	public void movimiento() {
		
		// While a chest waits or after tiring, the step is ignored and no counter changes.
		if (!cansado){
			// Reloads the stored total first, so the increment and the save apply to the persisted
			// value.
			cargarPasos();
			pasoss ++;
			guardarPasos();
			pasos ++;
			cansancio ++;
			regalo ++;
			pigInRun();
			// Restarting the idle timer on every step keeps the run animation going. The pig falls
			// back to its first frame only after 500 ms without steps.
			tempo.cancel();
			start_tempo();
			
			if (sound){
				sonarefecto(R.raw.paso);
			}
			
			pasosmostrar(pasostotal);
			earthInRun();
			cansarse();
			apareceRegalo(0);
			// Runs after pasoss has been incremented, so the milestone checks see the new total.
			premioNivel();
			dibujaTiempo();
		}
	}

	@Override
	protected void onStart() {
		
		// The vibrator is obtained here and used by apareceRegalo when a chest appears.
		vibracion = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		startSensor();
		super.onStart();
	}
	
	public void startSensor(){
		
		// Registers for the first accelerometer at game rate. On a device without one,
		// onSensorChanged is never called and no steps are counted.
		sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		List<Sensor> listaDeSensores = sm.getSensorList(Sensor.TYPE_ACCELEROMETER);
		
		if (listaDeSensores.size() > 0) {
			sm.registerListener(this, listaDeSensores.get(0), SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	public void stopSensor() {
		
		sm.unregisterListener(this);
	}
	
	public void cansarse(){
		
		// When cansancio is exactly 15, salud rises by one, capped at 100.
		if (cansancio == 15) { 
			salud++;	
		}
		if (salud > 100) { 
			salud = 100;	
		}
		
		// At 30 the counter wraps to 0 and energia drops by one, floored at 0. For example,
		// energia 16 becomes 15 here, which blocks further steps and returns to House.
		if (cansancio == 30) {	
			cansancio = 0;
			energia--;	
		
			if (energia <= 0) { 
				energia=0;	
			}
			
			if (energia <= 15) {
				cansado=true;
				atras();
				Toast.makeText(this, "Estoy demasiado cansado", Toast.LENGTH_SHORT).show();	
			}
			// Stats are persisted here once every 30 steps and again whenever a chest roll
			// happens.
			guardarDatos();
		}
	}
	
	public void premioNivel(){
		
		// Exact equality works because pasoss grows by one per step, so each milestone fires once,
		// on the step that reaches it. 10000 steps give prize 2 and 50000 steps give prize 3.
		if(pasoss == 10000){
			
			apareceRegalo(2);
		}
		
		if(pasoss==50000){
			
			apareceRegalo(3);
		}
	}
	
	public void apareceRegalo(int prize){
		
		// Any call with regalo at 40 or more uses up the counter, whether or not a chest appears.
		if (regalo >= 40){
			regalo = 0;
			// aparece is 1 to 5, so the values 1 and 3 give a chest on 2 rolls in 5.
			int aparece = (int) (Math.random() * 5) + 1;
			if (aparece == 1 || aparece == 3) {
				if (vibration){
					// An index of -1 plays the pattern once with no repeat.
					vibracion.vibrate(apareceuno, -1);
				}
				if(sound){
					sonarefecto(R.raw.chest);
				}
				// Blocks steps until the chest is collected by the second touch.
				cansado=true;
				cofre.setImageResource(R.drawable.chest);
				// When suerte is 13, premio is 20 to 30: random values below 11 truncate to 0..10,
				// then 20 is added. Otherwise premio is 1 to 15, from 0..14 plus 1.
				if(suerte==13){
					premio=(int) (Math.random() * (31-20)) + 20;
				}
				else{
					premio=(int) (Math.random() * (16-1)) + 1;
				}
			}
			guardarDatos();
		}
		
		// The fixed prizes 99, 100 and 101 skip the roll and call premioTocado at once. The chest
		// then shows opened, and the next touch collects it.
		if(prize==1){
			cansado=true;
			cofre.setImageResource(R.drawable.chest);
			premio=99;
			premioTocado(null);
		}
		
		if(prize==2){
			cansado=true;
			cofre.setImageResource(R.drawable.chest);
			premio=100;
			premioTocado(null);
		}
		
		if(prize==3){
			cansado=true;
			cofre.setImageResource(R.drawable.chest);
			premio=101;
			premioTocado(null);
		}
	}
	
	public void premioTocado(View v) {

		// Two-touch cycle. The first touch opens the chest and shows the image and count for
		// premio. The second touch clears the display, adds the prize to its stored counter,
		// unblocks steps and resets premio to 0. The View parameter is not read, which is why the
		// fixed prizes pass null.
		touch++;
		
		if (touch == 1) {
			cofre.setImageResource(R.drawable.chestopen);
			// The cases cover 1 to 15 and 20 to 30, the ranges rolled in apareceRegalo, plus 99 to
			// 101 for the fixed prizes.
			switch (premio) {
			
			//Monedas
			case 1:
				monedas(10);
				break;
				
			case 21:
				monedas(50);
				break;
				
			case 22:
				monedas(50);
				break;
			case 2:
				monedas(20);
				break;
			case 20:
				monedas(25);
				break;
			case 3:
				monedas(25);
				break;
				
			//Sandias
			case 4:
				sandias(1);
				break;
				
			case 5:
				sandias(1);
				break;
				
			case 23:
				sandias(2);
				break;
				
			case 24:
				sandias(2);
				break;
				
			case 25:
				sandias(2);
				break;
				
			//Cerezas
			case 6:
				cerezas(1);
				break;
				
			case 7:
				cerezas(1);
				break;
				
			case 26:
				cerezas(2);
				break;
				
			case 27:
				cerezas(2);
				break;
				
			//Bellotas
			case 8:
				bellotas(1);
				break;
				
			case 9:
				premiado.setImageResource(R.drawable.seed_1);
				txtpremio.setVisibility(View.VISIBLE);
				txtpremio.setText("1x");
				break;
			case 10:
				premiado.setImageResource(R.drawable.seed_1);
				txtpremio.setVisibility(View.VISIBLE);
				txtpremio.setText("1x");
				break;
			case 11:
				premiado.setImageResource(R.drawable.seed_1);
				txtpremio.setVisibility(View.VISIBLE);
				txtpremio.setText("1x");
				break;
			case 12:
				premiado.setImageResource(R.drawable.seed_1);
				txtpremio.setVisibility(View.VISIBLE);
				txtpremio.setText("1x");
				break;
			case 13:
				premiado.setImageResource(R.drawable.seed_3);
				txtpremio.setVisibility(View.VISIBLE);
				txtpremio.setText("1x");
				break;
			case 14:
				premiado.setImageResource(R.drawable.seed_3);
				txtpremio.setVisibility(View.VISIBLE);
				txtpremio.setText("1x");
				break;
			case 15:
				premiado.setImageResource(R.drawable.seed_3);
				txtpremio.setVisibility(View.VISIBLE);
				txtpremio.setText("1x");
				break;
				
			case 29:
				premiado.setImageResource(R.drawable.seed_6);
				txtpremio.setVisibility(View.VISIBLE);
				txtpremio.setText("1x");
				break;
				
			case 30:
				premiado.setImageResource(R.drawable.seed_6);
				txtpremio.setVisibility(View.VISIBLE);
				txtpremio.setText("1x");
				break;
				
			case 28:
				premiado.setImageResource(R.drawable.bellota_gold);
				txtpremio.setVisibility(View.VISIBLE);
				txtpremio.setText("1x");
				break;
				
			case 99:
				premiado.setImageResource(R.drawable.cintaazul);
				txtpremio.setVisibility(View.VISIBLE);
				txtpremio.setText("1x");
				break;
			case 100:
				premiado.setImageResource(R.drawable.cintaverdel);
				txtpremio.setVisibility(View.VISIBLE);
				txtpremio.setText("1x");
				break;
			case 101:
				premiado.setImageResource(R.drawable.cintaroja);
				txtpremio.setVisibility(View.VISIBLE);
				txtpremio.setText("1x");
				break;
			}
		}

		if (touch == 2) {
			// touch goes back to 0 here, so a later touch starts the cycle again.
			touch = 0;
			cansado = false;
			premiado.setImageResource(R.drawable.na);
			cofre.setImageResource(R.drawable.na);
			txtpremio.setText("");
			txtpremio.setVisibility(View.GONE);
			switch (premio) {
			//Monedas
			case 1:
				// Each counter is reloaded before the prize is added, so the amount lands on the
				// stored value rather than on a stale field.
				cargaMonedas();
				money += 10;
				// sonarefecto checks the sound flag itself.
				sonarefecto(R.raw.cash);
				guardaMonedas();
				break;
			case 2:
				cargaMonedas();
				money += 20;
				sonarefecto(R.raw.cash);
				guardaMonedas();
				break;
			case 20:
				cargaMonedas();
				money += 25;
				sonarefecto(R.raw.cash);
				guardaMonedas();
				break;
			case 3:
				cargaMonedas();
				money += 25;
				sonarefecto(R.raw.cash);
				guardaMonedas();
				break;
			case 21:
				cargaMonedas();
				money += 50;
				sonarefecto(R.raw.cash);
				guardaMonedas();
				break;
			case 22:
				cargaMonedas();
				money += 50;
				sonarefecto(R.raw.cash);
				guardaMonedas();
				break;
			case 4:
				cargaSandia();
				sandias += 1;
				guardaSandia();
				break;
			case 5:
				cargaSandia();
				sandias += 1;
				guardaSandia();
				break;
			case 23:
				cargaSandia();
				sandias += 2;
				guardaSandia();
				break;
			case 24:
				cargaSandia();
				sandias += 2;
				guardaSandia();
				break;
			case 25:
				cargaSandia();
				sandias += 2;
				guardaSandia();
				break;
			case 6:
				cargaCerezas();
				cerezas += 1;
				guardaCerezas();
				break;
			case 7:
				cargaCerezas();
				cerezas += 1;
				guardaCerezas();
				break;
			case 26:
				cargaCerezas();
				cerezas += 2;
				guardaCerezas();
				break;
			case 27:
				cargaCerezas();
				cerezas += 2;
				guardaCerezas();
				break;
			case 8:
				cargaBellotas();
				bellotas += 1;
				guardaBellotas();
				break;
			case 28:
				cargaBellotaOro();
				bellotaOro += 1;
				guardaBellotaOro();
				break;
			case 9:
				cargarSemilla1();
				seeds1 += 1;
				guardarSemilla1();
				break;
			case 10:
				cargarSemilla1();
				seeds1 += 1;
				guardarSemilla1();
				break;
			case 11:
				cargarSemilla1();
				seeds1 += 1;
				guardarSemilla1();
				break;
			case 12:
				cargarSemilla1();
				seeds1 += 1;
				guardarSemilla1();
				break;
			case 13:
				cargarSemilla3();
				seeds3 += 1;
				guardarSemilla3();
				break;
			case 14:
				cargarSemilla3();
				seeds3 += 1;
				guardarSemilla3();
				break;
			case 15:
				cargarSemilla3();
				seeds3 += 1;
				guardarSemilla3();
				break;
				
			case 29:
				cargarSemilla6();
				seeds6 += 1;
				guardarSemilla6();
				break;
				
			case 30:
				cargarSemilla6();
				seeds6 += 1;
				guardarSemilla6();
				break;
			case 99:
				// Collecting 99 also writes empezado, so premioComenzar stops offering the
				// starting chest.
				guardaCintaAzul();
				guardarEmpezado();
				break;
			case 100:
				guardaCintaVerde();
				break;
			case 101:
				guardaCintaRoja();
				break;
			}
			
			premio = 0;
		}
	}
	
	public void monedas(int cantidad){
		
		// Only the amounts 10, 20, 25 and 50 change the display.
		switch (cantidad) {
		
		case 10:
			premiado.setImageResource(R.drawable.coin);
			txtpremio.setVisibility(View.VISIBLE);
			txtpremio.setText("10x");
			
			break;
		case 20:
			premiado.setImageResource(R.drawable.coin);
			txtpremio.setVisibility(View.VISIBLE);
			txtpremio.setText("20x");
			break;
		case 25:
			premiado.setImageResource(R.drawable.coin);
			txtpremio.setVisibility(View.VISIBLE);
			txtpremio.setText("25x");
			break;
		case 50:
			premiado.setImageResource(R.drawable.coin);
			txtpremio.setVisibility(View.VISIBLE);
			txtpremio.setText("50x");
			break;
			
		}
	}
	
	public void sandias(int cantidad){
		
		// Only the amounts 1 and 2 change the display.
		switch (cantidad) {
		
		case 1:
			premiado.setImageResource(R.drawable.sandia);
			txtpremio.setVisibility(View.VISIBLE);
			txtpremio.setText("1x");
			break;
		case 2:
			premiado.setImageResource(R.drawable.sandia);
			txtpremio.setVisibility(View.VISIBLE);
			txtpremio.setText("2x");
			break;
			
		}
	}
	
public void cerezas(int cantidad){
		
		switch (cantidad) {
		
		case 1:
			premiado.setImageResource(R.drawable.cerezas);
			txtpremio.setVisibility(View.VISIBLE);
			txtpremio.setText("1x");
			break;
		case 2:
			premiado.setImageResource(R.drawable.cerezas);
			txtpremio.setVisibility(View.VISIBLE);
			txtpremio.setText("2x");
			break;
			
		}
	}
	
public void bellotas(int cantidad){
	
	switch (cantidad) {
	
	case 1:
		premiado.setImageResource(R.drawable.bellota);
		txtpremio.setVisibility(View.VISIBLE);
		txtpremio.setText("1x");
		break;
	case 2:
		premiado.setImageResource(R.drawable.bellota);
		txtpremio.setVisibility(View.VISIBLE);
		txtpremio.setText("2x");
		break;
		
	}
}
	
	public void cargaMonedas() {
		
		SharedPreferences prefs = getSharedPreferences("st", Context.MODE_PRIVATE);
		// The current field is passed as the default, so a missing key leaves money unchanged.
		money = prefs.getInt("money", money);
	}

	public void guardaMonedas() {
		
		SharedPreferences prefs = getSharedPreferences("st", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("money", money);
		// commit writes synchronously before it returns.
		editor.commit();
	}
	
	public void cargaSandia() {
		
		// Food counts are kept in the cm file, apart from coins and seeds, which are kept in st.
		SharedPreferences prefs = getSharedPreferences("cm", Context.MODE_PRIVATE);
		sandias = prefs.getInt("sandi", sandias);
	}

	public void guardaSandia() {
		
		SharedPreferences prefs = getSharedPreferences("cm", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("sandi", sandias);
		editor.commit();
	}
	
	public void cargaCerezas() {
		
		SharedPreferences prefs = getSharedPreferences("cm", Context.MODE_PRIVATE);
		cerezas = prefs.getInt("cere", cerezas);
	}

	public void guardaCerezas() {
		
		SharedPreferences prefs = getSharedPreferences("cm", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("cere", cerezas);
		editor.commit();
	}
	
	public void cargaBellotas() {
		
		SharedPreferences prefs = getSharedPreferences("cm", Context.MODE_PRIVATE);
		bellotas = prefs.getInt("bell", bellotas);
	}

	public void guardaBellotas() {
		
		SharedPreferences prefs = getSharedPreferences("cm", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("bell", bellotas);
		editor.commit();
	}
	
	public void cargaBellotaOro() {
		
		SharedPreferences prefs = getSharedPreferences("cm", Context.MODE_PRIVATE);
		bellotaOro = prefs.getInt("bellot", bellotaOro);
	}

	public void guardaBellotaOro() {
		
		SharedPreferences prefs = getSharedPreferences("cm", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("bellot", bellotaOro);
		editor.commit();
	}
	
	public void cargarSemilla1() {
		
		SharedPreferences prefs = getSharedPreferences("st",Context.MODE_PRIVATE);
		// Seed counters share the st file with coins and stats, each under its own seedsN key.
		seeds1 = prefs.getInt("seeds1", seeds1);
	}
	
	public void cargarSemilla2() {
		
		SharedPreferences prefs = getSharedPreferences("st",Context.MODE_PRIVATE);
		seeds2 = prefs.getInt("seeds2", seeds2);
	}
	
	public void cargarSemilla3() {
		
		SharedPreferences prefs = getSharedPreferences("st",Context.MODE_PRIVATE);
		seeds3 = prefs.getInt("seeds3", seeds3);
	}
	
	public void cargarSemilla4() {
		
		SharedPreferences prefs = getSharedPreferences("st",Context.MODE_PRIVATE);
		seeds4 = prefs.getInt("seeds4", seeds4);
	}
	
	public void cargarSemilla5() {
		
		SharedPreferences prefs = getSharedPreferences("st",Context.MODE_PRIVATE);
		seeds5 = prefs.getInt("seeds5", seeds5);
	}
	
	public void cargarSemilla6() {
		
		SharedPreferences prefs = getSharedPreferences("st",Context.MODE_PRIVATE);
		seeds6 = prefs.getInt("seeds6", seeds6);
	}
	
	public void guardarSemilla1(){
		
		SharedPreferences prefs = getSharedPreferences("st", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("seeds1", seeds1);
		editor.commit();
	}
	
	public void guardarSemilla2(){
		
		SharedPreferences prefs = getSharedPreferences("st", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("seeds2", seeds2);
		editor.commit();
	}
	
	public void guardarSemilla3(){
		
		SharedPreferences prefs = getSharedPreferences("st", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("seeds3", seeds3);
		editor.commit();
	}
	
	public void guardarSemilla4(){
		
		SharedPreferences prefs = getSharedPreferences("st", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("seeds4", seeds4);
		editor.commit();
	}
	
	public void guardarSemilla5(){
		
		SharedPreferences prefs = getSharedPreferences("st", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("seeds5", seeds5);
		editor.commit();
	}
	
	public void guardarSemilla6(){
		
		SharedPreferences prefs = getSharedPreferences("st", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("seeds6", seeds6);
		editor.commit();
	}
	
	public void guardaCintaAzul() {
		
		SharedPreferences prefs = getSharedPreferences("sts", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		// Ribbons are stored as booleans in sts, and this method and the two after it only ever
		// set them to true.
		editor.putBoolean("cintaazulb", true);
		editor.commit();
	}
	
	public void guardaCintaVerde() {
		
		SharedPreferences prefs = getSharedPreferences("sts", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putBoolean("cintaverdeb", true);
		editor.commit();
	}
	
	public void guardaCintaRoja() {
		
		SharedPreferences prefs = getSharedPreferences("sts", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putBoolean("cintarojab", true);
		editor.commit();
	}
	
	@Override
	public void onDestroy() {
		stopSensor();
		super.onDestroy();
	}

	@Override
	public void onStop() {
		startSensor();
		super.onStop();
	}
	
	@Override
	public void onBackPressed() {
		
		// Behaves the same as atras: back always opens House and finishes this screen.
		Intent intent = new Intent();
		intent.setClass(this, House.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the lock taken in onResume.
		wl.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startSensor();
		wl.acquire();
	}
	
	public void sonarefecto(int id) {
		
        if (sound){
        	// Effects play only when the sound flag loaded by cargarDatos is set.
        	Sound.reproduce(this, id);
        }
	}
	
	public void guardarDatos() {
		
		// Writes the seven stats to st. The sound and vibration flags are only read by this
		// screen, never written.
		SharedPreferences prefs = getSharedPreferences("st", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("salud", salud);
		editor.putInt("hambre", hambre);
		editor.putInt("energia", energia);
		editor.putInt("felicidad", felicidad);
		editor.putInt("suerte", suerte);
		editor.putInt("cansancio", cansancio);
		editor.putInt("regalo", regalo);
		editor.commit();
	}
	
	public void guardarPasos() {
		
		// The ste file holds only the step total.
		SharedPreferences prefs = getSharedPreferences("ste", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("pasos", pasoss);
		editor.commit();
	}
	
	public void cargarPasos() {
		
		SharedPreferences prefs = getSharedPreferences("ste", Context.MODE_PRIVATE);
		pasoss = prefs.getInt("pasos", pasoss);
	}
	
	public void cargarDatos() {
		
		SharedPreferences prefs = getSharedPreferences("st", Context.MODE_PRIVATE);
		salud = prefs.getInt("salud", salud);
		hambre = prefs.getInt("hambre", hambre);
		energia = prefs.getInt("energia", energia);
		felicidad = prefs.getInt("felicidad", felicidad);
		suerte = prefs.getInt("suerte", suerte);
		cansancio = prefs.getInt("cansancio", cansancio);
		regalo = prefs.getInt("regalo", regalo);
		// The sound and vibration flags come from the same st file as the stats.
		sound = prefs.getBoolean("sound", sound);
		vibration = prefs.getBoolean("vibracion", vibration);
	}
	
	public void cargarEmpezado() {
		
		// The empezado flag lives in its own fl file.
		SharedPreferences prefs = getSharedPreferences("fl", Context.MODE_PRIVATE);
		empezado = prefs.getBoolean("empezado", empezado);
	}
	
	public void guardarEmpezado() {
		
		SharedPreferences prefs = getSharedPreferences("fl", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		// Always writes true, and nothing in this file sets it back to false.
		editor.putBoolean("empezado", true);
		editor.commit();
	}
}
