/*
 * Shows one limited item at a time, chosen by the "pack_limit" index in the "st" preferences and
 * paid for from the same coin balance as the other shop screens. crearObjetos builds six
 * one-object packs, dibujarDatos draws the selected one, and comprar charges for it if it is not
 * sold out and the balance covers its price. The balance, the sound flag and the index are reread
 * from preferences before each use.
 */
package com.solravex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solririo.Objetos;
import com.solririo.PackObjetos;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valnerix.Catalogue;
import com.valnerix.R;

import java.util.ArrayList;
import java.util.List;

import options.Sound;

public class Catalogue_limited extends Activity {

		private int numeroPack = 0;

		
		private TextView ponMoney;
		/**
		 * Default for the first read only; a saved "money" value replaces it.
		 */
		private int money = 100;
		
		private LinearLayout comprar1;


		/**
		 * These are single-slot arrays, so a pack shown here may hold at most one object, because
		 * dibujarDatos writes object r into slot r.
		 */
		private TextView[] precios;
		private TextView[] nombres;
		
		private ImageView[] imagenes;

		
		AlertDialog dialogo;
		Typeface font;
		
		private boolean sound;
		PackObjetos pack;
		PackObjetos pack1,pack2,pack3, pack4,pack5,pack6;
		List<PackObjetos> listaDeObjetos;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.catalogue_limited);
			
			//INICIO AD
			AdView adView = (AdView)this.findViewById(R.id.adView);
			
			AdRequest adRequest = new AdRequest.Builder().build();
			
			adView.loadAd(adRequest);
			//FIN AD
			
			cargarMoney();
			
			ponMoney = (TextView)findViewById(R.id.money);

			font = Typeface.createFromAsset( getAssets(), "tamalama.ttf" );//fuente
			
			precios = new TextView[1];
			precios[0] = (TextView)findViewById(R.id.preciofruta1);
			

			imagenes = new ImageView[1];
			imagenes[0] = (ImageView)findViewById(R.id.objeto1);
			

			nombres = new TextView[1];
			nombres[0] = (TextView) findViewById(R.id.nombreobjeto1);
			

			
			ponMoney.setTypeface(font);
			
			for(int x = 0; x< precios.length; x++){
				precios[x].setTypeface(font);
				nombres[x].setTypeface(font);

			}
			
			
			comprar1 = (LinearLayout)findViewById(R.id.comprar1);
			

			
			// Both calls need the views found above, since dibujarDatos writes into them.
			crearObjetos();
			dibujarDatos();
		}

		public void crearObjetos(){ 
		
			Objetos spider = new Objetos(R.drawable.spider,R.string.spider,1999,"spiderb",this);
			Objetos potter = new Objetos(R.drawable.potter,R.string.potter,999,"potterb",this);
			Objetos plantLamp2 = new Objetos(R.drawable.plantlamp2,R.string.plantlamp2,999,"plantlamp2b",this);
			Objetos pared3 = new Objetos(R.drawable.pared3,R.string.pared3,1999,"pared3b",this);
			Objetos pico = new Objetos(R.drawable.pico,R.string.pico,400,"picob",this);
			
			
			
			listaDeObjetos = new ArrayList<PackObjetos>();
			pack1 = new PackObjetos();
	
			// Index order: 0 pared3, 1 potter, 2 spider, 3 plantLamp2, 4 pico, 5 spider again.
			// Indices 2 and 5 share the same spider instance.
			pack1.addObjeto(pared3);
			listaDeObjetos.add(pack1);
			
			pack2 = new PackObjetos();
			
			pack2.addObjeto(potter);
			listaDeObjetos.add(pack2);
			
			pack3 = new PackObjetos();
			
			pack3.addObjeto(spider);
			listaDeObjetos.add(pack3);
			
			pack4 = new PackObjetos();
			
			pack4.addObjeto(plantLamp2);
			listaDeObjetos.add(pack4);
			
			pack5 = new PackObjetos();
	
			
			pack5.addObjeto(pico);
			listaDeObjetos.add(pack5);
			
			pack6 = new PackObjetos();
			
			pack6.addObjeto(spider);
			listaDeObjetos.add(pack6);

		}
		
		/**
		 * The stored "pack_limit" value must be 0 to 5, or the list lookup throws.
		 */
		public void dibujarDatos(){
			cargaPack();
			pack = listaDeObjetos.get(numeroPack);
			
			for(int r=0;r<pack.getLista().size();r++){
				precios[r].setText(""+pack.getLista().get(r).getPrecio());
				nombres[r].setText(pack.getLista().get(r).getTexto());
				
				if(pack.getLista().get(r).isAgotado() == true){
					imagenes[r].setImageResource(R.drawable.agotado);

				}else{
					
					imagenes[r].setImageResource(pack.getLista().get(r).getImagen());

				}
				

				
			}
			
			
			ponMoney();
		}
		

		
		public void cargaPack(){
			SharedPreferences setting = getSharedPreferences("st", MODE_PRIVATE);
			numeroPack = setting.getInt("pack_limit", numeroPack);
		}
		
		
		
		/**
		 * Always buys item 0, the single object of the pack set by the last dibujarDatos call,
		 * whichever view was tapped. Example: with 1200 coins and an item priced 999, then 201
		 * coins remain and the item is drawn as agotado.
		 */
		public void comprar (View v){
			
			int item = 0;
				
				

					// Rereads the balance so changes made on other screens are respected.
					cargarMoney();
					
					
					if(pack.getLista().get(item).isAgotado() == false){
					
						// A balance equal to the price is enough; otherwise only a toast shows.
						if(money >= pack.getLista().get(item).getPrecio()){
							money = money - pack.getLista().get(item).getPrecio();			
							
							pack.getLista().get(item).setAgotado(true);
							
							guardarMoney();
						
						}else{
					
							Toast.makeText(this, "No hay mas dinero", Toast.LENGTH_SHORT).show();
				
						}
					}else{
						Toast.makeText(this, "Objeto Agotado", Toast.LENGTH_SHORT).show();
					}
			// Redraws on every path, after a purchase or a refusal.
			dibujarDatos();

		}
			

		public void cargarMoney(){
			SharedPreferences setting = getSharedPreferences("st", MODE_PRIVATE);
			
			money = setting.getInt("money", money);
			
			sound = setting.getBoolean("sound", sound);
		
		}
		
		public void guardarMoney(){
			
			SharedPreferences setting = getSharedPreferences("st", MODE_PRIVATE);
			SharedPreferences.Editor e = setting.edit();
			
			e.putInt("money", money);//se guarda la variable 
			
			// commit writes synchronously; the cash sound follows only when sound is enabled.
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
		
		public void sonarefecto(int efecto){
			if(sound==true){
				Sound.reproduce(this, efecto);

			}
		}
		
	
		
}
