/*
 * Runs a code-lock minigame in which the player guesses a four-digit secret to open a chest.
 * Confirming the intro dialog spends five energy and, the first time only, draws four random
 * digits that are stored in the "st" preferences file. check compares one typed digit per field
 * against that stored code and then either opens the chest or sends the player back to the
 * MiniGames screen. Player stats (health, hunger, energy, luck, money) live in the same "st" file:
 * the dialog, the check and each redraw reload them with cargarDatos, and guardarDatos writes them
 * back. A trophy flag in the separate "sts" file is set when the prize is redeemed, and it blocks
 * any later game.
 */
package com.velviTra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valnerix.MiniGames;
import com.valnerix.R;

import options.Sound;

public class MisteriousChest extends Activity {
	
	private View suelo, pared;
	private int salud;
	private int hambre;
	private int energia;
	private int money;
	private int suerte;
	
	/**
	 * Becomes true once the prize is redeemed; while it is true, the start dialog refuses to begin
	 * a game.
	 */
	private boolean pig_trophyb;
	
	/**
	 * Mirrors the stored "mistprim" flag: true until a secret code has been generated and saved.
	 */
	private boolean primeraVez;
	/**
	 * The secret digits, each drawn as (int)(Math.random()*10) and so 0 to 9; for example, a
	 * random 0.73 gives 7.
	 */
	private int n1;
	private int n2;
	private int n3;
	private int n4;
	
	private EditText d1, d2, d3, d4;
	private ImageView trebol;
	private TextView ponMoney;
	private ImageView comidas, energias, vidas;
	private ImageView chest;
	private ImageView premiado;
	
	private int premioImg;
	
	private boolean dia;

	Dialog dial;
	
	private boolean sound = true;
	
	private TextView titulo;
	AnimationDrawable spriteAnim, spriteAnim2;
	
	Typeface font;
	
	private int premio;
	
	private int cualPremio;
	
	AlertDialog dialogo;
	
	private int touch;
	
	/**
	 * Drawable resources that colorFondo applies to the wall and floor views.
	 */
	private int pareds = R.drawable.par_chest;
	private int suels = R.drawable.suel_chest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.misterious_chest);	
        
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        
        cargarObjetos();
        
        font = Typeface.createFromAsset(getAssets(), "tamalama.ttf");
        
        d1 = (EditText) findViewById(R.id.d1);
        d2 = (EditText) findViewById(R.id.d2);
        d3 = (EditText) findViewById(R.id.d3);
        d4 = (EditText) findViewById(R.id.d4);
        
        trebol = (ImageView) findViewById(R.id.trebol);
    	ponMoney = (TextView) findViewById(R.id.money);
    	titulo = (TextView) findViewById(R.id.titulo);
    	
    	comidas = (ImageView) findViewById(R.id.comida);
    	vidas = (ImageView) findViewById(R.id.salud);
    	energias = (ImageView) findViewById(R.id.energiza);
    	
    	chest = (ImageView) findViewById(R.id.chest);
    	premiado = (ImageView) findViewById(R.id.premiado);
    	
    	ponMoney.setTypeface(font);
        titulo.setTypeface(font);
        d1.setTypeface(font);
        d2.setTypeface(font);
        d3.setTypeface(font);
        d4.setTypeface(font);
        
        pared = findViewById(R.id.pared);
    	suelo = findViewById(R.id.suelo);
    	
    	elegir();
    }
    
	public void elegir()
    {
    		
    	    // The dialog cannot be cancelled, so the player must choose one of the two buttons.
    	    final Dialog dial = new Dialog(this);
    		
    	    dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	   
    	    dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	    dial.setContentView(R.layout.mini_games_desc);
    	    dial.setCancelable(false);
    		
    	    TextView ts = (TextView) dial.findViewById(R.id.titulo);
    	    ts.setText(R.string.minijuego3);
    	    
    	    TextView desc = (TextView) dial.findViewById(R.id.desc);
    	    desc.setText(R.string.misteriouschest);
    	    desc.setTypeface(font);
    	    ts.setTypeface(font);
    		
    	    Button no = (Button) dial.findViewById(R.id.cancel);
    		
    	    Button si = (Button) dial.findViewById(R.id.aceptar);
    	    
    	    si.setOnClickListener(new OnClickListener()
            {
    	    	@Override
    			public void onClick(View v)
    			{
    	    		// Set to true before cargarDatos so that true is the default when "mistprim"
    	    		// has never been saved; a saved false overrides it and keeps the existing
    	    		// code.
    	    		primeraVez = true;
    	    		
    	    		cargarDatos();
    	    		// Reloads the trophy flag so that a redemption made earlier is respected.
    	    		cargarObjetos();
    	    		// Energy must be strictly above 25: 30 passes and leaves 25, while exactly 25
    	    		// fails.
    	    		if (energia > 25 && pig_trophyb == false) {
						energia -= 5;
						guardarDatos();
        	    		if (primeraVez == true)
        	    		{
        	    			n1 = (int) (Math.random() * 10);
        	    	    	n2 = (int) (Math.random() * 10);
        	    	    	n3 = (int) (Math.random() * 10);
        	    	    	n4 = (int) (Math.random() * 10);
        	    	    	// Saves "mistprim" as false together with the digits, so later
        	    	    	// attempts reuse the same code instead of drawing a new one.
        	    	    	guardarPrimera();
        	    	    	comienzaElJuego();
        	    		} else {
        	    			comienzaElJuego();
        	    		}
    					// The dialog closes only when the game starts; when the game is refused,
    					// the toast appears and the dialog stays open.
    					dial.dismiss();
					} else {
						noSuficienteEnergia();
					}
    			}
            });	
    	    
    	    no.setOnClickListener(new OnClickListener()
            {
    	    	@Override
    			public void onClick(View v)
    			{
    	    		// onBackPressed already finishes this activity and opens MiniGames.
    	    		onBackPressed();
    	    		dial.dismiss();
    			}
            });	
    		       
    	    dial.show();
    }
    
    /**
     * The message depends on the trophy flag, because both a completed game and low energy lead
     * here.
     */
    public void noSuficienteEnergia() {
    	if (pig_trophyb) {
    		Toast.makeText(this, "Ya has completado este juego", Toast.LENGTH_SHORT).show();
    	} else {
    		Toast.makeText(this, "No tienes suficiente energia", Toast.LENGTH_SHORT).show();
    	}
    }
    
    public void comienzaElJuego() {
    	cargarDatos();
    	dibujarDatos();
    }
    
    /**
     * Each field is validated on its own and shows its own toast. A field that is empty or holds
     * more than one character stays false, so it counts as a wrong code; for example, secret 7 and
     * input "07" shows "Escribe solo 1 digito" and the whole attempt fails.
     */
    public void check(View v) {
    	
    	// Reloads the stored digits so that the comparison uses the saved code.
    	cargarDatos();
    	
    	// Concatenation turns each digit into text, such as 7 into "7", so it can be compared with
    	// the field's string.
    	String strN1 = "" + n1;
    	String strN2 = "" + n2;
    	String strN3 = "" + n3;
    	String strN4 = "" + n4;
    	
    	boolean ok1 = false;
    	boolean ok2 = false;
    	boolean ok3 = false;
    	boolean ok4 = false;
    	
    	if (d1.getText().toString().length() > 1) {
    		Toast.makeText(this, "Escribe solo 1 digito", Toast.LENGTH_SHORT).show();
    	} else if (d1.getText().toString().length() == 0){
    		Toast.makeText(this, "Escribe 1 digito", Toast.LENGTH_SHORT).show();
    	} else if (d1.getText().toString().equals(strN1)) {
    		ok1 = true;
    	}
    	
    	if (d2.getText().toString().length() > 1) {
    		Toast.makeText(this, "Escribe solo 1 digito", Toast.LENGTH_SHORT).show();
    	} else if (d2.getText().toString().length() == 0){
    		Toast.makeText(this, "Escribe 1 digito", Toast.LENGTH_SHORT).show();
    	} else if (d2.getText().toString().equals(strN2)) {
    		ok2 = true;
    	}
    	
    	if (d3.getText().toString().length() > 1) {
    		Toast.makeText(this, "Escribe solo 1 digito", Toast.LENGTH_SHORT).show();
    	} else if (d3.getText().toString().length() == 0){
    		Toast.makeText(this, "Escribe 1 digito", Toast.LENGTH_SHORT).show();
    	} else if (d3.getText().toString().equals(strN3)) {
    		ok3 = true;
    	}
    	
    	if (d4.getText().toString().length() > 1) {
    		Toast.makeText(this, "Escribe solo 1 digito", Toast.LENGTH_SHORT).show();
    	} else if (d4.getText().toString().length() == 0){
    		Toast.makeText(this, "Escribe 1 digito", Toast.LENGTH_SHORT).show();
    	} else if (d4.getText().toString().equals(strN4)) {
    		ok4 = true;
    	}
    	
    	// Any miss, including an empty field, ends the attempt and leaves the screen. The code
    	// stays saved, so the next try faces the same digits.
    	if (ok1 && ok2 && ok3 && ok4) {
    		Toast.makeText(this, "Desbloqueado", Toast.LENGTH_SHORT).show();
    		abrirPremio();
    	} else {
    		Toast.makeText(this, "Codigo Incorrecto", Toast.LENGTH_SHORT).show();
    		onBackPressed();
    	}
    }
    
    /**
     * Changes only the images; the reward itself is granted in canjeaPremio.
     */
    public void abrirPremio() {
		chest.setImageResource(R.drawable.chest_secret_open);
		
		premiado.setImageResource(R.drawable.mini_prize);
		
	}
    
    /**
     * Saves the trophy first, then adds 1000 to the money already in memory and writes all stats;
     * for example, 250 becomes 1250.
     */
    public void canjeaPremio(View v) {
    	guardaObjeto();
    	money += 1000;
    	guardarDatos();
    	onBackPressed();
    }
    
    /**
     * Plays the effect only while sound is true.
     */
    public void sonarefecto(int qu)
    {
    	if (sound)
    	{
    		Sound.reproduce(this, qu);
    	}
    }

    /**
     * commit writes synchronously, so the values are stored before the next screen reads them.
     */
    public void guardarDatos()
    {
    	SharedPreferences prefe = this.getSharedPreferences("st",Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefe.edit();
    	editor.putInt("salud", salud);
		editor.putInt("hambre", hambre);
		editor.putInt("energia", energia);
		editor.putInt("suerte", suerte);
		editor.putInt("money", money);
    	editor.commit();
    }
    
    public void guardarPrimera()
    {
    	SharedPreferences prefe = this.getSharedPreferences("st",Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefe.edit();
    	editor.putBoolean("mistprim", false);
		editor.putInt("n1", n1);
		editor.putInt("n2", n2);
		editor.putInt("n3", n3);
		editor.putInt("n4", n4);
    	editor.commit();
    }
    
    /**
     * Each read uses the current field as its default, so a key that is missing leaves the
     * in-memory value unchanged.
     */
    public void cargarDatos()
    {
    	SharedPreferences prefe = this.getSharedPreferences("st",Context.MODE_PRIVATE);
    	salud = prefe.getInt("salud", salud);
		hambre = prefe.getInt("hambre", hambre);
		energia = prefe.getInt("energia", energia);
		suerte = prefe.getInt("suerte", suerte);
		money = prefe.getInt("money", money);
		primeraVez = prefe.getBoolean("mistprim", primeraVez);
		n1 = prefe.getInt("n1", n1);
    	n2 = prefe.getInt("n2", n2);
    	n3 = prefe.getInt("n3", n3);
    	n4 = prefe.getInt("n4", n4);
    }
    
    /**
     * Runs after onCreate has bound the views, and it refreshes the display each time the activity
     * becomes visible.
     */
    @Override
	protected void onStart()
	{
    	cargarDatos();
    	dibujarDatos();
		super.onStart();
	}

    public void dibujarDatos()
    {
    	ponMoney.setText(money + "");
		// The image level is the stat times 100; for example, hunger 40 gives level 4000.
		comidas.setImageLevel(hambre*100);
		vidas.setImageLevel(salud*100);
		energias.setImageLevel(energia*100);
		colorFondo();
		dibujaSuerte();
    }
    
    public void dibujaSuerte()
    {
    	// A luck value of exactly 13 shows the clover and fills d2 and d3 with their secret
    	// digits, leaving only d1 and d4 to guess.
    	if (suerte == 13) {
    		trebol.setImageResource(R.drawable.trebol_cuatro);
    		d2.setText(n2 + "");
    		d3.setText(n3 + "");
    	} else {
    		trebol.setImageResource(R.drawable.trebol);
    	}
    }
    
    public void colorFondo()
    {
    	pared.setBackgroundResource(pareds);
    	suelo.setBackgroundResource(suels);
    	Drawable fondo = pared.getBackground();	
    	Drawable fondoc = suelo.getBackground();	
    	

        // mutate keeps the tiling from changing the drawable that other users of the same resource
        // share; the wall then repeats in both directions.
        if (fondo != null && fondo instanceof BitmapDrawable) {
        	BitmapDrawable bmp = (BitmapDrawable) fondo;
            bmp.mutate(); // make sure that we aren't sharing state anymore
            // indicate the bitmap should be tiled
            bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        // The floor bitmap is mutated but keeps its default tile mode.
        if (fondoc != null && fondoc instanceof BitmapDrawable) {
        	BitmapDrawable bmp2 = (BitmapDrawable) fondoc;
            bmp2.mutate(); // make sure that we aren't sharing state anymore
        }
    }
    
    public void finJuego() {
		Toast.makeText(this, "Estoy cansado, necesito descansar", Toast.LENGTH_SHORT).show();
	}
    
    /**
     * Reads and writes only the money key of "st", leaving the other stats untouched.
     */
    public void cargaMonedas()
	{
		SharedPreferences save = this.getSharedPreferences("st",Context.MODE_PRIVATE);
		money = save.getInt("money", money);
	}

	public void guardaMonedas()
	{
		SharedPreferences save = this.getSharedPreferences("st",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor2 = save.edit();
		editor2.putInt("money", money);
		editor2.commit();
	}
	
	/**
	 * The trophy lives in the separate "sts" file, apart from the stats in "st".
	 */
	public void cargarObjetos()
    {
    	SharedPreferences save = this.getSharedPreferences("sts",Context.MODE_PRIVATE);
    	pig_trophyb = save.getBoolean("pig_trophyb", pig_trophyb);
    }
	
    public void guardaObjeto()
    {
    	SharedPreferences save = this.getSharedPreferences("sts",Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor2 = save.edit();
    	editor2.putBoolean("pig_trophyb", true);
		editor2.commit();
    }
    
	/**
	 * Every exit path (cancel, wrong code, redeem) ends here: it opens MiniGames and finishes this
	 * activity, so it does not stay on the back stack.
	 */
	@Override
	public void onBackPressed()
	{

		Intent intent = new Intent();
        intent.setClass(this, MiniGames.class);
        startActivity(intent);
        finish();
	}
}
