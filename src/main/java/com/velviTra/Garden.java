/*
 * An Android activity for a garden mini-game in which one seed is planted, shown as it grows and
 * then harvested for food or coins. onCreate binds the views and shows an intro dialog, and its
 * accept button calls start, which reads the saved seed number and growth state from the "st"
 * preferences and draws the matching image. The seeds handler opens a picker while the plot is
 * empty, and dragging the chosen seed onto the soil calls plantar, which spends one seed and saves
 * state 1. Once the state is 4, plantas fills the harvest slots and empties the plot, and
 * canjearMoneda credits each tapped slot once. Stats, seed counts and plant data share the "st"
 * file, while food counts live in "cm".
 */
package com.velviTra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valnerix.MiniGames;
import com.valnerix.R;

import java.util.HashSet;
import java.util.Set;

import options.Sound;

public class Garden extends Activity{

	private TextView titulo;
	private TextView ponMoney;
	CountDownTimer notificacionHambre;
	AlertDialog dialogo;
	Dialog dial;
	private ImageView trebol;
	private ImageView plant;
	private ImageView money1;
	private ImageView money2;
	private ImageView money3;
	private ImageView money4;
	private ImageView money5;
	AnimationDrawable spriteAnim;
	AnimationDrawable spriteAnim2;
	private ImageView comidas;
	private ImageView vidas;
	private ImageView energias;
	private ImageView comida;
	Typeface font;
	private boolean dia;
	private View suelo;
	private View pared;
	private int cerezas;
	private int sandias;
	private int seeds1;
	private int seeds2;
	private int seeds3;
	private int seeds4;
	private int seeds5;
	private int seeds6;
	/**
	 * Drawables for growth states 0 to 4, filled by plantaCorresponde for the current seed and
	 * picked by dibujarPlanta using state.
	 */
	private int image_state0;
	private int image_state1;
	private int image_state2;
	private int image_state3;
	private int image_state4;
	private int number = 0;			//Numero de semilla a plantar
	/**
	 * Set by plantas just before number is reset to 0, so canjearMoneda still knows which crop was
	 * harvested.
	 */
	private int numberCan = 0;		//Numero para canjear la moneda
	/**
	 * Holds view ids; a failed add means the slot was already tapped in this harvest, so it is
	 * credited only once until plantas clears the set.
	 */
	private Set<Integer> recogidos = new HashSet<Integer>();	//Huecos ya recogidos de la cosecha
	private int salud;
	private int hambre;
	private int energia;
	private int suerte;
	private int money;
	private int moneda;					//Determina el drawable para las monedas
	private ViewGroup marco;
	private boolean heChocado = false;		//Marca que la semilla ha llegado a la tierra
	private boolean heComido = false;		//Marca que la semilla ya esta plantada
	private boolean cansado = false;		//Marca la necesidad de dormir
	/**
	 * Offset between the finger's raw position and the view's margins at touch-down, so the
	 * dragged view keeps the point where it was grabbed.
	 */
	private int xDelta;
	private int yDelta;
	/**
	 * Starts true but is replaced by the stored "sound" value each time cargarDatos runs.
	 */
	private boolean sound = true;
	/**
	 * Wall and soil backgrounds applied again by colorFondo on every redraw.
	 */
	private int pareds = R.drawable.par_clean;
	private int suels = R.drawable.sue_clean;
	private int state = 0; 			/*0 - No planta sembrada 	1 - Planta sembrada
									 2 - Trasplantada 			3 - Floreciendo
									 4 - Recolectando*/
	private View.OnTouchListener Touch = new View.OnTouchListener() {			//Listener que mueve la semilla hasta la tierra
		public boolean onTouch(View view,MotionEvent event) {
			// The resource name is matched below, so only the seed view can trigger planting; the
			// field comida is bound to R.id.comidas.
			String id = view.getResources().getResourceName(view.getId());
			final int X = (int) event.getRawX();
			final int Y = (int) event.getRawY();
			// The target is a 10-pixel grid cell in raw screen coordinates, at half the frame
			// width and 1.5 times the soil height; a 720-pixel frame and 200-pixel soil give cell
			// (36, 30), so raw X 360–369 and Y 300–309.
			int x = ((marco.getWidth()/2)/10);
			int y = ((suelo.getHeight()+suelo.getHeight()/2)/10);
			// Masking strips the pointer-index bits so that multi-touch actions still match these
			// cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
				xDelta = X - lParams.leftMargin;
				yDelta = Y - lParams.topMargin;
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			// The view follows the finger by rewriting its margins, and the drop test runs on
			// every move rather than on release.
			case MotionEvent.ACTION_MOVE:
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
				layoutParams.leftMargin = X - xDelta;
				layoutParams.topMargin = Y - yDelta;
				layoutParams.rightMargin = -50;
				layoutParams.bottomMargin =-50;
				view.setLayoutParams(layoutParams);
				if(id.equals("com.valnerix:id/comidas")){
					// The empty branches accept ten cells around the target, including (x-2, y-2)
					// and (x, y-2); any other cell breaks out of the switch, so nothing is
					// planted, although the frame is still invalidated.
					if((X/10)==x&&(Y/10)==y){}
					else if((X/10)==(x+1)&&(Y/10)==y+1){}
					else if((X/10)==(x)&&(Y/10)==y+1){}
					else if((X/10)==x+1&&(Y/10)==y){}
					else if((X/10)==(x-1)&&(Y/10)==y){}
					else if((X/10)==x&&(Y/10)==y-1){}
					else if((X/10)==(x-1)&&(Y/10)==y-1){}
					else if((X/10)==(x-2)&&(Y/10)==y){}
					else if((X/10)==(x-2)&&(Y/10)==(y-2)){}
					else if((X/10)==(x)&&(Y/10)==(y-2)){}
					else {
						break;
					}
					// heChocado lets plantar fire only once per drag, and heComido stops a second
					// planting once a seed is in the ground.
					if(heChocado==false){
						if(heComido==true){
							break;
						}else{
							heChocado = true;
							plantar();
						}
					}
				}
				break;
			}
			marco.invalidate();
			// Returning true consumes the gesture, so the later move events keep arriving at this
			// listener.
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.garden);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		// The custom font loaded here is applied to every text view in the activity and its
		// dialogs.
		font = Typeface.createFromAsset(getAssets() , "tamalama.ttf");
		
		trebol = (ImageView) findViewById(R.id.trebol);
		plant = (ImageView) findViewById(R.id.plant);
		ponMoney = (TextView) findViewById(R.id.money);
		titulo = (TextView) findViewById(R.id.titulo);
		
		money1 = (ImageView) findViewById(R.id.money1);
		money2 = (ImageView) findViewById(R.id.money2);
		money3 = (ImageView) findViewById(R.id.money3);
		money4 = (ImageView) findViewById(R.id.money4);
		money5 = (ImageView) findViewById(R.id.money5);
		
		ponMoney.setTypeface(font);
		titulo.setTypeface(font);

		// The names are crossed: comidas is the hunger bar at R.id.comida, and comida is the
		// draggable seed at R.id.comidas.
		comidas = (ImageView) findViewById(R.id.comida);
		vidas = (ImageView) findViewById(R.id.salud);
		energias = (ImageView) findViewById(R.id.energiza);
		comida = (ImageView) findViewById(R.id.comidas);
		marco = (ViewGroup) findViewById(R.id.marco);
		comida.setOnTouchListener(Touch);
		pared = findViewById(R.id.pared);
		suelo = findViewById(R.id.suelo);	
		// No plant is drawn until the intro dialog is accepted, because start runs only from its
		// accept button.
		elegir();
	}

	public void elegir(){
		// This local dialog hides the field of the same name, and setCancelable(false) below
		// leaves the two buttons as the only way to close it.
		final Dialog dial = new Dialog(this);
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(R.layout.mini_games_desc);
		dial.setCancelable(false);
		final TextView title = (TextView) dial.findViewById(R.id.titulo);
		title.setText(R.string.minijuego6);

		final TextView desc = (TextView) dial.findViewById(R.id.desc);
		desc.setText(R.string.jardin);
		desc.setTypeface(font);
		title.setTypeface(font);
		
		final Button cancel = (Button) dial.findViewById(R.id.cancel);
		
		final Button aceptar = (Button) dial.findViewById(R.id.aceptar);
		aceptar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				start();
				dial.dismiss();
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancelling leaves the game, because onBackPressed opens the mini-games screen
				// and finishes this one.
				onBackPressed();
				dial.dismiss();
			}
		});
		
		dial.show();
	}
	
	public void start(){
		// The order matters: plantaCorresponde loads state and the images, and dibujarPlanta only
		// reads them.
		plantaCorresponde();
		dibujarPlanta();
	}
	
	public void plantaCorresponde(){					//Introduce la planta necesaria	
		// Reloads number and state from preferences, falling back on the current fields when a key
		// is missing.
		cargarNumero();
		switch(number){
		// Seed 0 sets only the empty image, so the other four keep the values of the last seed.
		// Seeds 2, 4 and 5 share one image set, and any number outside 0–6 leaves all five
		// unchanged.
		case 0:
			image_state0 = R.drawable.clean;			
			break;
		case 1: 
			image_state0 = R.drawable.clean;
			image_state1 = R.drawable.plantao;
			image_state2 = R.drawable.plantao_2_seed1;
			image_state3 = R.drawable.plantao_3_seed1;
			image_state4 = R.drawable.tipos_plantao_seed1;
			break;
		case 2: 
			image_state0 = R.drawable.clean;
			image_state1 = R.drawable.plantao;
			image_state2 = R.drawable.plantao_2_seed1;
			image_state3 = R.drawable.plantao_3_seed1;
			image_state4 = R.drawable.tipos_plantao_seed2;
			break;
		case 3: 
			image_state0 = R.drawable.clean;
			image_state1 = R.drawable.plantao;
			image_state2 = R.drawable.plantao_2_seed3;
			image_state3 = R.drawable.plantao_3_seed3;
			image_state4 = R.drawable.tipos_plantao_seed3;
			break;
		case 4: 
			image_state0 = R.drawable.clean;
			image_state1 = R.drawable.plantao;
			image_state2 = R.drawable.plantao_2_seed1;
			image_state3 = R.drawable.plantao_3_seed1;
			image_state4 = R.drawable.tipos_plantao_seed2;
			break;
		case 5: 
			image_state0 = R.drawable.clean;
			image_state1 = R.drawable.plantao;
			image_state2 = R.drawable.plantao_2_seed1;
			image_state3 = R.drawable.plantao_3_seed1;
			image_state4 = R.drawable.tipos_plantao_seed2;
			break;
		case 6: 
			image_state0 = R.drawable.clean;
			image_state1 = R.drawable.plantao;
			image_state2 = R.drawable.plantao_2_seed6;
			image_state3 = R.drawable.plantao_3_seed6;
			image_state4 = R.drawable.tipos_plantao_seed6;
			break;
		}
	}
	
	public void dibujarPlanta(){
		// A state outside 0–4 leaves the current image in place.
		switch(state){
		case 0:
			plant.setImageResource(image_state0);
			break;
		case 1:
			plant.setImageResource(image_state1);
			break;
		case 2: 
			plant.setImageResource(image_state2);
			break;
		case 3:
			plant.setImageResource(image_state3);				
			break;
		case 4:
			plant.setImageResource(image_state4);				
			break;
		}
	}
	
	/**
	 * Acts only when the crop is ready (state 4); the View argument is not used.
	 */
	public void plantas(View v){
		if(state==4){
			// Seed 1 fills slots 1, 3 and 5 with watermelons, seed 3 fills slots 2, 3 and 4 with
			// cherries, and seed 6 fills all five with coins; other seeds show no harvest.
			switch(number){
			case 1: 
				money1.setImageResource(R.drawable.sandia);
				money3.setImageResource(R.drawable.sandia);
				money5.setImageResource(R.drawable.sandia);
				break;
			case 3:
				money2.setImageResource(R.drawable.cerezas);
				money3.setImageResource(R.drawable.cerezas);
				money4.setImageResource(R.drawable.cerezas);
				break;
			case 6: 
				money1.setImageResource(R.drawable.coin);
				money2.setImageResource(R.drawable.coin);
				money3.setImageResource(R.drawable.coin);
				money4.setImageResource(R.drawable.coin);
				money5.setImageResource(R.drawable.coin);
				break;
			default:
				break;
			}
			state = 0;
			// numberCan must be copied before number is cleared, or canjearMoneda would credit
			// nothing.
			numberCan = number; 
			recogidos.clear();
			number = 0;
			// Saves number 0 and state 0 before plantaCorresponde re-reads them, so the redraw
			// shows the empty plot.
			guardarNumero();
			plantaCorresponde();
			dibujarPlanta();	
		}
	}
	
	public void seeds(View v){
		// A new seed can be chosen only while the plot is empty.
		if(state==0){
			eligeSemillas();
		}else{
			Toast.makeText(this, "Ya hay una semilla plantada", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void eligeSemillas(){
		// Counts are reloaded so the picker shows the values saved by restar.
		cargarSeeds();
		final Dialog dial = new Dialog(this);
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(R.layout.seeds);
		ImageView semilla1 = (ImageView) dial.findViewById(R.id.semilla1);
		ImageView semilla2 = (ImageView) dial.findViewById(R.id.semilla2);
		ImageView semilla3 = (ImageView) dial.findViewById(R.id.semilla3);
		ImageView semilla4 = (ImageView) dial.findViewById(R.id.semilla4);
		ImageView semilla5 = (ImageView) dial.findViewById(R.id.semilla5);
		ImageView semilla6 = (ImageView) dial.findViewById(R.id.semilla6);
		TextView number1 = (TextView) dial.findViewById(R.id.numerosemillas1);
		TextView number2 = (TextView) dial.findViewById(R.id.numerosemillas2);
		TextView number3 = (TextView) dial.findViewById(R.id.numerosemillas3);
		TextView number4 = (TextView) dial.findViewById(R.id.numerosemillas4);
		TextView number5 = (TextView) dial.findViewById(R.id.numerosemillas5);
		TextView number6 = (TextView) dial.findViewById(R.id.numerosemillas6);
		TextView tittle = (TextView) dial.findViewById(R.id.textoSemillas);
		
		tittle.setTypeface(font);
		number1.setTypeface(font);
		number2.setTypeface(font);
		number3.setTypeface(font);
		number4.setTypeface(font);
		number5.setTypeface(font);
		number6.setTypeface(font);

		// Counts below 10 are padded to two digits, so 7 shows as "07".
		if(seeds1<10){number1.setText("0"+seeds1);}
		else{number1.setText(""+seeds1);}
		if(seeds2<10){number2.setText("0"+seeds2);}
		else{number2.setText(""+seeds2);}
		if(seeds3<10){number3.setText("0"+seeds3);}
		else{number3.setText(""+seeds3);}
		if(seeds4<10){number4.setText("0"+seeds4);}
		else{number4.setText(""+seeds4);}
		if(seeds5<10){number5.setText("0"+seeds5);}
		else{number5.setText(""+seeds5);}
		if(seeds6<10){number6.setText("0"+seeds6);}
		else{number6.setText(""+seeds6);}
		
		semilla1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A seed with no stock ignores the tap. Choosing one clears both flags so the next
				// drag can plant, moves the seed view to its start spot and records the seed
				// number; the count itself is lowered only when the seed reaches the soil.
				if(seeds1>0){
					heComido = false;
					heChocado = false; 
				colocaSemilla();
				comida.setImageResource(R.drawable.seed_1);
				number = 1;
				dial.dismiss();
				}
			}
		});
		semilla2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(seeds2>0){
					heComido = false;
					heChocado = false;
				colocaSemilla();
				comida.setImageResource(R.drawable.seed_2);
				number = 2;
				dial.dismiss();
				}
			}
		});
		semilla3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(seeds3>0){
					heComido = false;
					heChocado = false;
				colocaSemilla();
				comida.setImageResource(R.drawable.seed_3);
				number = 3;
				dial.dismiss();
				}
			}
		});
		semilla4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(seeds4>0){
					heComido = false;
					heChocado = false;
				colocaSemilla();
				comida.setImageResource(R.drawable.seed_4);
				number = 4;
				dial.dismiss();
				}
			}
		});
		semilla5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(seeds5>0){
				heComido = false;
				heChocado = false;
				colocaSemilla();
				comida.setImageResource(R.drawable.seed_5);
				number = 5;
				dial.dismiss();
				}
			}
		});
		semilla6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(seeds6>0){
					heComido = false;
					heChocado = false;
				colocaSemilla();
				comida.setImageResource(R.drawable.seed_6);
				number = 6;
				dial.dismiss();
				}
			}
		});
		final Button cancel = (Button) dial.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dial.dismiss();
			}
		});
		dial.show();
	}

	public void sonarefecto(int res){
		// Plays the effect only when the stored sound setting is on.
		if(sound){
			Sound.reproduce(this, res);
		}
	}


	/**
	 * Writes the five stats to the "st" file with commit, which writes synchronously, so
	 * canjearMoneda's credit is stored before the redraw.
	 */
	public void guardarDatos() {
		SharedPreferences share = getSharedPreferences("st",MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();

		edit.putInt("salud", salud);
		edit.putInt("hambre", hambre);
		edit.putInt("energia", energia);
		edit.putInt("suerte", suerte);
		edit.putInt("money", money);
		edit.commit();
	}

	public void cargarDatos() {
		SharedPreferences share = getSharedPreferences("st",MODE_PRIVATE);
		// Each default is the current field, so a missing key keeps the value already in memory.
		salud = share.getInt("salud", salud);
		hambre = share.getInt("hambre", hambre);
		energia = share.getInt("energia", energia);
		suerte = share.getInt("suerte", suerte);
		money = share.getInt("money", money);
		sound = share.getBoolean("sound", sound);
	}
	
	public void guardarComidas() {
		SharedPreferences share = getSharedPreferences("cm",MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putInt("cere",cerezas);
		edit.putInt("sandi",sandias);
		edit.commit();
	}
	
	public void cargarComidas() {
		// Food counts are kept apart in the "cm" file.
		SharedPreferences share = getSharedPreferences("cm",MODE_PRIVATE);
		cerezas= share.getInt("cere",cerezas);
		sandias= share.getInt("sandi",sandias);
	}
	
	public void cargarNumero() {
		SharedPreferences share = getSharedPreferences("st",MODE_PRIVATE);
		number = share.getInt("number_plant", number);
		state = share.getInt("state_plant",state);
	}
	
	public void cargarSeeds() {
		SharedPreferences share = getSharedPreferences("st",MODE_PRIVATE);
		seeds1 = share.getInt("seeds1",seeds1);
		seeds2 = share.getInt("seeds2",seeds2);
		seeds3 = share.getInt("seeds3",seeds3);
		seeds4 = share.getInt("seeds4",seeds4);
		seeds5 = share.getInt("seeds5",seeds5);
		seeds6 = share.getInt("seeds6",seeds6);
	}
	
	/**
	 * Each guardarSeedN writes only its own key, so the other counts are left as stored.
	 */
	public void guardarSeed1() {
		SharedPreferences share = getSharedPreferences("st",MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putInt("seeds1", seeds1);
		edit.commit();
	}
	public void guardarSeed2() {
		SharedPreferences share = getSharedPreferences("st",MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putInt("seeds2", seeds2);
		edit.commit();
	}
	public void guardarSeed3() {
		SharedPreferences share = getSharedPreferences("st",MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putInt("seeds3", seeds3);
		edit.commit();
	}
	public void guardarSeed4() {
		SharedPreferences share = getSharedPreferences("st",MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putInt("seeds4", seeds4);
		edit.commit();
	}
	public void guardarSeed5() {
		SharedPreferences share = getSharedPreferences("st",MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putInt("seeds5", seeds5);
		edit.commit();
	}
	public void guardarSeed6() {
		SharedPreferences share = getSharedPreferences("st",MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putInt("seeds6", seeds6);
		edit.commit();
	}
	
	public void guardarNumero() {									//Guarda el estado del cultivo
		SharedPreferences share = getSharedPreferences("st",MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		// Number and state are written together, so cargarNumero always restores a matching pair.
		edit.putInt("number_plant", number);
		edit.putInt("state_plant", state);
		edit.commit();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		this.finish();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// Runs on every return to the screen, so stats changed elsewhere are reloaded before being
		// drawn.
		cargarDatos();
		dibujarDatos();
		super.onStart();
	}

	public void dibujarDatos() {
		ponMoney.setText("" + money);
		// Stats are scaled by 100 into drawable levels, so a hunger of 75 sets level 7500.
		comidas.setImageLevel(hambre * 100);
		vidas.setImageLevel(salud * 100);
		energias.setImageLevel(energia * 100);
		colorFondo();
		dibujaSuerte();
		compruebaEnergia();
	}

	public void dibujaSuerte(){
		// Only a luck value of exactly 13 shows the four-leaf clover and the red coin.
		if(suerte==13){
			trebol.setImageResource(R.drawable.trebol_cuatro);
			moneda=R.drawable.coin_red;
		}else{
			trebol.setImageResource(R.drawable.trebol);
			moneda=R.drawable.coin;
		}
	}
	
	public void colocaSemilla(){
		// Puts the seed at half the soil width and 4/3 of the soil height from the top of its
		// parent; soil of 600×200 gives left 300 and top 266.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) comida.getLayoutParams();
		layoutParams.leftMargin = (suelo.getWidth()/2);  
		layoutParams.topMargin = (suelo.getHeight()+suelo.getHeight()/3);
		comida.setLayoutParams(layoutParams);
	}
	
	public void colorFondo(){
		pared.setBackgroundResource(pareds);
		suelo.setBackgroundResource(suels);
		final Drawable fondo1 = pared.getBackground();
		final Drawable fondo2 = suelo.getBackground();
		if(fondo1!=null&&fondo1 instanceof BitmapDrawable){
			final BitmapDrawable fonbit = (BitmapDrawable) fondo1;
			// mutate gives this background its own state, so the repeat tile mode does not change
			// other users of the same drawable.
			fonbit.mutate();
			fonbit.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
		}
	}
	
	public void plantar() {
		// heComido guards against spending a second seed for the same planting.
		if (heComido == false) {
			comida.setImageResource(R.drawable.na);
			state = 1;
			// restar saves the new state before plantaCorresponde re-reads preferences; the other
			// order would reload the old state 0.
			restar();
			plantaCorresponde();
			dibujarPlanta();
		}
	}
	
	public void restar(){
		// A seed number outside 1–6 spends nothing, but the seed is still marked planted and the
		// plant data is saved.
		switch (number) {
		case 1:
			seeds1--;
			guardarSeed1();
			break;
		case 2:
			seeds2--;
			guardarSeed2();
			break;
		case 3:
			seeds3--;
			guardarSeed3();
			break;
		case 4:
			seeds4--;
			guardarSeed4();
			break;
		case 5:
			seeds5--;
			guardarSeed5();
			break;
		case 6:
			seeds6--;
			guardarSeed6();
			break;
		}
		heComido = true;
		guardarNumero();
	}
	
	public void canjearMoneda(View v){										//Recoge la cosecha pulsada
		// The id is recorded even when the slot holds nothing for this crop, so tapping an empty
		// slot also uses up that slot for the harvest.
		if(!recogidos.add(v.getId())){
			return;
		}
		String id = v.getResources().getResourceName(v.getId());
		switch(numberCan) {
		case 1: 
			// Counts are reloaded from storage before adding, so each credit builds on the saved
			// value: one watermelon or cherry per slot for seeds 1 and 3.
			cargarComidas();
			if(id.equals("com.valnerix:id/money1")){
				sandias++;
				money1.setImageResource(R.drawable.na);
			}
			if(id.equals("com.valnerix:id/money3")){
				sandias++;
				money3.setImageResource(R.drawable.na);
			}
			if(id.equals("com.valnerix:id/money5")){
				sandias++;
				money5.setImageResource(R.drawable.na);
			}
			break;
		case 3: 
			cargarComidas();
			if(id.equals("com.valnerix:id/money2")){
				cerezas++;
				money2.setImageResource(R.drawable.na);
			}
			if(id.equals("com.valnerix:id/money3")){
				cerezas++;
				money3.setImageResource(R.drawable.na);
			}
			if(id.equals("com.valnerix:id/money4")){
				cerezas++;
				money4.setImageResource(R.drawable.na);
			}
			break;
		case 6: 
			// Each coin slot adds 15 to the reloaded money, so collecting all five adds 75.
			cargarDatos();
			cargarComidas();
			if(id.equals("com.valnerix:id/money1")){
				money+=15;
				money1.setImageResource(R.drawable.na);
			}
			if(id.equals("com.valnerix:id/money2")){
				money+=15;
				money2.setImageResource(R.drawable.na);
			}
			if(id.equals("com.valnerix:id/money3")){
				money+=15;
				money3.setImageResource(R.drawable.na);
			}
			if(id.equals("com.valnerix:id/money4")){
				money+=15;
				money4.setImageResource(R.drawable.na);
			}
			if(id.equals("com.valnerix:id/money5")){
				money+=15;
				money5.setImageResource(R.drawable.na);
			}
			sonarefecto(R.raw.collect);
			break;
		default:
			break;
		}
		// Stats and foods are saved even when numberCan matches no crop, which writes back the
		// values already in memory.
		guardarDatos();
		dibujarDatos();
		guardarComidas();
	}
		
	public void compruebaEnergia(){
		// Energy of 25 or less marks the pet as tired; 26 clears the flag.
		if(energia<=25){
			cansado = true;
		}else{
			cansado = false;
		}
	}
	
	public void finJuego(){
		// Warns that it is tired, then opens the mini-games screen and closes this one.
		Toast.makeText(this, "Estoy cansado, necesito descansar", Toast.LENGTH_SHORT).show();
		Intent i =new Intent();
		i.setClass(this,MiniGames.class);
		startActivity(i);
		finish();
	}
	
	
	
	public void cargarNoche() {
		// The day/night flag has its own "night" file, and the current value of dia is the
		// default.
		SharedPreferences share = getSharedPreferences("night", MODE_PRIVATE);
		dia = share.getBoolean("night",dia);
	}

	@Override
	public void onBackPressed() {
		// Back always goes to the mini-games screen and finishes this activity, rather than just
		// returning to the previous screen.
		Intent i = new Intent();
		i.setClass(this,MiniGames.class);
		startActivity(i);
		finish();
	}
	
	class Animar implements Runnable {
		/**
		 * Starts spriteAnim, which must already hold an AnimationDrawable when this runs.
		 */
		public void run() {
			spriteAnim.start();
		}
	}
	
	class AnimarComer implements Runnable {
		/**
		 * Starts the second sprite animation, spriteAnim2, under the same condition.
		 */
		public void run() {
			spriteAnim2.start();
		}
	}
}
