/*
 * Runs a timed punching mini-game. onCreate binds the views and shows a rules dialog; accepting it
 * loads the shared "st" stats, spends 5 energy and starts the rounds. Each round, generarPunch
 * picks a side and starts a hit window (cuentaParaGolpear). A tap on a punch handler, or the
 * window running out, sets block and starts a 500 ms pause (golpea), and the end of that pause
 * starts the next round. Both timers are cancelled in onStop and rebuilt in onStart, and finJuego
 * saves the coins when round 26 begins.
 */
package com.velviTra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valnerix.MiniGames;
import com.valnerix.R;

import options.Sound;

public class PunchPeeg extends Activity {

	/**
	 * The stats mirror keys in the "st" preferences; numeroVeces counts rounds started and
	 * punchNumber holds the side, 1 to 3, that must be hit this round.
	 */
	private int hambre,salud,energia,suerte,punchNumber,numeroVeces,money;
	private ImageView vidas, energias, comidas, punch_energy,punch,toca,trebol;
	private TextView titulo, ponMoney;
	private View pared,suelo;
	private int pareds = R.drawable.par_punch;
	private int suels = R.drawable.suel_punch;
	AlertDialog dialogo;
	private boolean dia, primeraVez;
	private boolean pig_trophyb;
	Dialog dial;
	AnimationDrawable spriteAnim, spriteAnim2;  
	Typeface  font;  
	/**
	 * contadorDeGolpear times the hit window and contadorDeTiempo the pause after it; both are
	 * null until their first use, which is why their cancels are guarded.
	 */
	CountDownTimer contadorDeGolpear,contadorDeTiempo;
	/**
	 * block is true from a tap or an expired window until the pause ends, so further taps in that
	 * time are ignored.
	 */
	private boolean sound = true, block;
	/**
	 * Score bar value, raised by 4 for each correct punch.
	 */
	private int punchs;
	/**
	 * Hit window length in milliseconds, shortened as the rounds advance.
	 */
	private int segundosToca;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.punch_peeg);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		font = Typeface.createFromAsset(getAssets(), "tamalama.ttf");
		
		trebol = (ImageView)findViewById(R.id.trebol);
		ponMoney=(TextView)findViewById(R.id.money);
		titulo=(TextView)findViewById(R.id.titulo);
		comidas = (ImageView)findViewById(R.id.comida);
		vidas = (ImageView)findViewById(R.id.salud);
		energias = (ImageView)findViewById(R.id.energiza);
		punch_energy=(ImageView)findViewById(R.id.punch_energy);
		punch = (ImageView)findViewById(R.id.punch);
		toca = (ImageView)findViewById(R.id.toca);
		ponMoney.setTypeface(font);
		titulo.setTypeface(font);
		pared = findViewById(R.id.pared);
		suelo = findViewById(R.id.suelo);
		segundosToca=2000;
		block=false;
		
		elegir();
	}
	
	public void elegir(){
		
		final Dialog dial = new Dialog(PunchPeeg.this);
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(R.layout.mini_games_desc);
		// Not cancelable, so the player has to choose accept or cancel.
		dial.setCancelable(false);
		TextView titulo = (TextView) dial.findViewById(R.id.titulo);
		titulo.setText(R.string.minijuego4);
		TextView desc = (TextView) dial.findViewById(R.id.desc);
		desc.setText(R.string.punch_peeg);
		desc.setTypeface(font);
		titulo.setTypeface(font);
		final Button cancel=(Button)dial.findViewById(R.id.cancel);
		final Button aceptar=(Button)dial.findViewById(R.id.aceptar);
		
		aceptar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				primeraVez=true;
				// Loading here, after primeraVez is set, lets a stored mistprim value replace it.
				cargarDatos();
				// Entry needs more than 25 energy; with 25 or less, or when pig_trophyb is true,
				// the game does not start and the dialog stays open.
				if(energia<=25 || pig_trophyb==true){
					noSuficienteEnergia();
				}
				else{
					// The 5-energy cost is written to preferences at once, before any round is
					// played.
					energia=energia-5;
					guardarDatos();
					if(primeraVez==true){
						comienzaElJuego();
					}
					else{
						comienzaElJuego();
					}
					dial.dismiss();
				}
				
			}
		});
		cancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				onBackPressed();	
				dial.dismiss();
			}
			
		});
		dial.show();
		
	}
	
	public void noSuficienteEnergia(){
		
		if(pig_trophyb==true){
			Toast.makeText(PunchPeeg.this, "Ya has completado este juego", Toast.LENGTH_SHORT).show();
		}
		else{
		Toast.makeText(PunchPeeg.this, "No tienes suficiente energia", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void punch_i(View v){
		// block stops a second tap from scoring again or starting another pause in the same round.
		if(block!=true){
			block=true;
		if(punchNumber==1){
			punchs=punchs+4;
			punch.setImageResource(R.drawable.punch_i);
			dibujarPunch();
		}
		else{
			fallo();
		}
		// On round 1 contadorDeTiempo is still null, hence the numeroVeces guard.
		if(numeroVeces>1){
			contadorDeTiempo.cancel();
		}
		golpea();
	}
	}
	
	public void punch_d(View v){
		if(block!=true){
			block=true;
		if(punchNumber==2){
			punchs=punchs+4;
			punch.setImageResource(R.drawable.punch_d);
			dibujarPunch();
		}
		else{
			fallo();
		}
		if(numeroVeces>1){
			contadorDeTiempo.cancel();
		}
		golpea();
	}
	}
	
	public void punch_s(View v){
		if(block!=true){
			block=true;
		if(punchNumber==3){
			punchs=punchs+4;
			punch.setImageResource(R.drawable.punch_s);
			dibujarPunch();
		}
		else{
			fallo();
		}
		if(numeroVeces>1){
			contadorDeTiempo.cancel();
		}
		golpea();
	}
	}
	
	public void fallo(){
		punch.setImageResource(R.drawable.punch_f);
	}
	
	public void fallo2(){
		if(block!=true){
		punch.setImageResource(R.drawable.punch_f);
}
	}
	
	public void comienzaElJuego(){
		cargarDatos();
		dibujarDatos();
		// Draws the empty score bar; with punchs at 0 no bonus applies.
		dibujarPunch();
		generarPunch();
	}
	
	public void dibujarPunch(){
		// Multiplying by 100 maps punchs onto the 0-10000 drawable level range, so a value of 100
		// fills the bar.
		punch_energy.setImageLevel(punchs*100);
		// Bonuses apply only at these exact values: 9 correct hits reach 36 (+15), 17 reach 68
		// (+25) and 25 reach 100 (+50), 90 coins in all. They stay in memory until finJuego saves
		// them.
		if(punchs==36){
			money=money+15;
		}
		if(punchs==68){
			money=money+25;
		}
		if(punchs==100){
			money=money+50;
		}
		ponMoney.setText(""+money);
	}
	
	public void generarPunch(){
		numeroVeces++;
		// The previous window timer exists only from round 2 on; cancelling it stops a late expiry
		// from counting against the new round.
		if(numeroVeces>1){
			contadorDeGolpear.cancel();
		}
		// The timer starts before segundosToca changes below, so a new length takes effect one
		// round later: round 10 still gets 2000 ms and round 11 gets 1500 ms.
		cuentaParaGolpear();
		// Math.random() lies in [0,1), so the product plus 1 lies in [1,4) and the cast gives 1, 2
		// or 3 with equal chance.
		punchNumber=(int)(Math.random()*3+1);
		switch (punchNumber){
		case 1:{
			toca.setImageResource(R.drawable.punch_left);
			break;
		}
		case 2:{
			toca.setImageResource(R.drawable.punch_right);
			break;
		}
		case 3:{
			toca.setImageResource(R.drawable.punch_r_l);
			break;
		}
		}
		if(numeroVeces==10){
			segundosToca=1500;
		}
		if(numeroVeces==20){
			segundosToca=1000;
		}
		// Starting round 26 ends the game, so at most 25 prompts can be answered.
		if(numeroVeces==26){
			finJuego();
		}
	}
	
	public void golpea(){
		
		// A 500 ms pause that shows the result; when it ends it clears block, resets the fist
		// image and starts the next round.
		contadorDeTiempo=new CountDownTimer(500,250) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
			@Override
			public void onFinish() {
				block=false;
				punch.setImageResource(R.drawable.punch);
				generarPunch();
			}
		}.start();	
	}
	
	public void cuentaParaGolpear(){
		
		// The tick interval has no effect because onTick is empty; only onFinish matters.
		contadorDeGolpear=new CountDownTimer(segundosToca,1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
			@Override
			public void onFinish() {
				// This runs while block may still be false, so the miss image shows only when no
				// tap locked the round; if a tap did, the pause below restarts from its full
				// length.
				fallo2();
				block=true;
				if(numeroVeces>1){
					contadorDeTiempo.cancel();
				}
				golpea();
			}
		}.start();	
	}
	
	public void sonarefecto(int sonido){
		if (sound==true){
			Sound.reproduce(PunchPeeg.this, sonido);
		}
	}

	public void guardarDatos(){
		SharedPreferences preferencia = getSharedPreferences("st", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferencia.edit();
		editor.putInt("salud", salud);
		editor.putInt("hambre", hambre);
		editor.putInt("energia", energia);
		editor.putInt("suerte", suerte);
		editor.putInt("money", money);
		// commit writes synchronously, so the values are stored before the game begins.
		editor.commit();
	}
	public void cargarDatos (){
		SharedPreferences preferencia = getSharedPreferences("st", Context.MODE_PRIVATE);
		// Each read falls back to the field's current value when its key is absent.
		salud = preferencia.getInt("salud",salud);
		hambre=preferencia.getInt("hambre", hambre);
		energia=preferencia.getInt("energia", energia);
		suerte=preferencia.getInt("suerte", suerte);
		money=preferencia.getInt("money", money);
		primeraVez=preferencia.getBoolean("mistprim", primeraVez);
	}
	
	protected void onStart() {
		// Before the first round only the stats are loaded; after a stop, the timer that was
		// running restarts at full length: the pause if blocked, otherwise the hit window.
		if(numeroVeces==0){
			cargarDatos();
		}
		else if(block){
			golpea();
		}
		else{
			cuentaParaGolpear();
		}
		dibujarDatos();
		
		super.onStart();
	}
	
	protected void onStop() {
		// Cancelling both timers stops anything from firing while the activity is stopped; onStart
		// creates one again.
		if(contadorDeTiempo!=null){
			contadorDeTiempo.cancel();
		}
		if(contadorDeGolpear!=null){
			contadorDeGolpear.cancel();
		}
		super.onStop();
	}
	
	public void dibujarDatos(){
		ponMoney.setText(""+money);
		// Each stat times 100 gives its drawable level, the same scaling as the score bar.
		comidas.setImageLevel(hambre*100);
		vidas.setImageLevel(salud*100);
		energias.setImageLevel(energia*100);
		colorFondo();
		dibujaSuerte();
	}
	
	public void dibujaSuerte(){
		// Only a suerte of exactly 13 shows trebol_cuatro; any other value shows the plain trebol
		// image.
		if (suerte==13){
			trebol.setImageResource(R.drawable.trebol_cuatro);
		}
		else{
			trebol.setImageResource(R.drawable.trebol);
		}
	}
	
	public void colorFondo(){
		
		// The wall drawable is tiled on both axes, while the floor drawable is only mutated, not
		// tiled.
		pared.setBackgroundResource(pareds);
	    suelo.setBackgroundResource(suels);
	    Drawable d = pared.getBackground();
	    Drawable f = suelo.getBackground();
	    
	    if(d != null && d instanceof BitmapDrawable) {
	    	BitmapDrawable bmd = (BitmapDrawable) d;
	    	bmd.mutate(); // make sure that we aren't sharing state anymore
	    	bmd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	    }
	    if(f != null && f instanceof BitmapDrawable) {
	    	BitmapDrawable bmd = (BitmapDrawable) f;
	    	bmd.mutate(); // make sure that we aren't sharing state anymore
	    }
		
	}
	
	public void finJuego(){
		// Saves only money; the energy cost was already saved when the game started.
		guardaMonedas();
		onBackPressed();
	}
	
	/**
	 * Reloads only the coin balance, overwriting any unsaved winnings held in money.
	 */
	public void cargaMonedas(){
		SharedPreferences preferencia = getSharedPreferences("st", Context.MODE_PRIVATE);
		money=preferencia.getInt("money", money);
	}
	
	public void guardaMonedas(){
		SharedPreferences preferencia = getSharedPreferences("st", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferencia.edit();
		editor.putInt("money", money);
		editor.commit();
	}
	
	public void onBackPressed() {
		// Cancels both timers before leaving so neither can start another round; leaving this way
		// without finJuego does not save coins won in this session.
		if(contadorDeTiempo!=null){
			contadorDeTiempo.cancel();
		}
		if(contadorDeGolpear!=null){
			contadorDeGolpear.cancel();
		}
		Intent i = new Intent();
		i.setClass(this, MiniGames.class);
		startActivity(i);
		finish();
		
	}
}
