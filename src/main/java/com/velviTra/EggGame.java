/*
 * Runs a three-egg guessing mini game whose rewards are stored in shared preferences. Each round
 * starts from the elegir dialog. Accepting reloads the stats from "st", needs energia above 20,
 * spends 5 and calls comienzaElJuego, which draws the winning egg and the prize. A tap reveals the
 * prize slot. A wrong egg resets touch and reopens the dialog, while the right egg leaves touch at
 * 1, so the next tap on any egg reaches canjearPremio. canjearPremio stores the reward, redraws
 * the screen and reopens the dialog.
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valnerix.MiniGames;
import com.valnerix.R;

import options.Sound;

public class EggGame extends Activity {

	/**
	 * premio is the winning egg (1 to 3), cualPremio is the prize code (1 to 13) and premioImg is
	 * that prize's drawable; comienzaElJuego sets them and the tap handlers read them. huevoRoto
	 * is the cracked-egg drawable chosen by dibujaHuevos.
	 */
	private int premio, money, hambre, salud, energia, bellotas, sandias,
			cerezas, bellotaOro, cualPremio, premioImg, huevoRoto, suerte;
	private ImageView egg1, egg2, egg3, premio1, premio2, premio3, trebol,
			comidas, energias, vidas;
	private View pared, suelo;
	/**
	 * sound starts true and is overwritten from "st" by cargarDatos; compruebaEnergia recomputes
	 * cansado.
	 */
	private boolean dia, cansado = false, sound = true;
	/**
	 * Counts taps in the current round: it is 1 after the winning egg is revealed and goes back to
	 * 0 on a miss or after redeeming.
	 */
	private int touch;
	private int pareds = R.drawable.par_clean;
	private int suels = R.drawable.sue_clean;
	private TextView ponMoney, titulo;
	Typeface font;
	AlertDialog dialogo;
	Dialog dial;
	AnimationDrawable spriteAnim, spriteAnim2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egg_game);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		font = Typeface.createFromAsset(getAssets(), "tamalama.ttf");
		egg1 = (ImageView) findViewById(R.id.egg1);
		egg2 = (ImageView) findViewById(R.id.egg2);
		egg3 = (ImageView) findViewById(R.id.egg3);
		premio1 = (ImageView) findViewById(R.id.premio1);
		premio2 = (ImageView) findViewById(R.id.premio2);
		premio3 = (ImageView) findViewById(R.id.premio3);
		trebol = (ImageView) findViewById(R.id.trebol);
		ponMoney = (TextView) findViewById(R.id.money);
		titulo = (TextView) findViewById(R.id.titulo);
		comidas = (ImageView) findViewById(R.id.comida);
		vidas = (ImageView) findViewById(R.id.salud);
		energias = (ImageView) findViewById(R.id.energiza);
		ponMoney.setTypeface(font);
		titulo.setTypeface(font);
		pared = findViewById(R.id.pared);
		suelo = findViewById(R.id.suelo);

		// elegir opens the start dialog here; onStart runs afterwards and loads and draws the
		// stats behind it.
		elegir();

	}

	public void elegir() {
		final Dialog dial = new Dialog(this);
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(R.layout.mini_games_desc);

		// The dialog can't be cancelled, so a round can only be started or left through its two
		// buttons.
		dial.setCancelable(false);

		TextView titu = (TextView) dial.findViewById(R.id.titulo);
		titu.setText(R.string.minijuego2);
		TextView desc = (TextView) dial.findViewById(R.id.desc);
		desc.setText(R.string.eligeegs);
		desc.setTypeface(font);
		titu.setTypeface(font);

		Button atras = (Button) dial.findViewById(R.id.cancel);
		Button aceptar = (Button) dial.findViewById(R.id.aceptar);
		aceptar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloads from "st" so the energy check uses the stored value rather than the
				// field.
				cargarDatos();
				// Example: energia 22 passes and is saved as 17; energia 20 or less shows a toast
				// and leaves the dialog open.
				if (energia > 20) {
					energia = energia - 5;
					guardarDatos();
					comienzaElJuego();
					dial.dismiss();
				} else {
					noSuficienteEnergia();
				}

			}
		});
		atras.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// onBackPressed opens MiniGames and finishes this activity before the dialog is
				// dismissed.
				onBackPressed();
				dial.dismiss();
			}
		});

		dial.show();
	}

	public void noSuficienteEnergia() {
		Toast.makeText(EggGame.this, "No tienes suficiente energia",
				Toast.LENGTH_SHORT).show();
	}

	public void comienzaElJuego() {
		dibujarDatos();
		// Math.random is in [0,1), so this gives 1, 2 or 3; for example 0.7 gives 2+1 = 3.
		premio = (int) (Math.random() * 3) + 1;
		// With suerte 13 the codes run 7 to 13, which covers the coin_50, coin_100 and
		// bellota_gold prizes; otherwise they run 1 to 7. Example: 0.5 gives 3+7 = 10 (coin_100)
		// or 3+1 = 4 (sandia).
		if (suerte == 13) {
			cualPremio = (int) (Math.random() * 7) + 7;
		} else {
			cualPremio = (int) (Math.random() * 7) + 1;
		}
		// Several codes share one image, for example 4, 5 and 12 all show sandia, so an image's
		// odds depend on how many codes map to it.
		switch (cualPremio) {
		case 1:
			premioImg = R.drawable.coin_10;
			break;
		case 2:
			premioImg = R.drawable.coin_15;
			break;
		case 3:
			premioImg = R.drawable.coin_20;
			break;
		case 4:
			premioImg = R.drawable.sandia;
			break;
		case 5:
			premioImg = R.drawable.sandia;
			break;
		case 6:
			premioImg = R.drawable.cerezas;
			break;
		case 7:
			premioImg = R.drawable.bellota;
			break;
		case 8:
			premioImg = R.drawable.coin_50;
			break;
		case 9:
			premioImg = R.drawable.coin_50;
			break;
		case 10:
			premioImg = R.drawable.coin_100;
			break;
		case 11:
			premioImg = R.drawable.bellota_gold;
			break;
		case 12:
			premioImg = R.drawable.sandia;
			break;
		case 13:
			premioImg = R.drawable.cerezas;
			break;

		}
	}

	public void pulsaHuevo1(View v) {
		// Pre-increment: a fresh round goes from 0 to 1 and reveals; if touch was already 1 after
		// a win, it becomes 2 and falls through to redeeming below.
		if (++touch == 1) {
			dibujarPremio();
			egg1.setImageResource(huevoRoto);
			sonarefecto(R.raw.egg);
			// On a miss the other two slots are cleared, touch returns to 0 and the start dialog
			// reopens, so playing again charges energy again.
			if (premio != 1) {
				touch = 0;
				premio3.setImageResource(R.drawable.na);
				premio2.setImageResource(R.drawable.na);
				elegir();

			}
		}

		// Reached on the second tap after a win, from this egg or either of the others, since all
		// three handlers share touch.
		if (touch == 2) {
			touch = 0;
			canjearPremio();
		}
	}

	public void pulsaHuevo2(View v) {
		if (++touch == 1) {
			dibujarPremio();
			egg2.setImageResource(huevoRoto);
			sonarefecto(R.raw.egg);
			if (premio != 2) {
				touch = 0;
				premio1.setImageResource(R.drawable.na);
				premio3.setImageResource(R.drawable.na);
				elegir();
			}
		}

		if (touch == 2) {
			touch = 0;
			canjearPremio();
		}
	}

	public void pulsaHuevo3(View v) {
		if (++touch == 1) {
			sonarefecto(R.raw.egg);
			dibujarPremio();
			egg3.setImageResource(huevoRoto);

			if (premio != 3) {
				touch = 0;
				premio2.setImageResource(R.drawable.na);
				premio1.setImageResource(R.drawable.na);
				elegir();
			}
		}

		if (touch == 2) {
			touch = 0;
			canjearPremio();
		}

	}

	/**
	 * Shows premioImg only in the winning egg's slot, whichever egg was tapped.
	 */
	public void dibujarPremio() {
		switch (premio) {
		case 1:
			premio1.setImageResource(premioImg);
			break;
		case 2:
			premio2.setImageResource(premioImg);
			break;
		case 3:
			premio3.setImageResource(premioImg);
			break;

		}
	}

	public void canjearPremio() { // se puede hacer algo mejor con un array
		// Each case reloads its counter before adding, so the reward stacks on the stored value.
		// Coins go to "money" in "st", and items go to "sandi", "cere", "bell" or "bellot" in
		// "cm". Example: a stored money of 40 with code 8 saves 90.
		switch (cualPremio) {
		case 1:
			cargaMonedas();
			money = money + 10;
			sonarefecto(R.raw.cash);
			guardaMonedas();
			break;
		case 2:
			cargaMonedas();
			money = money + 15;
			sonarefecto(R.raw.cash);
			guardaMonedas();
			break;
		case 3:
			cargaMonedas();
			money = money + 20;
			sonarefecto(R.raw.cash);
			guardaMonedas();
			break;
		case 4:
			cargaSandia();
			sandias = sandias + 1;
			guardaSandia();
			break;
		case 5:
			cargaSandia();
			sandias = sandias + 1;
			guardaSandia();
			break;
		case 6:
			cargaCerezas();
			cerezas = cerezas + 1;
			guardaCerezas();
			break;
		case 7:
			cargaBellotas();
			bellotas = bellotas + 1;
			guardaBellotas();
			break;
		case 8:
			cargaMonedas();
			money = money + 50;
			sonarefecto(R.raw.cash);
			guardaMonedas();
			break;
		case 9:
			cargaMonedas();
			money = money + 50;
			sonarefecto(R.raw.cash);
			guardaMonedas();
			break;
		case 10:
			cargaMonedas();
			money = money + 100;
			sonarefecto(R.raw.cash);
			guardaMonedas();
			break;
		case 11:
			cargaBellotaOro();
			bellotaOro = bellotaOro + 1;
			guardaBellotaOro();
			break;
		case 12:
			cargaSandia();
			sandias = sandias + 1;
			guardaSandia();
			break;
		case 13:
			cargaCerezas();
			cerezas = cerezas + 1;
			guardaCerezas();
			break;
		}
		// The redraw resets the eggs and slots, then elegir starts the next round.
		dibujarDatos();
		elegir();
	}

	public void sonarefecto(int cual) {
		if (sound) {
			Sound.reproduce(EggGame.this, cual);
		}
	}

	public void guardarDatos() {
		// Writes all five stats in one commit; elegir calls it right after the energy deduction,
		// so the cost persists.
		SharedPreferences.Editor status = getSharedPreferences("st", MODE_PRIVATE)
				.edit();
		status.putInt("salud", salud);
		status.putInt("hambre", hambre);
		status.putInt("energia", energia);
		status.putInt("suerte", suerte);
		status.putInt("money", money);
		status.commit();
	}

	public void cargarDatos() {
		SharedPreferences status = getSharedPreferences("st", MODE_PRIVATE);
		// Each read uses the current field as the default, so a missing key keeps the in-memory
		// value (0 for the stats, true for sound).
		salud = status.getInt("salud", salud);
		hambre = status.getInt("hambre", hambre);
		energia = status.getInt("energia", energia);
		suerte = status.getInt("suerte", suerte);
		money = status.getInt("money", money);
		sound = status.getBoolean("sound", sound);
	}

	@Override
	protected void onStart() {
		// Loads before drawing, so the bars and money show the stored values each time the
		// activity becomes visible.
		cargarDatos();
		dibujarDatos();

		super.onStart();
	}

	public void dibujarDatos() {
		ponMoney.setText("" + money);
		// Each level is 100 times its stat; for example hambre 50 sets level 5000.
		comidas.setImageLevel(100 * hambre);
		vidas.setImageLevel(100 * salud);
		energias.setImageLevel(100 * energia);
		// Also restores whole eggs and clears all three prize slots, which is why comienzaElJuego
		// and canjearPremio use it as the board reset.
		dibujaHuevos();
		premio1.setImageResource(R.drawable.na);
		premio2.setImageResource(R.drawable.na);
		premio3.setImageResource(R.drawable.na);
		colorFondo();
		dibujaSuerte();
		compruebaEnergia();
	}

	public void dibujaHuevos() {
		// suerte 13 switches to gold eggs and sets the matching cracked image used by the tap
		// handlers.
		if (suerte == 13) {
			egg1.setImageResource(R.drawable.huevo_game_gold);
			egg2.setImageResource(R.drawable.huevo_game_gold);
			egg3.setImageResource(R.drawable.huevo_game_gold);
			huevoRoto = R.drawable.huevo_roto_game_gold;
		} else {
			egg1.setImageResource(R.drawable.huevo_game);
			egg2.setImageResource(R.drawable.huevo_game);
			egg3.setImageResource(R.drawable.huevo_game);
			huevoRoto = R.drawable.huevo_roto_game;
		}
	}

	public void dibujaSuerte() {
		// trebol_cuatro marks the same suerte 13 state that widens the prize range.
		if (suerte == 13) {
			trebol.setImageResource(R.drawable.trebol_cuatro);

		} else {
			trebol.setImageResource(R.drawable.trebol);

		}

	}

	public void colorFondo() {
		pared.setBackgroundResource(pareds);
		suelo.setBackgroundResource(suels);
		Drawable drawablePared = pared.getBackground();
		Drawable drawableSuelo = suelo.getBackground();

		if (drawablePared != null && drawablePared instanceof BitmapDrawable) {
			// Obtenemos la imagen y cambiamos mediante mutate(); el tile del
			// dibujado
			BitmapDrawable bmp = (BitmapDrawable) drawablePared;
			// mutate gives this view its own drawable state, so setting REPEAT tiling doesn't
			// affect other users of the same resource.
			bmp.mutate();
			bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		}
		if (drawableSuelo != null && drawableSuelo instanceof BitmapDrawable) {
			BitmapDrawable bms = (BitmapDrawable) drawableSuelo;
			// The floor is mutated but keeps its default tile mode.
			bms.mutate();

		}
	}

	public void compruebaEnergia() {
		// This threshold of 25 is separate from the 20 needed to start a round; only cansado is
		// set here.
		if (energia <= 25) {
			cansado = true;
		} else {
			cansado = false;
		}
	}

	public void finJuego() {
		Toast.makeText(EggGame.this, "Estoy cansado, necesito descansar",
				Toast.LENGTH_SHORT).show();
	}

	public void cargarNoche() {
		SharedPreferences loadNight = getSharedPreferences("night", MODE_PRIVATE);
		dia = loadNight.getBoolean("night", dia);
	}

	public void cargaMonedas() {
		SharedPreferences loadMon = getSharedPreferences("st", MODE_PRIVATE);
		// Rereads only money from "st", so the other stats in memory are left untouched.
		money = loadMon.getInt("money", money);
	}

	public void guardaMonedas() {
		SharedPreferences.Editor saveMon = getSharedPreferences("st", MODE_PRIVATE)
				.edit();
		saveMon.putInt("money", money);
		saveMon.commit();
	}

	public void cargaSandia() {
		SharedPreferences loadSand = getSharedPreferences("cm", MODE_PRIVATE);
		sandias = loadSand.getInt("sandi", sandias);
	}

	public void guardaSandia() {
		SharedPreferences.Editor saveSand = getSharedPreferences("cm",
				MODE_PRIVATE).edit();
		saveSand.putInt("sandi", sandias);
		saveSand.commit();
	}

	public void cargaCerezas() {
		SharedPreferences loadCere = getSharedPreferences("cm", MODE_PRIVATE);
		cerezas = loadCere.getInt("cere", cerezas);
	}

	public void guardaCerezas() {
		SharedPreferences.Editor saveCere = getSharedPreferences("cm",
				MODE_PRIVATE).edit();
		saveCere.putInt("cere", cerezas);
		saveCere.commit();
	}

	public void cargaBellotas() {
		SharedPreferences loadBell = getSharedPreferences("cm", MODE_PRIVATE);
		bellotas = loadBell.getInt("bell", bellotas);
	}

	public void guardaBellotas() {
		SharedPreferences.Editor saveBell = getSharedPreferences("cm",
				MODE_PRIVATE).edit();
		saveBell.putInt("bell", bellotas);
		saveBell.commit();
	}

	public void cargaBellotaOro() {
		SharedPreferences loadBellot = getSharedPreferences("cm", MODE_PRIVATE);
		bellotaOro = loadBellot.getInt("bellot", bellotaOro);
	}

	public void guardaBellotaOro() {
		SharedPreferences.Editor saveBellot = getSharedPreferences("cm",
				MODE_PRIVATE).edit();
		saveBellot.putInt("bellot", bellotaOro);
		saveBellot.commit();
	}

	@Override
	public void onBackPressed() {
		// Opens MiniGames explicitly and then finishes, so this activity isn't left on the back
		// stack.
		Intent back = new Intent();
		back.setClass(this, MiniGames.class);
		startActivity(back);
		finish();
	}
}
