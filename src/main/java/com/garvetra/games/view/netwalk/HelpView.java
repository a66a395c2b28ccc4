/*
 * Defines a View subclass that adds no drawing or touch handling of its own.
 */
package com.garvetra.games.view.netwalk;

import android.content.Context;
import android.view.View;

public class HelpView extends View {
	
	public HelpView(Context context) {
		super(context);
	}

}
