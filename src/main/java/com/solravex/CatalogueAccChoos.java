/*
 * Shows the player's stored money on a menu with two buttons, each opening an accessory catalogue
 * screen, plus a banner ad and a custom font on the labels. onCreate reads the balance from the
 * "st" preferences before drawing it. Each button starts its screen and then finishes this one,
 * and back opens Catalogue instead of returning to the previous activity.
 */
package com.solravex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valnerix.Catalogue;
import com.valnerix.R;

public class CatalogueAccChoos extends Activity {

	AlertDialog dialogo;
	/**
	 * Starts at 0, which is the fallback cargarMoney uses when no "money" value has been saved.
	 */
	private int money;
	
	private TextView ponMoney;
	private TextView top;
	private TextView down;
	Typeface font;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cataloge_acc_choos);  

		//ACTIVAR ANUNCIO
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
		
		// Loading here only fills the field; ponMoney below draws it once the view has been found.
		cargarMoney();
		ponMoney =(TextView)findViewById(R.id.money);
		
		//FUENTE
		font = Typeface.createFromAsset(getAssets(), "tamalama.ttf");
		top = (TextView) findViewById(R.id.top);
		down = (TextView) findViewById(R.id.down);
		top.setTypeface(font);
		down.setTypeface(font);
		ponMoney.setTypeface(font);
				
	    ponMoney();

	}
	
	
    //FUNCION DEL BOTON top
	public void top(View v){
		Intent z = new Intent();
    	z.setClass(this,Catalogue_accesories.class);
    	// Finishing after starting the screen keeps this menu off the back stack; down and
    	// onBackPressed follow the same pattern.
    	startActivity(z);
    	finish();
	}
	
	 //FUNCION DEL BOTON DOWN
	public void down(View v){
		Intent z = new Intent();
    	z.setClass(this,Catalogue_accesories_2.class);
    	startActivity(z);
    	finish();
	}
	
	    
     public void onBackPressed(){
     	Intent z = new Intent();
 	    z.setClass(this,Catalogue.class);
 	    startActivity(z);	
 	    finish();
        }
    
    public void ponMoney(){
     ponMoney.setText(""+money);
     }
 
    public void cargarMoney() {
    	SharedPreferences preferencias = getSharedPreferences("st",
  				Context.MODE_PRIVATE);

  		money = preferencias.getInt("money", money);

    }
    

}
