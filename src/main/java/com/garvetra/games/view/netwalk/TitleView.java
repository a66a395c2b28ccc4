package com.garvetra.games.view.netwalk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.garvetra.games.act.netwalk.GameActivity;
import com.garvetra.games.act.netwalk.MenuActivity;
import com.garvetra.games.netwalk.R;

// TODO: Chequear si elID del activity realmente cambia despues de destruir la instancia
// O si el mContext corresponde a la app en si.

public class TitleView extends View {
	// Parent activity
	private Context mContext;

	// Screen dimensions
	private int screenW;
	private int screenH;
	
	// Button position (all the same)
	private float posxbtn;
	private float posybtneasy;
	private float posybtnmedium;
	private float posybtnhard;
	
	// Indicate if button is pressed
    private boolean btnEasyPressed = false;
    private boolean btnMediumPressed = false;
    private boolean btnHardPressed = false;
    
    // Buttons (bitmaps)
    private Bitmap btnEasyOff;
    private Bitmap btnEasyOn;
    private Bitmap btnMediumOff;
    private Bitmap btnMediumOn;
    private Bitmap btnHardOff;
    private Bitmap btnHardOn;

	public TitleView(Context context) {
		super(context);
		mContext = context;
		
		// Load the 6 buttons at the beging, because they don't change
		// The active will be selected when printing
		loadButtons();
	}
	
	/**
	 * All buttons share the easy button's size: centring and hit tests use only btnEasyOff's width
	 * and height.
	 */
	private void loadButtons () {
		btnEasyOff = BitmapFactory.decodeResource(this.getResources(), R.drawable.btneasyoff);
		btnEasyOn = BitmapFactory.decodeResource(this.getResources(), R.drawable.btneasyon);
		btnMediumOff = BitmapFactory.decodeResource(this.getResources(), R.drawable.btnmedium_off);
		btnMediumOn = BitmapFactory.decodeResource(this.getResources(), R.drawable.btnmedium_on);
		btnHardOff = BitmapFactory.decodeResource(this.getResources(), R.drawable.btnhard_off);
		btnHardOn = BitmapFactory.decodeResource(this.getResources(), R.drawable.btnhard_on);
	}
	
	/**
	 * Called after the screen size has changed (first created or orientation changed...)
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		screenW = w;
		screenH = h;
		
		// Determine the button positions, so we don't have to calculate each step
		posxbtn = (screenW - btnEasyOff.getWidth())/2;
		// Rows sit at 40%, 55% and 70% of the height, so on a 800 px screen they start at 320, 440
		// and 560.
		posybtneasy = (float) (screenH*0.4);
		posybtnmedium = (float) (screenH*0.55);
		posybtnhard = (float) (screenH*0.7);
	}
	
	/**
	 * Draw the screen.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// A new Paint, gradient and typeface are built on every draw, and every touch event
		// triggers one through invalidate().
		Paint pincel = new Paint();
		
		// Background by creating a LinearGradient object
		Shader mShader = new LinearGradient(0, 0, 0, screenH, new int[] { Color.BLACK, Color.BLUE }, null, Shader.TileMode.CLAMP);
		pincel.setShader(mShader);
		// The gradient runs vertically from black at the top to blue at the bottom of the view.
		canvas.drawRect(0, 0, screenW, screenH, pincel);
		// The shader is cleared so the title text is painted in flat colour rather than the
		// gradient.
		pincel.setShader(null);

		// Game title
		// Import the 'atcomputer' font file from assets directory
		
		Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "atcomputer.ttf");
		pincel.setTypeface(tf);
		pincel.setAntiAlias(true);
		pincel.setTextSize(getResources().getDimension(R.dimen.game_title_size));
		pincel.setTextAlign(Paint.Align.CENTER);
		pincel.setColor(getResources().getColor(R.color.Gainsboro));
		// Text is drawn twice, the red copy offset 2 px up and left, so the grey copy shows as a
		// shadow.
		canvas.drawText("Net Walk",screenW/2,(float) (screenH*0.23), pincel);
		pincel.setColor(Color.argb(255,200,0,0));
		canvas.drawText("Net Walk",screenW/2-2,(float) (screenH*0.23)-2, pincel);
		
		// Menu buttons
		pincel.setTextAlign(Paint.Align.LEFT);
		
		if (btnEasyPressed) {
			canvas.drawBitmap(btnEasyOn, posxbtn, posybtneasy, pincel);
		} else {
			canvas.drawBitmap(btnEasyOff, posxbtn, posybtneasy, pincel);
		}
		
		if (btnMediumPressed) {
			canvas.drawBitmap(btnMediumOn, posxbtn, posybtnmedium, pincel);
		} else {
			canvas.drawBitmap(btnMediumOff, posxbtn, posybtnmedium, pincel);
		}
		
		if (btnHardPressed) {
			canvas.drawBitmap(btnHardOn, posxbtn, posybtnhard, pincel);
		} else {
			canvas.drawBitmap(btnHardOff, posxbtn, posybtnhard, pincel);
		}
		
	}
	
	/**
	 * Called when user touches the screen in this activity.
	 * Launch each game depending on selected option.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    int eventAction = event.getAction();

	    int X = (int)event.getX();
	    int Y = (int)event.getY();

	    // Only down and up are handled; moving off a button before lifting still launches the game
	    // pressed at ACTION_DOWN.
	    switch (eventAction) {

	        // The context is cast to MenuActivity for the beep, so this view must be hosted by
	        // that activity.
	        case MotionEvent.ACTION_DOWN: 
	        	// finger touches the screen
	        	// Check if touchpoint falls inside the buttons
	        	if ((X >= posxbtn) && (X <= posxbtn+btnEasyOff.getWidth())){
	        		if ((Y >= posybtneasy) && (Y <= posybtneasy + btnEasyOff.getHeight())) {
	        			btnEasyPressed = true;
	        			((MenuActivity) mContext).playBeep();
	        		} 
	        		// The checks are independent; if row spacing ever fell below the bitmap
	        		// height, one touch could press two buttons.
	        		if ((Y >= posybtnmedium) && (Y <= posybtnmedium + btnEasyOff.getHeight())) {
	        			btnMediumPressed = true;
	        			((MenuActivity) mContext).playBeep();
	        		}
	        		if ((Y >= posybtnhard) && (Y <= posybtnhard + btnEasyOff.getHeight())) {
	        			btnHardPressed = true;
	        			((MenuActivity) mContext).playBeep();
	        		}
	        	}	            
	            break;
	            
	        // The same Intent is reused; if several flags were set, each start would carry the
	        // last level written to it.
	        case MotionEvent.ACTION_UP: 
	        	// finger leaves the screen
	            Intent i = new Intent(mContext,GameActivity.class);

	            // Launch the corresponding game
	            if (btnEasyPressed) {
	            	// The level extra is 0, 1 or 2 for easy, medium and hard.
	            	i.putExtra("level",0);
	                mContext.startActivity(i);
	            }
	            if (btnMediumPressed) {
	            	i.putExtra("level",1);
	                mContext.startActivity(i);
	            }
	            if (btnHardPressed) {
	            	i.putExtra("level",2);
	                mContext.startActivity(i);
	            }
	            
	            // Reset flags
	            btnEasyPressed = false;
        		btnMediumPressed = false;
        		btnHardPressed = false;
	            
	            break;
	    }     
	    
	    invalidate();
	    
	    // Returning true keeps the gesture here, which is required to receive the matching
	    // ACTION_UP.
	    return true;
	}
	
}
