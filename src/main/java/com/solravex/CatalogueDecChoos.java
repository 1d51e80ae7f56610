/*
 * Shows the stored money on a menu of five decoration categories, each button opening its own
 * catalogue screen, with a custom font on every label. onCreate loads the balance from the "st"
 * preferences first and draws it after the money view has been found. Every button starts its
 * screen and then finishes this one, and back opens Catalogue.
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

import com.valnerix.Catalogue;
import com.valnerix.R;

public class CatalogueDecChoos extends Activity {

	AlertDialog dialogo;
	/**
	 * Defaults to 0, which becomes the fallback when the "money" key has never been written.
	 */
	private int money;
	
	private TextView ponMoney;
	private TextView cuadros;
	private TextView estantes;
	private TextView decoracion;
	private TextView adornos;
	private TextView cojines;
	Typeface font;
	

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cataloge_dec_choos);  
		
		
		// Must run before ponMoney, which only copies the field into the view.
		cargarMoney();
		
		ponMoney =(TextView)findViewById(R.id.money);
		
		font = Typeface.createFromAsset(getAssets(), "tamalama.ttf");
		cuadros= (TextView) findViewById(R.id.cuadros);
		estantes= (TextView) findViewById(R.id.estantes);
		decoracion= (TextView) findViewById(R.id.decoracion);
		adornos= (TextView) findViewById(R.id.adornos);
		cojines= (TextView) findViewById(R.id.cojines);
		cuadros.setTypeface(font);
		estantes.setTypeface(font);
		decoracion.setTypeface(font);
		adornos.setTypeface(font);
		cojines.setTypeface(font);

		ponMoney.setTypeface(font);
		
				
	    ponMoney();

	}
	
    //FUNCION DEL BOTON cuadros
	public void cuadros(View v){
		// Each category handler starts its screen and then finishes this one, so this menu is not
		// left on the back stack.
		Intent z = new Intent();
    	z.setClass(this,Catalogue_dec_cuadros.class);
    	startActivity(z);
    	finish();
	}
	
	 //FUNCION DEL BOTON estantes
		public void estantes(View v){
			Intent z = new Intent();
	    	z.setClass(this,Catalogue_dec_estantes.class);
	    	startActivity(z);
	    	finish();
		}
	 //FUNCION DEL BOTON decoracion
		public void decoracion(View v){
			Intent z = new Intent();
	    	z.setClass(this,Catalogue_dec_decoracion.class);
	    	startActivity(z);
	    	finish();
		}
	
		 //FUNCION DEL BOTON adornos    
		public void adornos(View v){
			Intent z = new Intent();
	    	z.setClass(this,Catalogue_dec_adornos.class);
	    	startActivity(z);
	    	finish();
		}
	
		//FUNCION DEL BOTON cojines
		public void cojines(View v){
			Intent z = new Intent();
	    	z.setClass(this,Catalogue_dec_cojines.class);
	    	startActivity(z);
	    	finish();
		}
	
	    
     /**
      * Back is overridden to open Catalogue as a fresh activity and close this one, rather than
      * returning to whatever screen was below.
      */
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
