package com.garvetra.games.act.netwalk;

import android.app.Activity;
import android.os.Bundle;

import com.garvetra.games.view.netwalk.HelpView;

/**
 * The help screen; back returns to the game.
 */
public class HelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back is not handled here, so the default finishes this screen.
		setContentView(new HelpView(this));
	}
}
