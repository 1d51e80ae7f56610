/*
 * Presents the mini-game menu: onCreate loads a banner ad, applies the bundled font to eight
 * labels and tiles the root background. Each of the six launch handlers starts one game activity
 * and finishes the menu. Back opens House the same way, so navigation replaces screens rather than
 * stacking them. colorFondo depends on root having been found in onCreate first.
 */
package com.valnerix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velviTra.CleanPig;
import com.velviTra.EggGame;
import com.velviTra.Garden;
import com.velviTra.MisteriousChest;
import com.velviTra.PeegFlappy;
import com.velviTra.PunchPeeg;

public class MiniGames extends Activity {

	AlertDialog dialogo;
	private TextView clean,punch, mini2, mini3,mini4,mini8, egg,mist;
	Typeface  font;
	private View root;
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mini_games);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		clean=(TextView)findViewById(R.id.clean);
		egg=(TextView)findViewById(R.id.egg);
		mist=(TextView)findViewById(R.id.mist);
		punch=(TextView)findViewById(R.id.punch);
		mini2=(TextView)findViewById(R.id.mini2);
		mini3=(TextView)findViewById(R.id.mini3);
		mini4=(TextView)findViewById(R.id.mini4);
		mini8=(TextView)findViewById(R.id.mini8);
		font = Typeface.createFromAsset(getAssets(), "tamalama.ttf");
		root = findViewById(R.id.root);
		clean.setTypeface(font);
		punch.setTypeface(font);
		mini2.setTypeface(font);
		mini3.setTypeface(font);
		mini4.setTypeface(font);
		mini8.setTypeface(font);
		egg.setTypeface(font);
		mist.setTypeface(font);
		// Must run after root is found, because it reads the background back from that view.
		colorFondo();
	}
	
	/**
	 * Handlers share one shape: the View argument is ignored, the game is started and finish()
	 * removes this menu, so it is not on the back stack while the game runs.
	 */
	public void cleanPig(View v){
		Intent i = new Intent();
		i.setClass(MiniGames.this, CleanPig.class);
		startActivity(i);
		finish();
	}
	
	public void eggGame(View v){
		Intent i = new Intent();
		i.setClass(MiniGames.this, EggGame.class);
		startActivity(i);
		finish();
	}
	
	public void misterious(View v){
		Intent i = new Intent();
		i.setClass(MiniGames.this, MisteriousChest.class);
		startActivity(i);
		finish();
	}
	
	public void punch(View v){
		Intent i = new Intent();
		i.setClass(MiniGames.this, PunchPeeg.class);
		startActivity(i);
		finish();
	}
	
	public void flappy(View v){
		Intent i = new Intent();
		i.setClass(MiniGames.this, PeegFlappy.class);
		startActivity(i);
		finish();
	}
	
	public void garden(View v){
		Intent i = new Intent();
		i.setClass(MiniGames.this, Garden.class);
		startActivity(i);
		finish();
	}
	
	public void colorFondo(){
		
		// Setting the resource and then reading it back gives the exact drawable the view holds,
		// so the tiling below applies to this background.
		root.setBackgroundResource(R.drawable.par_init);
	    Drawable d = root.getBackground();
	    // Only a BitmapDrawable supports tile modes; any other drawable type is left as loaded.
	    if(d != null && d instanceof BitmapDrawable) {
	    	BitmapDrawable bmd = (BitmapDrawable) d;
	    	bmd.mutate(); // make sure that we aren't sharing state anymore
	    	// REPEAT on both axes tiles the image over the whole root instead of stretching it.
	    	bmd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	    }
		
	}
	
	/**
	 * Opens House and finishes this menu rather than returning to whatever screen started it.
	 */
	public void onBackPressed() {
		Intent i = new Intent();
		i.setClass(this, House.class);
		startActivity(i);
		finish();
		
	}
}
