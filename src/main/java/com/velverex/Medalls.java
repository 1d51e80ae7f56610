/*
 * Shows a medals screen with twelve achievement slots, each with an image, a title and a
 * description. onCreate loads a banner ad, binds every view and applies the custom font. It then
 * calls cargarMedallas to read twelve unlock flags from the "arc" preferences file, and only after
 * that calls construirMedallas to restyle the unlocked slots. The flags are fields, so the load
 * must run before the draw, and the views must be bound before either styling step. Pressing back
 * opens House instead of returning to whatever launched this screen.
 */
package com.velverex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valnerix.House;
import com.valnerix.R;

public class Medalls extends Activity{
	Typeface font;
	/**
	 * Unlock flags: flag n is read from key "arcn" and drives image n and title n. They start
	 * false, which is also the fallback when a key is missing.
	 */
	private boolean archivement1,archivement2,archivement3,archivement4,archivement5,archivement6,
	archivement7,archivement8,archivement9,archivement10,archivement11,archivement12;
	/**
	 * One image per medal. Locked medals keep whatever the layout sets, and only unlocked ones are
	 * swapped by construirMedallas.
	 */
	private ImageView archivementImagen1,archivementImagen2,archivementImagen3,archivementImagen4,archivementImagen5,
	archivementImagen6,archivementImagen7,archivementImagen8,archivementImagen9,archivementImagen10,archivementImagen11,
	archivementImagen12;
	/**
	 * Medal titles. They get the custom font, and they turn red when the matching flag is true.
	 */
	private TextView texto_archivement1,texto_archivement2,texto_archivement3,texto_archivement4,texto_archivement5,
	texto_archivement6,texto_archivement7,texto_archivement8,texto_archivement9,texto_archivement10,texto_archivement11,
	texto_archivement12;
	/**
	 * Medal descriptions. They only receive the font and are never recoloured.
	 */
	private TextView desc_archivement1,desc_archivement2,desc_archivement3,desc_archivement4,desc_archivement5,
	desc_archivement6,desc_archivement7,desc_archivement8,desc_archivement9,desc_archivement10,desc_archivement11,
	desc_archivement12;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medals);
		
		// The layout must contain an adView. A single request is built and loaded each time the
		// activity is created.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// The font is loaded once from the app's assets and shared by all 24 text views below.
		font= Typeface.createFromAsset(getAssets(),"tamalama.ttf") ; 
		
		// Every view must be bound here before the font loop and construirMedallas dereference it.
		archivementImagen1=(ImageView) findViewById( R.id.archivementImagen1 );
		archivementImagen2=(ImageView) findViewById( R.id.archivementImagen2 );
		archivementImagen3=(ImageView) findViewById( R.id.archivementImagen3 );
		archivementImagen4=(ImageView) findViewById( R.id.archivementImagen4 );
		archivementImagen5=(ImageView) findViewById( R.id.archivementImagen5 );
		archivementImagen6=(ImageView) findViewById( R.id.archivementImagen6 );
		archivementImagen7=(ImageView) findViewById( R.id.archivementImagen7 );
		archivementImagen8=(ImageView) findViewById( R.id.archivementImagen8 );
		archivementImagen9=(ImageView) findViewById( R.id.archivementImagen9 );
		archivementImagen10=(ImageView) findViewById( R.id.archivementImagen10 );
		archivementImagen11=(ImageView) findViewById( R.id.archivementImagen11 );
		archivementImagen12=(ImageView) findViewById( R.id.archivementImagen12 );
		
		texto_archivement1=(TextView) findViewById( R.id.texto_archivement1 );
		texto_archivement2=(TextView) findViewById( R.id.texto_archivement2 );
		texto_archivement3=(TextView) findViewById( R.id.texto_archivement3 );
		texto_archivement4=(TextView) findViewById( R.id.texto_archivement4 );
		texto_archivement5=(TextView) findViewById( R.id.texto_archivement5 );
		texto_archivement6=(TextView) findViewById( R.id.texto_archivement6 );
		texto_archivement7=(TextView) findViewById( R.id.texto_archivement7 );
		texto_archivement8=(TextView) findViewById( R.id.texto_archivement8 );
		texto_archivement9=(TextView) findViewById( R.id.texto_archivement9 );
		texto_archivement10=(TextView) findViewById( R.id.texto_archivement10 );
		texto_archivement11=(TextView) findViewById( R.id.texto_archivement11 );
		texto_archivement12=(TextView) findViewById( R.id.texto_archivement12 );
		
		
		
		///fuente
		
		texto_archivement1.setTypeface(font);
		texto_archivement2.setTypeface(font);
		texto_archivement3.setTypeface(font);
		texto_archivement4.setTypeface(font);
		texto_archivement5.setTypeface(font);
		texto_archivement6.setTypeface(font);
		texto_archivement7.setTypeface(font);
		texto_archivement8.setTypeface(font);
		texto_archivement9.setTypeface(font);
		texto_archivement10.setTypeface(font);
		texto_archivement11.setTypeface(font);
		texto_archivement12.setTypeface(font);
		 
		desc_archivement1=(TextView) findViewById( R.id.desc_archivement1 );
		desc_archivement2=(TextView) findViewById( R.id.desc_archivement2 );
		desc_archivement3=(TextView) findViewById( R.id.desc_archivement3 );
		desc_archivement4=(TextView) findViewById( R.id.desc_archivement4 );
		desc_archivement5=(TextView) findViewById( R.id.desc_archivement5 );
		desc_archivement6=(TextView) findViewById( R.id.desc_archivement6 );
		desc_archivement7=(TextView) findViewById( R.id.desc_archivement7 );
		desc_archivement8=(TextView) findViewById( R.id.desc_archivement8 );
		desc_archivement9=(TextView) findViewById( R.id.desc_archivement9 );
		desc_archivement10=(TextView) findViewById( R.id.desc_archivement10 );
		desc_archivement11=(TextView) findViewById( R.id.desc_archivement11 );
		desc_archivement12=(TextView) findViewById( R.id.desc_archivement12 );
		
		desc_archivement1.setTypeface(font);
		desc_archivement2.setTypeface(font);
		desc_archivement3.setTypeface(font);
		desc_archivement4.setTypeface(font);
		desc_archivement5.setTypeface(font);
		desc_archivement6.setTypeface(font);
		desc_archivement7.setTypeface(font);
		desc_archivement8.setTypeface(font);
		desc_archivement9.setTypeface(font);
		desc_archivement10.setTypeface(font);
		desc_archivement11.setTypeface(font);
		desc_archivement12.setTypeface(font);
		
		
		// Order matters: construirMedallas reads the flag fields, so they must be loaded first, or
		// every medal would draw as locked.
		cargarMedallas();
		construirMedallas();
	}
	
	/**
	 * Reads the twelve flags from the private "arc" file. Each call passes the field's current
	 * value as the default, so a key that was never written keeps false. Options.borraLogros
	 * writes false to these same keys during a reset.
	 */
	public void cargarMedallas(){
		SharedPreferences prefs = getSharedPreferences("arc", Context.MODE_PRIVATE); 
		 archivement1=prefs.getBoolean("arc1",archivement1); 
		 archivement2=prefs.getBoolean("arc2",archivement2);
		 archivement3=prefs.getBoolean("arc3",archivement3);
		 archivement4=prefs.getBoolean("arc4",archivement4);
		 archivement5=prefs.getBoolean("arc5",archivement5);
		 archivement6=prefs.getBoolean("arc6",archivement6);
		 archivement7=prefs.getBoolean("arc7",archivement7);
		 archivement8=prefs.getBoolean("arc8",archivement8);	
		 archivement9=prefs.getBoolean("arc9",archivement9);
		 archivement10=prefs.getBoolean("arc10",archivement10);
		 archivement11=prefs.getBoolean("arc11",archivement11);
		 archivement12=prefs.getBoolean("arc12",archivement12);
	}
	
	/**
	 * Applies the unlocked look slot by slot. Nothing is undone for false flags, so a locked medal
	 * relies entirely on the layout's defaults.
	 */
	public void construirMedallas(){
		
		
		
		
		// Example: if "arc1" was stored as true, image 1 switches to archivement_1_b and title 1
		// is coloured #d76d6d. If it is false, both stay as the layout defines them.
		if(archivement1){
			archivementImagen1.setImageResource(R.drawable.archivement_1_b);
			texto_archivement1.setTextColor(Color.parseColor("#d76d6d"));
		}
		
		
		
		if(archivement2){
			archivementImagen2.setImageResource(R.drawable.archivement_1_b);
			texto_archivement2.setTextColor(Color.parseColor("#d76d6d"));
		}
		
		if(archivement3){
			archivementImagen3.setImageResource(R.drawable.archivement_1_p);
			texto_archivement3.setTextColor(Color.parseColor("#d76d6d"));
		}
		
		if(archivement4){
			archivementImagen4.setImageResource(R.drawable.archivement_1_b);
			texto_archivement4.setTextColor(Color.parseColor("#d76d6d"));
		}
		
		if(archivement5){
			archivementImagen5.setImageResource(R.drawable.archivement_1_p);
			texto_archivement5.setTextColor(Color.parseColor("#d76d6d"));
		}
		
		if(archivement6){
			// Slots differ only in their drawable; the title colour is the same #d76d6d for every
			// unlocked medal.
			archivementImagen6.setImageResource(R.drawable.archivement_suerte_g);
			texto_archivement6.setTextColor(Color.parseColor("#d76d6d"));
		}
		
		if(archivement7){
			archivementImagen7.setImageResource(R.drawable.archivement_money_b);
			texto_archivement7.setTextColor(Color.parseColor("#d76d6d"));
		}
		
		if(archivement8){
			archivementImagen8.setImageResource(R.drawable.archivement_games_b);
			texto_archivement8.setTextColor(Color.parseColor("#d76d6d"));
		}
		
		if(archivement9){
			archivementImagen9.setImageResource(R.drawable.archivement_games_b);
			texto_archivement9.setTextColor(Color.parseColor("#d76d6d"));
		}
		
		if(archivement10){
			archivementImagen10.setImageResource(R.drawable.archivement_games_p);
			texto_archivement10.setTextColor(Color.parseColor("#d76d6d"));
		}
		
		if(archivement11){
			archivementImagen11.setImageResource(R.drawable.archivement_games_g);
			texto_archivement11.setTextColor(Color.parseColor("#d76d6d"));
		}
		
		if(archivement12){
			archivementImagen12.setImageResource(R.drawable.archivement_games_b);
			texto_archivement12.setTextColor(Color.parseColor("#d76d6d"));
		}
		
		
		}
	
	/**
	 * Overrides the default back behaviour. It starts House with a plain explicit intent and no
	 * flags, then finishes this activity, so the medals screen does not stay on the back stack.
	 */
	public void onBackPressed() {
		
		Intent salir =  new Intent(); 
		salir.setClass(this, House.class);
		startActivity(salir);
		finish();
	}
	
	
}
