/*
 * Shows a three-slot decoration shop and lets the player buy items with coins stored in the "st"
 * preferences. onCreate binds the views, crearObjetos builds the pack list, and dibujarDatos fills
 * the slots from the stored pack index. comprar reloads the balance, checks stock and price, saves
 * the new balance and redraws. The back key leads to CatalogueDecChoos.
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

public class Catalogue_dec_adornos extends Activity{
	
	/**
	 * Slot arrays of length three; slot i shows item i of the current pack.
	 */
	private TextView[]precios;
	private ImageView[]imagenes;
	private TextView[]nombres; 
	private TextView ponMoney;
	Typeface font;
	private LinearLayout comprar1,comprar2,comprar3;
	AlertDialog dialogo;
	List <PackObjetos> listaDeObjetos;
	private boolean sound;
	
	PackObjetos pack1,pack2,pack;
	private int numeroPack=0;
	/**
	 * Balance used when no "money" value is stored, since cargarMoney passes this field as the
	 * default.
	 */
	private int money=100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.catalogue_decor);
	
	AdView adView = (AdView) this.findViewById(R.id.adView);
	adView.loadAd(new AdRequest.Builder().build());
	
	cargarMoney();
	ponMoney=(TextView)findViewById(R.id.money);
	
	font = Typeface.createFromAsset(getAssets(), "tamalama.ttf");
	
	
	precios = new TextView[3];
	precios[0]=(TextView)this.findViewById(R.id.preciofruta1);
	precios[1]=(TextView)this.findViewById(R.id.preciofruta2);
	precios[2]=(TextView)this.findViewById(R.id.preciofruta3);
	
	
	imagenes = new ImageView[3];
	imagenes[0]=(ImageView)findViewById(R.id.objeto1);
	imagenes[1]=(ImageView)findViewById(R.id.objeto2);
	imagenes[2]=(ImageView)findViewById(R.id.objeto3);
	
	nombres=new TextView[3];
	nombres[0]=(TextView)findViewById(R.id.nombreobjeto1);
	nombres[1]=(TextView)findViewById(R.id.nombreobjeto2);
	nombres[2]=(TextView)findViewById(R.id.nombreobjeto3);
	
	
	ponMoney.setTypeface(font);
	
	for(int i=0;i<precios.length;i++){
		precios[i].setTypeface(font);
		nombres[i].setTypeface(font);
	}
	
	comprar1=(LinearLayout)findViewById(R.id.comprar1);
	comprar2=(LinearLayout)findViewById(R.id.comprar2);
	comprar3=(LinearLayout)findViewById(R.id.comprar3);
	
	
	
	
	
	crearObjetos();
	dibujarDatos();
	
}

/**
 * The list has six entries but only two distinct packs: indexes 0 to 3 all refer to pack1, and 4
 * and 5 to pack2. A stored "pack" of 2 therefore shows alfarero, planta and aquario. Because
 * planta and alfarero are the same objects in both packs, buying one marks it sold out in both.
 */
public void crearObjetos(){
	
	  Objetos alfarero  = new Objetos(R.drawable.alfarero,R.string.discretas,100,"alfarerob",this);
	  Objetos planta  	= new Objetos(R.drawable.plant,R.string.plantb,80,"plantb",this);
	  Objetos aquario  	= new Objetos(R.drawable.aguj,R.string.agujb,500,"agujb",this);
	  Objetos jarraagua = new Objetos(R.drawable.tarro_agua,R.string.tarro_aguab,150,"tarro_aguab",this);	
	
	   
	   listaDeObjetos=new ArrayList<PackObjetos>();
	   
	   
	  pack1=new PackObjetos();
	  pack1.addObjeto(alfarero);
	  pack1.addObjeto(planta);
	  pack1.addObjeto(aquario);
	  listaDeObjetos.add(pack1);
	 
	  listaDeObjetos.add(pack1);
	  listaDeObjetos.add(pack1);
	  listaDeObjetos.add(pack1);
	  
	  
	  pack2=new PackObjetos();
	  pack2.addObjeto(jarraagua);
	  pack2.addObjeto(planta);
	  pack2.addObjeto(alfarero);
	  
	  listaDeObjetos.add(pack2);
	  listaDeObjetos.add(pack2);
	  
	
	
	
}

/**
 * Re-reads the pack index, then fills each slot from the pack's items and uses the sold-out image
 * for items already bought; both packs have three items, matching the three slots.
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
 * The slot is 0 unless v is the same view as comprar2 or comprar3.
 */
public void comprar(View v){
	int objetoIndex=0;
	if(v==comprar2)objetoIndex=1;
	if(v==comprar3)objetoIndex=2;
	
	
	cargarMoney();
	
	// Example: a balance of 120 buying planta at 80 leaves 40 and marks it sold out; pressing it
	// again shows the "Objeto Agotado" toast.
	if(!pack.getLista().get(objetoIndex).isAgotado()){
	
	if(money>=pack.getLista().get(objetoIndex).getPrecio()){
		money=money-pack.getLista().get(objetoIndex).getPrecio();
		pack.getLista().get(objetoIndex).setAgotado(true);
		guardarMoney();
	}
	else Toast.makeText(this, "No hay mas dinero",Toast.LENGTH_SHORT).show();
	}else Toast.makeText(this, "Objeto Agotado",Toast.LENGTH_SHORT).show();
	
      
      dibujarDatos();
      
    	    				
}

/**
 * Missing keys keep the values already in memory.
 */
public void cargarMoney(){
	SharedPreferences ultimaPartida = getSharedPreferences("st", this.MODE_PRIVATE);
	this.money=ultimaPartida.getInt("money", money);
	sound=ultimaPartida.getBoolean("sound", sound);
}
public void guardarMoney(){
	SharedPreferences ultimaPartida = getSharedPreferences("st", this.MODE_PRIVATE);
	SharedPreferences.Editor e = ultimaPartida.edit();
	e.putInt("money", money);
	e.commit();
	sonarefecto(R.raw.cash);
}

/**
 * Opens CatalogueDecChoos and finishes this screen instead of using the default back behaviour.
 */
public void onBackPressed (){
	Intent pasarpantalla = new Intent();
	
	pasarpantalla.setClass(this, CatalogueDecChoos.class);

	startActivity(pasarpantalla);
	finish();
	
}

public void ponMoney(){
	ponMoney.setText(""+money);
}
public void sonarefecto(int idSonido){
	if(sound)Sound.reproduce(this,idSonido);
}
	
}
