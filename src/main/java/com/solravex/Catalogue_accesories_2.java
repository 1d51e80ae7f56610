/*
 * Shows a six-slot accessory shop for one of six item packs and lets the player buy items with
 * coins. onCreate binds the price, name and image views and the six buy layouts. crearObjetos then
 * builds the packs, and dibujarDatos fills the slots. The pack index, the coin balance and the
 * sound flag are read from the "st" preferences, and only the balance is written back. comprar
 * reloads the balance, checks stock and price, saves, and redraws, so crearObjetos must have
 * filled listaDeObjetos before dibujarDatos or comprar run.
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
import com.valnerix.R;

import java.util.ArrayList;
import java.util.List;

import options.Sound;

public class Catalogue_accesories_2 extends Activity{

	
	/**
	 * Parallel slot arrays indexed 0 to 5; slot i shows item i of the current pack.
	 */
	private TextView[]precios;
	private ImageView[]imagenes;
	private TextView[]nombres; 
	private TextView ponMoney;
	private LinearLayout comprar1,comprar2,comprar3,comprar4,comprar5,comprar6;
	Typeface font;
	AlertDialog dialogo;
	/**
	 * Six packs in the order crearObjetos adds them; the stored "pack" value indexes this list.
	 */
	List <PackObjetos> listaDeObjetos;
	
	/**
	 * pack is the pack on screen, set by dibujarDatos and read by comprar to find the bought item.
	 */
	PackObjetos pack1, pack2, pack3, pack4, pack5, pack6, pack;
	private int numeroPack=0;
	/**
	 * Fallback balance of 100, used only when "money" has no stored value, because cargarMoney
	 * passes the current field as the default.
	 */
	private int money=100;
	private boolean sound;
	
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalogue_accesories_2);
        
      	AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
		
		// Loads the balance and sound flag before any view is filled; the balance text is written
		// later by dibujarDatos through ponMoney.
		cargarMoney();
		ponMoney=(TextView)findViewById(R.id.money);
		
		font = Typeface.createFromAsset(getAssets(), "tamalama.ttf");
 
		
		precios = new TextView[6];
		precios[0]=(TextView)this.findViewById(R.id.preciofruta1);
		precios[1]=(TextView)this.findViewById(R.id.preciofruta2);
		precios[2]=(TextView)this.findViewById(R.id.preciofruta3);
		precios[3]=(TextView)this.findViewById(R.id.preciofruta4);
		precios[4]=(TextView)this.findViewById(R.id.preciofruta5);
		precios[5]=(TextView)this.findViewById(R.id.preciofruta6);
		
		imagenes = new ImageView[6];
		imagenes[0]=(ImageView)findViewById(R.id.objeto1);
		imagenes[1]=(ImageView)findViewById(R.id.objeto2);
		imagenes[2]=(ImageView)findViewById(R.id.objeto3);
		imagenes[3]=(ImageView)findViewById(R.id.objeto4);
		imagenes[4]=(ImageView)findViewById(R.id.objeto5);
		imagenes[5]=(ImageView)findViewById(R.id.objeto6);
		
		nombres=new TextView[6];
		nombres[0]=(TextView)findViewById(R.id.nombreobjeto1);
		nombres[1]=(TextView)findViewById(R.id.nombreobjeto2);
		nombres[2]=(TextView)findViewById(R.id.nombreobjeto3);
		nombres[3]=(TextView)findViewById(R.id.nombreobjeto4);
		nombres[4]=(TextView)findViewById(R.id.nombreobjeto5);
		nombres[5]=(TextView)findViewById(R.id.nombreobjeto6);
		
		
		ponMoney.setTypeface(font);
		// precios and nombres both have six entries, so one loop styles both.
		for(int i=0;i<precios.length;i++){		
			precios[i].setTypeface(font);
			nombres[i].setTypeface(font);
		}
		
		comprar1=(LinearLayout)findViewById(R.id.comprar1);
		comprar2=(LinearLayout)findViewById(R.id.comprar2);
		comprar3=(LinearLayout)findViewById(R.id.comprar3);
		comprar4=(LinearLayout)findViewById(R.id.comprar4);
		comprar5=(LinearLayout)findViewById(R.id.comprar5);
		comprar6=(LinearLayout)findViewById(R.id.comprar6);
		
		
		
		
		
    	crearObjetos();
    	dibujarDatos();
    	
	}
	
	/**
	 * Builds ten items once and shares them among six packs of six, so one object can sit in
	 * several packs: gafas3D is in all six and dron in five. Because they are the same instances,
	 * marking an item sold out in one pack shows it sold out wherever it appears in listaDeObjetos
	 * while this activity lives.
	 */
	public void crearObjetos(){
		
		  Objetos googles  = new Objetos(R.drawable.googles_b,R.string.discretas,200,"googles_bb",this);
  	      Objetos gafas3D   = new Objetos(R.drawable.gafas3d,R.string.gafas_3d,400,"gafas3db",this);
  	      Objetos gafasvaso = new Objetos(R.drawable.gafasvaso,R.string.culovaso,100,"gafasvasob",this);
  	      Objetos gafasjack = new Objetos(R.drawable.gafasjack,R.string.gafasjack,300,"gafasjackb",this);		
  	      Objetos payaso 	 = new Objetos(R.drawable.payaso,R.string.payaso,60,"payasob",this);
  	      Objetos zanahoria = new Objetos(R.drawable.zanahoria,R.string.zanahoria,120,"zanahoriab",this);	
  	      Objetos dron 		 = new Objetos(R.drawable.dron,R.string.dron,300,"dronb",this);
  	      Objetos gafaszoom = new Objetos(R.drawable.gafas_zoom,R.string.gafaszoom,999,"gafaszoomb",this);
  	      Objetos barba     = new Objetos(R.drawable.barba,R.string.barba,300,"barbab",this);
  	      Objetos gafas_sky = new Objetos(R.drawable.gafas_sky,R.string.gafas_sky,150,"skyb",this);
  	      
  	      
  	      listaDeObjetos=new ArrayList<PackObjetos>();

  	      
  	      pack1=new PackObjetos();
  	      pack1.addObjeto(googles);
  	      pack1.addObjeto(gafas3D);
  	      pack1.addObjeto(gafasvaso);
  	      pack1.addObjeto(gafasjack);
  	      pack1.addObjeto(zanahoria);
  	      pack1.addObjeto(dron);
  	      
  	      
  	      listaDeObjetos.add(pack1);
  	      
  	      pack2=new PackObjetos();
  	      pack2.addObjeto(payaso);
  	      pack2.addObjeto(gafasjack);
  	      pack2.addObjeto(barba);
  	      pack2.addObjeto(zanahoria);
  	      pack2.addObjeto(dron);
  	      pack2.addObjeto(gafas3D);
  	      
  	      listaDeObjetos.add(pack2);
  	      
  	      pack3=new PackObjetos();
  	      pack3.addObjeto(gafasvaso);
  	      pack3.addObjeto(gafas_sky);
  	      pack3.addObjeto(googles);
  	      pack3.addObjeto(gafas3D);
  	      pack3.addObjeto(dron);
  	      pack3.addObjeto(gafaszoom);
  	      
  	      listaDeObjetos.add(pack3);
  	      
  	      pack4=new PackObjetos();
  	      pack4.addObjeto(gafas3D);
  	      pack4.addObjeto(gafasjack);
  	      pack4.addObjeto(barba);
  	      pack4.addObjeto(zanahoria);
  	      pack4.addObjeto(googles);
  	      pack4.addObjeto(gafaszoom);
  	      
  	      listaDeObjetos.add(pack4);
  	      
  	      pack5=new PackObjetos();
  	      pack5.addObjeto(gafasvaso);
  	      pack5.addObjeto(payaso);
  	      pack5.addObjeto(zanahoria);
  	      pack5.addObjeto(barba);
  	      pack5.addObjeto(gafas3D);
  	      pack5.addObjeto(dron);
  	      
  	      listaDeObjetos.add(pack5);
  	      
  	      pack6=new PackObjetos();
  	      pack6.addObjeto(gafasvaso);
  	      pack6.addObjeto(gafasjack);
  	      pack6.addObjeto(googles);
  	      pack6.addObjeto(gafas3D);
  	      pack6.addObjeto(gafaszoom);
  	      pack6.addObjeto(dron);
  	      
  	      listaDeObjetos.add(pack6);
  	      
	}
	
	/**
	 * Re-reads the pack index on every call, then writes each slot's price, name and either the
	 * item image or the sold-out image, and refreshes the balance text. The loop follows the
	 * pack's size, so it relies on each pack holding at most six items, the length of the slot
	 * arrays; every pack built here has exactly six.
	 */
	public void dibujarDatos(){
		
		cargaPack();
	
		pack=listaDeObjetos.get(numeroPack);
		    		
		    
		    		
		    		for(int i=0;i<pack.getLista().size();i++){
		    			precios[i].setText(""+pack.getLista().get(i).getPrecio());
			    		nombres[i].setText(pack.getLista().get(i).getTexto());
		    			if(pack.getLista().get(i).isAgotado())imagenes[i].setImageResource(R.drawable.agotado);
		    		    else imagenes[i].setImageResource(pack.getLista().get(i).getImagen());
		    		}
		    			
		    	    ponMoney();		
		
	}
	
	public void cargaPack(){
		SharedPreferences ultimaPartida = getSharedPreferences("st", this.MODE_PRIVATE);
		this.numeroPack=ultimaPartida.getInt("pack",this.numeroPack);
	}
	
	/**
	 * The slot comes from comparing v by reference with the buy layouts; comprar1 or any other
	 * view leaves it at 0.
	 */
	public void comprar(View v){
		int objetoIndex=0;
		if(v==comprar2)objetoIndex=1;
		if(v==comprar3)objetoIndex=2;
		if(v==comprar4)objetoIndex=3;
		if(v==comprar5)objetoIndex=4;
		if(v==comprar6)objetoIndex=5;
			
		// Re-reads the stored balance so coins gained or spent on other screens count before the
		// price check.
		cargarMoney();
		
		if(!pack.getLista().get(objetoIndex).isAgotado()){
		
		// Example: a balance of 250 buying googles at 200 leaves 50, which guardarMoney stores;
		// with a balance of 150 the purchase is refused and nothing changes.
		if(money>=pack.getLista().get(objetoIndex).getPrecio()){
			money=money-pack.getLista().get(objetoIndex).getPrecio();
			pack.getLista().get(objetoIndex).setAgotado(true);
			guardarMoney();
		}
		else Toast.makeText(this, "No hay mas dinero",Toast.LENGTH_SHORT).show();
		}else Toast.makeText(this, "Objeto Agotado",Toast.LENGTH_SHORT).show();
		
	      
	      // Redraws in every case, so a bought item switches to the sold-out image and the balance
	      // text matches the new amount.
	      dibujarDatos();
	      
	    	    				
	}
	
	/**
	 * Current field values serve as defaults, so a missing key keeps what is already in memory.
	 */
	public void cargarMoney(){
		SharedPreferences ultimaPartida = getSharedPreferences("st", this.MODE_PRIVATE);
		this.money=ultimaPartida.getInt("money", money);
		sound=ultimaPartida.getBoolean("sound", sound);
	}
	/**
	 * commit writes the balance synchronously before the cash sound plays; the pack index and
	 * sound flag are not saved here.
	 */
	public void guardarMoney(){
		SharedPreferences ultimaPartida = getSharedPreferences("st", this.MODE_PRIVATE);
		SharedPreferences.Editor e = ultimaPartida.edit();
		e.putInt("money", money);
		e.commit();
		sonarefecto(R.raw.cash);
	}
	
    /**
     * Replaces the default back behaviour by opening CatalogueAccChoos and finishing this activity
     * so it does not stay on the back stack.
     */
    public void onBackPressed (){
		Intent pasarpantalla = new Intent();
		
		pasarpantalla.setClass(this, CatalogueAccChoos.class);

		startActivity(pasarpantalla);
		finish();
		
	}
    
    public void ponMoney(){
		ponMoney.setText(""+money);
	}
    /**
     * Plays only when the sound flag last read by cargarMoney is true.
     */
    public void sonarefecto(int idSonido){
  		if(sound)Sound.reproduce(this,idSonido);
  	}
	
	
}
