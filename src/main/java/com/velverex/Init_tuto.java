/*
 * Shows the instructions layout and applies the custom font from the "tamalama.ttf" asset to
 * fifteen text views; the text itself comes from the layout. The only other behaviour is that the
 * back key opens House and finishes this screen.
 */
package com.velverex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.valnerix.House;
import com.valnerix.R;

public class Init_tuto extends Activity{

	/**
	 * Loaded once in onCreate and shared by all fifteen labels.
	 */
	Typeface font;
	/**
	 * Each field holds one label of the instructions layout and is used only to set its font.
	 */
	private TextView txtcomida;
	private TextView txtcorazon;
	private TextView fbasicas;
	private TextView txttrebol;
	private TextView txtenergia;
	private TextView txtmonedero;
	private TextView txtnevera;
	private TextView txtcatalogo;
	private TextView txtdesca;
	private TextView txttouch ;
	private TextView txtcaja;
	private TextView txtgames;
	private TextView txtcamina;
	private TextView txtpinturas;
	private TextView txtempezar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions);
		
		font = Typeface.createFromAsset(getAssets(), "tamalama.ttf");
		
		// Every id must exist in R.layout.instructions as a TextView; a missing id gives null and
		// the matching setTypeface call would throw.
		txtcomida = (TextView) findViewById(R.id.txtcomida);
		txtcorazon = (TextView) findViewById(R.id.txtcorazon);
		fbasicas = (TextView) findViewById(R.id.fbasicas);
		txttrebol = (TextView) findViewById(R.id.txttrebol);
		txtenergia = (TextView) findViewById(R.id.txtenergia);
		txtmonedero = (TextView) findViewById(R.id.txtmonedero);
		txtnevera = (TextView) findViewById(R.id.txtnevera);
		txtcatalogo = (TextView) findViewById(R.id.txtcatalogo);
		txtdesca = (TextView) findViewById(R.id.txtdesca);
		txttouch = (TextView) findViewById(R.id.txttouch);
		txtcaja = (TextView) findViewById(R.id.txtcaja);
		txtgames = (TextView) findViewById(R.id.txtgames);
		txtcamina = (TextView) findViewById(R.id.txtcamina);
		txtpinturas = (TextView) findViewById(R.id.txtpinturas);
		txtempezar = (TextView) findViewById(R.id.txtempezar);
		
		// Applying the font after all lookups keeps binding and styling as two separate passes;
		// adding a label needs a field, a lookup and a setTypeface call.
		txtcomida.setTypeface(font);
		txtcorazon.setTypeface(font);
		fbasicas.setTypeface(font);
		txttrebol.setTypeface(font);
		txtenergia.setTypeface(font);
		txtmonedero.setTypeface(font);
		txtnevera.setTypeface(font);
		txtcatalogo.setTypeface(font);
		txtdesca.setTypeface(font);
		txttouch.setTypeface(font);
		txtcaja.setTypeface(font);
		txtgames.setTypeface(font);
		txtcamina.setTypeface(font);
		txtpinturas.setTypeface(font);
		txtempezar.setTypeface(font);
	}

	/**
	 * Starts House and finishes so the back key does not return here.
	 */
	public void onBackPressed() { // Al pulsar botón físico de volver
		Intent i = new Intent();
		i.setClass(this, House.class);
		startActivity(i);
		finish();
	}
	
	
	
	
}
