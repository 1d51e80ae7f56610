/*
 * Runs a screen where the player earns in-game money through one-off rewards: rating the game,
 * having certain other apps installed, or entering a redeem code. All persistent state lives in
 * the "st" preferences file, which also holds level and sound settings; achievement flags and
 * their total live in "arc". Each reward handler first calls cargarDatos to pull stored values
 * into fields, changes them, writes them back with guardarDatos and a per-reward save method, then
 * refreshes the display with ponMoney and ponBloqueos. The achievement path guardarLogros →
 * guardarMoney → subeNivel adds achievement points and coins and may show level-up toasts.
 */
package com.velverex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valnerix.House;
import com.valnerix.R;

import options.Sound;

public class BuyMoney extends Activity {

	/**
	 * Each offer on screen has a title and price label; both sets only get the custom font, and
	 * their text comes from the layout.
	 */
	private TextView titulo, tituloPuntua ,tituloInstituto, tituloColegio, tituloLogoquiz,tituloCodigo,tituloTvados;
	private TextView precioPuntua , precioInstituto , precioColegio , precioLogoquiz ,moneys,precioCodigo,precioTvados;
	/**
	 * In-memory copies of the "claimed" booleans in "st"; cargarDatos overwrites them, and a true
	 * value means that reward can no longer be claimed.
	 */
	private boolean puntuado,logoquizado, triviado, institutado, colegiado, tvadados;		//Comprobador
	/**
	 * Lock images shown over offers already claimed; ponBloqueos and ponBloqueoCode swap their
	 * drawables.
	 */
	private ImageView bloqueopuntua , bloqueoinstituto , bloqueocolegio , bloqueologos,bloqueocodigo,bloqueotvados;//Bloqueos
	private TextView cuadroCodigo;
	/**
	 * money mirrors the "money" key, cuentalogros the "cntarc" key in "arc", and numeroNivel the
	 * "numeroNivel" key; each is reloaded from storage before it is changed.
	 */
	private int money,cuentalogros,suerte,nivel,numeroNivel;
	String code2 = "developer";
	/**
	 * code1 is the only code compruebaCodigo compares the typed text against.
	 */
	String code1 = "eleven";
	/**
	 * True means the code is still unused; cargarDatos replaces it with the stored "code1"/"code2"
	 * value, which guardarCode sets to false once redeemed.
	 */
	private boolean code1b = true;
	private boolean code2b = true;
	Typeface font;
	private boolean sound;
	boolean archivement7;
	/**
	 * Loads an ad, reads the stored state, binds views, applies the font, then draws locks and
	 * balance. cargarDatos must run before ponBloqueos and ponMoney, since both only read the
	 * fields it fills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_money);
		
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		cargarDatos();
		
		titulo = (TextView) findViewById(R.id.titulo);
		tituloPuntua = (TextView) findViewById(R.id.titulopuntua);
		precioPuntua = (TextView) findViewById(R.id.preciopuntua);
		moneys = (TextView) findViewById(R.id.money); 
		precioInstituto = 	(TextView) findViewById(R.id.precioinstituto);
		tituloInstituto = 	(TextView) findViewById(R.id.tituloinstituto);
		tituloColegio = 	(TextView) findViewById(R.id.titulocolegio);
		precioColegio = 	(TextView) findViewById(R.id.preciocolegio);
		tituloLogoquiz = 	(TextView) findViewById(R.id.titulologoquiz);
		precioLogoquiz = 	(TextView) findViewById(R.id.preciologoquiz);
		precioCodigo = (TextView) findViewById(R.id.preciocodigo);
		tituloCodigo = (TextView) findViewById(R.id.titulocodigo);
		tituloTvados = (TextView) findViewById(R.id.titulotvados);
		precioTvados = (TextView) findViewById(R.id.preciotvados);
		cuadroCodigo = (EditText) findViewById(R.id.cuadrocodigo);
		
		bloqueopuntua =(ImageView) findViewById(R.id.bloqueopuntua);
		bloqueoinstituto =(ImageView) findViewById(R.id.bloqueoinstituto);
		bloqueocolegio =(ImageView) findViewById(R.id.bloqueocolegio);
		bloqueologos =(ImageView) findViewById(R.id.bloqueologoquiz);
		bloqueocodigo = (ImageView) findViewById(R.id.bloqueocodigo);
		bloqueotvados = (ImageView) findViewById(R.id.bloqueotvados);
		
		//Fonts
		font = Typeface.createFromAsset(getAssets(), "tamalama.ttf");
		moneys.setTypeface(font);
		titulo.setTypeface(font);
		tituloPuntua.setTypeface(font);
		precioPuntua.setTypeface(font);
		precioInstituto.setTypeface(font);
		tituloInstituto.setTypeface(font);
		precioColegio.setTypeface(font);
		tituloColegio.setTypeface(font);
		precioLogoquiz.setTypeface(font);
		tituloLogoquiz.setTypeface(font);
		tituloCodigo.setTypeface(font);
		precioCodigo.setTypeface(font);
		cuadroCodigo.setTypeface(font);
		tituloTvados.setTypeface(font);
		precioTvados.setTypeface(font);
		ponBloqueos();
		ponMoney();
	}
	

	/**
	 * Shows a long toast at the top, 12 px down, built from the custom toast layout with an image
	 * and three text lines. It plays the medal sound only when the stored sound setting, loaded by
	 * cargarDatos, is on.
	 */
	public void customToast(int imagen, String texto1, String texto2,String texto3) {
		View layout = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast_layout_root));

		Toast toast = new Toast(getApplicationContext());
		TextView textoToast = (TextView) layout.findViewById(R.id.textoToast);
		TextView textoToast2 = (TextView) layout.findViewById(R.id.textoToast2);
		TextView valor = (TextView) layout.findViewById(R.id.valor);
		textoToast.setTypeface(font);
		textoToast2.setTypeface(font);
		valor.setTypeface(font);

		ImageView imagenToast = (ImageView) layout.findViewById(R.id.imagenToast);
		textoToast.setText(texto1);
		textoToast2.setText(texto2);
		valor.setText(texto3);
		imagenToast.setImageResource(imagen);

		toast.setGravity(Gravity.TOP, 0, 12);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
		if (sound) {
			Sound.reproduce(this, R.raw.medall);
		}
	}
	/**
	 * Marks one achievement key true and adds valor points to the stored achievement total. Values
	 * 1, 2 and 3 also grant 25, 50 or 100 coins through guardarMoney; any other value only saves
	 * the flag and the unchanged total. The count is committed before subeNivel runs, because
	 * subeNivel reloads it from storage. Example: total 6 and valor 1 gives 7 and 25 coins, and
	 * then may raise the level.
	 */
	public void guardarLogros(String logro, int valor ) {		//Guarda Logros
		SharedPreferences.Editor ar = getSharedPreferences("arc", Context.MODE_PRIVATE).edit();

		ar.putBoolean(logro, true);
		Toast.makeText(this, "Logro guardado "+archivement7, Toast.LENGTH_SHORT).show();
		// Reloads the stored total so the increment applies to the persisted count rather than a
		// stale field.
		cargarCuentaLogros();
		switch(valor){
    	
    	
    	case 1:		cuentalogros=cuentalogros+1;	//Al conseguir un logro se guarda (Cuenta logros y dinero)
    				guardarMoney(1);
    				break;
    	case 2:		cuentalogros=cuentalogros+2;
    				guardarMoney(2);
    				break;
    	case 3:		cuentalogros=cuentalogros+3;
    				guardarMoney(3);
    				break;
    	}
		ar.putInt("cntarc", cuentalogros);
		ar.commit();
		subeNivel();
	}
	/**
	 * Compares the stored achievement total against thresholds 3, 7, 13, 20 and 35, and each
	 * threshold only fires when the level sits exactly one step below it. The checks run in order,
	 * so one call can climb several levels: total 8 at level 1 goes to 2 at the first check, then
	 * to 3 at the second, showing two toasts. If no level is stored and the field is 0, no branch
	 * matches.
	 */
	public void subeNivel(){
		cargarNivel();
		cargarCuentaLogros();
		if (cuentalogros>=3){
    		if (numeroNivel==1){
    				numeroNivel=numeroNivel+1;
    				levelUpper();
    		}
    				
    	}
		if (cuentalogros>=7){
    		if (numeroNivel==2){
    				numeroNivel=numeroNivel+1;
    				levelUpper();
    		}
    	}
		if (cuentalogros>=13){
    		if (numeroNivel==3){
    				numeroNivel=numeroNivel+1;
    				levelUpper();
    		}
    	}
		if (cuentalogros>=20){
    		if (numeroNivel==4){
    				numeroNivel=numeroNivel+1;
    				levelUpper();
    		}
    	}
		if (cuentalogros>=35){
    		if (numeroNivel==5){
    				numeroNivel=numeroNivel+1;
    				levelUpper();
    		}
    	}
		guardarNivel();
	}
	/**
	 * Shows a centred long toast with the level number, which the caller has already incremented.
	 */
	public void levelUpper(){
		
		View layout = getLayoutInflater().inflate(R.layout.level_up, (ViewGroup) findViewById(R.id.toast_layout_root));

		Toast toast = new Toast(getApplicationContext());
		TextView nivel = (TextView) layout.findViewById(R.id.level_up);
		nivel.setTypeface(font);
		nivel.setText(""+numeroNivel);
		

		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
		
		
	}
	/**
	 * The current field value is the fallback, so a missing key leaves numeroNivel as it was.
	 */
	public void cargarNivel(){
		SharedPreferences nv = getSharedPreferences("st", Context.MODE_PRIVATE);
		numeroNivel = nv.getInt("numeroNivel", numeroNivel);

	}
	public void guardarNivel() {
		SharedPreferences.Editor nv = getSharedPreferences("st", Context.MODE_PRIVATE).edit();

		nv.putInt("numeroNivel", numeroNivel);
		nv.commit();
	}
	/**
	 * Reloads the stored balance, then adds 25, 50 or 100 coins for factor 1, 2 or 3 and commits.
	 * Example: 300 stored and factor 2 commits 350. Any other factor rewrites the same balance.
	 */
	public void guardarMoney(int factor) {		
		SharedPreferences.Editor mn = getSharedPreferences("st", Context.MODE_PRIVATE).edit();
		cargarMoney();
		if (factor==1){
			money=money+25;
		}
		if (factor==2){
			money=money+50;
		}
		if (factor==3){
			money=money+100;
		}
		mn.putInt("money", money);
		mn.commit();
	}
	/**
	 * Uses the current field as the default, so a missing key keeps the in-memory balance.
	 */
	public void cargarMoney() {					// recuperar de shared preferences
		SharedPreferences mn = getSharedPreferences("st", Context.MODE_PRIVATE);
		money = mn.getInt("money", money);
	}
	
	
	
	public void cargarCuentaLogros() {
		SharedPreferences ar = getSharedPreferences("arc", Context.MODE_PRIVATE);

		cuentalogros = ar.getInt("cntarc", cuentalogros);
	}
	
	
	/**
	*			Puntuar el juego da +100.
	*/
	public void puntuar(View view) {
		//+100
		cargarDatos();
		// Grants 100 coins only once, saves the balance and the flag, and then opens the store
		// page. No installation check applies here, unlike the other offers.
		if (puntuado==false){
			puntuado=true;
			money=money+100;
			guardarDatos();
			guardarPuntuado();
			rate();
			ponMoney();
		}
		else{
			Toast.makeText(this, "Ya has conseguido este premio", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	*			Descarga nuestra app de instituto y juega a buscar al mejor del instituto.
	*			Y llévate +200
	*/
	
	public void descargaInstituto(View view) {
		instituto();
	}
	/**
	 * Grants 200 coins once, and only if probar finds that app installed. Balance and flag are
	 * committed in two separate writes before the screen refreshes; a second tap hits the
	 * already-claimed toast.
	 */
	public void compruebaInstituto(View view) {
		//+200
		cargarDatos();		
		if (institutado==false){
			if(probar("com.el_mejor_del_instituto")){
				institutado=true;
				money=money+200;
				sonarefecto(R.raw.cash);
				guardarDatos();
				guardarInstituto();
				ponMoney();
				ponBloqueos();
				
			}
			else{
				Toast.makeText(this, "Descarga la aplicación", Toast.LENGTH_SHORT).show();
			}
		}
		else{
			Toast.makeText(this, "Ya has conseguido este premio", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	
	/**
	*			Descarga nuestra app de colegio y juega a buscar al mejor del colegio.
	*			Y llévate +200 !
	*/
	
	public void descargaColegio(View view) {
		colegio();
	}
	
	/**
	 * Same flow as compruebaInstituto for a different package id: 200 coins, once, with a cash
	 * sound when sound is enabled.
	 */
	public void compruebaColegio(View view) {
		//+200
		cargarDatos();
		if (colegiado==false){
			if(probar("com.el_mejor_del_colegio")){
				colegiado=true;
				money=money+200;
				sonarefecto(R.raw.cash);
				guardarDatos();
				guardarColegio();
				ponMoney();
				ponBloqueos();
			}
			else{
				Toast.makeText(this, "Descarga la aplicación", Toast.LENGTH_SHORT).show();
			}	
		}
		else{
			Toast.makeText(this, "Ya has conseguido este premio", Toast.LENGTH_SHORT).show();
		}
		
	}
	/**
	*			Juega a nuestra app de logo-quiz(Puzzle).
	*	
	*/
	public void descargaLogoquiz(View view) {
		logoquiz();
	}

	/**
	 * Same claim flow for another package id, also worth 200 coins.
	 */
	public void compruebaLogoquiz(View view) {
		//+200
		cargarDatos();
		if (logoquizado==false){
			if(probar("com.logoquiz_puzzle")){
				logoquizado=true;
				money=money+200;
				sonarefecto(R.raw.cash);
				guardarDatos();
				guardarLogo();
				ponMoney();
				ponBloqueos();
			}
			else{
				Toast.makeText(this, "Descarga la aplicación", Toast.LENGTH_SHORT).show();
			}
		}
		else{
			Toast.makeText(this, "Ya has conseguido este premio", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	*			Juega a Tvados.
	*				
	*	
	*/
	public void descargaTvados(View view) {
		tvados();
	}

	/**
	 * Same claim flow but worth 500 coins; its flag is stored under the "tvados" key.
	 */
	public void compruebaTvados(View view) {
		//+500
		cargarDatos();
		if (tvadados==false){
			if(probar("com.ston")){
				tvadados=true;
				money=money+500;
				sonarefecto(R.raw.cash);
				guardarDatos();
				guardarTvados();
				ponMoney();
				ponBloqueos();
			}
			else{
				Toast.makeText(this, "Descarga la aplicación", Toast.LENGTH_SHORT).show();
			}
		}
		else{
			Toast.makeText(this, "Ya has conseguido este premio", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Only switches claimed offers to a lock image and never restores the other image, so it can
	 * be called repeatedly after each claim. The rating offer uses a different lock drawable from
	 * the app offers.
	 */
	public void ponBloqueos(){
		if (puntuado){
			bloqueopuntua.setImageResource(R.drawable.lock);
		}
		if (institutado){
			bloqueoinstituto.setImageResource(R.drawable.lock_60);
		}
		if (colegiado){
			bloqueocolegio.setImageResource(R.drawable.lock_60);
		}
		if (logoquizado){
			bloqueologos.setImageResource(R.drawable.lock_60);
		}
		if (tvadados){
			bloqueotvados.setImageResource(R.drawable.lock_60);
		}

		
	}
	/**
	 * Called from compruebaCodigo right after a code is redeemed.
	 */
	public void ponBloqueoCode(){
		bloqueocodigo.setImageResource(R.drawable.lock);
		
	}
	/**
	 * Compares the typed text with an exact, case-sensitive equals, with no trimming. A match
	 * while code1b is true adds 400 coins and stores code1=false, so the next cargarDatos makes
	 * later attempts show "already used". A mismatch clears the box; an already-used match leaves
	 * the text in place.
	 */
	public void compruebaCodigo(View view) {
		
		String codigo = cuadroCodigo.getText().toString();
		cargarDatos();
		if(codigo.equals(code1)){
			if (code1b){
				money=money+400;
				sonarefecto(R.raw.cash);
				guardarCode(1);
				guardarDatos();
				ponMoney();
				ponBloqueoCode();				
			}
			else{
				Toast.makeText(this, "Codigo ya utilizado", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, "Codigo Incorrecto", Toast.LENGTH_SHORT).show();
			cuadroCodigo.setText("");
		}
		
	}
	
	
	
	
	/**
	 * These helpers each build a store page address for one package id and pass it to abrirUrl.
	 */
	public void rate(){
		String url = "https://play.google.com/store/apps/details?id=com.valnerix";
		abrirUrl(url);
	}
	public void colegio(){
		String url = "https://play.google.com/store/apps/details?id=com.el_mejor_del_colegio";
		abrirUrl(url);
	}
	public void instituto(){
		String url = "https://play.google.com/store/apps/details?id=com.el_mejor_del_instituto";
		abrirUrl(url);
	}
	public void trivial(){
		String url = "https://play.google.com/store/apps/details?id=com.el_mejor_del_colegio";
		abrirUrl(url);
	}
	public void logoquiz(){
		String url = "https://play.google.com/store/apps/details?id=com.logoquiz_puzzle";
		abrirUrl(url);
	}
	public void tvados(){
		String url = "https://play.google.com/store/apps/details?id=com.ston";
		abrirUrl(url);
	}
	/**
	 * Hands the address to whatever app handles ACTION_VIEW; startActivity throws
	 * ActivityNotFoundException if no app can open it.
	 */
	public void abrirUrl(String url){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}
	public void sonarefecto(int s){			//Emite un efecto sonoro
		if (sound) {
			Sound.reproduce(this, s);
		}
	}

		/**
		 * Returns true when the package manager has a launch intent for that package, meaning the
		 * app is installed and has a launcher entry; opening the store page is not required.
		 */
		protected boolean probar(String packageName) { // Método que recibe String y devuelve true en caso de encontrar su intento	
		     return getPackageManager().getLaunchIntentForPackage(packageName) != null;
		}
		/**
		 * Starts House and finishes this screen so it does not stay on the back stack.
		 */
		public void onBackPressed() {			//Al pulsar botón físico de volver (Abandona y vuelve a menú principal)
			Intent i = new Intent();
			i.setClass(BuyMoney.this, House.class);
			startActivity(i);
			finish();
		}
		//PREFERENCIAS
		public void cargarDatos() {
			SharedPreferences st = getSharedPreferences("st", Context.MODE_PRIVATE);
			money = st.getInt("money", money);
			suerte = st.getInt("suerte", suerte);
			puntuado = st.getBoolean("puntuado", puntuado);
			colegiado = st.getBoolean("colegiado", colegiado);
			institutado = st.getBoolean("institutado", institutado);
			triviado = st.getBoolean("triviado", triviado);
			logoquizado = st.getBoolean("logoquizado",logoquizado );
			tvadados = st.getBoolean("tvados",tvadados);
			sound = st.getBoolean("sound",sound );
			code1b = st.getBoolean("code1",code1b);
			code2b = st.getBoolean("code2",code2b);

		}
		/**
		 * Writes only money and suerte; each claimed flag is saved by its own method.
		 */
		public void guardarDatos() {			
			SharedPreferences.Editor st = getSharedPreferences("st", Context.MODE_PRIVATE).edit();
			
			
			st.putInt("money", money);
			st.putInt("suerte", suerte);
			st.commit();
		}
		/**
		 * Writes false for code 1 or 2 so cargarDatos later reports it as used; other values
		 * commit an empty edit.
		 */
		public void guardarCode(int codigo) {			//Marca el código como utilizado
			SharedPreferences.Editor st = getSharedPreferences("st", Context.MODE_PRIVATE).edit();
			
			switch (codigo){
			case 1: st.putBoolean("code1", false);
			break;
			case 2: st.putBoolean("code2", false);
			break;
			}
			
			st.commit();
		}
		public void guardarPuntuado() {
			SharedPreferences.Editor st = getSharedPreferences("st", Context.MODE_PRIVATE).edit();
			st.putBoolean("puntuado",puntuado);
			st.commit();
		}
		public void guardarColegio() {
			SharedPreferences.Editor st = getSharedPreferences("st", Context.MODE_PRIVATE).edit();
			st.putBoolean("colegiado",colegiado);
			st.commit();
		}
		public void guardarInstituto() {
			SharedPreferences.Editor st = getSharedPreferences("st", Context.MODE_PRIVATE).edit();
			st.putBoolean("institutado",institutado);
			st.commit();
		}
		public void guardarTrivial() {
			SharedPreferences.Editor st = getSharedPreferences("st", Context.MODE_PRIVATE).edit();
			st.putBoolean("triviado",triviado);
			st.commit();
		}
		public void guardarLogo() {
			SharedPreferences.Editor st = getSharedPreferences("st", Context.MODE_PRIVATE).edit();
			st.putBoolean("logoquizado",logoquizado);
			st.commit();
		}
		public void guardarTvados() {
			SharedPreferences.Editor st = getSharedPreferences("st", Context.MODE_PRIVATE).edit();
			st.putBoolean("tvados",tvadados);
			st.commit();
		}
		/**
		 * Reads achievement key "arc7" from the "arc" file into archivement7, the value shown in
		 * guardarLogros' toast.
		 */
		public void cargarLogros() {
			SharedPreferences ar = getSharedPreferences("arc",
					Context.MODE_PRIVATE);
			archivement7 = ar.getBoolean("arc7", archivement7);
		}
		/**
		 * Concatenates with an empty string to turn the int balance into label text.
		 */
		public void ponMoney(){
			moneys.setText(""+money);
		}
}
