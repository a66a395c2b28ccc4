/*
 * Shows the menu screen and owns the sound manager that the menu's level buttons play through. The
 * manager is made before the view and released when the activity is destroyed.
 */
package com.garvetra.games.act.netwalk;

import android.app.Activity;
import android.os.Bundle;

import com.garvetra.games.bol.netwalk.clsSoundManager;
import com.garvetra.games.view.netwalk.TitleView;

/**
 * The start: shows the menu (TitleView), whose level buttons beep through playBeep().
 */
public class MenuActivity extends Activity {
	private clsSoundManager soundManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made before the TitleView so that playBeep has a sound manager from the first touch.
		soundManager = new clsSoundManager(this);
		setContentView(new TitleView(this));
	}

	public void playBeep() {
		soundManager.play();
	}

	@Override
	protected void onDestroy() {
		soundManager.release();
		super.onDestroy();
	}
}
