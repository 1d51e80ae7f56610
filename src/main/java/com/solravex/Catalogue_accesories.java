/*
 * Sells accessories from one of six fixed packs of six items, chosen by the "pack" value stored in
 * the "st" preferences. onCreate collects the price, name and image views for each slot, builds
 * the items and packs with crearObjetos, and draws the current pack with dibujarDatos. A tap on a
 * buy slot goes to comprar, which re-reads the balance, checks that the item is not sold out and
 * is affordable, deducts the price, marks it sold out, saves the balance and redraws. The balance
 * shares the "st" preferences with the two menu screens.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solririo.Objetos;
import com.solririo.PackObjetos;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valnerix.R;

import java.util.ArrayList;
import java.util.List;

import options.Sound;

public class Catalogue_accesories extends Activity{

	/**
	 * Parallel arrays indexed by slot 0 to 5; slot i shows item i of the current pack, so a pack
	 * may hold at most six items.
	 */
	private TextView[] precios;
	private ImageView[] imagenes; 
	private TextView[] nombres;
	
	//PACKS
	PackObjetos pack;
	PackObjetos pack1, pack2, pack3, pack4, pack5,pack6;
	/**
	 * Holds the six packs in order, so index 0 is PACK 1; numeroPack indexes into it.
	 */
	List<PackObjetos> listaDeObjetos;
	
    //COMPRAR
	private LinearLayout comprar1;
	private LinearLayout comprar2;
	private LinearLayout comprar3;
	private LinearLayout comprar4;
	private LinearLayout comprar5;
	private LinearLayout comprar6;
	
	
	//DINERO Y NUMERO DE PACK
	private int numeroPack = 0;
	/**
	 * Starts at 100, the fallback cargarMoney uses when "money" was never saved, so a first visit
	 * shows 100.
	 */
	private int money = 100;
	
	private TextView ponMoney;
	
	AlertDialog dialogo;
	/**
	 * Read with the balance in cargarMoney; it is false until then, so sonarefecto stays silent if
	 * the flag was never saved.
	 */
	private boolean sound;

	Typeface font;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.catalogue_accesories);
		
		//ACTIVAR ANUNCIO
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    
		// Only sets the field; dibujarDatos draws it once the views are found.
		cargarMoney();
		ponMoney =(TextView)findViewById(R.id.money);
		
		//FUENTE
		font = Typeface.createFromAsset(getAssets(), "tamalama.ttf");

		
		//TEXTOS EN VECTORES
		precios = new TextView[6];
		precios [0]= (TextView)findViewById(R.id.preciofruta1);
		precios [1]= (TextView)findViewById(R.id.preciofruta2);
		precios [2]= (TextView)findViewById(R.id.preciofruta3);
		precios [3]= (TextView)findViewById(R.id.preciofruta4);
		precios [4]= (TextView)findViewById(R.id.preciofruta5);
		precios [5]= (TextView)findViewById(R.id.preciofruta6);
		
		imagenes = new ImageView[6];
		imagenes[0] = (ImageView)findViewById(R.id.objeto1);
		imagenes[1] = (ImageView)findViewById(R.id.objeto2);
		imagenes[2] = (ImageView)findViewById(R.id.objeto3);
		imagenes[3] = (ImageView)findViewById(R.id.objeto4);
		imagenes[4] = (ImageView)findViewById(R.id.objeto5);
		imagenes[5] = (ImageView)findViewById(R.id.objeto6);
		
		nombres = new TextView[6];
		nombres[0] = (TextView)findViewById(R.id.nombreobjeto1);
		nombres[1] = (TextView)findViewById(R.id.nombreobjeto2);
		nombres[2] = (TextView)findViewById(R.id.nombreobjeto3);
		nombres[3] = (TextView)findViewById(R.id.nombreobjeto4);
		nombres[4] = (TextView)findViewById(R.id.nombreobjeto5);
		nombres[5] = (TextView)findViewById(R.id.nombreobjeto6);

		
		ponMoney.setTypeface(font);
		
		// Uses the length of precios for nombres too, which holds because both arrays have six
		// entries.
		for(int i=0;i<precios.length;i++){

			precios[i].setTypeface(font);
			nombres[i].setTypeface(font);

		}
		
		
		//BOTONES COMPRAR
		comprar1 = (LinearLayout)  findViewById(R.id.comprar1);
		comprar2 = (LinearLayout)  findViewById(R.id.comprar2);
		comprar3 = (LinearLayout)  findViewById(R.id.comprar3);
		comprar4 = (LinearLayout)  findViewById(R.id.comprar4);
		comprar5 = (LinearLayout)  findViewById(R.id.comprar5);
		comprar6 = (LinearLayout)  findViewById(R.id.comprar6);
		
	    // The packs must exist before dibujarDatos reads one by index.
	    crearObjetos();
        dibujarDatos();

		
	}
	
	//CREAR OBJETOS
			public void crearObjetos(){
				
				//OBJETOS 1
				Objetos caja = new Objetos(R.drawable.caja,R.string.cajacarton, 200,"cajab",this);
				Objetos googles = new Objetos(R.drawable.googles,R.string.gafascabeza, 90,"googlesb",this);
				Objetos gorra = new Objetos(R.drawable.gorra,R.string.gorrai, 60,"gorrab",this);
				Objetos gorraDos = new Objetos(R.drawable.gorra_dos,R.string.gorraroja,200,"gorra_dosb",this);
				Objetos corona = new Objetos(R.drawable.corona,R.string.coronadeoro,999,"coronab",this);

				//OBJETOS 2
				Objetos diadema = new Objetos(R.drawable.diadema,R.string.diademaazul,209,"diademab",this);
				Objetos flor = new Objetos(R.drawable.flor,R.string.florecilla,70,"florb",this);
				Objetos gladiador = new Objetos(R.drawable.gladia,R.string.gladiador,300,"gladiab",this);
				Objetos pasamontanas = new Objetos(R.drawable.pasamnt,R.string.pasamonta,250,"pasamntb",this);
				Objetos pecera = new Objetos(R.drawable.pecera,R.string.pecera,400,"pecerab",this);
				Objetos sombrero = new Objetos(R.drawable.sombrero,R.string.sombrerocopa,150,"sombrerob",this);
				
				//OBJETOS 3
				Objetos huevo = new Objetos(R.drawable.huevo,R.string.huevo,800,"huevob",this);
				Objetos halo = new Objetos(R.drawable.halo,R.string.halo,450,"halob",this);
				Objetos militar = new Objetos(R.drawable.militar,R.string.militar,250,"militarb",this);
			    Objetos cascos = new Objetos(R.drawable.cascos,R.string.cascos,90,"cascosb",this);
			    Objetos cuerno = new Objetos(R.drawable.horn,R.string.cuerno,300,"hornb",this);
			    Objetos cuernos = new Objetos(R.drawable.horns,R.string.cuernos,500,"hornsb",this);
				
			    //OBJETOS 4
			    Objetos supers = new Objetos(R.drawable.supers,R.string.supers,800,"supersb",this);
			    Objetos lazo = new Objetos(R.drawable.lazo,R.string.lazo,60,"lazob",this);
			    Objetos gasMask = new Objetos(R.drawable.gas_mask,R.string.gas_mask,800,"gas_maskb",this);
			    Objetos bufon = new Objetos(R.drawable.buffon,R.string.buffon,300,"bufonb",this);

				//MI VECTOR
				listaDeObjetos = new ArrayList<PackObjetos>();
				
				//PACK 1
				pack1 = new PackObjetos();
				pack1.addObjeto(sombrero);
				pack1.addObjeto(lazo);
				pack1.addObjeto(pecera);
				pack1.addObjeto(googles);
				pack1.addObjeto(flor);
				pack1.addObjeto(gasMask);
				listaDeObjetos.add(pack1);
				
				//PACK 2
				pack2 = new PackObjetos();
				pack2.addObjeto(caja);
				pack2.addObjeto(gorra);
				pack2.addObjeto(cascos);
				pack2.addObjeto(lazo);
				pack2.addObjeto(bufon);
				pack2.addObjeto(pasamontanas);
				listaDeObjetos.add(pack2);
				
				//PACK 3
				pack3 = new PackObjetos();
				pack3.addObjeto(militar);
				pack3.addObjeto(gorraDos);
				pack3.addObjeto(cuernos);
				pack3.addObjeto(gladiador);
				pack3.addObjeto(huevo);
				pack3.addObjeto(diadema);
				listaDeObjetos.add(pack3);
				
				//PACK 4
				pack4 = new PackObjetos();
				pack4.addObjeto(halo);
				pack4.addObjeto(flor);
				pack4.addObjeto(cuerno);
				pack4.addObjeto(supers);
				pack4.addObjeto(sombrero);
				pack4.addObjeto(cascos);
				listaDeObjetos.add(pack4);
				
				//PACK 5
				pack5 = new PackObjetos();
				pack5.addObjeto(diadema);
				pack5.addObjeto(bufon);
				pack5.addObjeto(cascos);
				pack5.addObjeto(lazo);
				pack5.addObjeto(pasamontanas);
				pack5.addObjeto(corona);
				listaDeObjetos.add(pack5);
				
				//PACK 6
				pack6 = new PackObjetos();
				pack6.addObjeto(googles);
				pack6.addObjeto(flor);
				pack6.addObjeto(gorra);
				pack6.addObjeto(gorraDos);
				pack6.addObjeto(huevo);
				pack6.addObjeto(caja);
				listaDeObjetos.add(pack6);
				
				
				
				
			}  
		
		
		
		 public void dibujarDatos(){

			 // The pack index is re-read from preferences on every redraw, including the one after
			 // each purchase.
			 cargaPack();

		    // The stored index must be 0 to 5; any other value makes get throw an
		    // IndexOutOfBoundsException.
		    pack = listaDeObjetos.get(numeroPack);
    	    for(int i=0;i<pack.getLista().size();i++){
    		
    	    precios[i].setText(""+pack.getLista().get(i).getPrecio()); 
    	    nombres[i].setText(pack.getLista().get(i).getTexto());
   		 
    	      // A sold-out item keeps its price and name, but its image is replaced by the
    	      // sold-out drawable.
    	      if(pack.getLista().get(i).isAgotado()){
    	    		 imagenes[i].setImageResource(R.drawable.agotado);
    	       }else{
      		     imagenes[i].setImageResource(pack.getLista().get(i).getImagen());
      	       }  		
    	}
		    ponMoney();
				}
				
		//	FUNCION CARGAR PACK
		public void cargaPack() {
			// Falls back to the current numeroPack, which is 0 on the first call, so with no saved
			// value PACK 1 is shown.
			SharedPreferences preferencias = getSharedPreferences("st",
					Context.MODE_PRIVATE);

			numeroPack = preferencias.getInt("pack", numeroPack);

		}
		
		 public void comprar(View v){
        	// The slot is picked by comparing the tapped view with the six buy layouts by
        	// identity; a view matching none of them leaves it at 0.
        	int contador= 0;
       	 
       	 if(v==comprar1) contador=0;
       	 if(v==comprar2) contador=1;
       	 if(v==comprar3) contador=2;
       	 if(v==comprar4) contador=3;
       	 if(v==comprar5) contador=4;
       	 if(v==comprar6) contador=5;

       	 // Reloading first makes the check use the saved balance rather than a value left in
       	 // memory.
       	 cargarMoney();
       	 
            if(!pack.getLista().get(contador).isAgotado()){
                
           	 	// Example: with 250 money and the hat in slot 0 of PACK 1 priced at 150, the check
           	 	// passes and money becomes 100; with 149 money the toast is shown instead and
           	 	// nothing is saved.
           	 	if(money>=pack.getLista().get(contador).getPrecio()){
             
           		 money=money-pack.getLista().get(contador).getPrecio();
           	
           			// Marking it sold out before saving means a second tap on the same slot takes
           			// the sold-out branch.
           			pack.getLista().get(contador).setAgotado(true);
           		 
           		 // Saving also plays the cash sound, so the effect is heard only after a completed
           		 // purchase.
           		 guardarMoney();
           		 
           		}else{

      					Toast.makeText(this, "No hay mas dinero", Toast.LENGTH_SHORT).show();
      				}
			}else{
				Toast.makeText(this, "Objeto Agotado", Toast.LENGTH_SHORT).show();
			}
			
           	 // Redraws in every branch, so the slot image and the balance reflect the outcome.
           	 dibujarDatos();
           	    	
             }
	
		    public void cargarMoney() {
		    	SharedPreferences preferencias = getSharedPreferences("st",
		  				Context.MODE_PRIVATE);

		  		// Falls back to the field's current value, which is 100 before any load, when the
		  		// key is missing.
		  		money = preferencias.getInt("money", money);
		  		sound = preferencias.getBoolean("sound", sound);
		    }
			
		    public void guardarMoney() {
		    	SharedPreferences preferencias = getSharedPreferences("st",
		  				Context.MODE_PRIVATE);
		  		SharedPreferences.Editor editor = preferencias.edit();

		  		editor.putInt("money", money);
		  		// commit writes synchronously, so the new balance is stored before the sound plays
		  		// and the view is redrawn.
		  		editor.commit();
		  		
    					sonarefecto(R.raw.cash);
	    }
		  	 
		 
	     /**
	      * Back returns to the accessory menu as a new activity and closes this screen.
	      */
	     public void onBackPressed(){
	     	Intent z = new Intent();
	 	    z.setClass(this,CatalogueAccChoos.class);
	 	    startActivity(z);	
	 	    finish();
	        }
	    
	 public void ponMoney(){
	     ponMoney.setText(""+money);
	     }
	 
	 /**
	  * Plays the raw resource only when the sound flag loaded by cargarMoney is true.
	  */
	 public void sonarefecto(int s){
	    	
	    	if(sound){
	    		Sound.reproduce(this, s);
	    	}
	    	
	    }
}
