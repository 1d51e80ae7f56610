/*
 * Runs a tap-to-fly mini game inside an activity: a description dialog comes first, and accepting
 * it adds a SurfaceView game to the layout's frame. The view's own thread redraws it in a loop,
 * and each frame moves two recycled pipe pairs, applies gravity to the sprite and checks
 * collisions. Touches update the same state, with both sides synchronized on the view. A first
 * touch loads settings from the "st" preferences and may grant an achievement stored in the "arc"
 * preferences. After a crash the score is added to the saved money and the app returns to the
 * MiniGames screen.
 */
package com.velviTra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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

import java.util.Random;

import options.Sound;

public class PeegFlappy extends Activity {

	Typeface font;
	int cuentalogros = 0;
	int numeroNivel = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.peeg_flappy);
		font = Typeface.createFromAsset(getAssets(), "tamalama.ttf");
		final AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The game view is only created once the player accepts this dialog, so nothing is drawn
		// or counted before then.
		elegir();
	}

	/**
	 * Builds a title-less, non-cancelable dialog with a transparent background. Its two buttons
	 * are the only way to close it: accept starts the game, cancel leaves.
	 */
	public void elegir() {
		final Dialog dial = new Dialog(this);
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(R.layout.mini_games_desc);
		dial.setCancelable(false);
		final TextView titulo = (TextView) dial.findViewById(R.id.titulo);
		titulo.setText(R.string.minijuego5);
		final TextView desc = (TextView) dial.findViewById(R.id.desc);
		desc.setText(R.string.peeg_flappy);
		desc.setTypeface(font);
		titulo.setTypeface(font);
		Button cancel = (Button) dial.findViewById(R.id.cancel);
		Button aceptar = (Button) dial.findViewById(R.id.aceptar);
		aceptar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Decodes the sprite, background, pipe rim and pipe body images and passes them to
				// the view, which scales them to the screen size.
				RelativeLayout ll = (RelativeLayout) findViewById(R.id.frame);
				ll.addView(new FlappyView(getApplicationContext(), BitmapFactory
						.decodeResource(getResources(), R.drawable.jetpck),
						BitmapFactory.decodeResource(getResources(),
								R.drawable.flappy_fondo), BitmapFactory
								.decodeResource(getResources(),
										R.drawable.mader), BitmapFactory
								.decodeResource(getResources(),
										R.drawable.mader_body)));
				dial.dismiss();
			}

		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Goes through the overridden back handler, so cancel reaches MiniGames the same
				// way the back key does.
				onBackPressed();
				dial.dismiss();
			}
		});
		dial.show();

	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.setClass(this, MiniGames.class);
		startActivity(intent);
		finish();
	}

	private class FlappyView extends SurfaceView implements
			SurfaceHolder.Callback {

		/**
		 * Pixels of leeway at a pipe's right edge and at the top of its gap before a contact
		 * counts as a hit.
		 */
		private static final int forgivenessOffset = 15;
		/**
		 * Base gap height is the display height divided by this; getGapHeight widens it for early
		 * pipes.
		 */
		private static final float pipeGapScreenRatio = 7.5f;
		// Ratio of screen width to pipe rim width.
		private static final float pipeRimScreenRatio = 5.5f;
		/**
		 * Slightly larger than the rim ratio, so the body comes out narrower than the rim and is
		 * centred under it.
		 */
		private static final float pipeBodyScreenRatio = 6;
		private static final int gracePeriod = 10;
		/**
		 * Pixels the pipes move per frame. The draw loop has no delay, so on-screen speed follows
		 * the frame rate.
		 */
		private static final int pace = 5;
		private final int flappyG = 1;
		// Height of the pre-scaled pipe body; it is stretched when drawn.
		private final int pipeBodyHeight = 1;
		private final Paint painter;
		private final int displayWidth;
		private final int displayHeight;
		private final Bitmap background;
		private final int backgroundHeight;
		private final Bitmap pipeRim;
		private final Bitmap pipeBody;
		private final int flappyWidth;
		private final int flappyHeight;
		private final int groundY;
		private final int groundY2;
		private final int flappyX;
		private final int pipeRimWidth;
		private final int pipeRimHeight;
		private final int pipeBodyWidth;
		private final Bitmap flappy;
		private int flappyY;
		private int flappyV;
		private int flappyAngle;
		private Matrix flappyMatrix;
		private final SoundPool soundPool;
		private final int flyingSound;
		private final int scoreSound;
		private final int crashSound;
		private Context cnt;
		private int score;
		private int time;
		private boolean started = false;
		private boolean lost = false;
		private boolean sound = true;
		// The height of the bottom pipe above the ground.
		private int pipe1Y = -1;
		// The x location of the rim (body is implied).
		private int pipe1X;
		// The height of the bottom pipe above the ground.
		private int pipe2Y = -1;
		// The x location of the rim (body is implied).
		private int pipe2X;
		// The pipe ID counter.
		private int pipeCounter = 0;
		/**
		 * Sequence number given when the pipe is (re)generated; it selects the gap height via
		 * getGapHeight.
		 */
		private int pipe1Index;
		private int pipe2Index;
		private final int bigTextSizeInDp = 60;
		private final int mediumTextSizeInDp = 30;
		private final int bigTextSizeInPx;
		private final int mediumTextSizeInPx;
		private int suerte;
		private boolean archivement12;
		private boolean archivement13;
		private boolean archivement14;
		private boolean archivement15;
		private int money;
		private final SurfaceHolder surfaceHolder;
		private Thread mDrawingThread;
		private final DisplayMetrics display;

		/**
		 * All sizes are derived from the display width, except the vertical positions that need
		 * the height. For example, at 1080x1920 the sprite is 120x113 (120*87/92), groundY is
		 * 1920-416=1504, groundY2 is 1920-521=1399, and the rim is round(1080/5.5)=196 px wide.
		 */
		public FlappyView(Context cnt, Bitmap flappyBitmap, Bitmap backgroundBitmap, Bitmap pipeRimBitmap, Bitmap pipeBodyBitmap) {
			super(cnt);

			this.cnt = cnt;
			// Measure the display and calculate basic sizes.
			this.display = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(display);
			this.displayWidth = display.widthPixels;
			this.displayHeight = display.heightPixels;

			this.flappyWidth = displayWidth / 9;
			this.flappyHeight = (flappyWidth * 87) / 92;

			this.flappy = Bitmap.createScaledBitmap(flappyBitmap, flappyWidth,
					flappyHeight, false);
			this.flappyX = displayWidth / 4;

			// Keeps the background at its source aspect ratio; it is drawn flush with the bottom
			// edge and the rest is filled with a solid colour.
			this.backgroundHeight = (displayWidth * 274) / 373;

			this.groundY = displayHeight - (displayWidth * 144) / 373;

			this.groundY2 = displayHeight - (displayWidth * 180) / 373;

			this.background = Bitmap.createScaledBitmap(backgroundBitmap,
					displayWidth, backgroundHeight, false);
			this.pipeRimWidth = Math.round(displayWidth / pipeRimScreenRatio);

			this.pipeRimHeight = (pipeRimWidth * 133) / 512;

			this.pipeRim = Bitmap.createScaledBitmap(pipeRimBitmap, pipeRimWidth,
					pipeRimHeight, false);

			this.pipeBodyWidth = Math.round(displayWidth / pipeBodyScreenRatio);

			this.pipeBody = Bitmap.createScaledBitmap(pipeBodyBitmap, pipeBodyWidth,
					pipeBodyHeight, false);

			// Must run after pipeRimWidth is set, because the second pipe's starting x depends on
			// it.
			initializeFlappy();

			// Up to three sounds can play at once; the load calls return sample IDs that are used
			// later with play().
			this.soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
			crashSound = soundPool.load(cnt, R.raw.pum, 1);
			flyingSound = soundPool.load(cnt, R.raw.fly, 1);
			scoreSound = soundPool.load(cnt, R.raw.collect, 1);

			this.painter = new Paint();
			painter.setAntiAlias(true);
			this.bigTextSizeInPx = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, bigTextSizeInDp,
					getResources().getDisplayMetrics());
			this.mediumTextSizeInPx = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, mediumTextSizeInDp,
					getResources().getDisplayMetrics());
			this.surfaceHolder = getHolder();
			surfaceHolder.addCallback(this);
		}

		@Override
		public synchronized boolean onTouchEvent(final MotionEvent event) {
			if (lost) {
				// The drawing thread saves the score and leaves on its next frame.
				return false;
			} else if (!started) {
				// The sound flag has to be read before customToast, which checks it to decide
				// whether to play the medal sound.
				SharedPreferences sp = getSharedPreferences("st", Context.MODE_PRIVATE);
				sound = sp.getBoolean("sound", sound);
				suerte = sp.getInt("suerte", suerte);
				started = true;
				cargarLogros();
				// The achievement flags were just reloaded, so the first-flight reward is granted
				// only if it is not already stored.
				if (!archivement12) {
					customToast(R.drawable.archivement_games_b,
							cnt.getString(R.string.archivement_fly1),
							cnt.getString(R.string.archivement_fly1_desc), "25");
					guardarLogros("arc12", 1);
				}
			}
			if (sound) {
				soundPool.play(flyingSound, 0.02f, 0.02f, 1, 0, 1.0f);
			}
			flappyY -= (displayHeight / 25);
			flappyV = -10;
			flappyAngle = -30;
			return false;

		}

		public void regresar() {
			Intent intent = new Intent();
			intent.setClass(cnt, MiniGames.class);
			startActivity(intent);
			finish();
		}

		/**
		 * Places the first pipe at the right edge and the second half a cycle, (rim + width) / 2,
		 * further right. Both heights are set to -1 so checkPipeEdges assigns them on the first
		 * frame.
		 */
		private void initializeFlappy() {
			time = 0;
			pipeCounter = 0;
			flappyY = displayHeight / 2;
			flappyV = 0;
			flappyAngle = -20;
			pipe1X = displayWidth;
			pipe2X = displayWidth + (pipeRimWidth + displayWidth) / 2;
			pipe1Y = -1;
			pipe2Y = -1;
		}

		public void cargarLogros() {
			SharedPreferences sp = getSharedPreferences("arc", Context.MODE_PRIVATE);
			archivement12 = sp.getBoolean("arc12", archivement12);
			archivement13 = sp.getBoolean("arc13", archivement13);
			archivement14 = sp.getBoolean("arc14", archivement14);
			archivement15 = sp.getBoolean("arc15", archivement15);
		}

		/**
		 * Sets the achievement key to true and adds i to the stored achievement count, reloading
		 * it first so the sum builds on the saved value. Values 1 to 3 also pay 25, 50 or 100
		 * money. Any other value still sets the key but adds nothing.
		 */
		public void guardarLogros(String cadena, int i) {
			SharedPreferences sp = getSharedPreferences("arc", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean(cadena, true);
			cargarCuentaLogros();
			switch (i) {
			case 1:
				cuentalogros += 1;
				guardarMoney(1);
				break;
			case 2:
				cuentalogros += 2;
				guardarMoney(2);
				break;
			case 3:
				cuentalogros += 3;
				guardarMoney(3);
				break;
			}
			editor.putInt("cntarc", cuentalogros);
			editor.commit();
		}

		/**
		 * Reloads money from preferences before adding, so a total saved elsewhere is not
		 * overwritten by a stale field. Unknown values of i save the amount unchanged.
		 */
		public void guardarMoney(int i) {
			SharedPreferences sp = getSharedPreferences("st", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			cargarMoney();
			if (i == 1) {
				money += 25;
			}
			if (i == 2) {
				money += 50;
			}
			if (i == 3) {
				money += 100;
			}
			editor.putInt("money", money);
			editor.commit();
		}

		public void cargarMoney() {
			SharedPreferences sp = getSharedPreferences("st", Context.MODE_PRIVATE);
			money = sp.getInt("money", money);
		}

		public void cargarCuentaLogros() {
			SharedPreferences sp = getSharedPreferences("arc", Context.MODE_PRIVATE);
			cuentalogros = sp.getInt("cntarc", cuentalogros);
		}

		/**
		 * Inflates the custom toast layout, fills in the title, description and reward text, and
		 * shows it long near the top of the screen.
		 */
		public void customToast(int imagenToast, String texto1, String texto2,
				String valorDinero) {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.toast,
					(ViewGroup) findViewById(R.id.toast_layout_root));
			Toast toast = new Toast(getApplicationContext());
			TextView text = (TextView) layout.findViewById(R.id.textoToast);
			TextView text2 = (TextView) layout.findViewById(R.id.textoToast2);
			TextView text3 = (TextView) layout.findViewById(R.id.valor);
			text.setTypeface(font);
			text2.setTypeface(font);
			text3.setTypeface(font);
			ImageView image = (ImageView) layout.findViewById(R.id.imagenToast);
			text.setText(texto1);
			text2.setText(texto2);
			text3.setText(valorDinero);
			image.setImageResource(imagenToast);
			toast.setGravity(Gravity.TOP, 0, 12);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			if (sound) {
				Sound.reproduce(PeegFlappy.this, R.raw.medall);
			}
		}

		/**
		 * Early pipes get wider gaps. At height 1920 the base is round(1920/7.5)=256 and the step
		 * is 12, so pipe 0 has 384, pipe 9 has 384-108=276, and from pipe 10 the gap is 256.
		 */
		private int getGapHeight(int pipeId) {
			final int gapOrigHeight = Math.round((displayHeight)
					/ pipeGapScreenRatio);
			// The gap shrinks over the first ten pipes.
			if (pipeId >= 10) {
				return gapOrigHeight;
			}
			final int change = Math.round((gapOrigHeight / 10) / 2);
			return ((gapOrigHeight * 3) / 2) - change * pipeId;
		}

		/**
		 * topHeight is the bottom pipe's height above groundY. Its rim sits on top of its body,
		 * and the top rim sits a gap height above that rim. The top body is stretched from y 0
		 * down to the top rim. Returns the y of the gap's upper edge, the bottom of the top rim,
		 * which hitPipe uses.
		 */
		private int drawPipes(int x, int topHeight, int pipeId, Canvas c) {
			// Try to make the bodies a bit thinner than the rim.
			final int horizontalOffset = (pipeRimWidth - pipeBodyWidth) / 2;
			final int bodyTopHeight = groundY - topHeight;
			// Draw bottom pipes.
			//
			// Rim.
			c.drawBitmap(pipeRim, x, bodyTopHeight - pipeRimHeight, painter);
			// Body.
			final Bitmap Body = Bitmap.createScaledBitmap(pipeBody, pipeBodyWidth, topHeight, false);
			c.drawBitmap(Body, x + horizontalOffset, bodyTopHeight, painter);
			// Draw top pipe.
			//
			// Rim.
			final int topPipeYHeight = bodyTopHeight - 2 * pipeRimHeight
					- getGapHeight(pipeId);
			c.drawBitmap(pipeRim, x, topPipeYHeight, painter);
			// Body.
			final Bitmap topBody = Bitmap.createScaledBitmap(pipeBody,
					pipeBodyWidth, topPipeYHeight, false);
			c.drawBitmap(topBody, x + horizontalOffset, 0, painter);
			return topPipeYHeight + pipeRimHeight;

		}

		/**
		 * A pipe that has fully left on the left side (x <= -rimWidth) is moved back to the right
		 * edge and marked -1. In the same call it gets a random height in [height/10, height/10 +
		 * height/3) and the next counter value. On the first frame both pipes meet the condition
		 * together, so they share the same height and get indices 0 and 1.
		 */
		private void checkPipeEdges() {
			final int pipeMaxHeight = (displayHeight) / 3;
			final int shiftY = (new Random().nextInt(pipeMaxHeight))
					+ (displayHeight) / 10;
			if (pipe1X <= -pipeRimWidth) {
				pipe1X = displayWidth;
				// Assign a new y height.
				pipe1Y = -1;
			}
			if (pipe1X >= displayWidth && pipe1Y == -1) {
				pipe1Y = shiftY;
				// The pipe has just been generated. Assign it an index,
				// which sets its gap height.
				pipe1Index = pipeCounter;
				pipeCounter += 1;
			}
			// Check pipe 2.
			if (pipe2X <= -pipeRimWidth) {
				pipe2X = displayWidth;
				// Assign a new y height.
				pipe2Y = -1;
			}
			if (pipe2X >= displayWidth && pipe2Y == -1) {
				pipe2Y = shiftY;
				// The pipe has just been generated. Assign it an index,
				// which sets its gap height.
				pipe2Index = pipeCounter;
				pipeCounter += 1;
			}
		}

		/**
		 * Needs horizontal overlap with the rim, minus the leeway on the right, and the sprite
		 * outside the gap. pipeY is the gap's upper edge from drawPipes. The top gets 15 px of
		 * leeway; the bottom is compared with pipeY plus the gap height.
		 */
		boolean hitPipe(int pipeX, int pipeY, int pipeIndex) {
			if (flappyX + flappyWidth >= pipeX
					&& flappyX <= pipeX + pipeRimWidth - forgivenessOffset
							&& (flappyY < pipeY - forgivenessOffset || flappyY
									+ flappyHeight > pipeY
									+ getGapHeight(pipeIndex))) {
				return true;
			}
			return false;
		}

		/**
		 * Compares the sprite's top edge with groundY2, the lower of the two ground lines; for
		 * example at 1080x1920, y 1400 counts as a hit.
		 */
		boolean hitGround() {
			if (flappyY > groundY2) {
				return true;
			}
			return false;
		}

		/**
		 * Pipes are checked before drawing so new pipes have a height. Collision sets lost only
		 * after the game-over block, so money is saved on the next frame. Running under the view's
		 * lock keeps touch changes out of the middle of a frame.
		 */
		private synchronized void drawFlappy(Canvas c) {
			// Fill the screen in case the image doesn't cover it.
			c.drawColor(Color.rgb(48, 53, 53));
			// Draw the background image at the bottom of the screen.
			c.drawBitmap(background, 0, displayHeight - backgroundHeight, painter);
			checkPipeEdges();

			final int pipe1TopHeight = drawPipes(pipe1X, pipe1Y, pipe1Index, c);
			final int pipe2TopHeight = drawPipes(pipe2X, pipe2Y, pipe2Index, c);
			// "START" Text.
			if (!started && !lost) {
				final Paint txtPaint = new Paint();
				txtPaint.setARGB(251, 251, 251, 251);
				txtPaint.setTextSize(bigTextSizeInPx);
				txtPaint.setTextAlign(Paint.Align.CENTER);
				txtPaint.setTypeface(font);
				c.drawText("START", displayWidth / 2, displayHeight / 3,
						txtPaint);
			}
			// Game over: add the score to the money and go back.
			if (lost) {
				SharedPreferences sp = getSharedPreferences("st", Context.MODE_PRIVATE);
				money = sp.getInt("money", money);
				// A stored suerte value of 13 doubles the score before it is added to money.
				if (suerte == 13) {
					score = score * 2;
				}
				money = money + score;
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("money", money);
				editor.commit();
				// The thread interrupts itself. It still posts this frame, then the loop condition
				// ends it.
				mDrawingThread.interrupt();
				regresar();
			}
			flappyMatrix = new Matrix();
			flappyMatrix.postRotate(flappyAngle);
			final Bitmap tmp = Bitmap.createBitmap(flappy, 0, 0,
					flappy.getWidth(), flappy.getHeight(), flappyMatrix, true);
			c.drawBitmap(tmp, flappyX, flappyY, painter);
			// Successfully passed a pipe - update the score.
			final int oldscore = score;
			// Score follows elapsed travel, not pipe events. At width 1080 with rim 196 it is
			// (time*5 - 319) / 638, so the first point comes at time 192. Integer division
			// truncates toward zero, so small negative values also give 0.
			score = Math.max(0, (time * pace - (displayWidth / 4 + pipeRimWidth / 4))
					/ ((displayWidth + pipeRimWidth) / 2));
			if (score != oldscore && sound) {
				soundPool.play(scoreSound, 100, 100, 1, 0, 1.0f);
			}
			// Draw the score.
			final Paint scorePaint = new Paint();
			scorePaint.setARGB(250, 250, 250, 250);
			scorePaint.setTextSize(bigTextSizeInPx);
			scorePaint.setTextAlign(Paint.Align.CENTER);
			scorePaint.setTypeface(font);
			c.drawText(Integer.toString(score), displayWidth / 2,
					(displayHeight) / 10, scorePaint);
			// Check collisions.
			if (!lost) {
				if (hitPipe(pipe1X, pipe1TopHeight, pipe1Index)
						|| hitPipe(pipe2X, pipe2TopHeight, pipe2Index)
						|| hitGround()) {
					// Clearing started stops the movement block below, so the sprite and pipes
					// freeze until the game-over frame.
					started = false;
					lost = true;
					if (sound) {
						soundPool.play(crashSound, 100, 100, 1, 0, 1.0f);
					}
				}
			}
			// Advance the game while it is running.
			if (started && !lost) {
				// One frame of motion. For example, after a tap sets v to -10, the next frame
				// makes v -9, moves y up by 9 and sets the angle to -27; upward tilt is tripled so
				// it turns faster than when falling.
				++time;
				pipe1X -= pace;
				pipe2X -= pace;
				// Gravity is constant.
				++flappyV;
				// Velocity can either increase or decrease based on user's
				// input.
				flappyY += flappyV;
				// The angle follows the velocity, tilting faster when rising.
				flappyAngle = flappyV <= 0 ? 3 * flappyV : flappyV;
			}
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

		/**
		 * Drawing starts only once the surface exists. A null canvas, when the surface is not
		 * ready, makes the loop try again straight away.
		 */
		public void surfaceCreated(SurfaceHolder holder) {
			mDrawingThread = new Thread(new Runnable() {
				public void run() {
					while (!Thread.currentThread().isInterrupted()) {
						Canvas c = surfaceHolder.lockCanvas();
						if (c == null) {
							continue;
						}
						drawFlappy(c);
						surfaceHolder.unlockCanvasAndPost(c);
					}
				}
			});
			mDrawingThread.start();
		}

		/**
		 * Stops the loop when the surface goes away; the thread exits once its current frame is
		 * done.
		 */
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (mDrawingThread != null) {
				mDrawingThread.interrupt();
			}
		}

		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			soundPool.release();
		}
	}
}
