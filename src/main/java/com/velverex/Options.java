/*
 * Provides a settings screen with three on/off toggles (sound, vibration, notifications) and a
 * reset that wipes saved game data. On creation, the saved toggle values are read from the private
 * "st" preferences into fields, the views are bound, and each icon is drawn from its field. Each
 * click handler flips its field, redraws the icon, and then writes the value back to "st". The
 * reset clears eight preference files, overwrites the achievement keys in "arc", puts the level
 * back to 1, and closes the screen.
 */
package com.velverex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valnerix.House;
import com.valnerix.R;

public class Options extends Activity{
	Typeface font;
	/**
	 * The defaults are true and act as fallbacks when "st" has no stored value, which includes the
	 * state right after a reset clears that file.
	 */
	private boolean  sounds=true,vibracion=true,notificacion=true;
	private ImageView sonidos,vibracions,notificacions;
	private TextView textosonido,textonotifica,textovibracion;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);
		// This only touches fields, so it can run before the views exist. Drawing waits until
		// after binding.
		cargarDatos();
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		font= Typeface.createFromAsset(getAssets(),"tamalama.ttf") ; 
		
		sonidos=(ImageView) findViewById( R.id.sound );
	    vibracions=(ImageView) findViewById( R.id.vibracion );
	    notificacions=(ImageView) findViewById( R.id.notificacion );
		textosonido=(TextView) findViewById( R.id.textosonido );
		textonotifica=(TextView) findViewById( R.id.textonotifica );
		textovibracion=(TextView) findViewById( R.id.textovibracion );
		
		textosonido.setTypeface(font);
		textonotifica.setTypeface(font);
		textovibracion.setTypeface(font);
		
		// Must follow the findViewById calls, since each draw method dereferences its ImageView.
		dibujaSonidos();
		dibujaVibracion();
		dibujaNotificaciones();
		
		}
	
	/**
	 * Its public void (View) signature is the form an XML onClick attribute requires. Example:
	 * with sounds true, the icon changes to off and sound=false is committed to "st".
	 */
	public void sound(View view){
		if(sounds){
			sounds=false;
		}else sounds=true;
		dibujaSonidos();
		guardaSonido();
	}
	/**
	 * Redraws only, without saving. Vibration and notifications use the same on/off drawables.
	 */
	public void dibujaSonidos(){
		if(sounds){
			sonidos.setImageResource(R.drawable.on);
		}else sonidos.setImageResource(R.drawable.off);
	}
	
	public void vibraciones(View view){
		if(vibracion){
			vibracion=false;
		}else vibracion=true;
		dibujaVibracion();
		guardaVibracion();
		
	}
	public void dibujaVibracion(){
		if(vibracion){
			vibracions.setImageResource(R.drawable.on);
		}else vibracions.setImageResource(R.drawable.off);
	}
	
	public void notificaciones(View view){
		if(notificacion){
			notificacion=false;
		}else notificacion=true;
		dibujaNotificaciones();
		guardaNotificaciones();
		
	}
	public void dibujaNotificaciones(){
		if(notificacion){
			notificacions.setImageResource(R.drawable.on);
		}else notificacions.setImageResource(R.drawable.off);
	}
	
	/**
	 * Order matters: borraST clears "st" first, and borraLogros later calls guardarNivel, which
	 * writes numeroNivel=1 into "st". If these were swapped, the clear would erase the reset
	 * level. Clearing "st" also drops the three toggles, so they reload as true next time. The
	 * screen finishes without launching House.
	 */
	public void reset(View view){
		
		borraST();
		borraLogros();
		borraEnt();
		borraFl();
		borraSTE();
		borraCM();
		borraNight();
		borraDat();
		borraSTS();
		
		finish();
	}
	
	public void borraST(){
		SharedPreferences prefs = getSharedPreferences("st", Context.MODE_PRIVATE); 
		 SharedPreferences.Editor editor = prefs.edit(); 
		 // clear removes every key in the file, and commit writes synchronously. The boolean
		 // result of commit is not checked.
		 editor.clear(); 
		 editor.commit();
	}
	
	public void borraEnt(){
		SharedPreferences prefs = getSharedPreferences("ent", Context.MODE_PRIVATE); 
		 SharedPreferences.Editor editor = prefs.edit(); 
		 editor.clear(); 
		 editor.commit();
	}
	
	public void borraFl(){
		SharedPreferences prefs = getSharedPreferences("fl", Context.MODE_PRIVATE); 
		 SharedPreferences.Editor editor = prefs.edit(); 
		 editor.clear(); 
		 editor.commit();
	}
	
	public void borraSTE(){
		SharedPreferences prefs = getSharedPreferences("ste", Context.MODE_PRIVATE); 
		 SharedPreferences.Editor editor = prefs.edit(); 
		 editor.clear(); 
		 editor.commit();
	}
	
	public void borraCM(){
		SharedPreferences prefs = getSharedPreferences("cm", Context.MODE_PRIVATE); 
		 SharedPreferences.Editor editor = prefs.edit(); 
		 editor.clear(); 
		 editor.commit();
	}
	
	public void borraNight(){
		SharedPreferences prefs = getSharedPreferences("night", Context.MODE_PRIVATE); 
		 SharedPreferences.Editor editor = prefs.edit(); 
		 editor.clear(); 
		 editor.commit();		
	}
	
	public void borraDat(){
		SharedPreferences prefs = getSharedPreferences("dat", Context.MODE_PRIVATE); 
		 SharedPreferences.Editor editor = prefs.edit(); 
		 editor.clear(); 
		 editor.commit();
	}
	
	public void borraSTS(){
		SharedPreferences prefs = getSharedPreferences("sts", Context.MODE_PRIVATE); 
		 SharedPreferences.Editor editor = prefs.edit(); 
		 editor.clear(); 
		 editor.commit();
	}

	
	/**
	 * Passes each field as the default, so the initializer value true applies to any key that is
	 * missing.
	 */
	public void cargarDatos(){
		SharedPreferences prefs = getSharedPreferences("st", Context.MODE_PRIVATE); 
		 sounds=prefs.getBoolean("sound",sounds); 
		 vibracion=prefs.getBoolean("vibracion",vibracion); 
		 notificacion=prefs.getBoolean("notificacion",notificacion);
	}
	
	public void guardaSonido(){
		SharedPreferences prefs = getSharedPreferences("st", Context.MODE_PRIVATE); 
		 SharedPreferences.Editor editor = prefs.edit(); 
		 editor.putBoolean("sound", sounds); 
		 editor.commit();
	}
	
	public void guardaVibracion(){
		SharedPreferences prefs = getSharedPreferences("st", Context.MODE_PRIVATE); 
		 SharedPreferences.Editor editor = prefs.edit(); 
		 editor.putBoolean("vibracion", vibracion); 
		 editor.commit();
	}
	
	/**
	 * Writes explicit false values rather than clearing "arc". It covers keys arc1 to arc15, plus
	 * cntarc set to 0. Medalls reads arc1 to arc12, so every medal there shows as locked
	 * afterward.
	 */
	public void borraLogros(){
		SharedPreferences prefs = getSharedPreferences("arc", Context.MODE_PRIVATE); 
		 SharedPreferences.Editor editor = prefs.edit(); 
		 editor.putBoolean("arc1",false); 
		 editor.putBoolean("arc2",false);
		 editor.putBoolean("arc3",false);
		 editor.putBoolean("arc4",false);
		 editor.putBoolean("arc5",false);
		 editor.putBoolean("arc6",false);
		 editor.putBoolean("arc7",false);
		 editor.putBoolean("arc8",false);	
		 editor.putBoolean("arc9",false);
		 editor.putBoolean("arc10",false);
		 editor.putBoolean("arc11",false);
		 editor.putBoolean("arc12",false);
		 editor.putBoolean("arc13",false);
		 editor.putBoolean("arc14",false);
		 editor.putBoolean("arc15",false);
		 editor.putInt("cntarc",0);
		 editor.commit();
		 
		 guardarNivel();
		 
		
	}
	
	/**
	 * Writes the level into "st" as well. That is why it must run after borraST within reset.
	 */
	public void guardarNivel(){
		SharedPreferences prefs= getSharedPreferences("st", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("numeroNivel", 1);
		editor.commit();
	}
	
	public void guardaNotificaciones(){
		SharedPreferences prefs = getSharedPreferences("st", Context.MODE_PRIVATE); 
		 SharedPreferences.Editor editor = prefs.edit(); 
		 editor.putBoolean("notificacion", notificacion); 
		 editor.commit();
	}
	
	/**
	 * Starts House explicitly and finishes, so this screen is removed instead of backing out to
	 * its caller.
	 */
	public void onBackPressed() {
		
		Intent salir =  new Intent(); 
		salir.setClass(this, House.class);
		startActivity(salir);
		finish();
	}
	
}
