/*
 * A fragment that supplies no layout: onCreateView always returns null, so its host gets no view
 * from it.
 */
package com.brivolor.jlcollege.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MainMenuFragment extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
		
	}
	
}
