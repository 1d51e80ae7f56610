/*
 * Collects Objetos in insertion order; getLista hands out the live list, not a copy.
 */
package com.solririo;

import java.util.ArrayList;
import java.util.List;

public class PackObjetos {
	 
	 List<Objetos> subListaObjetos = new ArrayList<Objetos>();
	 
	 public void addObjeto(Objetos obj){
		 subListaObjetos.add(obj);
	 }
	 
	 public List<Objetos> getLista(){
		 return subListaObjetos;
	 }
	
}
