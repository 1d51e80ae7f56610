/*
 * Shows a three-slot shop screen for decoration items, which the player buys with a coin balance
 * stored in the "st" shared preferences. onCreate binds the price, name and image views, builds
 * the packs, then draws the pack whose index is saved under "pack". comprar re-reads the balance,
 * refuses sold-out or unaffordable items with a toast, and otherwise deducts the price, marks the
 * item sold out and saves the balance. It redraws the screen after every outcome. The cash sound
 * plays only when the stored "sound" flag is on.
 */
package com.solravex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

public class Catalogue_dec_decoracion extends Activity {
    private LinearLayout comprar1;
    private LinearLayout comprar2;
    private LinearLayout comprar3;
    private TextView ponMoney;
    private TextView[] precios;
    private ImageView[] imagenes;
    private TextView[] nombres;
    private boolean sound;
    /**
     * Overwritten from the stored "pack" key by cargaPack; stays 0 when that key is absent.
     */
    private int numeroPack = 0;
    /**
     * Starting balance that cargarMoney keeps when no "money" value has been saved.
     */
    private int money = 100;
    /**
     * pack1 fills indices 0 to 4 and pack2 sits at 5, so only stored pack numbers 0 to 5 are
     * valid.
     */
    List<PackObjetos> listaDeObjetos;
    /**
     * pack is the pack on screen, set by dibujarDatos and read by comprar.
     */
    PackObjetos pack, pack1, pack2;
    Typeface font;
    AlertDialog dialogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.catalogue_decoracion);
        // Look up the AdView as a resource and load a request.
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Reads the balance and sound flag before any view is bound; the balance text is set later
        // in dibujarDatos.
        cargarMoney();
        ponMoney = (TextView)this.findViewById(R.id.money);

        font = Typeface.createFromAsset(getAssets(), "tamalama.ttf");
        // Slot i of these arrays shows item i of the current pack, so a pack with more than three
        // items would run past the arrays.
        precios = new TextView[3];
        precios[0] = (TextView)findViewById(R.id.preciofruta1);
        precios[1] = (TextView)findViewById(R.id.preciofruta2);
        precios[2] = (TextView)findViewById(R.id.preciofruta3);
        imagenes = new ImageView[3];
        imagenes[0] = (ImageView)findViewById(R.id.objeto1);
        imagenes[1] = (ImageView)findViewById(R.id.objeto2);
        imagenes[2] = (ImageView)findViewById(R.id.objeto3);
        nombres = new TextView[3];
        nombres[0] = (TextView)findViewById(R.id.nombreobjeto1);
        nombres[1] = (TextView)findViewById(R.id.nombreobjeto2);
        nombres[2] = (TextView)findViewById(R.id.nombreobjeto3);
        ponMoney.setTypeface(font);
        for(int i = 0; i < precios.length;i++) {
            precios[i].setTypeface(font);
            nombres[i].setTypeface(font);
        }


        // Only used as identities in comprar to decide which slot index a click refers to.
        comprar1 = (LinearLayout)findViewById(R.id.comprar1);
        comprar2 = (LinearLayout)findViewById(R.id.comprar2);
        comprar3 = (LinearLayout)findViewById(R.id.comprar3);

        // crearObjetos must run before dibujarDatos, which indexes the list it builds.
        crearObjetos();
        dibujarDatos();

    }

    //Creamos todas las variables necesarias para poblar el catalogo
    public void crearObjetos(){
        Objetos palmera, percha, plantLamp;
        // palmera and percha are placed in both packs as the same instances, so buying one in
        // either pack shows it sold out in the other.
        palmera = new Objetos(R.drawable.palmera, R.string.palmera, 300, "palmerab", this);
        percha = new Objetos(R.drawable.percha, R.string.percha, 90, "perchab", this);
        plantLamp = new Objetos(R.drawable.plantlamp, R.string.plantlamp, 400, "plantlampb", this);
        Objetos palmeraPlatano;
        palmeraPlatano = new Objetos(R.drawable.palmera_platano, R.string.palmera_platano, 800, "palmera_platanob", this);

        listaDeObjetos = new ArrayList<PackObjetos>();

        //Pack 1
        pack1 = new PackObjetos();
        pack1.addObjeto(palmera);
        pack1.addObjeto(percha);
        pack1.addObjeto(plantLamp);
        // Five copies of pack1 make pack numbers 0 to 4 all show palmera, percha and plantLamp.
        listaDeObjetos.add(pack1);
        listaDeObjetos.add(pack1);
        listaDeObjetos.add(pack1);
        listaDeObjetos.add(pack1);
        listaDeObjetos.add(pack1);

        //Pack 2
        pack2 = new PackObjetos();
        // Pack 5 swaps plantLamp for palmeraPlatano, the 800-coin item.
        pack2.addObjeto(palmeraPlatano);
        pack2.addObjeto(percha);
        pack2.addObjeto(palmera);
        listaDeObjetos.add(pack2);

    }

    //método que rellena los atributos con datos almacenados en el pack
    public void dibujarDatos(){


        cargaPack();
        // A stored pack number outside 0 to 5 throws IndexOutOfBoundsException here.
        pack = listaDeObjetos.get(numeroPack);

        for (int i = 0; i<pack.getLista().size(); i++){

            // The int price is turned into text by concatenating it with an empty string.
            precios[i].setText(""+pack.getLista().get(i).getPrecio());
            nombres[i].setText(pack.getLista().get(i).getTexto());

            //Si el objeto está agotado pondremos una imagen especial.
            if(pack.getLista().get(i).isAgotado()) {
                imagenes[i].setImageResource(R.drawable.agotado);
            }else {
                imagenes[i].setImageResource(pack.getLista().get(i).getImagen());
            }

        }
        ponMoney();
    }

    public void cargaPack(){
        SharedPreferences shr = getSharedPreferences("st", Context.MODE_PRIVATE);
        numeroPack = shr.getInt("pack", numeroPack);
    }



    //Compra el objeto del pack que corresponde al botón pulsado
    public void comprar(View v){
        // Clicks on comprar2 and comprar3 select slots 1 and 2; any other view falls through to
        // slot 0.
        int i = 0;
        if(v == comprar2){
            i = 1;
        }
        if(v == comprar3){
            i = 2;
        }

        // Loads the saved balance so the affordability check uses the latest stored value.
        cargarMoney();

        if(!pack.getLista().get(i).isAgotado()) {
            // Example: with 100 coins, buying percha at 90 leaves 10, which is then saved. With 80
            // coins, the "No hay mas dinero" toast shows and the balance is unchanged.
            if(money >= pack.getLista().get(i).getPrecio()) {
                money -= pack.getLista().get(i).getPrecio();
                pack.getLista().get(i).setAgotado(true);
                guardarMoney();
            }else {
                Toast.makeText(this, "No hay mas dinero", Toast.LENGTH_SHORT).show();

            }

        }else  Toast.makeText(this, "Objeto Agotado", Toast.LENGTH_SHORT).show();

        // Runs after success and after either toast, refreshing images and the balance.
        dibujarDatos();

    }

    //Carga el dinero que tenemos disponible y la opción de sonido
    public void cargarMoney(){
        SharedPreferences shr = getSharedPreferences("st", Context.MODE_PRIVATE);
        // sound is refreshed here too, so it reflects the setting at the time of the last balance
        // load.
        money = shr.getInt("money", money);
        sound = shr.getBoolean("sound", sound);
    }

    //Guarda el dinero y reproduce el sonido de caja
    public void guardarMoney(){
        SharedPreferences preferencias= getSharedPreferences("st", Context.MODE_PRIVATE);
        Editor editor=preferencias.edit();

        //Aquí ponemos todos los valores que queremos guardar
        editor.putInt("money", money);
        // Here the cash sound starts before commit writes the balance; the only key written is
        // "money".
        sonarefecto(R.raw.cash);
        //Aqui se guarda definitivamente
        editor.commit();
    }


    @Override
    public void onBackPressed() {

        // Back explicitly opens CatalogueDecChoos and then finishes this activity.
        Intent I = new Intent();
        I.setClass(Catalogue_dec_decoracion.this, CatalogueDecChoos.class);
        startActivity(I);
        finish();
    }


    //Muestra el dinero actual
    public void ponMoney(){
        // Displays the in-memory balance without reading preferences.
        ponMoney.setText("" + money);
    }


    //Reproduce un sonido con el parametro de entrada si el sonido está activado en los opciones
    public void sonarefecto(int sonido){
        // Plays nothing unless the sound flag loaded by cargarMoney is true.
        if(sound)Sound.reproduce(this, sonido);
    }
}
