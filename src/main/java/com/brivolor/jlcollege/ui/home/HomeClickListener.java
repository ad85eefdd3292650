/*
 * A callback interface whose single onclick method takes no arguments and returns nothing.
 */
package com.brivolor.jlcollege.ui.home;

public interface HomeClickListener {
	
	public void onclick();
}
