/*
 * Sells three kinds of fruit, singly or in batches of five, for coins kept under "money" in the
 * "st" preferences, while fruit counts live in a separate "cm" file. onCreate binds the ad, the
 * font and twelve label views, crearDatos fixes the six prices and names, and dibujarDatos shows
 * the balance. Each comprarFrutaN handler rereads the balance and, if it covers the price, loads
 * the stored counts, adds to one of them, saves the counts and then the balance, and redraws.
 * Slots 1 to 3 add one fruit and slots 4 to 6 add five of the same kind.
 */
package com.solravex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valnerix.Catalogue;
import com.valnerix.R;

import options.Sound;

public class Catalogue_fruits extends Activity {

		private TextView ponMoney;
		/**
		 * It has no initializer, so it starts at 0, and a player with no saved "money" key has 0
		 * coins.
		 */
		private int money;
		
		/**
		 * These counts start at 0 and only match saved data after cargarComidas has read them.
		 */
		private int numerocerezas;
		private int numerosandias;
		private int numerobellotas;
		
		/**
		 * Set in crearDatos during onCreate, before any purchase handler can read them.
		 */
		private int precioobjeto1;
		private int precioobjeto2;
		private int precioobjeto3;
		private int precioobjeto4;
		private int precioobjeto5;
		private int precioobjeto6;
		private TextView preciofruta1;
		private TextView preciofruta2;
		private TextView preciofruta3;
		private TextView preciofruta4;
		private TextView preciofruta5;
		private TextView preciofruta6;
		private TextView nombreobjeto1;
		private TextView nombreobjeto2;
		private TextView nombreobjeto3;
		private TextView nombreobjeto4;
		private TextView nombreobjeto5;
		private TextView nombreobjeto6;
		private boolean sound;
		
		AlertDialog dialogo;
		Typeface font;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.catalogue_fruits);
			
			
			
			//INICIO AD
			AdView adView = (AdView)this.findViewById(R.id.adView);
			
			AdRequest adRequest = new AdRequest.Builder().build();
			
			adView.loadAd(adRequest);
			//FIN AD

			cargarMoney();
			
			ponMoney = (TextView)findViewById(R.id.money);

			font = Typeface.createFromAsset( getAssets(), "tamalama.ttf" );//fuente
			
			preciofruta1 = (TextView)findViewById(R.id.preciofruta1);
			preciofruta2 = (TextView)findViewById(R.id.preciofruta2);
			preciofruta3 = (TextView)findViewById(R.id.preciofruta3);
			preciofruta4 = (TextView)findViewById(R.id.preciofruta4);
			preciofruta5 = (TextView)findViewById(R.id.preciofruta5);
			preciofruta6 = (TextView)findViewById(R.id.preciofruta6);

			nombreobjeto1 = (TextView) findViewById(R.id.nombreobjeto1);
			nombreobjeto2 = (TextView) findViewById(R.id.nombreobjeto2);
			nombreobjeto3 = (TextView) findViewById(R.id.nombreobjeto3);
			nombreobjeto4 = (TextView) findViewById(R.id.nombreobjeto4);
			nombreobjeto5 = (TextView) findViewById(R.id.nombreobjeto5);
			nombreobjeto6 = (TextView) findViewById(R.id.nombreobjeto6);
			
			
			
			
			ponMoney.setTypeface(font);
			
			preciofruta1.setTypeface(font);
			preciofruta2.setTypeface(font);
			preciofruta3.setTypeface(font);
			preciofruta4.setTypeface(font);
			preciofruta5.setTypeface(font);
			preciofruta6.setTypeface(font);

			nombreobjeto1.setTypeface(font);
			nombreobjeto2.setTypeface(font);
			nombreobjeto3.setTypeface(font);
			nombreobjeto4.setTypeface(font);
			nombreobjeto5.setTypeface(font);
			nombreobjeto6.setTypeface(font);
			
			// crearDatos must follow the findViewById calls because it writes text into those
			// views.
			crearDatos();
			dibujarDatos();
		}

		/**
		 * Slot n pairs precioobjeton with nombreobjeton: 30, 100 and 500 for one sandia, cereza or
		 * bellota, then 120, 400 and 800 for five of each. So five sandias cost 120 as a batch
		 * against 150 bought one at a time.
		 */
		public void crearDatos(){
			precioobjeto1 = 30;
			precioobjeto2 = 100;
			precioobjeto3 = 500;
			
			precioobjeto4 = 120;
			precioobjeto5 = 400;
			precioobjeto6 = 800;
			
			preciofruta1.setText(""+precioobjeto1);
			preciofruta2.setText(""+precioobjeto2);
			preciofruta3.setText(""+precioobjeto3);
			preciofruta4.setText(""+precioobjeto4);
			preciofruta5.setText(""+precioobjeto5);
			preciofruta6.setText(""+precioobjeto6);
			
			nombreobjeto1.setText(R.string.sandia);
			nombreobjeto2.setText(R.string.cereza);
			nombreobjeto3.setText(R.string.bellota);
			
			nombreobjeto4.setText(R.string.sandias);
			nombreobjeto5.setText(R.string.cerezas);
			nombreobjeto6.setText(R.string.bellotas);
			
		}
		
		/**
		 * Only the balance changes after a purchase; prices and names stay as crearDatos set them.
		 */
		public void dibujarDatos(){
			ponMoney();
			
		}
		
		/**
		 * Example: with 40 coins and 2 saved sandias, this leaves 10 coins and 3 sandias. With 20
		 * coins only a toast appears and nothing is stored.
		 */
		public void comprarFruta1 (View v){
			cargarMoney();
			
			if(money >= precioobjeto1){
				// Loading the counts just before the increment makes the addition apply to the
				// saved count, not to a field that may be stale.
				cargarComidas();
				numerosandias++;
				money = money - precioobjeto1;
			
				// Counts are written before the balance, and guardarMoney also plays the cash
				// sound.
				guardarComidas();
				guardarMoney();
				
				
			}else{
				Toast.makeText(this, "No hay mas dinero", Toast.LENGTH_SHORT).show();
			}
		
			dibujarDatos();
		}
		public void comprarFruta2 (View v){
			cargarMoney();
			
			if(money >= precioobjeto2){
				cargarComidas();
				numerocerezas++;
				money = money - precioobjeto2;
				guardarComidas();
				guardarMoney();
				
			}else{
				Toast.makeText(this, "No hay mas dinero", Toast.LENGTH_SHORT).show();
			}
			dibujarDatos();
		}
		public void comprarFruta3 (View v){
			cargarMoney();
			
			if(money >= precioobjeto3){
				cargarComidas();
				numerobellotas++;
				money = money - precioobjeto3;
				guardarComidas();
				guardarMoney();
				
			}else{
				Toast.makeText(this, "No hay mas dinero", Toast.LENGTH_SHORT).show();
			}
			dibujarDatos();
		}public void comprarFruta4 (View v){
			cargarMoney();
			if(money >= precioobjeto4){
				cargarComidas();
				numerosandias = numerosandias+5;
				money = money - precioobjeto4;
				guardarComidas();
				guardarMoney();
				
			}else{
				Toast.makeText(this, "No hay mas dinero", Toast.LENGTH_SHORT).show();
			}
			dibujarDatos();
		}public void comprarFruta5 (View v){
			cargarMoney();
			if(money >= precioobjeto5){
				cargarComidas();
				numerocerezas = numerocerezas+5;
				money = money - precioobjeto5;
				guardarComidas();
				guardarMoney();
				
			}else{
				Toast.makeText(this, "No hay mas dinero", Toast.LENGTH_SHORT).show();
			}
			dibujarDatos();
		}
		/**
		 * Adds five bellotas for 800 coins; a balance of exactly 800 drops to 0.
		 */
		public void comprarFruta6 (View v){
			cargarMoney();
			if(money >= precioobjeto6){
				cargarComidas();
				numerobellotas = numerobellotas+5;
				money = money - precioobjeto6;
				guardarComidas();
				guardarMoney();
				
			}else{
				Toast.makeText(this, "No hay mas dinero", Toast.LENGTH_SHORT).show();
			}
			dibujarDatos();
		}

		

		/**
		 * Writes all three counts under "cere", "sandi" and "bell" in one synchronous commit.
		 */
		public void guardarComidas(){
			SharedPreferences setting = getSharedPreferences("cm", MODE_PRIVATE);
			SharedPreferences.Editor e = setting.edit();
			
			e.putInt("cere", numerocerezas);//se guarda la variable 
			e.putInt("sandi", numerosandias);//se guarda la variable 
			e.putInt("bell", numerobellotas);//se guarda la variable 
			
			e.commit();
		}
			
		public void cargarComidas(){
			SharedPreferences setting = getSharedPreferences("cm", MODE_PRIVATE);
			
			// The current fields are the defaults, so a missing key keeps the field's value.
			numerocerezas = setting.getInt("cere", numerocerezas);
			numerosandias = setting.getInt("sandi", numerosandias);
			numerobellotas = setting.getInt("bell", numerobellotas);
			
		
		}

		
		/**
		 * Uses the same "st" file and keys as Catalogue_floor and Catalogue_limited, so the
		 * balance and sound flag are shared with them.
		 */
		public void cargarMoney(){
			SharedPreferences setting = getSharedPreferences("st", MODE_PRIVATE);
			
			money = setting.getInt("money", money);
			sound = setting.getBoolean("sound", sound);
		
		}
		
		public void guardarMoney(){
		
			SharedPreferences setting = getSharedPreferences("st", MODE_PRIVATE);
			SharedPreferences.Editor e = setting.edit();
			
			e.putInt("money", money);//se guarda la variable 
			
			e.commit();
			
			sonarefecto(R.raw.cash);
			
		}
		
		
		
		
		/**
		 * Back opens the Catalogue screen and finishes this one.
		 */
		@Override
		public void onBackPressed() {
			Intent i = new Intent();
			
			i.setClass(this, Catalogue.class);
			
			startActivity(i);
			
			finish();
			
		}
		

		public void ponMoney(){
			ponMoney.setText(""+money);
		}
		
		/**
		 * Plays only when the "sound" key read in cargarMoney is true.
		 */
		public void sonarefecto(int efecto){
			if(sound==true){
				Sound.reproduce(this, efecto);

			}
		}
		
	
		
}
