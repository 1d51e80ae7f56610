/*
 * Keeps an item's image, text and price ints in memory, and keeps its agotado flag in the "sts"
 * preferences under the key nombreGuardado, so instances built with the same key share one stored
 * flag.
 */
package com.solririo;

import android.content.Context;
import android.content.SharedPreferences;

public class Objetos {
	private int precio;
	private int imagen;
	private int texto;
	private boolean agotado=false;
	Context cnt;
	String nombreGuardado;
	
	public Objetos(int imagen,int texto, int precio,String n,Context c) {
		this.precio=precio;
		this.imagen=imagen;
		this.texto=texto;
		nombreGuardado=n;
		cnt=c;
	}

	public boolean isAgotado() {
		SharedPreferences ag=cnt.getSharedPreferences("sts", Context.MODE_PRIVATE);
		// The field is the default, so until the key is first written the in-memory value is
		// returned, which is false at start.
		agotado=ag.getBoolean(nombreGuardado, agotado);
		return agotado;
	}

	public void setAgotado(boolean agotado) {
		this.agotado = agotado;
		SharedPreferences.Editor ag=cnt.getSharedPreferences("sts", Context.MODE_PRIVATE).edit();
		ag.putBoolean(nombreGuardado, agotado);
		ag.commit();
	}

	public int getPrecio() {
		return precio;
	}

	public void setPrecio(int precio) {
		this.precio = precio;
	}

	public int getImagen() {
		return imagen;
	}

	public void setImagen(int imagen) {
		this.imagen = imagen;
	}

	public int getTexto() {
		return texto;
	}

	public void setTexto(int texto) {
		this.texto = texto;
	}
	
}
