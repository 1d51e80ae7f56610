/*
 * Runs a brushing minigame. After the intro dialog is accepted, the user drags a brush view, and
 * whenever the raw touch point falls in one of a set of grid cells around the middle, a short
 * animation plays and a 300 ms timer starts. When the timer ends, a random mancha image goes into
 * one of ten slots, the ensucia overlays alternate, a coin may appear, health rises and energy may
 * drop, and the stats are written back to the "st" preferences. Each finished cleaning also counts
 * toward achievements kept in the "arc" preferences, which pay out coins and can raise the stored
 * level. The stat fields are shared state: most steps reload them from preferences, change them
 * and save them again, so the preferences hold the lasting values.
 */
package com.velviTra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

import options.Sound;

//Clase del minijuego 1

public class CleanPig extends Activity {

	// (drawable) ImageView Iconos para los distintos atributos del pj y fondo
	// de la pantalla

	private ImageView comidas;
	private ImageView vidas;
	private ImageView energias;
	private ImageView trebol;
	private ImageView money1;
	private ImageView money2;
	private ImageView money3;
	private ImageView money4;
	private ImageView money5;
	private ImageView capaman1;
	private ImageView capaman2;
	private ImageView capaman3;
	private ImageView capaman4;
	private ImageView capaman5;
	private ImageView capaman6;
	private ImageView capaman7;
	private ImageView capaman8;
	private ImageView capaman9;
	private ImageView capaman10;
	private ImageView sprite;
	private ImageView spriteComer;
	// Views
	private View suelo;
	private View pared;
	// Layout

	private ViewGroup marco;

	private ImageView ensucia1;
	private ImageView ensucia2;
	// Textos que muestan valores
	private TextView ponMoney;
	private TextView titulo;

	// numeros de recursos
	private int moneda;
	/**
	 * Background resource ids that colorFondo applies each time the stats are redrawn.
	 */
	private int pareds = R.drawable.par_clean;
	private int suels = R.drawable.sue_clean;

	// variables que controlan todo

	private int logros = 0;
	/**
	 * Total cleanings, saved under "countClean"; the achievement checks compare it with exact
	 * milestones.
	 */
	private int countClean = 0;
	/**
	 * Unlock flags read from the "arc" preferences only in onCreate, through cargarLogros;
	 * guardarLogros writes the preference but does not update these fields.
	 */
	private boolean archivement8;

	private boolean archivement9;
	private boolean archivement10;
	private boolean archivement11;

	// estado
	private int salud;
	/**
	 * Stats mirrored from the "st" preferences; dibujarDatos multiplies each bar value by 100 for
	 * its image level, so 0 to 100 covers the full range.
	 */
	private int hambre;
	private int energia;
	private int suerte;
	private int money;
	private int numeroNivel = 0;
	// drawable comida
	private ImageView comida;

	// XY
	private int xDelta;
	/**
	 * Offset between the finger and the dragged view's margins, taken on ACTION_DOWN so the view
	 * keeps its place under the finger instead of jumping.
	 */
	private int yDelta;

	// sonido
	private boolean cansado = false;
	/**
	 * Set from energia by compruebaEnergia; when true, accepting the intro dialog ends the game
	 * instead of starting it.
	 */
	private boolean sound = true;

	AnimationDrawable spriteAnim;
	AnimationDrawable spriteAnim2;
	Typeface font;
	// variable de noche

	private boolean dia;

	// Dialogos
	Dialog dial;
	AlertDialog dialogo;

	/**
	 * Drags the brush by rewriting its RelativeLayout margins from raw screen coordinates, and
	 * tests each move against a coarse grid of 10-pixel cells.
	 */
	private View.OnTouchListener Touch = new View.OnTouchListener() {
		public boolean onTouch(View view, MotionEvent event) {
			String nombreClase = view.getResources().getResourceName(view.getId());
			final int x = (int) event.getRawX();
			final int y = (int) event.getRawY();
			// Target cell from layout sizes: with a 600-pixel-wide frame and a 400-pixel-high
			// floor, ancho is 30 and altura is 40, so a raw point of (305, 412) maps to cell (30,
			// 41), which matches the ancho, altura + 1 branch.
			int ancho = (marco.getWidth() / 2) / 10;
			int altura = suelo.getHeight() / 10;
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view
						.getLayoutParams();
				xDelta = x - lParams.leftMargin;
				yDelta = y - lParams.topMargin;
				break;
			case MotionEvent.ACTION_MOVE:

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
						.getLayoutParams();
				layoutParams.leftMargin = x - xDelta;
				layoutParams.topMargin = y - yDelta;
				// Negative right and bottom margins keep the layout from squeezing the view as it
				// is dragged toward those edges.
				layoutParams.rightMargin = -50;
				layoutParams.bottomMargin = -50;
				view.setLayoutParams(layoutParams);
				// Only the brush view triggers cleaning; every move event that lands in a listed
				// cell calls comer again, so holding the brush over the target starts the
				// animation and timer repeatedly.
				if (nombreClase.equals("com.valnerix:id/comidas")) {
					if (x / 10 == ancho & y / 10 == altura) {
						comer();

					} else if (x / 10 == ancho + 1 & y / 10 == altura + 1) {
						comer();
					} else if (x / 10 == ancho & y / 10 == altura + 1) {
						comer();
					} else if (x / 10 == ancho + 1 & y / 10 == altura) {
						comer();
					} else if (x / 10 == ancho + 2 & y / 10 == altura + 4) {
						comer();
					} else if (x / 10 == ancho + 2 & y / 10 == altura + 2) {
						comer();
					} else if (x / 10 == ancho + 2 & y / 10 == altura + 3) {
						comer();

					}

					else if (x / 10 == ancho - 1 & y / 10 == altura) {
						comer();
					} else if (x / 10 == ancho & y / 10 == altura - 1) {
						comer();
					} else if (x / 10 == ancho - 1 & y / 10 == altura - 1) {
						comer();
					} else if (x / 10 == ancho - 2 & y / 10 == altura) {
						comer();

					} else if (x / 10 == ancho - 2 & y / 10 == altura - 2) {
						comer();
					} else if (x / 10 == ancho + 1 & y / 10 == altura - 4) {
						comer();
					} else if (x / 10 == ancho + 1 & y / 10 == altura - 3) {
						comer();
					} else if (x / 10 == ancho - 1 & y / 10 == altura - 4) {
						comer();
					} else if (x / 10 == ancho - 1 & y / 10 == altura - 3) {
						comer();
					} else if (x / 10 == ancho - 2 & y / 10 == altura - 4) {
						comer();

					}

				}

				break;
			}
			marco.invalidate();
			// Returning true consumes the gesture so the later MOVE events keep reaching this
			// listener.
			return true;
		}
	};

	CountDownTimer notificacionHambre;
	/**
	 * Toggle between 1 and 2 that dibujarCepillo uses to alternate the two overlay images.
	 */
	int cep = 1;

	/**
	 * Builds the screen and shows the intro dialog before loading stats; onStart runs after this
	 * and before any click, so cansado already reflects the saved energy when the dialog is
	 * accepted. If arc8 is not yet unlocked, it is unlocked here at tier 1, worth one point and 25
	 * coins.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clean_pig);
		// publicidad
		((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
		font = Typeface.createFromAsset(getAssets(), "tamalama.ttf");

		// texto fuente

		trebol = (ImageView) findViewById(R.id.trebol);
		ponMoney = (TextView) findViewById(R.id.money);
		titulo = (TextView) findViewById(R.id.titulo);
		capaman1 = (ImageView) findViewById(R.id.capaman1);
		capaman2 = (ImageView) findViewById(R.id.capaman2);
		capaman3 = (ImageView) findViewById(R.id.capaman3);
		capaman4 = (ImageView) findViewById(R.id.capaman4);
		capaman5 = (ImageView) findViewById(R.id.capaman5);
		capaman6 = (ImageView) findViewById(R.id.capaman6);
		capaman7 = (ImageView) findViewById(R.id.capaman7);
		capaman8 = (ImageView) findViewById(R.id.capaman8);
		capaman9 = (ImageView) findViewById(R.id.capaman9);
		capaman10 = (ImageView) findViewById(R.id.capaman10);

		// bolsa
		money1 = (ImageView) findViewById(R.id.money1);
		money2 = (ImageView) findViewById(R.id.money2);
		money3 = (ImageView) findViewById(R.id.money3);
		money4 = (ImageView) findViewById(R.id.money4);
		money5 = (ImageView) findViewById(R.id.money5);

		ensucia1 = (ImageView) findViewById(R.id.ensucia1);
		ensucia2 = (ImageView) findViewById(R.id.ensucia2);

		ponMoney.setTypeface(font);
		titulo.setTypeface(font);

		comidas = (ImageView) findViewById(R.id.comida);
		vidas = (ImageView) findViewById(R.id.salud);
		energias = (ImageView) findViewById(R.id.energiza);
		comida = (ImageView) findViewById(R.id.comidas);
		// LayoutEscondida con el layout principal
		marco = (ViewGroup) findViewById(R.id.marco);
		// Convertir en movible el cepillo.
		comida.setOnTouchListener(Touch);
		// Fondos de pantalla
		pared = findViewById(R.id.pared);
		suelo = findViewById(R.id.suelo);
		sprite = (ImageView) findViewById(R.id.sprite);
		spriteComer = (ImageView) findViewById(R.id.sprite2);
		// elegir only shows the dialog here; the brush is placed later, on accept, once the floor
		// view has its size.
		elegir();
		// cargar datos al Iniciar
		cargarDatos();
		cargarLogros();
		if (!archivement8) {
			customToast(R.drawable.archivement_games_b,
					getString(R.string.archivement_clean1),
					getString(R.string.archivement_clean1_desc), "25");
			guardarLogros("arc8", 1);
		}

	}

	/**
	 * Modal intro dialog that cannot be cancelled with back or an outside tap; accepting either
	 * starts play or, when tired, leaves the minigame.
	 */
	public void elegir() {
		final Dialog dial = new Dialog(this);
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(R.layout.mini_games_desc);
		dial.setCancelable(false);
		TextView titulo = (TextView) dial.findViewById(R.id.titulo);
		titulo.setText(R.string.minijuego1);
		TextView desc = (TextView) dial.findViewById(R.id.desc);
		desc.setText(R.string.eligeclean);
		desc.setTypeface(font);
		titulo.setTypeface(font);
		Button cancel = (Button) dial.findViewById(R.id.cancel);
		Button aceptar = (Button) dial.findViewById(R.id.aceptar);
		aceptar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
			
			
				if (!cansado) {
					colocaComida();
					start();
					dial.dismiss();
				

				}

				else {
					dial.dismiss();
					finJuego();
				}

			}

		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to the minigame list and finishes this activity.
				onBackPressed();
				dial.dismiss();
			}

		});
		dial.show();
	}
	
	
	// funcion para empezar el juego
	public void start() {

		// creamos al personaje
		crearPresonaje();

	}

	/**
	 * Builds an idle loop that shows sprite1 for long stretches with brief sprite4 frames; one
	 * full cycle lasts 51,200 ms (3000 + 200 + 6000 + 200 + 12000 + 300 + 9000 + 300 + 20000 +
	 * 200).
	 */
	public void crearPresonaje() {
		spriteAnim = new AnimationDrawable();

		spriteAnim.addFrame(getResources().getDrawable(R.drawable.sprite1), 3000);
		spriteAnim.addFrame(getResources().getDrawable(R.drawable.sprite4),200);
		spriteAnim.addFrame(getResources().getDrawable(R.drawable.sprite1), 6000);
		spriteAnim.addFrame(getResources().getDrawable(R.drawable.sprite4),200);
		spriteAnim.addFrame(getResources().getDrawable(R.drawable.sprite1), 12000);
		spriteAnim.addFrame(getResources().getDrawable(R.drawable.sprite4),300);
		spriteAnim.addFrame(getResources().getDrawable(R.drawable.sprite1), 9000);
		spriteAnim.addFrame(getResources().getDrawable(R.drawable.sprite4), 300);
		spriteAnim.addFrame(getResources().getDrawable(R.drawable.sprite1), 20000);
		spriteAnim.addFrame(getResources().getDrawable(R.drawable.sprite4),200);

		spriteAnim.setOneShot(false);
		sprite.setBackgroundDrawable(spriteAnim);

		// start() is posted to the view's queue instead of being called here, so it runs after the
		// background drawable has been attached.
		sprite.post(new Animar());
	}

	/**
	 * Runnables posted to the sprite views to start their animations.
	 */
	class Animar implements Runnable {
		public void run() {
			spriteAnim.start();
		}
	}

	class AnimarComer implements Runnable {
		public void run() {
			spriteAnim2.start();
		}
	}

	/**
	 * Plays a sound only when the loaded "sound" preference allows it.
	 */
	public void sonarefecto(int sonido) {
		if (sound)
			Sound.reproduce(this, sonido);
	}

	/**
	 * Counts one finished cleaning and saves all stats. The milestones use exact equality, so each
	 * fires only on the call that reaches 50, 300 or 500, and only if that achievement was not
	 * unlocked when the activity was created.
	 */
	public void archivement() {
		countClean++;
		guardarDatos();
		if (countClean == 50 & !archivement9) {
			customToast(R.drawable.archivement_games_b,
					getString(R.string.archivement_clean2),
					getString(R.string.archivement_clean2_desc), "25");
			guardarLogros("arc9", 1);
		}
		if (countClean == 300 & !archivement10) {
			customToast(R.drawable.archivement_games_p,
					getString(R.string.archivement_clean3),
					getString(R.string.archivement_clean3_desc), "50");
			guardarLogros("arc10", 2);
		}
		if (countClean == 500 & !archivement11) {
			customToast(R.drawable.archivement_games_g,
					getString(R.string.archivement_clean4),
					getString(R.string.archivement_clean4_desc), "100");
			guardarLogros("arc11", 3);
		}

	}

	// toast personalizado
	public void customToast(final int imagen, String titulo,
			String subTitulo, String valor) {

		// Inflates the achievement popup, fills in icon, title, description and point text, shows
		// it near the top for the long duration and plays the medal sound when sound is on.
		LayoutInflater inflater = getLayoutInflater();

		View layout = inflater.inflate(R.layout.toast,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		Toast toast = new Toast(getApplicationContext());

		// obtenemos los valores en el layout del toast y lo rellenamos con la
		// informacion
		TextView text = (TextView) layout.findViewById(R.id.textoToast);
		TextView subText = (TextView) layout.findViewById(R.id.textoToast2);
		TextView value = (TextView) layout.findViewById(R.id.valor);
		text.setTypeface(font);
		subText.setTypeface(font);
		value.setTypeface(font);
		final ImageView img = (ImageView) layout.findViewById(R.id.imagenToast);
		text.setText(titulo);
		subText.setText(subTitulo);
		value.setText(valor);
		img.setImageResource(imagen);
		toast.setGravity(Gravity.TOP, 0, 12);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
		if (sound)
			Sound.reproduce(this, R.raw.medall);

	}

	/**
	 * Marks an achievement as unlocked and pays by tier: tier 1 adds 1 point and 25 coins, tier 2
	 * adds 2 and 50, tier 3 adds 3 and 100; any other tier only sets the flag. The count is
	 * reloaded first so the increment builds on the stored total.
	 */
	public void guardarLogros(String arc, int cantidad) {
		SharedPreferences preferencias = getSharedPreferences("arc",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferencias.edit();
		editor.putBoolean(arc, true);
		cargarCuentaLogros();
		switch (cantidad) {
		case 1:
			logros++;
			guardarMoney(1);
			break;
		case 2:
			logros += 2;
			guardarMoney(2);
			break;
		case 3:
			logros += 3;
			guardarMoney(3);
			break;
		}
		// Count and flag go out in one commit, and only then is the level rechecked.
		editor.putInt("cntarc", logros);
		editor.commit();

		subeNivel();
	}

	/**
	 * Raises the level each time the point total passes the next threshold: 3 takes level 1 to 2,
	 * 7 takes 2 to 3, 13 takes 3 to 4, 20 takes 4 to 5 and 35 takes 5 to 6. The checks run in
	 * order, so a level-1 player with 8 points climbs to 3 in one call and sees two popups; a
	 * stored level of 0 is never raised here.
	 */
	public void subeNivel() {
		cargarNivel();
		cargarCuentaLogros();

		if (logros >= 3) {
			if (numeroNivel == 1) {
				numeroNivel++;
				levelUpper();
			}

		}
		if (logros >= 7) {
			if (numeroNivel == 2) {
				numeroNivel++;
				levelUpper();
			}

		}
		if (logros >= 13) {
			if (numeroNivel == 3) {
				numeroNivel++;

				levelUpper();
			}

		}
		if (logros >= 20) {
			if (numeroNivel == 4) {
				numeroNivel++;

				levelUpper();
			}

		}
		if (logros >= 35) {
			if (numeroNivel == 5) {
				numeroNivel++;

				levelUpper();
			}

		}
		// The level is saved and the screen redrawn even when nothing changed.
		guardarNivel();
		dibujarDatos();

	}

	/**
	 * Shows numeroNivel in a centered popup, so it must be called after the increment.
	 */
	public void levelUpper() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.level_up,
				(ViewGroup) findViewById(R.id.toast_layout_root));

		Toast toast = new Toast(getApplicationContext());
		TextView number = (TextView) layout.findViewById(R.id.level_up);
		number.setTypeface(font);
		number.setText("" + numeroNivel);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();

	}

	public void cargarNivel() {
		SharedPreferences preferences = getSharedPreferences("st",
				Context.MODE_PRIVATE);
		// A missing key leaves the field unchanged because its current value is passed as the
		// default; the other loaders in this class work the same way.
		numeroNivel = preferences.getInt("numeroNivel", numeroNivel);

	}

	public void guardarNivel() {

		SharedPreferences preferencias = getSharedPreferences("st",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferencias.edit();
		editor.putInt("numeroNivel", numeroNivel);

		editor.commit();

	}

	/**
	 * Reloads the saved coin total before adding 25, 50 or 100 for tiers 1, 2 or 3, so coins saved
	 * in the meantime are built on; other tiers add nothing.
	 */
	public void guardarMoney(int cantidad) {

		SharedPreferences preferencias = getSharedPreferences("st",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferencias.edit();
		cargarMoney();
		if (cantidad == 1) {
			money = money + 25;
		}
		if (cantidad == 2) {
			money = money + 50;
		}
		if (cantidad == 3) {
			money = money + 100;
		}

		editor.putInt("money", money);
		dibujarDatos();
		editor.commit();

	}

	public void cargarMoney() {
		SharedPreferences preferences = getSharedPreferences("st",
				Context.MODE_PRIVATE);
		money = preferences.getInt("money", money);

	}

	public void cargarCuentaLogros() {
		SharedPreferences preferences = getSharedPreferences("arc",
				Context.MODE_PRIVATE);
		logros = preferences.getInt("cntarc", logros);

	}

	/**
	 * Writes every stat field, money included, so the stored coin total becomes whatever the field
	 * holds at this moment.
	 */
	public void guardarDatos() {
		SharedPreferences Preferencias = getSharedPreferences("st",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = Preferencias.edit();

		editor.putInt("salud", salud);
		editor.putInt("hambre", hambre);
		editor.putInt("energia", energia);
		editor.putInt("suerte", suerte);
		editor.putInt("money", money);
		editor.putInt("countClean", countClean);

		editor.commit();
	}

	public void cargarDatos() {
		SharedPreferences preferences = getSharedPreferences("st",
				Context.MODE_PRIVATE);
		salud = preferences.getInt("salud", salud);

		hambre = preferences.getInt("hambre", hambre);

		energia = preferences.getInt("energia", energia);

		suerte = preferences.getInt("suerte", suerte);
		money = preferences.getInt("money", money);
		countClean = preferences.getInt("countClean", countClean);
		// The sound flag is read from the same "st" file but is not written anywhere in this
		// class.
		sound = preferences.getBoolean("sound", sound);
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	protected void onPause() {
		super.onPause();
	}

	/**
	 * Cancels the cleaning timer so its onFinish does not draw into the views of a destroyed
	 * activity.
	 */
	public void onDestroy() {

		hacomido.cancel();
		finish();

		super.onDestroy();

	}

	/**
	 * Runs every time the screen becomes visible, picking up stats saved since the last load
	 * before the bars are drawn.
	 */
	protected void onStart() {

		cargarDatos();
		dibujarDatos();
		super.onStart();

	}

	/**
	 * Refreshes all stat displays; image levels are value × 100, so hambre 45 gives level 4500. It
	 * also recomputes cansado as a side effect.
	 */
	public void dibujarDatos() {
		ponMoney.setText("" + money);
		comidas.setImageLevel(hambre * 100);
		vidas.setImageLevel(salud * 100);
		energias.setImageLevel(energia * 100);
		colorFondo();
		dibujaSuerte();
		compruebaEnergia();

	}

	/**
	 * A suerte of exactly 13 switches to coin_red and trebol_cuatro. The moneda chosen here is the
	 * image dibujarMonedas places, so this must run before any coin is drawn.
	 */
	public void dibujaSuerte() {
		if (suerte == 13) {
			moneda = R.drawable.coin_red;

			trebol.setImageResource(R.drawable.trebol_cuatro);
		} else {

			trebol.setImageResource(R.drawable.trebol);
			moneda = R.drawable.coin;
		}

	}

	/**
	 * Puts the brush at half the floor width from the left and one and a third floor heights from
	 * the top, for example 400 pixels down for a 300-pixel floor; before layout, both margins
	 * would be 0.
	 */
	public void colocaComida() {
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) comida
				.getLayoutParams();

		layoutParams2.leftMargin = suelo.getWidth() / 2;
		layoutParams2.topMargin = suelo.getHeight()
				+ (suelo.getHeight() / 3);
		comida.setLayoutParams(layoutParams2);
		comida.setImageResource(R.drawable.cepillo);
	}

	/**
	 * Reapplies both backgrounds and tiles the wall bitmap in both directions; mutate() keeps the
	 * tile mode from reaching other users of the same drawable resource.
	 */
	public void colorFondo() {

		pared.setBackgroundResource(pareds);
		suelo.setBackgroundResource(suels);
		Drawable paredD = pared.getBackground();
		Drawable sueloD = suelo.getBackground();
		if (paredD != null & paredD instanceof BitmapDrawable) {

			BitmapDrawable bmp = (BitmapDrawable) paredD;

			bmp.mutate(); // make mutable
			bmp.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);

		}

	}

	// Al terminar la animacion de limpiar quita el sprite y dibuja manchas
	CountDownTimer hacomido = new CountDownTimer(300, 1000) {

		// The 1000 ms tick interval is longer than the 300 ms total, so the work is done in
		// onFinish.
		public void onTick(long millisUntilFinished) {

		}

		// Stops and clears the cleaning sprite, then runs the whole end-of-cleaning sequence.
		public void onFinish() {

			spriteAnim2.stop();
			spriteComer.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.na));

			dibujarManchas();

		}

	};

	// Lanza la animacion de limpiar, el temporizador y el sonido
	public void comer() {
		// Plays three 100 ms frames once, 300 ms in all, the same length as the hacomido timer
		// started below.
		spriteAnim2 = new AnimationDrawable();

		spriteAnim2.addFrame(getResources().getDrawable(R.drawable.sprite2), 100);
		spriteAnim2.addFrame(getResources().getDrawable(R.drawable.sprite1),100);
		spriteAnim2.addFrame(getResources().getDrawable(R.drawable.sprite3),100);
		spriteAnim2.setOneShot(true);
		spriteComer.setBackgroundDrawable(spriteAnim2);
		spriteComer.post(new AnimarComer());
		hacomido.start();
		sonarefecto(R.raw.wash);
	}

	/**
	 * Picks slot 1 to 10 and mancha 1 to 4 uniformly, since Math.random() lies in [0, 1) and
	 * truncating then adding 1 gives those ranges; any image already in the chosen slot is
	 * replaced.
	 */
	public void dibujarManchas() {
		int x = (int) (Math.random() * 10) + 1;
		int tipoMancha = (int) (Math.random() * 4) + 1;
		int mancha = R.drawable.na;
		switch (tipoMancha) {
		case 1:
			mancha = R.drawable.mancha1;

			break;
		case 2:
			mancha = R.drawable.mancha2;

			break;
		case 3:
			mancha = R.drawable.mancha3;

			break;
		case 4:
			mancha = R.drawable.mancha4;

			break;

		}
		switch (x) {
		case 1:
			capaman1.setImageResource(mancha);

			break;
		case 2:

			capaman2.setImageResource(mancha);

			break;
		case 3:

			capaman3.setImageResource(mancha);

			break;
		case 4:
			capaman4.setImageResource(mancha);

			break;
		case 5:
			capaman5.setImageResource(mancha);

			break;
		case 6:
			capaman6.setImageResource(mancha);

			break;
		case 7:
			capaman7.setImageResource(mancha);

			break;
		case 8:
			capaman8.setImageResource(mancha);

			break;
		case 9:
			capaman9.setImageResource(mancha);

			break;
		case 10:
			capaman10.setImageResource(mancha);

			break;

		}

		// The order matters: dibujarVida reloads and saves the stats, dibujarDatos draws them, and
		// archivement then counts the cleaning. If dibujarVida calls finJuego, the remaining calls
		// still run while the activity finishes.
		dibujarCepillo();
		dibujarMonedas();

		dibujarVida();
		dibujarDatos();
		archivement();

	}

	/**
	 * Alternates the overlays: cep 1 shows sucio1 and clears ensucia2, then flips to 2, and cep 2
	 * does the reverse; any other value does nothing.
	 */
	public void dibujarCepillo() {

		switch (cep) {
		case 1:
			ensucia1.setImageResource(R.drawable.sucio1);
			ensucia2.setImageResource(R.drawable.na);
			cep = 2;

			break;
		case 2:
			ensucia1.setImageResource(R.drawable.na);
			ensucia2.setImageResource(R.drawable.sucio2);
			cep = 1;
			break;

		}

	}

	/**
	 * A coin appears only when x is 3, a 1 in 8 chance per cleaning, in one of five slots chosen
	 * uniformly; a slot that already shows a coin simply keeps it.
	 */
	public void dibujarMonedas() {

		int x = (int) (Math.random() * 8) + 1;
		int y = (int) (Math.random() * 5) + 1;
		if (x == 3) {
			switch (y) {
			case 1:
				money1.setImageResource(moneda);

				break;
			case 2:
				money2.setImageResource(moneda);

				break;
			case 3:
				money3.setImageResource(moneda);

				break;
			case 4:
				money4.setImageResource(moneda);

				break;
			case 5:
				money5.setImageResource(moneda);

				break;

			}

		}

	}

	/**
	 * Handles a tapped coin slot view, found by its resource name. It reloads stats, adds 5 coins
	 * when suerte is 13 or 1 otherwise, clears that slot's image, plays the collect sound, saves
	 * and redraws.
	 */
	public void canjearMoneda(View view) {

		String nombreClase = view.getResources().getResourceName(view.getId());
		cargarDatos();
		if (nombreClase.equals("com.valnerix:id/money1")) {
			if (suerte == 13) {
				money = money + 5;
			} else {
				money++;
			}
			money1.setImageResource(R.drawable.na);
		}
		if (nombreClase.equals("com.valnerix:id/money2")) {

			if (suerte == 13) {
				money = money + 5;
			} else {
				money++;
			}
			money2.setImageResource(R.drawable.na);

		}
		if (nombreClase.equals("com.valnerix:id/money3")) {

			if (suerte == 13) {
				money = money + 5;
			} else {
				money++;
			}
			money3.setImageResource(R.drawable.na);

		}
		if (nombreClase.equals("com.valnerix:id/money4")) {

			if (suerte == 13) {
				money = money + 5;
			} else {
				money++;
			}
			money4.setImageResource(R.drawable.na);

		}
		if (nombreClase.equals("com.valnerix:id/money5")) {

			if (suerte == 13) {
				money = money + 5;
			} else {
				money++;

			}
			money5.setImageResource(R.drawable.na);

		}

		sonarefecto(R.raw.collect);

		guardarDatos();
		dibujarDatos();

	}

// dibujar vida : baja/sube
	public void dibujarVida() {

		// Health always gains 2, plus 7 more when vidass is 2 to 6 (5 chances in 7); energy drops
		// by 1 only when energiass is 13 (1 in 18). For example, salud 95 with vidass 4 becomes
		// 104 and is clamped to 100.
		int vidass = (int) (Math.random() * 7) + 1;
		int energiass = (int) (Math.random() * 18) + 1;
		// Reloads first so the changes apply to the stored stats instead of possibly stale fields.
		cargarDatos();
		salud = (salud + 2);

		if (vidass == 2 | vidass == 4 | vidass == 3 | vidass == 5 | vidass == 6) {
			salud = (salud) + 7;

		}
		if (energiass == 13) {
			energia--;

		}
		if (salud > 100) {
			salud = 100;
		}
		// Energy is floored at 25 and the game ends; compruebaEnergia counts 25 as tired, so the
		// next accept also ends the game.
		if (energia < 25) {
			energia = 25;
			finJuego();

		}

		guardarDatos();

	}

	/**
	 * The boundary counts as tired: energia 25 sets cansado, 26 clears it.
	 */
	public void compruebaEnergia() {
		if (energia <= 25) {
			cansado = true;
		} else {
			cansado = false;
		}

	}

	public void cargarLogros() {
		// Cargar logros al iniciar
		SharedPreferences preferences = getSharedPreferences("arc",
				Context.MODE_PRIVATE);
		archivement8 = preferences.getBoolean("arc8", archivement8);

		archivement9 = preferences.getBoolean("arc9", archivement9);

		archivement10 = preferences.getBoolean("arc10", archivement10);

		archivement11 = preferences.getBoolean("arc11", archivement11);

	}

	/**
	 * Shows a fixed tired message, opens the minigame list and finishes this activity.
	 */
	public void finJuego() {
		Toast.makeText(this, "Estoy cansado, necesito descansar",
				Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		intent.setClass(this, MiniGames.class);
		startActivity(intent);
		this.finish();
	}

	public void cargarNoche() {
		SharedPreferences preferencis = getSharedPreferences("night",
				Context.MODE_PRIVATE);
		dia = preferencis.getBoolean("night", dia);
	}

	/**
	 * Back always opens the minigame list explicitly and finishes this screen, in place of the
	 * default back behavior.
	 */
	public void onBackPressed() {

		Intent intent = new Intent();
		intent.setClass(this, MiniGames.class);
		startActivity(intent);
		this.finish();
	}

}
