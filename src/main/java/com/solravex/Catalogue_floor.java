/*
 * Shows a six-slot shop of wall and floor items, paid for with a coin balance kept under "money"
 * in the "st" SharedPreferences file. onCreate binds the ad banner, the font and the six price,
 * name and image views, then crearObjetos builds the packs and dibujarDatos draws the one chosen
 * by the stored "pack" index. Each tap on a buy row runs comprar, which rereads the balance,
 * charges for the chosen object if it is not sold out and is affordable, saves the new balance and
 * redraws. The balance, the sound flag and the pack index are reread from preferences before use,
 * so values written by other screens are picked up.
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

public class Catalogue_floor extends Activity {

		/**
		 * Index into listaDeObjetos; cargaPack replaces it with the stored "pack" value every time
		 * dibujarDatos runs.
		 */
		private int numeroPack = 0;

		
		private TextView ponMoney;
		/**
		 * Only a fallback: cargarMoney passes it as the default, so the balance is 100 when
		 * "money" was never saved.
		 */
		private int money = 100;
		
		private LinearLayout comprar1;
		private LinearLayout comprar2;
		private LinearLayout comprar3;
		private LinearLayout comprar4;
		private LinearLayout comprar5;
		private LinearLayout comprar6;

		/**
		 * These arrays run parallel to imagenes, slot r of each showing object r of the current
		 * pack.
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
		/**
		 * The layout must contain every id looked up here, and the slot views must be found before
		 * crearObjetos and dibujarDatos write into them.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.catalogue_floor);
			
			//INICIO AD
			AdView adView = (AdView)this.findViewById(R.id.adView);
			
			AdRequest adRequest = new AdRequest.Builder().build();
			
			adView.loadAd(adRequest);
			//FIN AD
			
			cargarMoney();
			
			ponMoney = (TextView)findViewById(R.id.money);

			font = Typeface.createFromAsset( getAssets(), "tamalama.ttf" );//fuente
			
			precios = new TextView[6];
			precios[0] = (TextView)findViewById(R.id.preciofruta1);
			precios[1] = (TextView)findViewById(R.id.preciofruta2);
			precios[2] = (TextView)findViewById(R.id.preciofruta3);
			precios[3] = (TextView)findViewById(R.id.preciofruta4);
			precios[4] = (TextView)findViewById(R.id.preciofruta5);
			precios[5] = (TextView)findViewById(R.id.preciofruta6);

			imagenes = new ImageView[6];
			imagenes[0] = (ImageView)findViewById(R.id.objeto1);
			imagenes[1] = (ImageView)findViewById(R.id.objeto2);
			imagenes[2] = (ImageView)findViewById(R.id.objeto3);
			imagenes[3] = (ImageView)findViewById(R.id.objeto4);
			imagenes[4] = (ImageView)findViewById(R.id.objeto5);
			imagenes[5] = (ImageView)findViewById(R.id.objeto6);

			nombres = new TextView[6];
			nombres[0] = (TextView) findViewById(R.id.nombreobjeto1);
			nombres[1] = (TextView) findViewById(R.id.nombreobjeto2);
			nombres[2] = (TextView) findViewById(R.id.nombreobjeto3);
			nombres[3] = (TextView) findViewById(R.id.nombreobjeto4);
			nombres[4] = (TextView) findViewById(R.id.nombreobjeto5);
			nombres[5] = (TextView) findViewById(R.id.nombreobjeto6);
			

			
			ponMoney.setTypeface(font);
			
			// Bounded by precios.length (6); nombres has the same length, so both arrays are
			// styled slot by slot.
			for(int x = 0; x< precios.length; x++){
				precios[x].setTypeface(font);
				nombres[x].setTypeface(font);

			}
			
			
			comprar1 = (LinearLayout)findViewById(R.id.comprar1);
			comprar2 = (LinearLayout)findViewById(R.id.comprar2);
			comprar3 = (LinearLayout)findViewById(R.id.comprar3);
			comprar4 = (LinearLayout)findViewById(R.id.comprar4);
			comprar5 = (LinearLayout)findViewById(R.id.comprar5);
			comprar6 = (LinearLayout)findViewById(R.id.comprar6);

			
			crearObjetos();
			dibujarDatos();
		}

		/**
		 * Six objects go into pack1 in slot order, so slot 0 shows pared1 and slot 5 shows suelo3.
		 */
		public void crearObjetos(){ 
		
			Objetos pared1 = new Objetos(R.drawable.pared1,R.string.pared1,100,"pared1b",this);
			Objetos pared2 = new Objetos(R.drawable.pareds2,R.string.pared2,400,"pared2b",this);
			Objetos pared1Ros = new Objetos(R.drawable.pared1_ros,R.string.pared1_ros,300,"pared1_rosb",this);
			Objetos suelo1 = new Objetos(R.drawable.suelo1,R.string.suelo1,300,"suelo1b",this);
			Objetos suelo2 = new Objetos(R.drawable.suelo2,R.string.suelo2,150,"suelo2b",this);
			Objetos suelo3 = new Objetos(R.drawable.suelo3,R.string.suelo3,200,"suelo3b",this);
		
			
			
			
			listaDeObjetos = new ArrayList<PackObjetos>();
			pack1 = new PackObjetos();
	
			pack1.addObjeto(pared1);
			pack1.addObjeto(pared2);
			pack1.addObjeto(pared1Ros);
			pack1.addObjeto(suelo1);
			pack1.addObjeto(suelo2);
			pack1.addObjeto(suelo3);
			// The list holds the same pack1 six times, so any stored index from 0 to 5 shows the
			// same six objects.
			listaDeObjetos.add(pack1);//se une todo a la lista para que se vea por pantalla
			
			listaDeObjetos.add(pack1);//se une todo a la lista para que se vea por pantalla
			listaDeObjetos.add(pack1);//se une todo a la lista para que se vea por pantalla
			listaDeObjetos.add(pack1);//se une todo a la lista para que se vea por pantalla 
			listaDeObjetos.add(pack1);//se une todo a la lista para que se vea por pantalla
			listaDeObjetos.add(pack1);//se une todo a la lista para que se vea por pantalla

		}
		
		/**
		 * Precondition: the stored index must be 0 to 5 or get throws, and the pack may hold at
		 * most six objects, since object r is written into slot r. Sold-out objects show the
		 * agotado image instead of their own.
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
			numeroPack = setting.getInt("pack", numeroPack);
		}
		
		
		
		/**
		 * Works on the pack set by the last dibujarDatos call. The tapped view is matched by
		 * identity, and comprar1 or any unmatched view falls through to item 0. Example: tapping
		 * comprar4 selects item 3; if it costs 300 and the balance is 350, then 50 remains, it is
		 * marked sold out and redrawn as agotado.
		 */
		public void comprar (View v){
			
			int item = 0;
				
				
					if(v == comprar2){
						item = 1;
					}
					if(v == comprar3){
						item = 2;
					}
					if(v == comprar4){
						item = 3;
					}
					if(v == comprar5){
						item = 4;
					}
					if(v == comprar6){
						item = 5;
					}

					// Rereads the balance so the charge uses the saved value, not one cached since
					// onCreate.
					cargarMoney();
					
					
					if(pack.getLista().get(item).isAgotado() == false){
					
						// An equal balance is enough: 300 buys a 300 item and leaves 0. With less,
						// only a toast shows and nothing is saved.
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
			// Runs on every path, also after a refusal, so the slots and the balance are redrawn.
			dibujarDatos();

		}
			

		/**
		 * The current field values serve as defaults, so missing keys leave money and sound
		 * unchanged.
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
			
			// commit writes synchronously before the cash sound plays.
			e.commit();
			
			sonarefecto(R.raw.cash);
		}
		
		
		

		/**
		 * Back opens the Catalogue screen and finishes this one, so it does not stay on the back
		 * stack.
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
		 * Plays only when the "sound" flag loaded by cargarMoney is true.
		 */
		public void sonarefecto(int efecto){
			if(sound==true){
				Sound.reproduce(this, efecto);

			}
		}
		
	
		
}
