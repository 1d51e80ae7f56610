/*
 * Shows the credits screen: plays a finish sound when the stored sound setting is on, starts an
 * animation on the credits container and fills a text view with a fixed credits string in the
 * custom font. The back key returns to House and closes this screen.
 */
package com.velverex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.valnerix.House;
import com.valnerix.R;

import options.Sound;

public class Credits extends Activity {
	Animation apareceTexto;
	private View credits;
	private TextView creditos;
	/**
	 * Defaults to true, so sound plays if the "sound" key was never stored.
	 */
	private boolean sounds = true;
	private String descripcion=	"Creditos:\n" +
			" *Diseño Objetos y Escenarios: \n - Pablo Ruiz\n"+
			"- Marta Vidal\n\n"+
			"*Desarrollo y programación del juego:\n - Pablo Ruiz\n"+
			 "*Crianza del Peeg:\n"+
			 " - Pablo Ruiz\n"+
			 " - Marta Vidal\n\n"+
			 "* ACME STUDIO *";
	Typeface font;		//Fonts
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.credits);		
		// Must run before the sound check below, or the stored setting would be ignored.
		cargarOpciones();	//Se deben de cargar las opciones al entrar.
		
		if (sounds) {
			Sound.reproduce(this, R.raw.finish);
		}	
		
		font = Typeface.createFromAsset(getAssets(), "tamalama.ttf");
		// The animation is loaded from a resource under R.drawable and applied to the container
		// view, not directly to the text view.
		apareceTexto = AnimationUtils.loadAnimation(this, R.drawable.text_credits);
		
		creditos = (TextView) findViewById(R.id.creditoss);
		credits = findViewById(R.id.creditos);
		credits.startAnimation(apareceTexto);
		creditos.setText(descripcion);
		creditos.setTypeface(font);
	}
	
	/**
	 * Reads "sound" from the same "st" file the other screens use, with the current field as the
	 * fallback.
	 */
	public void cargarOpciones(){ // Se carga la opción de sonido
		SharedPreferences opciones = getSharedPreferences("st",
				Context.MODE_PRIVATE);
		sounds = opciones.getBoolean("sound", sounds);		

	}

	/**
	 * Starts House and finishes so the credits screen is not left on the back stack.
	 */
	public void onBackPressed() { // Al pulsar botón físico de volver
		Intent i = new Intent();
		i.setClass(this, House.class);
		startActivity(i);
		finish();
	}
}
