/*
 * Runs the main screen of a care game: an animated character whose stats salud, hambre, energia
 * and suerte live in SharedPreferences and drive bars, sprite sets and a speech bubble. onStart
 * reads the "empezados" flag; without it comenzarJuego asks for a name and seeds the stores,
 * otherwise it loads state, redraws and calls start(), whose 10-second CountDownTimer runs
 * logicaDelJuego, which decays stats, saves them and restarts the timer. Picker dialogs choose
 * food, overlays and room items; each pick is saved to "st" and redrawn by dibujarDatos.
 * Achievements add coins and points through guardarLogros, and subeNivel turns points into levels.
 */
package com.valnerix;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velverex.BuyMoney;
import com.velverex.Credits;
import com.velverex.Medalls;
import com.velverex.Options;
import com.velverex.Tutorial;
import com.utils.AdmobAlert;

import options.Sound;

public class House extends Activity
{
	/**
	 * Index of the overlay drawn on cabeza by objetosCabeza: 0 shows the blank drawable na, 1 to
	 * 26 pick an item; set by objetoPulsado and kept in "st" under "numeroObjetoCabeza".
	 */
	private int numeroObjetoCabeza;
	/**
	 * Same scheme for the ojos overlay, 0 to 11 with 0 drawn as na, drawn by objetosOjos.
	 */
	private int numeroObjetoOjos;

	/**
	 * Coin total shown by dibujarDatos; guardarMoney reloads it from "st" before adding a reward,
	 * so the award is added to the stored value.
	 */
	private int money;

	/**
	 * energia, salud and hambre start at 100 in a new game and are read from and written to "st";
	 * dibujarDatos multiplies each by 100 for an image level, so 0 to 100 becomes the 0 to 10000
	 * drawable level range.
	 */
	private int energia;
	/**
	 * suerte is only compared with 13: that value swaps in the trebol_cuatro image, opens
	 * menuSuerte and grants archivement6; a new game stores 14.
	 */
	private int suerte;
	private int salud;
	private int hambre;

	/**
	 * Counts calls to comidaCorresponde and is saved in "st"; reaching 25 and 50 grants
	 * archivement2 and archivement3.
	 */
	private int countComer = 0;
	/**
	 * Achievement points, stored as "cntarc" in the "arc" store; subeNivel compares them with the
	 * level thresholds.
	 */
	private int cuentalogros = 0;

	/**
	 * Priority code from dibujarBocadilloEstado, 1 to 4, used only to pick bocadilloEstado.
	 */
	private int estado;
	/**
	 * Drawable id used as the third frame of the bubble animation built by crearAnimBocadillo.
	 */
	private int bocadilloEstado;

	/**
	 * Mirror the keys arc1 to arc7 of the "arc" store; guardarLogros writes only the store, so the
	 * methods that test a flag call cargarLogros first to refresh these.
	 */
	private boolean archivement1;
	private boolean archivement2;
	private boolean archivement3;
	private boolean archivement4;
	private boolean archivement5;
	private boolean archivement6;
	private boolean archivement7;


	/**
	 * Ownership flags read by cargarObjetos from the "sts" store; a picker dialog sets an item's
	 * image only when its flag is true, and this class only reads them through cargarObjetos.
	 */
	private boolean cajab;

	private boolean googlesb;
	private boolean gorrab;
	private boolean gorra_dosb;
	private boolean cintarojab;
	private boolean cintaverdeb;
	private boolean cintaazulb;
	private boolean coronab;
	private boolean diademab;
	private boolean florb;
	private boolean gladiab;
	private boolean pasamntb;
	private boolean pecerab;
	private boolean sombrerob;
	private boolean huevob;
	private boolean halob;
	private boolean militarb;
	private boolean cascosb;
	private boolean hornb;
	private boolean hornsb;
	private boolean supersb;
	private boolean lazob;
	private boolean spiderb;
	private boolean gas_maskb;
	private boolean bufonb;
	private boolean potterb;

	private boolean googles_bb;
	private boolean gafas3db;
	private boolean gafasvasob;
	private boolean gafasjackb;
	private boolean zanahoriab;
	private boolean payasob;
	private boolean dronb;
	private boolean picob;
	private boolean barbab;

	private boolean skyb;
	private boolean gafaszoomb;

	private boolean alfarerob;
	private boolean agujb;
	private boolean plantb;
	private boolean tarro_aguab;

	private boolean cuadro_musicb;
	private boolean cuadro_spaceb;
	private boolean cuadro_soundb;
	private boolean cuadro_pigb;

	private boolean estanteb;
	private boolean muebleb;
	private boolean estante2b;
	private boolean lunab;

	private boolean logo_trophyb;
	private boolean palmerab;
	private boolean palmera_platanob;
	private boolean perchab;
	private boolean plantlampb;
	private boolean plantlamp2b;
	private boolean clockb;
	private boolean pig_trophyb;

	private boolean cojinb;
	private boolean cojinmaderab;

	private boolean suelo2b;
	private boolean suelo1b;
	private boolean suelo3b;

	private boolean pared1b;
	private boolean pared1_rosb;
	private boolean pared2b;
	private boolean pared3b;

	/**
	 * Offset between the finger and the dragged view's margins, taken on ACTION_DOWN so the view
	 * keeps its grab point while it moves.
	 */
	private int xDelta;
	private int yDelta;

	/**
	 * 10-second timer made by contadorJuego; logicaDelJuego restarts this same object each time it
	 * finishes.
	 */
	CountDownTimer notificacionHambre;

	/**
	 * Loaded from "empezados" in the "ent" store; onStart uses it to choose between the new-game
	 * dialog and the normal start.
	 */
	private boolean empezado=false;

	private TextView textAccesorios,ponMoney,textCatalogo,textGames,textPintura,textInterruptor,textComida,textCorrer,lv,nivel,name;
	AlertDialog dialogo;
	Typeface font;
	private String nombre; 

	/**
	 * Both flags mean a dialog is still to be shown; closing menuSuerte or finishing
	 * tutorialInicio sets the flag false and saves it to "st".
	 */
	private boolean suerteMostrada=true;
	private boolean tutorialMostrado=true;
	/**
	 * Dialog kept in a field only by eligeObjetosDeco; the other pickers use local dialogs.
	 */
	Dialog dial;
	private ImageView oscuridad,cabeza,sprite,spriteDuerme,spriteComer,trebol,interruptor,objeto1,ojos,decor,cojin;
	private ImageView energias,mas,bocadillo,vidas,comidas,comida,cuadros,estanteria;
	AnimationDrawable spriteAnim,spriteAnim2,bocadilloAnim;
	/**
	 * Background drawable ids chosen by dibujaPareds and dibujaSuelos and applied by colorFondo.
	 */
	private int pareds,suels;
	private EditText cuadroNombre;

	private int numeroCuadro,numeroEstante,numeroDecoracion,numeroCojin,numeroSuelo,numeroPared;
	/**
	 * Sprite frame ids chosen by dibujarSalud; they must be set before crearPresonaje, crearDormir
	 * or comer read them.
	 */
	private int sprite1;
	private int sprite3,sprite4,sprite5;
	private int sleep1,sleep2,sleep3,sleep4;
	private int pigboca,pigboca2;
	private int count=0;
	/**
	 * botones is the extra button panel toggled by mostrarBotones; marco supplies the width used
	 * for the food drop zone.
	 */
	private ViewGroup botones,marco;
	/**
	 * masBotones tracks whether the panel is open; sound is loaded from "st" and gates
	 * sonarefecto.
	 */
	private boolean masBotones=false,sound=true;
	NotificationManager mNotificationManager;
	private int numeroDeco=0;

	/**
	 * Page counter for tutorialInicio, raised on each accept tap; at 11 the dialog closes.
	 */
	private int contadorInstruccion;
	/**
	 * Which fruit the comida view holds: 1 to 4, set in eligeComidas and read by
	 * comidaCorresponde, where 0 matches no case.
	 */
	private int numeroComida=0;
	/**
	 * Both are reset when food is placed. heChocado stops one drag from calling comer twice;
	 * heComido is set once the fruit is counted, after which comer and comidaCorresponde change
	 * nothing for it.
	 */
	private boolean heComido=false,heChocado=false;


	/**
	 * Fruit stock in memory; cargarComidas replaces these from "cm" when the food dialog opens,
	 * and guardarComidas writes them back after eating.
	 */
	private int numerocerezas=0,numerosandias=3,numerobellotas=1,numerobellotasoro=0;
	/**
	 * Current level, 1 to 6, kept in "st" and raised only by subeNivel.
	 */
	private int numeroNivel=1;

	/**
	 * dia true means day: the awake sprite shows, food can be eaten and energia drains; false
	 * shows the sleep sprite and the dark overlay while energia refills.
	 */
	private boolean dia=true,nocheAhora=false;
	/**
	 * Timer steps since the last hambre and energia change, saved in "dat" so partial progress
	 * survives restarts.
	 */
	private int contadorComidas=0,contadorEnergias=0;
	/**
	 * True from the first onTick until onFinish; onStop, empezarServicio and onDestroy cancel the
	 * timer only while it is set.
	 */
	private boolean cuentaHambre=false;


	private View pared,suelo,root;

	/**
	 * Slide animations used when showing and hiding botones.
	 */
	Animation subir,bajar;

	/**
	 * Plays the raw sound resource through Sound.reproduce only when the sound setting loaded from
	 * "st" is on.
	 */
	public void sonarefecto(int numero){
		if(sound){
			Sound.reproduce(House.this,numero);
		}

	}




	/**
	 * Drag handler attached only to the comida view. ACTION_DOWN stores the grab offset;
	 * ACTION_MOVE moves the view through its RelativeLayout margins and, in daytime, tests the
	 * finger position against a zone of cells around the mouth.
	 */
	private View.OnTouchListener Touch = new View.OnTouchListener() {

		public boolean onTouch(View view, MotionEvent event) {

			// Full resource name such as "com.valnerix:id/comidas", compared below to tell which
			// view is being dragged.
			String icono=view.getResources().getResourceName(view.getId());

			// Raw screen coordinates, so the hit test below works in screen pixels rather than in
			// the parent's coordinates.
			final int X = (int) event.getRawX();
			final int Y = (int) event.getRawY();
				// Target cell in 10-pixel units: x is half of marco's width over 10 and y is
				// suelo's height over 10. With marco 1080 wide and suelo 600 high, x=54 and y=60;
				// a finger at raw (547, 603) gives cells (54, 60) and counts as a hit, as do the
				// nine other listed cells around it.
				final int x=marco.getWidth()/2/10;
				final int y=suelo.getHeight()/10;

			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:

				RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
				// Grab offset: with the finger at X=300 and a leftMargin of 250, xDelta is 50, so
				// each move keeps the view's left edge 50 px left of the finger.
				xDelta = X - lParams.leftMargin;
				yDelta = Y - lParams.topMargin;

				break;

			case MotionEvent.ACTION_MOVE:

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
				.getLayoutParams();

				layoutParams.leftMargin = X - xDelta;
				layoutParams.topMargin = Y - yDelta;
				layoutParams.rightMargin = -50;
				layoutParams.bottomMargin = -50;
				view.setLayoutParams(layoutParams);
				
				// Food only counts while dia is true; at night the view can still be dragged but
				// nothing is eaten.
				if(dia){
					
					
					
if(icono.equals("com.valnerix:id/comidas")){
					
					// La comida cuenta como comida si se arrastra a la zona de la boca del cerdito.
					if(X/10==x&&Y/10==y || X/10==x+1&&Y/10==y+1 || X/10==x&&Y/10==y+1 || X/10==x+1&&Y/10==y || X/10==x-1&&Y/10==y 
						|| X/10==x&&Y/10==y-1 || X/10==x-1&&Y/10==y-1 || X/10==x-2&&Y/10==y || X/10==x-2&&Y/10==y-2 || X/10==x&&Y/10==y-2){

						
						// The first hit in the zone is the only one that counts: later MOVE events
						// there do nothing until eligeComidas places new food and clears both
						// flags.
						if(!heChocado&&!heComido){
							heChocado=true;
							comer();
						}
						
						
						
						
					}
					
					
				}
					
				}
				
				
				break;

			}
			// Redraws the room after each touch event.
			marco.invalidate();
			// Returning true consumes ACTION_DOWN, which Android requires to keep delivering the
			// MOVE events of the same gesture.
			return true;
		}
	};


	/**
	 * Binds views, the font and the slide animations, loads a banner ad and, on Android 13 and
	 * later, asks for the notification permission. Game state is loaded later in onStart, which
	 * runs after this and on every return to the screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house);
		new AdmobAlert(House.this);
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// One font from assets is applied to every label here and to the texts of every dialog in
		// this class.
		font = Typeface.createFromAsset(getAssets(), "tamalama.ttf");

		trebol=(ImageView) findViewById(R.id.trebol);

		ponMoney=(TextView) findViewById(R.id.money);
		textCatalogo=(TextView) findViewById(R.id.textCatalogo);
		textAccesorios=(TextView) findViewById(R.id.textAccesorios);
		textInterruptor=(TextView) findViewById(R.id.textInterruptor);
		textComida=(TextView) findViewById(R.id.textComida);
		textPintura=(TextView) findViewById(R.id.textPintura);
		textCorrer=(TextView) findViewById(R.id.textCorrer);
		textGames=(TextView) findViewById(R.id.textGames);
		subir=AnimationUtils.loadAnimation(this, R.anim.aparece_boton_abajo);
		bajar=AnimationUtils.loadAnimation(this, R.anim.desaparece_boton_abajo);

		lv=(TextView) findViewById(R.id.lv);
		nivel=(TextView) findViewById(R.id.nivel);
		name=(TextView) findViewById(R.id.name);

		ponMoney.setTypeface(font);
		textCatalogo.setTypeface(font);
		textAccesorios.setTypeface(font);
		textInterruptor.setTypeface(font);
		textComida.setTypeface(font);
		textPintura.setTypeface(font);
		textCorrer.setTypeface(font);
		textGames.setTypeface(font);
		lv.setTypeface(font);
		nivel.setTypeface(font);
		name.setTypeface(font);

		objeto1=(ImageView) findViewById(R.id.objeto1);
		cojin=(ImageView) findViewById(R.id.cojin);
		estanteria=(ImageView) findViewById(R.id.estanteria);
		cuadros=(ImageView) findViewById(R.id.cuadros);
		comidas=(ImageView) findViewById(R.id.comida);
		vidas=(ImageView) findViewById(R.id.salud);
		energias=(ImageView) findViewById(R.id.energiza);
		oscuridad=(ImageView) findViewById(R.id.oscuridad);
		interruptor=(ImageView) findViewById(R.id.interruptor);
		mas=(ImageView) findViewById(R.id.mas);
		bocadillo=(ImageView) findViewById(R.id.bocadillo);
		comida=(ImageView) findViewById(R.id.comidas);
		marco=(ViewGroup) findViewById(R.id.marco);
		botones=(ViewGroup) findViewById(R.id.botones);
		// Only the food view is draggable; the room items react to long presses wired in
		// clickables.
		comida.setOnTouchListener(Touch);

		pared=findViewById(R.id.pared);
		suelo=findViewById(R.id.suelo);




		sprite=(ImageView) findViewById(R.id.sprite);
		spriteDuerme=(ImageView) findViewById(R.id.spriteduerme);
		spriteComer=(ImageView) findViewById(R.id.spritecome);
		cabeza=(ImageView) findViewById(R.id.objetoCabeza);
		ojos=(ImageView) findViewById(R.id.objetoOjos);

		decor=(ImageView) findViewById(R.id.decor);

		// POST_NOTIFICATIONS exists only from API 33 (TIRAMISU), so older versions skip the
		// request.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU&&checkSelfPermission( Manifest.permission.POST_NOTIFICATIONS) !=PackageManager.PERMISSION_GRANTED) {
			String[] strings={Manifest.permission.POST_NOTIFICATIONS};
			requestPermissions(strings,1001);
		}
	}
	
	/**
	 * Builds both sprite animations from the ids chosen by dibujarSalud, attaches and starts them
	 * in esDia, then starts the game timer in eventos; onStart calls dibujarSalud first because a
	 * zero drawable id makes getDrawable throw.
	 */
	public void start(){
		
		crearPresonaje();
		crearDormir();
		esDia();
		eventos();
		
	}
	
	/**
	 * Each later test overwrites estado, so the lowest case number that applies wins: salud below
	 * 50 beats energia below 30, which beats hambre below 40. With hambre 30, energia 20 and salud
	 * 80, estado ends as 2 and bocadillo_estado_dorm is used.
	 */
	public void dibujarBocadilloEstado(){
		
		estado=4;
		if(hambre<40){estado=3;}
		if(energia<30){estado=2;}
		if(salud<50){estado=1;}
		
		
		switch(estado){
		case 1:
			
			bocadilloEstado=R.drawable.bocadillo_estado_enf;
			
			break;
			
		case 2:
			bocadilloEstado=R.drawable.bocadillo_estado_dorm;
			break;
			
		case 3:
			bocadilloEstado=R.drawable.bocadillo_estado_com;
			
			break;
			
		case 4:
			
			// Math.random()*4 lies in [0,4), so adding 1 and truncating gives 1, 2, 3 or 4 with
			// equal chance, one image each.
			int eleccion=(int) ((Math.random()*4)+1);
	        
	        if(eleccion==1){bocadilloEstado=R.drawable.bocadillo_estado_game;}
	        if(eleccion==2){bocadilloEstado=R.drawable.bocadillo_estado_fel;}
	        if(eleccion==3){bocadilloEstado=R.drawable.bocadillo_estado_cor;}
	        if(eleccion==4){bocadilloEstado=R.drawable.bocadillo_estado_mon;}
	        
	        
			break;
		
		}
		
		// The bubble animation is rebuilt on every call so the newly chosen third frame is used.
		crearAnimBocadillo();
	}

	/**
	 * Chooses frame ids for every animation from salud: below 30 the _m set is used, otherwise the
	 * normal set. The choice only shows once the animations are rebuilt, in start() and, for the
	 * eating frames, in comer.
	 */
	public void dibujarSalud(){

		if(salud<30){
			sprite1=R.drawable.sprite1_m;
			sprite4=R.drawable.sprite4_m;
			sprite3=R.drawable.sprite4_m;
			sprite5=R.drawable.sprite4_m;
			sleep1=R.drawable.sleep_m;
			sleep2=R.drawable.sleep_2_m;
			sleep3=R.drawable.sleep_3_m;
			sleep4=R.drawable.sleep_4_m;
			pigboca=R.drawable.pig_boca_m;

		}else{
			sprite1=R.drawable.sprite1;
			sprite3=R.drawable.sprite3;
			sprite4=R.drawable.sprite4;
			sprite5=R.drawable.sprite5;
			sleep1=R.drawable.sleep;
			sleep2=R.drawable.sleep_2;
			sleep3=R.drawable.sleep_3;
			sleep4=R.drawable.sleep_4;
			pigboca=R.drawable.pig_boca;

		}

	}


	/**
	 * Looping idle animation of 13 frames from sprite1, sprite3, sprite4 and sprite5; one cycle
	 * lasts 18300 ms (3000+1000+200+2000+2000+300+3000+300+3000+1000+300+2000+200). Each call
	 * replaces spriteAnim, so esDia must attach the new object.
	 */
	public void crearPresonaje(){


		spriteAnim = new AnimationDrawable();
		spriteAnim.addFrame(getResources().getDrawable(sprite1), 3000); 
		spriteAnim.addFrame(getResources().getDrawable(sprite3), 1000); 
		spriteAnim.addFrame(getResources().getDrawable(sprite4), 200); 

		spriteAnim.addFrame(getResources().getDrawable(sprite1), 2000); 
		spriteAnim.addFrame(getResources().getDrawable(sprite5), 2000); 
		spriteAnim.addFrame(getResources().getDrawable(sprite4), 300); 

		spriteAnim.addFrame(getResources().getDrawable(sprite1), 3000); 
		spriteAnim.addFrame(getResources().getDrawable(sprite4), 300); 
		spriteAnim.addFrame(getResources().getDrawable(sprite5), 3000); 		
		spriteAnim.addFrame(getResources().getDrawable(sprite3), 1000); 
		spriteAnim.addFrame(getResources().getDrawable(sprite4), 300); 
		spriteAnim.addFrame(getResources().getDrawable(sprite5), 2000); 
		spriteAnim.addFrame(getResources().getDrawable(sprite4), 200); 
		spriteAnim.setOneShot(false);

	}


	/**
	 * Looping sleep animation of six 800 ms frames, 4800 ms per cycle, stored in spriteAnim2, the
	 * same field comer later replaces with the eating frames.
	 */
	public void crearDormir(){


		spriteAnim2 = new AnimationDrawable();
		spriteAnim2.addFrame(getResources().getDrawable(sleep1), 800); 
		spriteAnim2.addFrame(getResources().getDrawable(sleep2), 800); 
		spriteAnim2.addFrame(getResources().getDrawable(sleep3), 800); 
		spriteAnim2.addFrame(getResources().getDrawable(sleep2), 800); 
		spriteAnim2.addFrame(getResources().getDrawable(sleep1), 800); 
		spriteAnim2.addFrame(getResources().getDrawable(sleep4), 800); 
		spriteAnim2.setOneShot(false);

	}


	/**
	 * One-shot bubble: lead-in frames for 1000 and 2000 ms, the chosen bocadilloEstado for 3000
	 * ms, then the blank na frame, which stays shown once a one-shot animation ends, so the bubble
	 * disappears after about 6.1 s.
	 */
	public void crearAnimBocadillo(){


		bocadilloAnim = new AnimationDrawable();
		bocadilloAnim.addFrame(getResources().getDrawable(R.drawable.bocadillo_estado_1), 1000); 
		bocadilloAnim.addFrame(getResources().getDrawable(R.drawable.bocadillo_estado_2), 2000); 
		bocadilloAnim.addFrame(getResources().getDrawable(bocadilloEstado), 3000); 
		bocadilloAnim.addFrame(getResources().getDrawable(R.drawable.na), 100); 

		bocadilloAnim.setOneShot(true);

		bocadillo.setBackgroundDrawable(bocadilloAnim);

		// start() is posted to the view's queue so it runs after the current work, once the
		// drawable has been set on the view.
		bocadillo.post(new AnimarBocadillo());

	}






	/**
	 * Attaches and starts both animations, then shows only the one matching dia; both keep
	 * running, so later day and night switches only swap visibility through despierta.
	 */
	public void esDia(){

		spriteDuerme.setBackgroundDrawable(spriteAnim2);
		// AnimarComer starts whatever spriteAnim2 holds when it runs, here the sleep animation
		// from crearDormir.
		spriteDuerme.post(new AnimarComer());

		sprite.setBackgroundDrawable(spriteAnim);
		sprite.post(new Animar());

		if(!dia){
			sprite.setVisibility(View.GONE);
			spriteDuerme.setVisibility(View.VISIBLE);
		}else{
			sprite.setVisibility(View.VISIBLE);
			spriteDuerme.setVisibility(View.GONE);	
		}
		dibujarNoche();

	}
	
	
	/**
	 * Swaps sprite and spriteDuerme visibility and redraws the overlay without rebuilding the
	 * animations; used by night and by logicaDelJuego when energia refills at night.
	 */
	public void despierta(){

		if(!dia){
			sprite.setVisibility(View.GONE);
			spriteDuerme.setVisibility(View.VISIBLE);
		}else{
			sprite.setVisibility(View.VISIBLE);
			spriteDuerme.setVisibility(View.GONE);	
		}
		dibujarNoche();

	}
	
	/**
	 * Half the time shows a bubble at once, then starts the 10-second game timer; each start()
	 * call makes a new timer and stores it in notificacionHambre.
	 */
	public void eventos(){
		
		
		// Gives 1 or 2 with equal chance.
		int azar=(int) ((Math.random()*2)+1);
        
		
        if(azar==1){dibujarBocadilloEstado();}
	
        
        contadorJuego();
		
	}


	/**
	 * At night the night drawable is tiled over the whole overlay and the switch icon changes; by
	 * day the overlay gets the blank na image.
	 */
	public void dibujarNoche(){

		if(!dia){
			oscuridad.setBackgroundResource(R.drawable.night);
			interruptor.setImageResource(R.drawable.bombilla_off);

			Drawable d = oscuridad.getBackground();


			if(d != null && d instanceof BitmapDrawable)

			{
				BitmapDrawable b = (BitmapDrawable)d;
				// mutate() gives this drawable its own state, so changing the tile mode does not
				// change other drawables loaded from the same resource.
				b.mutate();
				b.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
			}



		}else{

			oscuridad.setBackgroundResource(R.drawable.na);
			interruptor.setImageResource(R.drawable.bombilla);		
		}

	}

	/**
	 * Toggles botones: opening shows it with the subir animation and blanks the plus icon, closing
	 * hides it and restores plus. masBotones must match the panel, which is why ocultarBotones
	 * resets it in onStart.
	 */
	public void mostrarBotones(View v){

		if(!masBotones){
			botones.setVisibility(View.VISIBLE);
			botones.startAnimation(subir);
			masBotones=true;
			mas.setImageResource(R.drawable.na);
		}else{
			botones.setVisibility(View.GONE);
			botones.startAnimation(bajar);
			mas.setImageResource(R.drawable.plus);
			masBotones=false;
		}

	}


	/**
	 * Forces suerte to 13 and saves it; the clover image follows on the next dibujarDatos, and the
	 * luck dialog and archivement6 on the next onStart.
	 */
	public void lanzaAviso(View v){

		suerte=13;
		guardarDatos();

	}


	/**
	 * Lowers energia by 20 and saves it without redrawing; the bar changes on the next
	 * dibujarDatos.
	 */
	public void restaEnergia(View v){

		energia=energia-20;
		guardarDatos();

	}

	/**
	 * Raises energia by 20, with the same save-without-redraw behaviour.
	 */
	public void sumaEnergia(View v){

		energia=energia+20;
		guardarDatos();

	}

	/**
	 * Opens the overlay picker; the redraw runs at once while the dialog is showing, and each pick
	 * in it redraws again through objetoPulsado.
	 */
	public void objeto(View v){

		eligeObjetos();
		dibujarDatos();
	}



	public void menu(View v){

		abreMenu();


	}

	public void botoncomidas(View v){

		eligeComidas();


	}


	/**
	 * Opens Catalogue and finishes this activity; onStop then starts PigService, and the next
	 * visible House goes through onCreate and onStart again.
	 */
	public void catalogo(View v){

		Intent i=new Intent();
		i.setClass(House.this, Catalogue.class);
		startActivity(i);
		finish();

	}

	/**
	 * Grants archivement7 the first time (1 point, 25 coins) before leaving for BuyMoney.
	 */
	public void buymoney(View v){
		cargarLogros();

		if(archivement7==false){
			customToast(R.drawable.archivement_money_b,getString(R.string.archivement_money1),getString(R.string.archivement_money1_desc),"25");
			guardarLogros("arc7",1);
		}

		Intent i=new Intent();
		i.setClass(House.this, BuyMoney.class);
		startActivity(i);
		finish();

	}


	public void miniJuegos(View v){

		Intent i=new Intent();
		i.setClass(House.this, MiniGames.class);
		startActivity(i);
		finish();
	}


	/**
	 * Adds 13 to hambre and caps it at 100: 95 becomes 108, then 100. Unlike comidaCorresponde it
	 * uses no stock.
	 */
	public void comer(View v){

		hambre=hambre+13;

		if(hambre>=100){hambre=100;}

		dibujarDatos();
		guardarDatos();
	}




	/**
	 * Opens the wall and floor picker.
	 */
	public void pinturas(View v){

		eligeObjetosPinturas();

	}


	public void cuentaPasos(View v){

		
		Intent i=new Intent();
		i.setClass(House.this, StepByStep.class);
		startActivity(i);
		finish();
		
	}


	/**
	 * Flips dia, stores it under "night" and swaps the visible sprite; the timer is left running,
	 * so logicaDelJuego follows the new mode at its next finish.
	 */
	public void night(View v){

		if(!dia){
			dia=true;
		}else{dia=false;}

		guardarNoche();
		despierta();
	}

	/**
	 * A long press on one of five room views opens its picker; called on each normal onStart,
	 * which just replaces the listeners.
	 */
	public void clickables(){

		objeto1.setOnLongClickListener(new OnLongClickListener(){

			public boolean onLongClick(View v) {

				eligeObjetosDecoracion();
				return true;
			}
		});

		decor.setOnLongClickListener(new OnLongClickListener(){

			public boolean onLongClick(View v) {

				eligeObjetosDeco();
				return true;
			}
		});

		cuadros.setOnLongClickListener(new OnLongClickListener(){

			public boolean onLongClick(View v) {

				eligeObjetosCuadros();
				return true;
			}
		});

		estanteria.setOnLongClickListener(new OnLongClickListener(){

			public boolean onLongClick(View v) {

				eligeObjetosEstante();
				return true;
			}
		});

		cojin.setOnLongClickListener(new OnLongClickListener(){

			public boolean onLongClick(View v) {

				eligeObjetosCojin();
				return true;
			}
		});



	}

	/**
	 * Menu dialog that only its buttons can close. Share opens the chooser and dismisses; the
	 * others open another screen and finish this activity.
	 */
	public void abreMenu(){

		final Dialog dial=new Dialog(House.this);
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(R.layout.menu_options);
		dial.setCancelable(false);



		final TextView name=(TextView) dial.findViewById(R.id.titulo);

		name.setTypeface(font);



		Button cancel=(Button) dial.findViewById(R.id.cancel);
		final Button instrucciones=(Button) dial.findViewById(R.id.Instrucciones);
		final Button options=(Button) dial.findViewById(R.id.Opciones);
		final Button sobre=(Button) dial.findViewById(R.id.Sobre);
		final Button share=(Button) dial.findViewById(R.id.share);
		final Button medall=(Button) dial.findViewById(R.id.medall);

		share.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				compartir();	
				dial.dismiss();
			}
		});

		medall.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				irMedals();

			}
		});


		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dial.dismiss();

			}
		});

		instrucciones.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				irTutorial();
			}
		});

		options.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				irOpciones();
			}
		});

		sobre.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				irSobre();
			}
		});




		dial.show();
	}


	/**
	 * Shown while suerte is 13 and suerteMostrada is true; closing it saves suerteMostrada as
	 * false so it does not return on later starts.
	 */
	public void menuSuerte(){

		final Dialog dial=new Dialog(House.this);
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(R.layout.lucky);
		dial.setCancelable(false);



		final TextView name=(TextView) dial.findViewById(R.id.titulo);
		final TextView desc=(TextView) dial.findViewById(R.id.descripcion);

		name.setTypeface(font);
		desc.setTypeface(font);


		final Button cancel=(Button) dial.findViewById(R.id.cancel);

		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				suerteMostrada=false;
				guardarDatos();
				dial.dismiss();

			}
		});



		dial.show();
	}


	/**
	 * Paged tutorial: the first page shows instrucciones1, and each accept tap raises
	 * contadorInstruccion and fills the page for that count. Example: the third tap sets the count
	 * to 3 and shows instrucciones5 and instrucciones6. Cancel at any point saves tutorialMostrado
	 * false and closes it.
	 */
	public void tutorialInicio(){

		final Dialog dial=new Dialog(House.this);
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(R.layout.init_instruccions);
		dial.setCancelable(false);


		final TextView name=(TextView) dial.findViewById(R.id.titulo);
		final TextView desc=(TextView) dial.findViewById(R.id.texto1);
		final TextView desc2=(TextView) dial.findViewById(R.id.texto2);

		final ImageView img1=(ImageView) dial.findViewById(R.id.imagen1);
		final ImageView img2=(ImageView) dial.findViewById(R.id.imagen2);


		desc.setTypeface(font);
		desc2.setTypeface(font);
		name.setTypeface(font);

		desc.setText(R.string.instrucciones1);

		final Button cancel=(Button) dial.findViewById(R.id.cancel);
		final Button aceptar=(Button) dial.findViewById(R.id.aceptar);

		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				tutorialMostrado=false;
				guardarDatos();
				dial.dismiss();
			}
		});


		aceptar.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				contadorInstruccion++;

				if(contadorInstruccion==1){

					desc.setText("");
					desc2.setText(R.string.instrucciones2);
					img2.setImageResource(R.drawable.sprite1);

				}

				if(contadorInstruccion==2){

					desc.setText(R.string.instrucciones3);
					img1.setImageResource(R.drawable.plus);
					desc2.setText(R.string.instrucciones4);
					img2.setImageResource(R.drawable.mini_games);

				}

				if(contadorInstruccion==3){

					desc.setText(R.string.instrucciones5);
					img1.setImageResource(R.drawable.comfull);
					desc2.setText(R.string.instrucciones6);
					img2.setImageResource(R.drawable.minibar);

				}

				if(contadorInstruccion==4){

					desc.setText(R.string.instrucciones7);
					img1.setImageResource(R.drawable.corfull);
					desc2.setText(R.string.instrucciones8);
					img2.setImageResource(R.drawable.na);

				}

				if(contadorInstruccion==5){

					desc.setText(R.string.instrucciones9);
					img1.setImageResource(R.drawable.mini_energy);
					desc2.setText(R.string.instrucciones10);
					img2.setImageResource(R.drawable.bombilla);

				}

				if(contadorInstruccion==6){

					desc.setText(R.string.instrucciones11);
					img1.setImageResource(R.drawable.trebol);
					desc2.setText(R.string.instrucciones12);
					img2.setImageResource(R.drawable.na);

				}

				if(contadorInstruccion==7){

					desc.setText(R.string.instrucciones13);
					img1.setImageResource(R.drawable.na);
					desc2.setText(R.string.instrucciones14);
					img2.setImageResource(R.drawable.to_run);

				}

				if(contadorInstruccion==8){

					desc.setText(R.string.instrucciones15);
					img1.setImageResource(R.drawable.na);
					desc2.setText(R.string.instrucciones16);
					img2.setImageResource(R.drawable.catalogo);

				}

				if(contadorInstruccion==9){

					desc.setText(R.string.instrucciones17);
					img1.setImageResource(R.drawable.coin);
					desc2.setText(R.string.instrucciones18);
					img2.setImageResource(R.drawable.monedero);

				}

				if(contadorInstruccion==10){

					desc.setText(R.string.instrucciones19);
					img1.setImageResource(R.drawable.na);
					desc2.setText(R.string.instrucciones20);
					img2.setImageResource(R.drawable.na);

				}

				// After the ten pages the eleventh tap closes the dialog and saves the flag, so
				// onStart stops opening it.
				if(contadorInstruccion==11){
					tutorialMostrado=false;
					guardarDatos();
					dial.dismiss();
				}


			}
		});

		dial.show();
	}


	/**
	 * Shares the comparte string as plain text through the system chooser titled with compartir.
	 */
	public void compartir(){
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.comparte));
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, getString(R.string.compartir)));
	}

	public void irMedals(){

		Intent i=new Intent();
		i.setClass(House.this, Medalls.class);
		startActivity(i);
		finish();
	}

	public void irOpciones(){

		Intent i=new Intent();
		i.setClass(House.this, Options.class);
		startActivity(i);
		finish();
	}

	/**
	 * Shows a short credit toast, then opens Credits and finishes.
	 */
	public void irSobre(){
		Toast.makeText(House.this, "Es una idea original de Estudio Ejemplo y creadores", Toast.LENGTH_SHORT).show();
		Intent i=new Intent();
		i.setClass(House.this, Credits.class);
		startActivity(i);
		finish();
	}

	public void irTutorial(){

		Intent i=new Intent();
		i.setClass(House.this, Tutorial.class);
		startActivity(i);
		finish();
	}

	/**
	 * Counts down 10000 ms with a 1000 ms tick. Ticks only mark the timer as running; the finish
	 * runs one game step and may show a bubble, and logicaDelJuego restarts the same timer, so
	 * steps repeat about every 10 s while the screen is active.
	 */
	public void contadorJuego(){
		notificacionHambre =new CountDownTimer(10000, 1000) {

			public void onTick(long millisUntilFinished) {
				cuentaHambre=true;

			}

			public void onFinish() { 
				cuentaHambre=false;
				logicaDelJuego();
				dibujaEventos();

			}
		}.start();

	}
	
	
	/**
	 * One chance in four per step to show the state bubble.
	 */
	public void dibujaEventos(){
		
		int eleccion=(int) ((Math.random()*4)+1);
		
		if(eleccion==1){dibujarBocadilloEstado();}
		
		
		
	}


	/**
	 * One game step, run about every 10 s. It reloads stats and counters from storage first so it
	 * works on committed values, counts the step, applies the day or night rule and the hambre
	 * rule, restarts the timer, then redraws and saves.
	 */
	public void logicaDelJuego(){


		cargarDatos();
		cargarContador();

		contadorComidas++;
		contadorEnergias++;


		if(dia){
			
			// Day: every 20 steps (about 200 s) energia drops 1, floored at 0, and while energia
			// is 15 or lower salud also drops 1. Example: energia 16 at step 20 becomes 15, so
			// salud loses 1 too.
			if(contadorEnergias>=20){

				contadorEnergias=0;

				energia--;

				if(energia<=0){
					energia=0;

				}

				if(energia<=15){
					salud--;
					if(salud<=0){
						salud=0;
					}
				}
			}


		}else{

			// Night: every 15 steps (about 150 s) energia rises 2; once it reaches 100 it is
			// capped, dia is saved as true and the awake sprite is shown.
			if(contadorEnergias>=15){

				contadorEnergias=0;
				energia+=2;

				if(energia>=100){energia=100;dia=true;guardarNoche();despierta();}
			}


		}

		// Every 17 steps (about 170 s) hambre drops 1, floored at 0, and at 20 or lower salud
		// drops 1; this rule runs by day and by night.
		if(contadorComidas==17){
			contadorComidas=0;
			if(hambre<=0){
				hambre=0;

			}else{hambre--;}

			if(hambre<=20){
				salud--;

				
				if(salud<=0){
					salud=0;

				}

			}
		}

		// Restarting here keeps the step loop going until onStop or onDestroy cancels it.
		notificacionHambre.start();

		dibujarDatos();
		guardarDatos();
		guardarContador();

	}







	/**
	 * Writes the stats and the two dialog flags to "st" with commit, which writes synchronously.
	 * money, numeroNivel and sound are not written here; guardarMoney, guardarNivel and
	 * guardarCaracteristicas write them.
	 */
	public void guardarDatos(){
		SharedPreferences prefs=getSharedPreferences("st",Context.MODE_PRIVATE);
		Editor editor=prefs.edit();
		editor.putInt("salud", salud);
		editor.putInt("hambre", hambre);
		editor.putInt("energia", energia);
		editor.putInt("suerte", suerte);
		editor.putInt("countComer", countComer);

		editor.putBoolean("suerteMostrada", suerteMostrada);
		editor.putBoolean("tutorialMostrado", tutorialMostrado);


		editor.commit();
	}

	/**
	 * Each default is the field's current value, so a missing key leaves the field unchanged.
	 */
	public void cargarDatos(){
		SharedPreferences prefs=getSharedPreferences("st",Context.MODE_PRIVATE);
		salud=prefs.getInt("salud", salud);
		hambre=prefs.getInt("hambre", hambre);
		energia=prefs.getInt("energia", energia);
		suerte=prefs.getInt("suerte", suerte);
		money=prefs.getInt("money", money);
		sound=prefs.getBoolean("sound", sound);
		numeroNivel=prefs.getInt("numeroNivel", numeroNivel);
		suerteMostrada=prefs.getBoolean("suerteMostrada", suerteMostrada);
		tutorialMostrado=prefs.getBoolean("tutorialMostrado", tutorialMostrado);
		countComer=prefs.getInt("countComer", countComer);


	}

	/**
	 * The step counters go to their own "dat" store.
	 */
	public void guardarContador(){
		SharedPreferences prefs=getSharedPreferences("dat",Context.MODE_PRIVATE);
		Editor editor=prefs.edit();
		editor.putInt("contadorComidas", contadorComidas);
		editor.putInt("contadorEnergias", contadorEnergias);

		editor.commit();
	}

	public void cargarContador(){
		SharedPreferences prefs=getSharedPreferences("dat",Context.MODE_PRIVATE);
		contadorComidas=prefs.getInt("contadorComidas", contadorComidas);
		contadorEnergias=prefs.getInt("contadorEnergias", contadorEnergias);

	}

	/**
	 * Leaving the screen cancels a running timer and starts PigService.
	 */
	@Override
	protected void onStop()
	{
		empezarServicio();
		super.onStop();
	}

	@Override
	protected void onPause()
	{

		super.onPause();

	}

	/**
	 * Cancels the timer if it is running, then finishes.
	 */
	@Override
	public void onDestroy() {

		if(cuentaHambre){notificacionHambre.cancel();}
		finish();
		super.onDestroy();
	}

	/**
	 * Runs on every visible start. With "empezados" set it stops PigService, closes the panel,
	 * loads stats, achievements, name and day flag, picks frames from salud, redraws, checks the
	 * level, wires long presses, handles suerte 13 and the tutorial, then calls start(). Without
	 * it, comenzarJuego shows the new-game dialog, whose accept calls this method again.
	 */
	@Override
	protected void onStart()
	{
		cargarEmpezado();

		if(empezado){
			detenerServicio();
			moverBotones();
			cargarDatos();
			cargarLogros();
			cargarNombre();
			cargarNoche();
			// Must follow cargarDatos, since the frame set depends on the loaded salud, and
			// precede start(), which builds the animations from it.
			dibujarSalud();
			dibujarDatos();
			subeNivel();
			ocultarBotones();
			clickables();

			// archivement6 is worth 3 points and 100 coins and is granted once.
			if(suerte==13&&archivement6==false){
				customToast(R.drawable.archivement_suerte_g,getString(R.string.archivement_suerte1),getString(R.string.archivement_suerte1_desc),"100");
				guardarLogros("arc6",3);
			}

			if(suerte==13&&suerteMostrada){
				menuSuerte();
			}


			if(tutorialMostrado){
				tutorialInicio();
			}
			
			start();

		}else{

			comenzarJuego();
		}

		super.onStart();
	}

	/**
	 * New-game dialog that only accept or cancel can close, shown over a tiled starting
	 * background.
	 */
	public void comenzarJuego(){
		fondoInicial();

		final Dialog dial=new Dialog(House.this);
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(R.layout.new_game);
		dial.setCancelable(false);

		TextView titulo=(TextView) dial.findViewById(R.id.title);
		titulo.setTypeface(font);

		cuadroNombre=(EditText) dial.findViewById(R.id.cuadronombre);
		cuadroNombre.setTypeface(font);

		Button cancel=(Button) dial.findViewById(R.id.cancel);
		final Button aceptar=(Button) dial.findViewById(R.id.aceptar);

		aceptar.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				nombre=cuadroNombre.getText().toString();

				// Names must have 1 to 7 characters: a 3-character name passes, an empty field
				// shows sinNombre and an 8-character name shows nombreLargo, leaving the dialog
				// open in both cases.
				if(nombre.length()>7){
					nombreLargo();
				}else{
					if(nombre.length()==0){
						sinNombre();
					}else{


						// Seeds the name, stats, food stock and day flag, then sets "empezados" so
						// the onStart call below takes the normal branch; dia is set true and
						// saved again before drawing.
						guardarNombre();
						guardarCaracteristicas();
						guardarComidaPrimeras();
						guardarNochePrimera();
						guardarEmpezado();
						dia=true;
						guardarNoche();
						dibujarDatos();
						oscuridad.setBackgroundResource(R.drawable.na);
						// Calling onStart directly runs the whole load and start sequence in this
						// same activity.
						onStart();
						dial.dismiss();
					}
				}
			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Cancelling closes the activity without storing anything.
				finish();
				dial.dismiss();
			}
		});

		dial.show();
	}
	
	
	/**
	 * Tiled starting background on the overlay while no game exists yet.
	 */
	public void fondoInicial(){
		oscuridad.setBackgroundResource(R.drawable.par_init);

		Drawable d = oscuridad.getBackground();


		if(d != null && d instanceof BitmapDrawable)

		{
			BitmapDrawable b = (BitmapDrawable)d;
			b.mutate();
			b.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
		}

		
	}


	public void nombreLargo(){

		Toast.makeText(House.this, "El nombre es demasiado largo", Toast.LENGTH_SHORT).show();

	}

	public void sinNombre(){

		Toast.makeText(House.this, "Escribe un nombre para continuar", Toast.LENGTH_SHORT).show();

	}


	/**
	 * The name and the "empezados" flag live in the "ent" store.
	 */
	public void guardarNombre(){
		SharedPreferences prefs=getSharedPreferences("ent",Context.MODE_PRIVATE);
		Editor editor=prefs.edit();
		editor.putString("nombre", nombre);
		editor.commit();
	}

	public void cargarNombre(){
		SharedPreferences prefs=getSharedPreferences("ent",Context.MODE_PRIVATE);
		nombre=prefs.getString("nombre", nombre);

	}

	public void guardarEmpezado(){
		SharedPreferences prefs=getSharedPreferences("ent",Context.MODE_PRIVATE);
		Editor editor=prefs.edit();
		editor.putBoolean("empezados", true);
		editor.commit();

	}

	public void cargarEmpezado(){
		SharedPreferences prefs=getSharedPreferences("ent",Context.MODE_PRIVATE);
		empezado=prefs.getBoolean("empezados", empezado);

	}

	/**
	 * Starting values: stats 100, suerte 14 rather than the special 13, money 300 and sound on;
	 * "vibracion" and "notificacion" are written but not read in this class.
	 */
	public void guardarCaracteristicas(){
		SharedPreferences prefs=getSharedPreferences("st",Context.MODE_PRIVATE);
		Editor editor=prefs.edit();
		editor.putInt("salud", 100);
		editor.putInt("hambre", 100);
		editor.putInt("energia", 100);
		editor.putInt("suerte", 14);
		editor.putInt("money", 300);
		editor.putBoolean("sound", true);
		editor.putBoolean("vibracion", true);
		editor.putBoolean("notificacion", true);



		editor.commit();
	}

	/**
	 * Starting stock in "cm": 3 under "sandi", 2 under "cere", 1 under "bell" and 0 under
	 * "bellot".
	 */
	public void guardarComidaPrimeras(){
		SharedPreferences prefs=getSharedPreferences("cm",Context.MODE_PRIVATE);
		Editor editor=prefs.edit();
		editor.putInt("sandi", 3);
		editor.putInt("cere", 2);
		editor.putInt("bell",1);
		editor.putInt("bellot",0);
		editor.commit();

	}

	/**
	 * The "night" key holds the dia value, so true here means the game starts in daytime.
	 */
	public void guardarNochePrimera(){

		SharedPreferences prefs=getSharedPreferences("night",Context.MODE_PRIVATE);
		Editor editor=prefs.edit();
		editor.putBoolean("night", true);
		editor.commit();
	}




	/**
	 * Back simply finishes; onStop then starts the service.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Cancels the timer only while cuentaHambre is true, then starts PigService.
	 */
	public void empezarServicio(){
		if(cuentaHambre){notificacionHambre.cancel();}

		startService( new Intent(House.this, PigService.class));
	}

	public void detenerServicio(){
		stopService( new Intent(House.this, PigService.class));

	}

	public void moverBotones(){
		botones.setVisibility(View.GONE);

	}


	/**
	 * Resets the panel to closed and masBotones to false, so the next tap on mas opens it.
	 */
	public void ocultarBotones(){
		masBotones=false;
		botones.setVisibility(View.GONE);
		mas.setImageResource(R.drawable.plus);

	}

	/**
	 * Central redraw, run after each pick and stat change. It reloads the chosen item indexes from
	 * "st", then sets the labels, bars, overlays, room items, wall, floor and clover. Bars use
	 * level = value * 100, so hambre 75 gives level 7500 of 10000.
	 */
	public void dibujarDatos(){

		ponMoney.setText(""+money);
		name.setText(nombre);
		nivel.setText(""+numeroNivel);


		comidas.setImageLevel(hambre*100);
		vidas.setImageLevel(salud*100);
		energias.setImageLevel(energia*100);
		cargarAccesorios();
		objetosCabeza();
		objetosOjos();
		objetosDeco();
		objetosCuadro();
		objetosEstante();
		objetosDecoracion();
		objetosCojin();
		colorFondo();
		dibujaSuerte();

	}
	
	
	/**
	 * The four-leaf image appears only for suerte exactly 13.
	 */
	public void dibujaSuerte(){
		
		if(suerte==13){
			trebol.setImageResource(R.drawable.trebol_cuatro);
		}else{
			trebol.setImageResource(R.drawable.trebol);
		}
		
		
	}

	/**
	 * Puts the food at half the floor's width from the left and one and a third floor heights from
	 * the top of the parent; with a floor 1000 by 600 the margins are 500 and 800.
	 */
	public void colocaComida(){
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) comida.getLayoutParams();
		layoutParams.leftMargin = suelo.getWidth()/2;	     	     		
		layoutParams.topMargin = suelo.getHeight()+suelo.getHeight()/3;		
		comida.setLayoutParams(layoutParams);
		
	}

	/**
	 * Food picker. It loads stock from "cm" first, shows each count, and places a fruit only if
	 * its count is above 0; the count drops later in comidaCorresponde, when the fruit is eaten.
	 */
	public void eligeComidas(){
		
		cargarComidas();

		final Dialog dial=new Dialog(House.this);
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(R.layout.frutas);

		

		final ImageView sandia=(ImageView) dial.findViewById(R.id.sandia);
		final ImageView cereza=(ImageView) dial.findViewById(R.id.cereza);
		final ImageView bellota=(ImageView) dial.findViewById(R.id.bellota);
		final ImageView bellotaoro=(ImageView) dial.findViewById(R.id.bellotaoro);

		// These local TextViews shadow the int fields of the same names, so the counts are read
		// through House.this.
		final TextView numerosandias=(TextView) dial.findViewById(R.id.numerosandias);
		final TextView numerocerezas=(TextView) dial.findViewById(R.id.numerocerezas);
		final TextView numerobellotas=(TextView) dial.findViewById(R.id.numerobellotas);
		final TextView numerobellotasoro=(TextView) dial.findViewById(R.id.numerobellotaoro);
		final TextView texto=(TextView) dial.findViewById(R.id.textoComer);

		texto.setTypeface(font);
		numerosandias.setTypeface(font);
		numerocerezas.setTypeface(font);
		numerobellotas.setTypeface(font);
		numerobellotasoro.setTypeface(font);
		
		// Counts show with two digits: 3 gives "03", 12 gives "12".
		if(House.this.numerosandias<10){numerosandias.setText("0"+House.this.numerosandias);}else{numerosandias.setText(""+House.this.numerosandias);}
		if(House.this.numerocerezas<10){numerocerezas.setText("0"+House.this.numerocerezas);}else{numerocerezas.setText(""+House.this.numerocerezas);}
		if(House.this.numerobellotas<10){numerobellotas.setText("0"+House.this.numerobellotas);}else{numerobellotas.setText(""+House.this.numerobellotas);}
		if(House.this.numerobellotasoro<10){numerobellotasoro.setText("0"+House.this.numerobellotasoro);}else{numerobellotasoro.setText(""+House.this.numerobellotasoro);}

		Button cancel=(Button) dial.findViewById(R.id.cancel);

		sandia.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Resets both eating flags so the new food can trigger comer once, moves it to the
				// start spot, sets its image and records numeroComida 1; with a count of 0 the tap
				// does nothing and the dialog stays open.
				if(House.this.numerosandias>0){

					heComido=false;
					heChocado=false;
					
					colocaComida();

					comida.setImageResource(R.drawable.sandia);
					numeroComida=1;
					dial.dismiss();
				}
			}
		});
		cereza.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if(House.this.numerocerezas>0){

					heComido=false;
					heChocado=false;
					
					colocaComida();
					comida.setImageResource(R.drawable.cerezas);
					numeroComida=2;	
					dial.dismiss();
				}
			}
		});
		bellota.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if(House.this.numerobellotas>0){

					heComido=false;
					heChocado=false;
					
					colocaComida();
					comida.setImageResource(R.drawable.bellota);
					numeroComida=3;	
					dial.dismiss();
				}
			}
		});
		bellotaoro.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if(House.this.numerobellotasoro>0){
					
					heComido=false;
					heChocado=false;
					
					colocaComida();
					comida.setImageResource(R.drawable.bellota_gold);
					numeroComida=4;	
					dial.dismiss();
				}
			}
		});



		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dial.dismiss();


			}
		});

		dial.show();

	}



	/**
	 * Picker for decor: agua is always shown, the others only when cargarObjetos found their flag
	 * true.
	 */
	public void eligeObjetosDeco(){

		cargarObjetos();
		View contenido=getLayoutInflater().inflate(R.layout.objdeco, null);
		dial=new Dialog(House.this);

		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(contenido);

		final TextView texto=(TextView) dial.findViewById(R.id.textoComer);

		texto.setTypeface(font);


		final Button cancel=(Button) dial.findViewById(R.id.cancel);

		cancel.setTypeface(font);

		ImageView agua=(ImageView) dial.findViewById(R.id.agua);
		agua.setImageResource(R.drawable.agua);
		ImageView alfarero=(ImageView) dial.findViewById(R.id.alfarero);


		if(alfarerob){alfarero.setImageResource(R.drawable.alfarero);}

		ImageView aguj=(ImageView) dial.findViewById(R.id.aguj);

		if(agujb){aguj.setImageResource(R.drawable.aguj);}

		ImageView plant=(ImageView) dial.findViewById(R.id.plant);

		if(plantb){plant.setImageResource(R.drawable.plant);}

		ImageView tarro_agua=(ImageView) dial.findViewById(R.id.tarro_agua);
		if(tarro_aguab){tarro_agua.setImageResource(R.drawable.tarro_agua);}


		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dial.dismiss();


			}
		});



		dial.show();

	}





	/**
	 * Maps the tapped view's full resource name to numeroDeco 0 to 4, saves all indexes to "st"
	 * and redraws; an unmatched name leaves the index as it was.
	 */
	public void decoPulsado(View v){

		String icono=v.getResources().getResourceName(v.getId());

		if(icono.equals("com.valnerix:id/agua")){
			numeroDeco=0;
		}

		if(icono.equals("com.valnerix:id/alfarero")){
			numeroDeco=1;
		}

		if(icono.equals("com.valnerix:id/aguj")){
			numeroDeco=2;
		}

		if(icono.equals("com.valnerix:id/plant")){
			numeroDeco=3;
		}

		if(icono.equals("com.valnerix:id/tarro_agua")){
			numeroDeco=4;
		}

		guardarAccesorios();
		dibujarDatos();


	}


	/**
	 * Draws decor from numeroDeco; a value outside 0 to 4 leaves the current image.
	 */
	public void objetosDeco(){


		switch(numeroDeco){	

		case 0:
			decor.setImageResource(R.drawable.agua);			
			break;
		case 1:
			decor.setImageResource(R.drawable.alfarero);
			break;
		case 2:
			decor.setImageResource(R.drawable.aguj);
			break;
		case 3:
			decor.setImageResource(R.drawable.plant);
			break;
		case 4:
			decor.setImageResource(R.drawable.tarro_agua);
			break;

		}

	}


	/**
	 * Picker for cuadros: cuadro_cuadra always shown, the four others only when owned.
	 */
	public void eligeObjetosCuadros(){
		
		cargarObjetos();
		View contenido=getLayoutInflater().inflate(R.layout.objcuadr, null);
		final Dialog dial=new Dialog(House.this);

		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(contenido);

		final TextView texto=(TextView) dial.findViewById(R.id.textoComer);

		texto.setTypeface(font);


		final Button cancel=(Button) dial.findViewById(R.id.cancel);

		cancel.setTypeface(font);

		ImageView cuadro_cuadra=(ImageView) dial.findViewById(R.id.cuadro_cuadra);


		cuadro_cuadra.setImageResource(R.drawable.cuadro_cuadra);

		ImageView cuadro_pig=(ImageView) dial.findViewById(R.id.cuadro_pig);

		if(cuadro_pigb){cuadro_pig.setImageResource(R.drawable.cuadro_pig);}

		ImageView cuadro_music=(ImageView) dial.findViewById(R.id.cuadro_music);

		if(cuadro_musicb){cuadro_music.setImageResource(R.drawable.cuadro_music);}

		ImageView cuadro_sound=(ImageView) dial.findViewById(R.id.cuadro_sound);

		if(cuadro_soundb){cuadro_sound.setImageResource(R.drawable.cuadro_sound);}

		ImageView cuadro_space=(ImageView) dial.findViewById(R.id.cuadro_space);

		if(cuadro_spaceb){cuadro_space.setImageResource(R.drawable.cuadro_space);}


		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dial.dismiss();


			}
		});


		dial.show();

	}


	/**
	 * Maps the tapped resource name to numeroCuadro 0 to 4, in the order objetosCuadro uses, then
	 * saves and redraws.
	 */
	public void cuadroPulsado(View v){

		String icono=v.getResources().getResourceName(v.getId());

		if(icono.equals("com.valnerix:id/cuadro_cuadra")){
			numeroCuadro=0;
		}

		if(icono.equals("com.valnerix:id/cuadro_pig")){
			numeroCuadro=1;
		}

		if(icono.equals("com.valnerix:id/cuadro_music")){
			numeroCuadro=2;
		}

		if(icono.equals("com.valnerix:id/cuadro_sound")){
			numeroCuadro=3;
		}

		if(icono.equals("com.valnerix:id/cuadro_space")){
			numeroCuadro=4;
		}
		guardarAccesorios();
		dibujarDatos();

	}

	/**
	 * Draws cuadros from numeroCuadro; out-of-range values keep the current image.
	 */
	public void objetosCuadro(){

		switch(numeroCuadro){

		case 0:
			cuadros.setImageResource(R.drawable.cuadro_cuadra);			
			break;

		case 1:
			cuadros.setImageResource(R.drawable.cuadro_pig);
			break;
		case 2:
			cuadros.setImageResource(R.drawable.cuadro_music);
			break;
		case 3:
			cuadros.setImageResource(R.drawable.cuadro_sound);
			break;
		case 4:
			cuadros.setImageResource(R.drawable.cuadro_space);
			break;

		}

	}


	/**
	 * Picker for estanteria: alpaca always shown, the others only when owned.
	 */
	public void eligeObjetosEstante(){

		cargarObjetos();
		View contenido=getLayoutInflater().inflate(R.layout.objestantes, null);
		final Dialog dial=new Dialog(House.this);

		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(contenido);

		final TextView texto=(TextView) dial.findViewById(R.id.textoComer);

		texto.setTypeface(font);


		final Button cancel=(Button) dial.findViewById(R.id.cancel);

		cancel.setTypeface(font);

		ImageView alpaca=(ImageView) dial.findViewById(R.id.alpaca);


		alpaca.setImageResource(R.drawable.alpaca);

		ImageView estante=(ImageView) dial.findViewById(R.id.estante);

		if(estanteb){estante.setImageResource(R.drawable.estante);}

		ImageView estante2=(ImageView) dial.findViewById(R.id.estante2);

		if(estante2b){estante2.setImageResource(R.drawable.estante2);}

		ImageView luna=(ImageView) dial.findViewById(R.id.luna);

		if(lunab){luna.setImageResource(R.drawable.luna);}

		ImageView mueble=(ImageView) dial.findViewById(R.id.mueble);

		if(muebleb){mueble.setImageResource(R.drawable.mueble);}

		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dial.dismiss();


			}
		});


		dial.show();

	}




	/**
	 * Index order is alpaca 0, estante 1, mueble 2, estante2 3, luna 4, the same order
	 * objetosEstante draws.
	 */
	public void estantePulsado(View v){

		String icono=v.getResources().getResourceName(v.getId());

		if(icono.equals("com.valnerix:id/alpaca")){
			numeroEstante=0;
		}

		if(icono.equals("com.valnerix:id/estante")){
			numeroEstante=1;
		}

		if(icono.equals("com.valnerix:id/mueble")){
			numeroEstante=2;
		}

		if(icono.equals("com.valnerix:id/estante2")){
			numeroEstante=3;
		}

		if(icono.equals("com.valnerix:id/luna")){
			numeroEstante=4;
		}
		guardarAccesorios();
		dibujarDatos();

	}

	public void objetosEstante(){

		switch(numeroEstante){

		case 0:
			estanteria.setImageResource(R.drawable.alpaca);			
			break;

		case 1:
			estanteria.setImageResource(R.drawable.estante);
			break;
		case 2:
			estanteria.setImageResource(R.drawable.mueble);
			break;
		case 3:
			estanteria.setImageResource(R.drawable.estante2);
			break;
		case 4:
			estanteria.setImageResource(R.drawable.luna);
			break;

		}

	}

	/**
	 * Picker for objeto1: trident always shown, eight others only when owned.
	 */
	public void eligeObjetosDecoracion(){

		cargarObjetos();
		View contenido=getLayoutInflater().inflate(R.layout.objdecoracion, null);
		final Dialog dial=new Dialog(House.this);

		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(contenido);

		final TextView texto=(TextView) dial.findViewById(R.id.textoComer);

		texto.setTypeface(font);


		final Button cancel=(Button) dial.findViewById(R.id.cancel);

		cancel.setTypeface(font);

		ImageView tridente=(ImageView) dial.findViewById(R.id.trident);

		tridente.setImageResource(R.drawable.trident);

		ImageView logo_trophy=(ImageView) dial.findViewById(R.id.logo_trophy);

		if(logo_trophyb){logo_trophy.setImageResource(R.drawable.logo_trophy);}

		ImageView pig_trophy=(ImageView) dial.findViewById(R.id.pig_trophy);

		if(pig_trophyb){pig_trophy.setImageResource(R.drawable.pig_trophy);}

		ImageView palmera=(ImageView) dial.findViewById(R.id.palmera);

		if(palmerab){palmera.setImageResource(R.drawable.palmera);}

		ImageView palmera_platano=(ImageView) dial.findViewById(R.id.palmera_platano);

		if(palmera_platanob){palmera_platano.setImageResource(R.drawable.palmera_platano);}

		ImageView percha=(ImageView) dial.findViewById(R.id.percha);

		if(perchab){percha.setImageResource(R.drawable.percha);}

		ImageView plantlamp=(ImageView) dial.findViewById(R.id.plantlamp);

		if(plantlampb){plantlamp.setImageResource(R.drawable.plantlamp);}

		ImageView plantlamp2=(ImageView) dial.findViewById(R.id.plantlamp2);

		if(plantlamp2b){plantlamp2.setImageResource(R.drawable.plantlamp2);}

		ImageView clock=(ImageView) dial.findViewById(R.id.clock);

		if(clockb){clock.setImageResource(R.drawable.clock);}

		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dial.dismiss();


			}
		});


		dial.show();

	}



	/**
	 * Maps nine resource names to numeroDecoracion 0 to 8, with pig_trophy as 8, then saves and
	 * redraws.
	 */
	public void decoracionPulsado(View v){

		String icono=v.getResources().getResourceName(v.getId());

		if(icono.equals("com.valnerix:id/trident")){
			numeroDecoracion=0;
		}

		if(icono.equals("com.valnerix:id/logo_trophy")){
			numeroDecoracion=1;
		}

		if(icono.equals("com.valnerix:id/palmera")){
			numeroDecoracion=2;
		}


		if(icono.equals("com.valnerix:id/palmera_platano")){
			numeroDecoracion=3;
		}

		if(icono.equals("com.valnerix:id/percha")){
			numeroDecoracion=4;
		}

		if(icono.equals("com.valnerix:id/plantlamp")){
			numeroDecoracion=5;
		}

		if(icono.equals("com.valnerix:id/plantlamp2")){
			numeroDecoracion=6;
		}

		if(icono.equals("com.valnerix:id/clock")){
			numeroDecoracion=7;
		}

		if(icono.equals("com.valnerix:id/pig_trophy")){
			numeroDecoracion=8;
		}
		guardarAccesorios();
		dibujarDatos();

	}

	/**
	 * Uses the same numbering as decoracionPulsado; unmatched values keep the current image.
	 */
	public void objetosDecoracion(){

		switch(numeroDecoracion){

		case 0:
			objeto1.setImageResource(R.drawable.trident);			
			break;

		case 1:
			objeto1.setImageResource(R.drawable.logo_trophy);
			break;
		case 2:
			objeto1.setImageResource(R.drawable.palmera);
			break;
		case 3:
			objeto1.setImageResource(R.drawable.palmera_platano);
			break;
		case 4:
			objeto1.setImageResource(R.drawable.percha);
			break;
		case 5:
			objeto1.setImageResource(R.drawable.plantlamp);
			break;
			
		case 6:
			objeto1.setImageResource(R.drawable.plantlamp2);
			break;
			
		case 7:
			objeto1.setImageResource(R.drawable.clock);
			break;
			
		case 8:
			objeto1.setImageResource(R.drawable.pig_trophy);
			break;

		}

	}


	/**
	 * Picker for the cojin view: paja always shown; the local ImageView cojin shadows the field of
	 * the same name inside this method.
	 */
	public void eligeObjetosCojin(){

		cargarObjetos();
		View contenido=getLayoutInflater().inflate(R.layout.objcojin, null);
		final Dialog dial=new Dialog(House.this);

		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(contenido);

		final TextView texto=(TextView) dial.findViewById(R.id.textoComer);

		texto.setTypeface(font);


		final Button cancel=(Button) dial.findViewById(R.id.cancel);

		cancel.setTypeface(font);

		ImageView paja=(ImageView) dial.findViewById(R.id.paja);

		paja.setImageResource(R.drawable.paja);

		ImageView cojin=(ImageView) dial.findViewById(R.id.cojin);

		if(cojinb){cojin.setImageResource(R.drawable.cojin);}

		ImageView cojinmadera=(ImageView) dial.findViewById(R.id.cojinmadera);

		if(cojinmaderab){cojinmadera.setImageResource(R.drawable.cojinmadera);}

		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dial.dismiss();


			}
		});


		dial.show();

	}



	/**
	 * paja is 0, cojin 1 and cojinmadera 2; then saves and redraws.
	 */
	public void cojinPulsado(View v){

		String icono=v.getResources().getResourceName(v.getId());

		if(icono.equals("com.valnerix:id/paja")){
			numeroCojin=0;
		}

		if(icono.equals("com.valnerix:id/cojin")){
			numeroCojin=1;
		}

		if(icono.equals("com.valnerix:id/cojinmadera")){
			numeroCojin=2;
		}
		guardarAccesorios();
		dibujarDatos();

	}

	public void objetosCojin(){

		switch(numeroCojin){

		case 0:
			cojin.setImageResource(R.drawable.paja);			
			break;

		case 1:
			cojin.setImageResource(R.drawable.cojin);
			break;
		case 2:
			cojin.setImageResource(R.drawable.cojinmadera);
			break;


		}

	}


	/**
	 * Wall and floor picker in one dialog: pared0 and suelo0 always shown, the rest only when
	 * owned.
	 */
	public void eligeObjetosPinturas(){

		cargarObjetos();
		View contenido=getLayoutInflater().inflate(R.layout.suelosypared, null);
		final Dialog dial=new Dialog(House.this);

		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(contenido);

		final TextView textoSuelo=(TextView) dial.findViewById(R.id.textoSuelo);
		final TextView textoPared=(TextView) dial.findViewById(R.id.textoPared);

		textoSuelo.setTypeface(font);
		textoPared.setTypeface(font);

		final Button cancel=(Button) dial.findViewById(R.id.cancel);


		ImageView pared0=(ImageView) dial.findViewById(R.id.pared0);

		pared0.setImageResource(R.drawable.pared0);

		ImageView pared1=(ImageView) dial.findViewById(R.id.pared1);

		if(pared1b){pared1.setImageResource(R.drawable.pared1);}

		ImageView pared1_ros=(ImageView) dial.findViewById(R.id.pared1_ros);

		if(pared1_rosb){pared1_ros.setImageResource(R.drawable.pared1_ros);}

		ImageView pared2=(ImageView) dial.findViewById(R.id.pared2);

		if(pared2b){pared2.setImageResource(R.drawable.pareds2);}

		ImageView pared3=(ImageView) dial.findViewById(R.id.pared3);

		if(pared3b){pared3.setImageResource(R.drawable.pared3);}

		ImageView suelo0=(ImageView) dial.findViewById(R.id.suelo0);

		suelo0.setImageResource(R.drawable.suelo0);

		ImageView suelo1=(ImageView) dial.findViewById(R.id.suelo1);

		if(suelo1b){suelo1.setImageResource(R.drawable.suelo1);}

		ImageView suelo2=(ImageView) dial.findViewById(R.id.suelo2);

		if(suelo2b){suelo2.setImageResource(R.drawable.suelo2);}

		ImageView suelo3=(ImageView) dial.findViewById(R.id.suelo3);

		if(suelo3b){suelo3.setImageResource(R.drawable.suelo3);}	



		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dial.dismiss();


			}
		});

		dial.show();

	}


	/**
	 * pared1_ros takes index 4 after pared3, and dibujaPareds maps 4 to par1_ros.
	 */
	public void paredPulsada(View v){

		String icono=v.getResources().getResourceName(v.getId());

		if(icono.equals("com.valnerix:id/pared0")){
			numeroPared=0;
		}

		if(icono.equals("com.valnerix:id/pared1")){
			numeroPared=1;
		}

		if(icono.equals("com.valnerix:id/pared2")){
			numeroPared=2;
		}

		if(icono.equals("com.valnerix:id/pared3")){
			numeroPared=3;
		}

		if(icono.equals("com.valnerix:id/pared1_ros")){
			numeroPared=4;
		}


		guardarAccesorios();
		dibujarDatos();

	}


	/**
	 * suelo0 to suelo3 map to 0 to 3, drawn by dibujaSuelos as suel0 to suel3.
	 */
	public void sueloPulsado(View v){

		String icono=v.getResources().getResourceName(v.getId());

		if(icono.equals("com.valnerix:id/suelo0")){
			numeroSuelo=0;
		}

		if(icono.equals("com.valnerix:id/suelo1")){
			numeroSuelo=1;
		}

		if(icono.equals("com.valnerix:id/suelo2")){
			numeroSuelo=2;
		}

		if(icono.equals("com.valnerix:id/suelo3")){
			numeroSuelo=3;
		}
		guardarAccesorios();
		dibujarDatos();

	}


	/**
	 * Overlay picker: the head section shows quitar plus 26 items and the eye section quitar plus
	 * 11, each item only when owned.
	 */
	public void eligeObjetos(){
		cargarObjetos();

		View contenido=getLayoutInflater().inflate(R.layout.accesories, null);

		final Dialog dial=new Dialog(House.this);

		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(contenido);


		final TextView textoComer=(TextView) dial.findViewById(R.id.textoComer);
		final TextView textoOjos=(TextView) dial.findViewById(R.id.textoOjos);


		textoComer.setTypeface(font);
		textoOjos.setTypeface(font);

		final Button cancel=(Button) dial.findViewById(R.id.cancel);



		// quitar clears the head overlay; objetoPulsado maps it to 0, drawn as na.
		ImageView quitarCabeza=(ImageView) dial.findViewById(R.id.quitarCabeza);

		quitarCabeza.setImageResource(R.drawable.quitar);



		ImageView caja=(ImageView) dial.findViewById(R.id.caja);

		if(cajab){caja.setImageResource(R.drawable.caja);}
		ImageView googles=(ImageView) dial.findViewById(R.id.googles);

		if(googlesb){googles.setImageResource(R.drawable.googles);}

		ImageView gorra=(ImageView) dial.findViewById(R.id.gorra);

		if(gorrab){gorra.setImageResource(R.drawable.gorra);}

		ImageView gorra_dos=(ImageView) dial.findViewById(R.id.gorra_dos);

		if(gorra_dosb){gorra_dos.setImageResource(R.drawable.gorra_dos);}

		ImageView cintaroja=(ImageView) dial.findViewById(R.id.cintaroja);

		if(cintarojab){cintaroja.setImageResource(R.drawable.cintaroja);}

		ImageView cintaazul=(ImageView) dial.findViewById(R.id.cintaazul);

		if(cintaazulb){cintaazul.setImageResource(R.drawable.cintaazul);}

		ImageView cintaverde=(ImageView) dial.findViewById(R.id.cintaverde);

		if(cintaverdeb){cintaverde.setImageResource(R.drawable.cintaverdel);}

		ImageView corona=(ImageView) dial.findViewById(R.id.corona);

		if(coronab){corona.setImageResource(R.drawable.corona);}

		ImageView diadema=(ImageView) dial.findViewById(R.id.diadema);

		if(diademab){diadema.setImageResource(R.drawable.diadema);}

		ImageView flor=(ImageView) dial.findViewById(R.id.flor);

		if(florb){flor.setImageResource(R.drawable.flor);}

		ImageView gladia=(ImageView) dial.findViewById(R.id.gladia);

		if(gladiab){gladia.setImageResource(R.drawable.gladia);}

		ImageView pasamnt=(ImageView) dial.findViewById(R.id.pasamnt);

		if(pasamntb){pasamnt.setImageResource(R.drawable.pasamnt);}

		ImageView pecera=(ImageView) dial.findViewById(R.id.pecera);

		if(pecerab){pecera.setImageResource(R.drawable.pecera);}

		ImageView sombrero=(ImageView) dial.findViewById(R.id.sombrero);

		if(sombrerob){sombrero.setImageResource(R.drawable.sombrero);}

		ImageView huevo=(ImageView) dial.findViewById(R.id.huevo);

		if(huevob){huevo.setImageResource(R.drawable.huevo);}

		ImageView halo=(ImageView) dial.findViewById(R.id.halo);

		if(halob){halo.setImageResource(R.drawable.halo);}

		ImageView militar=(ImageView) dial.findViewById(R.id.militar);

		if(militarb){militar.setImageResource(R.drawable.militar);}

		ImageView cascos=(ImageView) dial.findViewById(R.id.cascos);

		if(cascosb){cascos.setImageResource(R.drawable.cascos);}

		ImageView horn=(ImageView) dial.findViewById(R.id.horn);

		if(hornb){horn.setImageResource(R.drawable.horn);}

		ImageView horns=(ImageView) dial.findViewById(R.id.horns);

		if(hornsb){horns.setImageResource(R.drawable.horns);}

		ImageView supers=(ImageView) dial.findViewById(R.id.supers);

		if(supersb){supers.setImageResource(R.drawable.supers);}	

		ImageView lazo=(ImageView) dial.findViewById(R.id.lazo);

		if(lazob){lazo.setImageResource(R.drawable.lazo);}

		ImageView spider=(ImageView) dial.findViewById(R.id.spider);

		if(spiderb){spider.setImageResource(R.drawable.spider);}

		ImageView gas_mask=(ImageView) dial.findViewById(R.id.gas_mask);

		if(gas_maskb){gas_mask.setImageResource(R.drawable.gas_mask);}

		ImageView buffon=(ImageView) dial.findViewById(R.id.buffon);

		if(bufonb){buffon.setImageResource(R.drawable.buffon);}

		ImageView potter=(ImageView) dial.findViewById(R.id.potter);

		if(potterb){potter.setImageResource(R.drawable.potter);}


		// Ojos


		ImageView quitarOjos=(ImageView) dial.findViewById(R.id.quitarOjos);

		quitarOjos.setImageResource(R.drawable.quitar);


		ImageView googles_b=(ImageView) dial.findViewById(R.id.googles_b);

		if(googles_bb){googles_b.setImageResource(R.drawable.googles_b);}


		ImageView gafas3d=(ImageView) dial.findViewById(R.id.gafas3d);

		if(gafas3db){gafas3d.setImageResource(R.drawable.gafas3d);}

		ImageView gafasvaso=(ImageView) dial.findViewById(R.id.gafasvaso);

		if(gafasvasob){gafasvaso.setImageResource(R.drawable.gafasvaso);}

		ImageView gafasjack=(ImageView) dial.findViewById(R.id.gafasjack);

		if(gafasjackb){gafasjack.setImageResource(R.drawable.gafasjack);}


		ImageView zanahoria=(ImageView) dial.findViewById(R.id.zanahoria);

		if(zanahoriab){zanahoria.setImageResource(R.drawable.zanahoria);}


		ImageView payaso=(ImageView) dial.findViewById(R.id.payaso);

		if(payasob){payaso.setImageResource(R.drawable.payaso);}


		ImageView dron=(ImageView) dial.findViewById(R.id.dron);

		if(dronb){dron.setImageResource(R.drawable.dron);}


		ImageView pico=(ImageView) dial.findViewById(R.id.pico);

		if(picob){pico.setImageResource(R.drawable.pico);}


		ImageView barba=(ImageView) dial.findViewById(R.id.barba);

		if(barbab){barba.setImageResource(R.drawable.barba);}


		ImageView gafas_zoom=(ImageView) dial.findViewById(R.id.gafas_zoom);

		if(gafaszoomb){gafas_zoom.setImageResource(R.drawable.gafas_zoom);}


		ImageView gafas_sky=(ImageView) dial.findViewById(R.id.gafas_sky);

		if(skyb){gafas_sky.setImageResource(R.drawable.gafas_sky);}





		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dial.dismiss();


			}
		});


		dial.show();



	}

	/**
	 * Handles both sections: head names set numeroObjetoCabeza and eye names set numeroObjetoOjos,
	 * so one tap changes only one overlay. cintaazul and cintaverde take 23 and 24 after the later
	 * items. Saves both indexes and redraws.
	 */
	public void objetoPulsado(View v){

		String icono=v.getResources().getResourceName(v.getId());

		if(icono.equals("com.valnerix:id/quitarCabeza")){
			numeroObjetoCabeza=0;
		}

		if(icono.equals("com.valnerix:id/caja")){
			numeroObjetoCabeza=1;
		}

		if(icono.equals("com.valnerix:id/googles")){
			numeroObjetoCabeza=2;
		}

		if(icono.equals("com.valnerix:id/gorra")){
			numeroObjetoCabeza=3;
		}

		if(icono.equals("com.valnerix:id/gorra_dos")){
			numeroObjetoCabeza=4;
		}

		if(icono.equals("com.valnerix:id/cintaroja")){
			numeroObjetoCabeza=5;
		}

		if(icono.equals("com.valnerix:id/corona")){
			numeroObjetoCabeza=6;
		}

		if(icono.equals("com.valnerix:id/diadema")){
			numeroObjetoCabeza=7;
		}

		if(icono.equals("com.valnerix:id/flor")){
			numeroObjetoCabeza=8;
		}

		if(icono.equals("com.valnerix:id/gladia")){
			numeroObjetoCabeza=9;
		}

		if(icono.equals("com.valnerix:id/pasamnt")){
			numeroObjetoCabeza=10;
		}

		if(icono.equals("com.valnerix:id/pecera")){
			numeroObjetoCabeza=11;
		}

		if(icono.equals("com.valnerix:id/sombrero")){
			numeroObjetoCabeza=12;
		}

		if(icono.equals("com.valnerix:id/huevo")){
			numeroObjetoCabeza=13;
		}



		if(icono.equals("com.valnerix:id/halo")){
			numeroObjetoCabeza=14;
		}

		if(icono.equals("com.valnerix:id/militar")){
			numeroObjetoCabeza=15;
		}

		if(icono.equals("com.valnerix:id/cascos")){
			numeroObjetoCabeza=16;
		}

		if(icono.equals("com.valnerix:id/horn")){
			numeroObjetoCabeza=17;
		}

		if(icono.equals("com.valnerix:id/horns")){
			numeroObjetoCabeza=18;
		}

		if(icono.equals("com.valnerix:id/supers")){
			numeroObjetoCabeza=19;
		}

		if(icono.equals("com.valnerix:id/lazo")){
			numeroObjetoCabeza=20;
		}

		if(icono.equals("com.valnerix:id/spider")){
			numeroObjetoCabeza=21;
		}

		if(icono.equals("com.valnerix:id/gas_mask")){
			numeroObjetoCabeza=22;
		}

		if(icono.equals("com.valnerix:id/cintaazul")){
			numeroObjetoCabeza=23;
		}

		if(icono.equals("com.valnerix:id/cintaverde")){
			numeroObjetoCabeza=24;
		}

		if(icono.equals("com.valnerix:id/buffon")){
			numeroObjetoCabeza=25;
		}

		if(icono.equals("com.valnerix:id/potter")){
			numeroObjetoCabeza=26;
		}




		if(icono.equals("com.valnerix:id/quitarOjos")){
			numeroObjetoOjos=0;
		}

		if(icono.equals("com.valnerix:id/googles_b")){
			numeroObjetoOjos=1;
		}

		if(icono.equals("com.valnerix:id/gafas3d")){
			numeroObjetoOjos=2;
		}

		if(icono.equals("com.valnerix:id/gafasvaso")){
			numeroObjetoOjos=3;
		}

		if(icono.equals("com.valnerix:id/gafasjack")){
			numeroObjetoOjos=4;
		}

		if(icono.equals("com.valnerix:id/zanahoria")){
			numeroObjetoOjos=5;
		}

		if(icono.equals("com.valnerix:id/payaso")){
			numeroObjetoOjos=6;
		}

		if(icono.equals("com.valnerix:id/dron")){
			numeroObjetoOjos=7;
		}

		if(icono.equals("com.valnerix:id/pico")){
			numeroObjetoOjos=8;
		}

		if(icono.equals("com.valnerix:id/barba")){
			numeroObjetoOjos=9;
		}

		if(icono.equals("com.valnerix:id/gafas_zoom")){
			numeroObjetoOjos=10;
		}

		if(icono.equals("com.valnerix:id/gafas_sky")){
			numeroObjetoOjos=11;
		}

		guardarAccesorios();
		dibujarDatos();

	}


	/**
	 * Draws cabeza from numeroObjetoCabeza with the numbering of objetoPulsado; values outside 0
	 * to 26 leave the current image.
	 */
	public void objetosCabeza(){

		switch(numeroObjetoCabeza){	

		case 0:
			cabeza.setImageResource(R.drawable.na);			
			break;
		case 1:
			cabeza.setImageResource(R.drawable.caja);
			break;
		case 2:
			cabeza.setImageResource(R.drawable.googles);
			break;
		case 3:
			cabeza.setImageResource(R.drawable.gorra);
			break;
		case 4:
			cabeza.setImageResource(R.drawable.gorra_dos);
			break;
		case 5:
			cabeza.setImageResource(R.drawable.cintaroja);
			break;
		case 6:
			cabeza.setImageResource(R.drawable.corona);
			break;
		case 7:
			cabeza.setImageResource(R.drawable.diadema);
			break;
		case 8:
			cabeza.setImageResource(R.drawable.flor);
			break;
		case 9:
			cabeza.setImageResource(R.drawable.gladia);
			break;

		case 10:
			cabeza.setImageResource(R.drawable.pasamnt);
			break;

		case 11:
			cabeza.setImageResource(R.drawable.pecera);
			break;

		case 12:
			cabeza.setImageResource(R.drawable.sombrero);
			break;

		case 13:
			cabeza.setImageResource(R.drawable.huevo);
			break;

		case 14:
			cabeza.setImageResource(R.drawable.halo);
			break;

		case 15:
			cabeza.setImageResource(R.drawable.militar);
			break;

		case 16:
			cabeza.setImageResource(R.drawable.cascos);
			break;

		case 17:
			cabeza.setImageResource(R.drawable.horn);
			break;
			
		case 18:
			cabeza.setImageResource(R.drawable.horns);
			break;
			
		case 19:
			cabeza.setImageResource(R.drawable.supers);
			break;
			
		case 20:
			cabeza.setImageResource(R.drawable.lazo);
			break;
			
		case 21:
			cabeza.setImageResource(R.drawable.spider);
			break;
			
		case 22:
			cabeza.setImageResource(R.drawable.gas_mask);
			break;
			
		case 23:
			cabeza.setImageResource(R.drawable.cintaazul);
			break;
		case 24:
			cabeza.setImageResource(R.drawable.cintaverdel);
			break;
			
		case 25:
			cabeza.setImageResource(R.drawable.buffon);
			break;
			
		case 26:
			cabeza.setImageResource(R.drawable.potter);
			break;

		}

	}

	/**
	 * Draws ojos from numeroObjetoOjos, 0 to 11, with the numbering of objetoPulsado.
	 */
	public void objetosOjos(){

		switch(numeroObjetoOjos){	

		case 0:
			ojos.setImageResource(R.drawable.na);			
			break;
		case 1:
			ojos.setImageResource(R.drawable.googles_b);
			break;
		case 2:
			ojos.setImageResource(R.drawable.gafas3d);
			break;
		case 3:
			ojos.setImageResource(R.drawable.gafasvaso);
			break;
		case 4:
			ojos.setImageResource(R.drawable.gafasjack);
			break;
		case 5:
			ojos.setImageResource(R.drawable.zanahoria);
			break;
		case 6:
			ojos.setImageResource(R.drawable.payaso);
			break;
		case 7:
			ojos.setImageResource(R.drawable.dron);
			break;
		case 8:
			ojos.setImageResource(R.drawable.pico);
			break;
		case 9:
			ojos.setImageResource(R.drawable.barba);
			break;

		case 10:
			ojos.setImageResource(R.drawable.gafas_zoom);
			break;

		case 11:
			ojos.setImageResource(R.drawable.gafas_sky);
			break;


		}

	}

	/**
	 * Reads every ownership flag from "sts"; each picker calls it first so newly owned items
	 * appear. Missing keys keep the field value, false at first.
	 */
	public void cargarObjetos(){

		SharedPreferences prefs=getSharedPreferences("sts",Context.MODE_PRIVATE);
		cajab=prefs.getBoolean("cajab", cajab);
		googlesb=prefs.getBoolean("googlesb", googlesb);
		gorrab=prefs.getBoolean("gorrab", gorrab);
		gorra_dosb=prefs.getBoolean("gorra_dosb", gorra_dosb); 
		cintarojab=prefs.getBoolean("cintarojab", cintarojab); 
		cintaverdeb=prefs.getBoolean("cintaverdeb", cintaverdeb); 
		cintaazulb=prefs.getBoolean("cintaazulb", cintaazulb);
		coronab=prefs.getBoolean("coronab", coronab); 
		diademab=prefs.getBoolean("diademab", diademab); 
		florb=prefs.getBoolean("florb", florb); 
		gladiab=prefs.getBoolean("gladiab", gladiab); 
		pasamntb=prefs.getBoolean("pasamntb", pasamntb);
		pecerab=prefs.getBoolean("pecerab", pecerab); 
		sombrerob=prefs.getBoolean("sombrerob", sombrerob); 
		huevob=prefs.getBoolean("huevob", huevob); 
		halob=prefs.getBoolean("halob", halob); 
		militarb=prefs.getBoolean("militarb", militarb);
		cascosb=prefs.getBoolean("cascosb", cascosb); 
		hornb=prefs.getBoolean("hornb", hornb); 
		hornsb=prefs.getBoolean("hornsb", hornsb); 
		supersb=prefs.getBoolean("supersb", supersb); 
		lazob=prefs.getBoolean("lazob", lazob);
		spiderb=prefs.getBoolean("spiderb", spiderb); 
		gas_maskb=prefs.getBoolean("gas_maskb", gas_maskb); 
		bufonb=prefs.getBoolean("bufonb", bufonb); 
		potterb=prefs.getBoolean("potterb", potterb); 

		googles_bb=prefs.getBoolean("googles_bb", googles_bb);
		gafas3db=prefs.getBoolean("gafas3db", gafas3db); 
		gafasvasob=prefs.getBoolean("gafasvasob", gafasvasob); 
		gafasjackb=prefs.getBoolean("gafasjackb", gafasjackb); 
		payasob=prefs.getBoolean("payasob", payasob);
		zanahoriab=prefs.getBoolean("zanahoriab", zanahoriab); 
		dronb=prefs.getBoolean("dronb", dronb); 
		gafaszoomb=prefs.getBoolean("gafaszoomb", gafaszoomb); 
		picob=prefs.getBoolean("picob", picob); 
		barbab=prefs.getBoolean("barbab", barbab);
		skyb=prefs.getBoolean("skyb", skyb); 

		alfarerob=prefs.getBoolean("alfarerob", alfarerob); 
		agujb=prefs.getBoolean("agujb", agujb); 
		plantb=prefs.getBoolean("plantb", plantb); 
		tarro_aguab=prefs.getBoolean("tarro_aguab", tarro_aguab); 

		cuadro_pigb=prefs.getBoolean("cuadro_pigb", cuadro_pigb);
		cuadro_musicb=prefs.getBoolean("cuadro_musicb", cuadro_musicb);
		cuadro_soundb=prefs.getBoolean("cuadro_soundb", cuadro_soundb);
		cuadro_spaceb=prefs.getBoolean("cuadro_spaceb", cuadro_spaceb);

		estanteb=prefs.getBoolean("estanteb", estanteb);
		muebleb=prefs.getBoolean("muebleb", muebleb);
		estante2b=prefs.getBoolean("estante2b", estante2b);
		lunab=prefs.getBoolean("lunab", lunab);

		logo_trophyb=prefs.getBoolean("logo_trophyb", logo_trophyb);
		palmerab=prefs.getBoolean("palmerab", palmerab);
		palmera_platanob=prefs.getBoolean("palmera_platanob", palmera_platanob);
		perchab=prefs.getBoolean("perchab", perchab);		
		plantlampb=prefs.getBoolean("plantlampb", plantlampb);		
		plantlamp2b=prefs.getBoolean("plantlamp2b", plantlamp2b);
		clockb=prefs.getBoolean("clockb", clockb);
		pig_trophyb=prefs.getBoolean("pig_trophyb", pig_trophyb);

		cojinb=prefs.getBoolean("cojinb", cojinb);
		cojinmaderab=prefs.getBoolean("cojinmaderab", cojinmaderab);


		suelo1b=prefs.getBoolean("suelo1b", suelo1b);
		suelo2b=prefs.getBoolean("suelo2b", suelo2b);
		suelo3b=prefs.getBoolean("suelo3b", suelo3b);

		pared1b=prefs.getBoolean("pared1b", pared1b);
		pared1_rosb=prefs.getBoolean("pared1_rosb", pared1_rosb);
		pared2b=prefs.getBoolean("pared2b", pared2b);
		pared3b=prefs.getBoolean("pared3b", pared3b);
	}







	/**
	 * Maps numeroPared 0 to 4 to its tile drawable; an unmatched index leaves pareds unchanged.
	 */
	public void dibujaPareds(){
		switch(numeroPared){


		case 0:
			pareds=R.drawable.par0;
			break;

		case 1:
			pareds=R.drawable.par1;
			break;

		case 2:
			pareds=R.drawable.par2;
			break;

		case 3:
			pareds=R.drawable.par3;
			break;

		case 4:
			pareds=R.drawable.par1_ros;
			break;



		}

	}



	/**
	 * Maps numeroSuelo 0 to 3 to its drawable; an unmatched index leaves suels unchanged.
	 */
	public void dibujaSuelos(){
		switch(numeroSuelo){

		case 0:
			suels=R.drawable.suel0;
			break;

		case 1:
			suels=R.drawable.suel1;
			break;

		case 2:
			suels=R.drawable.suel2;
			break;

		case 3:
			suels=R.drawable.suel3;
			break;


		}

	}


	/**
	 * Applies the chosen wall and floor; the wall bitmap is mutated and tiled in both directions,
	 * while the floor bitmap is only mutated and keeps the tile setting of its resource.
	 */
	public void colorFondo(){

		dibujaPareds();
		dibujaSuelos();
		pared.setBackgroundResource(pareds);
		suelo.setBackgroundResource(suels);

		Drawable d = pared.getBackground();

		Drawable dd = suelo.getBackground();

		if(d != null && d instanceof BitmapDrawable)

		{
			BitmapDrawable b = (BitmapDrawable)d;
			b.mutate();

			b.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
		}

		if(dd != null && dd instanceof BitmapDrawable)

		{
			BitmapDrawable b = (BitmapDrawable)dd;
			b.mutate();
		}





	}



	/**
	 * The chosen indexes are kept in "st" next to the stats; dibujarDatos reads them back through
	 * cargarAccesorios before every draw, so saving must come before redrawing, as the picker
	 * handlers do.
	 */
	public void guardarAccesorios(){
		SharedPreferences prefs=getSharedPreferences("st",Context.MODE_PRIVATE);
		Editor editor=prefs.edit();
		editor.putInt("numeroObjetoCabeza", numeroObjetoCabeza);
		editor.putInt("numeroObjetoOjos", numeroObjetoOjos);
		editor.putInt("numeroDeco", numeroDeco);
		editor.putInt("numeroCuadro", numeroCuadro);
		editor.putInt("numeroEstante", numeroEstante);
		editor.putInt("numeroDecoracion", numeroDecoracion);
		editor.putInt("numeroCojin", numeroCojin);

		editor.putInt("numeroPared", numeroPared);
		editor.putInt("numeroSuelo", numeroSuelo);
		editor.commit();
	}

	public void cargarAccesorios(){
		SharedPreferences prefs=getSharedPreferences("st",Context.MODE_PRIVATE);
		numeroObjetoOjos=prefs.getInt("numeroObjetoOjos", numeroObjetoOjos);
		numeroObjetoCabeza=prefs.getInt("numeroObjetoCabeza", numeroObjetoCabeza);
		numeroDeco=prefs.getInt("numeroDeco", numeroDeco);
		numeroCuadro=prefs.getInt("numeroCuadro", numeroCuadro);
		numeroEstante=prefs.getInt("numeroEstante", numeroEstante);
		numeroDecoracion=prefs.getInt("numeroDecoracion", numeroDecoracion);
		numeroCojin=prefs.getInt("numeroCojin", numeroCojin);
		numeroPared=prefs.getInt("numeroPared", numeroPared);
		numeroSuelo=prefs.getInt("numeroSuelo", numeroSuelo);

	}





	/**
	 * Starts eating if the fruit is not yet eaten: replaces spriteAnim2 with a 300 ms one-shot of
	 * pigboca, sprite1, pigboca on spriteComer, starts hacomido and plays the come sound. Stats
	 * change only when hacomido finishes.
	 */
	public void comer(){

		if(!heComido){
			spriteAnim2 = new AnimationDrawable();

			spriteAnim2.addFrame(getResources().getDrawable(pigboca), 100); 
			spriteAnim2.addFrame(getResources().getDrawable(sprite1), 100); 
			spriteAnim2.addFrame(getResources().getDrawable(pigboca), 100); 

			spriteAnim2.setOneShot(true);

			spriteComer.setBackgroundDrawable(spriteAnim2);
			spriteComer.post(new AnimarComer());
			hacomido.start();
			sonarefecto(R.raw.come);
			
		}

	}


	/**
	 * Posted runnables that start an AnimationDrawable when the view's queue runs them;
	 * AnimarComer reads spriteAnim2 at run time, whichever animation it holds then.
	 */
	class AnimarComer implements Runnable {

		public void run() {

			spriteAnim2.start();

		}
	}

	class AnimarBocadillo implements Runnable {

		public void run() {

			bocadilloAnim.start();

		}
	}

	class Animar implements Runnable {

		public void run() {

			spriteAnim.start();

		}
	}


	/**
	 * 300 ms timer whose 1000 ms interval is longer than its run, so only onFinish does work,
	 * right as the 3 × 100 ms eating frames end.
	 */
	CountDownTimer hacomido= new CountDownTimer(300, 1000) {
		public void onTick(long millisUntilFinished){}
		public void onFinish() { 

			// Counts the food before clearing the images, then blanks spriteComer and the comida
			// view.
			comidaCorresponde();
			spriteAnim2.stop();
			spriteComer.setBackgroundDrawable(getResources().getDrawable(R.drawable.na));
			comida.setImageResource(R.drawable.na);

		}
	};

	/**
	 * Applies the eaten fruit; the first call ever grants archivement1. Case 1 adds 25 to hambre,
	 * 2 adds 40, 3 adds 100, and 4 adds 100 to both hambre and energia, each only if not eaten yet
	 * and stock is above 0, taking 1 from stock. Example: hambre 80 with case 2 gives 120, capped
	 * to 100.
	 */
	public void comidaCorresponde(){

		cargarLogros();

		if(archivement1==false){
			customToast(R.drawable.archivement_1_b,getString(R.string.archivement_comida1),getString(R.string.archivement_comida1_desc),"25");
			guardarLogros("arc1",1);
		}

		switch(numeroComida){	

		case 1:
			if(!heComido&&numerosandias>0){
				hambre=hambre+25;
				numerosandias--;
				if(numerosandias<0){numerosandias=0;}
				heComido=true;
			}			
			break;
		case 2:
			if(!heComido&&numerocerezas>0){	
				hambre=hambre+40;
				numerocerezas--;
				if(numerocerezas<0){numerocerezas=0;}
				heComido=true;
			}
			break;


		case 3:
			if(!heComido&&numerobellotas>0){
				
				hambre=hambre+100;
				numerobellotas--;
				if(numerobellotas<0){numerobellotas=0;}
				heComido=true;
				
				// Cases 3 and 4 also grant archivement4 and archivement5 the first time each is
				// eaten.
				if(archivement4==false){
					customToast(R.drawable.archivement_1_p,getString(R.string.archivement_comida4),getString(R.string.archivement_comida4_desc),"50");
					guardarLogros("arc4",2);
				}

			}
			break;

		case 4:

			if(!heComido&&numerobellotasoro>0){
				hambre=hambre+100;
				energia=energia+100;
				numerobellotasoro--;
				if(numerobellotasoro<0){numerobellotasoro=0;}
				heComido=true;
				
				if(archivement5==false){
					customToast(R.drawable.archivement_1_g,getString(R.string.archivement_comida5),getString(R.string.archivement_comida5_desc),"100");
					guardarLogros("arc5",3);
				}

			}			

			break;


		}

		if(hambre>=100){hambre=100;}
		if(energia>=100){energia=100;}
		
		// Every call raises countComer; reaching 25 grants archivement2 and reaching 50 grants
		// archivement3.
		countComer++;
		
		if(countComer>=25&&archivement2==false){
			customToast(R.drawable.archivement_1_b,getString(R.string.archivement_comida2),getString(R.string.archivement_comida2_desc),"50");
			guardarLogros("arc2",2);
		}
		
	
		if(countComer>=50&&archivement3==false){
			customToast(R.drawable.archivement_1_p,getString(R.string.archivement_comida3),getString(R.string.archivement_comida3_desc),"100");
			guardarLogros("arc3",3);
		}
		
		// Redraws, then saves the stats and the reduced stock.
		dibujarDatos();
		guardarDatos();
		guardarComidas();
	}


	/**
	 * Reloads level and points, then raises the level one step per threshold met: 3 points for
	 * level 2, 7 for 3, 13 for 4, 20 for 5, 35 for 6. The checks run in order, so one call can
	 * climb several levels: at level 1 with 8 points it reaches 3 and shows two toasts.
	 */
	public void subeNivel(){
		cargarNivel();
		cargarCuentaLogros();

		if(cuentalogros>=3&&numeroNivel==1){numeroNivel++;levelUpper();}
		if(cuentalogros>=7&&numeroNivel==2){numeroNivel++;levelUpper();}
		if(cuentalogros>=13&&numeroNivel==3){numeroNivel++;levelUpper();}
		if(cuentalogros>=20&&numeroNivel==4){numeroNivel++;levelUpper();}
		if(cuentalogros>=35&&numeroNivel==5){numeroNivel++;levelUpper();}

		guardarNivel();
		dibujarDatos();
	}


	/**
	 * Achievement popup: fills the toast layout with the image, title, description and coin text,
	 * shows it long at the top 12 px down and plays the medall sound when sound is on.
	 */
	public void customToast(int archivo,String cadena,String cadena2,String valor){


		// Creamos el LayoutInflater
		LayoutInflater inflater = getLayoutInflater();

		// Inflamos nuestro Layout, referenciando 
		// al grupo raiz de nuestra jerarquia de vistas.
		View vista = inflater.inflate(R.layout.toast,
				(ViewGroup)findViewById(R.id.toast_layout_root));

		// Creamos nuestro objeto Toast
		Toast toast = new Toast(getApplicationContext());

		// Referenciamos los TextView que están en toast.xml
		TextView text = (TextView) vista.findViewById(R.id.textoToast);
		TextView text2 = (TextView) vista.findViewById(R.id.textoToast2); 
		TextView val = (TextView) vista.findViewById(R.id.valor);

		text.setTypeface(font); 
		text2.setTypeface(font);
		val.setTypeface(font);

		// Referenciamos la vista a nuestro ImageView que está en toast.xml
		ImageView imagen = (ImageView) vista.findViewById(R.id.imagenToast);

		// A los TextView les establecemos los valores pasados como argumento.
		text.setText(cadena);
		text2.setText(cadena2); 
		val.setText(valor);

		// Establecemos la imagen a la imagen que se haya pasado 
		// como argumento a la funcion

		imagen.setImageResource(archivo);

		toast.setGravity(
				Gravity.TOP, 0,12);

		// Establecemos la duracion del toast.
		toast.setDuration(Toast.LENGTH_LONG); 

		// Establecemos nuestro layout
		toast.setView(vista);

		// Mostramos el toast.
		toast.show(); 

		sonarefecto(R.raw.medall);
	}

	 

	/**
	 * Long centered toast showing the new numeroNivel.
	 */
	public void levelUpper(){


		// Creamos el LayoutInflater
		LayoutInflater inflater = getLayoutInflater();

		// Inflamos nuestro Layout, referenciando 
		// al grupo raiz de nuestra jerarquia de vistas.
		View vista = inflater.inflate(R.layout.level_up,
				(ViewGroup)findViewById(R.id.toast_layout_root));

		// Creamos nuestro objeto Toast
		Toast toast = new Toast(getApplicationContext());

		// Referenciamos el TextView que está en level_up.xml
		TextView text = (TextView) vista.findViewById(R.id.level_up);




		text.setTypeface(font); 


		// Mostramos el nivel actual.
		text.setText(""+numeroNivel);




		toast.setGravity(
				Gravity.CENTER_VERTICAL, 0,0);

		// Establecemos la duracion del toast.
		toast.setDuration(Toast.LENGTH_LONG); 

		// Establecemos nuestro layout
		toast.setView(vista);

		// Mostramos el toast.
		toast.show(); 

	}



	/**
	 * Writes the four stock counts to "cm" under the keys guardarComidaPrimeras seeded.
	 */
	public void guardarComidas(){
		SharedPreferences prefs=getSharedPreferences("cm",Context.MODE_PRIVATE);
		Editor editor=prefs.edit();
		editor.putInt("cere", numerocerezas);
		editor.putInt("sandi", numerosandias);
		editor.putInt("bell",numerobellotas);
		editor.putInt("bellot", numerobellotasoro);

		editor.commit();

	}


	public void cargarComidas(){
		SharedPreferences prefs=getSharedPreferences("cm",Context.MODE_PRIVATE);
		numerocerezas=prefs.getInt("cere",numerocerezas);
		numerosandias=prefs.getInt("sandi", numerosandias);
		numerobellotas=prefs.getInt("bell", numerobellotas);
		numerobellotasoro=prefs.getInt("bellot", numerobellotasoro);

	}


	/**
	 * Saves dia under "night"; cargarNoche reads it back into dia.
	 */
	public void guardarNoche(){

		SharedPreferences prefs=getSharedPreferences("night",Context.MODE_PRIVATE);
		Editor editor=prefs.edit();
		editor.putBoolean("night", dia);
		editor.commit();
	}


	public void cargarLogros(){

		SharedPreferences prefs=getSharedPreferences("arc",Context.MODE_PRIVATE);
		archivement1=prefs.getBoolean("arc1", archivement1);
		archivement2=prefs.getBoolean("arc2", archivement2);
		archivement3=prefs.getBoolean("arc3", archivement3);
		archivement4=prefs.getBoolean("arc4", archivement4);
		archivement5=prefs.getBoolean("arc5", archivement5);
		archivement6=prefs.getBoolean("arc6", archivement6);
		archivement7=prefs.getBoolean("arc7", archivement7);
	}


	/**
	 * Marks the achievement key, reloads the point count, adds cantidad points (1, 2 or 3) and the
	 * matching coins (25, 50 or 100) through guardarMoney, stores "cntarc", commits and checks for
	 * a level up. Example: guardarLogros("arc4",2) with 5 points stores 7 and adds 50 coins, and
	 * subeNivel raises level 2 to 3.
	 */
	public void guardarLogros(String archivo,int cantidad){

		SharedPreferences prefs=getSharedPreferences("arc",Context.MODE_PRIVATE);
		Editor editor=prefs.edit();
		// The flag and the count are committed together below; the archivement fields change only
		// on the next cargarLogros.
		editor.putBoolean(archivo, true);
		cargarCuentaLogros();

		switch(cantidad){
		case 1:
			cuentalogros++;
			guardarMoney(1);
			break;

		case 2:
			cuentalogros=cuentalogros+2;
			guardarMoney(2);
			break;

		case 3:
			cuentalogros=cuentalogros+3;
			guardarMoney(3);
			break;
		}

		editor.putInt("cntarc", cuentalogros);
		editor.commit();


		subeNivel();
	}


	/**
	 * Reloads money so the reward adds to the stored total: 300 with cantidad 2 becomes 350; other
	 * cantidad values add nothing.
	 */
	public void guardarMoney(int cantidad){

		SharedPreferences prefs=getSharedPreferences("st",Context.MODE_PRIVATE);
		Editor editor=prefs.edit();

		cargarMoney();


		if(cantidad==1){money=money+25;}
		if(cantidad==2){money=money+50;}
		if(cantidad==3){money=money+100;}


		editor.putInt("money", money);
		dibujarDatos();
		editor.commit();
	}

	public void cargarMoney(){
		SharedPreferences prefs=getSharedPreferences("st",Context.MODE_PRIVATE);
		money=prefs.getInt("money", money);

	}

	public void guardarNivel(){
		SharedPreferences prefs=getSharedPreferences("st",Context.MODE_PRIVATE);
		Editor editor=prefs.edit();
		editor.putInt("numeroNivel", numeroNivel);
		editor.commit();
	}


	public void cargarNivel(){
		SharedPreferences prefs=getSharedPreferences("st",Context.MODE_PRIVATE);
		numeroNivel=prefs.getInt("numeroNivel", numeroNivel);

	}

	public void cargarNoche(){

		SharedPreferences prefs=getSharedPreferences("night",Context.MODE_PRIVATE);
		dia=prefs.getBoolean("night", dia);
	}


	public void cargarCuentaLogros(){
		SharedPreferences prefs=getSharedPreferences("arc",Context.MODE_PRIVATE);
		cuentalogros=prefs.getInt("cntarc", cuentalogros);
	}

}
