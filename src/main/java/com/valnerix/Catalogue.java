/*
 * Shows the catalogue menu: on creation it loads a banner ad, reads the saved coin balance from
 * the "st" preferences, applies the bundled font to the labels and prints the balance. Each
 * category handler opens one catalogue screen and finishes this one, and Back opens House the same
 * way, so this menu is not kept behind them on the back stack.
 */
package com.valnerix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solravex.CatalogueAccChoos;
import com.solravex.CatalogueDecChoos;
import com.solravex.Catalogue_floor;
import com.solravex.Catalogue_fruits;
import com.solravex.Catalogue_limited;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Catalogue extends Activity {

	private int money;
	private TextView ponMoney,frutas,rop,limit,dec,suelosypared;
	AlertDialog dialogo;
	Typeface  font;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.catalogue);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		cargarDatos();
		ponMoney= (TextView)findViewById(R.id.money);
		font = Typeface.createFromAsset(getAssets(), "tamalama.ttf"); 
		frutas=(TextView)findViewById(R.id.frutas);
		rop=(TextView)findViewById(R.id.rops);
		dec=(TextView)findViewById(R.id.deco);
		limit=(TextView)findViewById(R.id.limit);
		suelosypared=(TextView)findViewById(R.id.suelosypared);
		ponMoney.setTypeface(font);
		frutas.setTypeface(font);
		rop.setTypeface(font);
		limit.setTypeface(font);
		dec.setTypeface(font);
		suelosypared.setTypeface(font);
		// Needs both the balance read by cargarDatos and the ponMoney view found above, so it must
		// stay after both.
		ponMoney();
	}

	
	/**
	 * Each handler below ignores its View argument, starts one catalogue screen and finishes this
	 * activity.
	 */
	public void frutas(View v){
		Intent i = new Intent();
		i.setClass(Catalogue.this, Catalogue_fruits.class);
		startActivity(i);
		finish();
	}
	
	public void accesories(View v){
		Intent i = new Intent();
		i.setClass(Catalogue.this, CatalogueAccChoos.class);
		startActivity(i);
		finish();
	}
	
	public void muebles(View v){
		Intent i = new Intent();
		i.setClass(Catalogue.this, CatalogueDecChoos.class);
		startActivity(i);
		finish();
	}
	public void limitados(View v){
		Intent i = new Intent();
		i.setClass(Catalogue.this, Catalogue_limited.class);
		startActivity(i);
		finish();
	}
	public void suelos(View v){
		Intent i = new Intent();
		i.setClass(Catalogue.this, Catalogue_floor.class);
		startActivity(i);
		finish();
	}
	
	public void onBackPressed() {
		Intent i = new Intent();
		i.setClass(this, House.class);
		startActivity(i);
		finish();
	}
	
	public void cargarDatos(){
		SharedPreferences preferencia = getSharedPreferences("st", Context.MODE_PRIVATE);
		// The current field is the fallback, so on a fresh activity a missing key yields 0.
		money=preferencia.getInt("money", money);
	}
	
	public void ponMoney(){
		// Concatenating with an empty string turns the int into text; passing the int straight to
		// setText would make it be read as a string resource id.
		ponMoney.setText(""+money);
	}
}
