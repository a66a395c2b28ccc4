package com.garvetra.games.view.netwalk;

import android.content.Context;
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
import com.garvetra.games.bol.netwalk.clsBoard;
import com.garvetra.games.bol.netwalk.clsCell;
import com.garvetra.games.netwalk.R;

import java.util.ArrayList;

/**
 * Draws the netwalk board and header, and turns touches into rotations and button actions.
 * Connection state and the finished flag are recomputed here on each draw and each rotation.
 */
public class GameView extends View {
	// Attrs
	// -----	
	private clsBoard mBoard; // The model
	private Context mContext; // Ref to the main Activity	
	// View offsets
    private int bTop, bRight, bLeft, bBottom, 
    	screenW, screenH, posxBotonHelp, posyBotonHelp,
    	posybtnTurn, posxTurnLeft, posxTurnRight, 
    	boardSize, cellSize=0, posxBotonReset, posyBotonReset, 
    	posxBtnPlayAgain, posyBtnPlayAgain, 
    	posxBtnTurn, posyBtnTurn;    
    private float heightUpperBar;
    private boolean btnHelpPressed = false, 
    			    btnResetPressed = false,
    			    btnPlayAgainPressed = false,
    			    gameFinished = false;
    private boolean turnLeft = true; // Rotation sense : right or left
    // Game graphics
    private Bitmap tRight, tLeft, 
    	tLeft_on, tLeft_off, tRight_on, tRight_off, btnHelpOff, btnHelpOn, 
    	btnResetOff, btnResetOn, btnPlayAgainOff, btnPlayAgainOn,
        server1_1, server1_2, server1_3, server1_4, server2_1, server2_2, server2_3, server2_4, server8_1, server8_2, server3_1, server3_2, server3_3, server3_4,
        computerOff_1, computerOff_2, computerOff_3, computerOff_4, computerOn_1, computerOn_2, computerOn_3, computerOn_4, tuberiaRectaOff_1, tuberiaRectaOff_2, 
        tuberiaRectaOn_1, tuberiaRectaOn_2, tuberiaCodoOff_1, tuberiaCodoOff_2, tuberiaCodoOff_3, tuberiaCodoOff_4, 
        tuberiaCodoOn_1, tuberiaCodoOn_2, tuberiaCodoOn_3, tuberiaCodoOn_4, tuberiaTOff_1, tuberiaTOff_2, tuberiaTOff_3, tuberiaTOff_4, 
        tuberiaTOn_1, tuberiaTOn_2, tuberiaTOn_3, tuberiaTOn_4;
        
	// Methods
	// -------
	/**
	 * Contructor - Loads images and does basic initialization.
	 * @param context Context
	 * @param board clsBoard El tablero que pintaremos y con el que interactuaremos
	 */
	public GameView(Context context, clsBoard board) {
		// Bitmaps are decoded at full size here and only scaled once onSizeChanged knows the view
		// size.
		super(context);
		this.mContext = context;
		this.mBoard = board;
		// Loads game stuff
		loadImages();
		loadButtons();
	}
	
	/**
	 * Loads bitmaps into their correspondent attributes
	 */
	private void loadImages(){
		
        server1_1 = BitmapFactory.decodeResource(getResources(), R.drawable.server1_01);
        server1_2 = BitmapFactory.decodeResource(getResources(), R.drawable.server1_02);
        server1_3 = BitmapFactory.decodeResource(getResources(), R.drawable.server1_03);
        server1_4 = BitmapFactory.decodeResource(getResources(), R.drawable.server1_04);
        
        server2_1 = BitmapFactory.decodeResource(getResources(), R.drawable.server2_01);
        server2_2 = BitmapFactory.decodeResource(getResources(), R.drawable.server2_02);
        server2_3 = BitmapFactory.decodeResource(getResources(), R.drawable.server2_03);
        server2_4 = BitmapFactory.decodeResource(getResources(), R.drawable.server2_04);
        
        server8_1 = BitmapFactory.decodeResource(getResources(), R.drawable.server8_01);
        server8_2 = BitmapFactory.decodeResource(getResources(), R.drawable.server8_02);
        
        server3_1 = BitmapFactory.decodeResource(getResources(), R.drawable.server3_01);
        server3_2 = BitmapFactory.decodeResource(getResources(), R.drawable.server3_02);
        server3_3 = BitmapFactory.decodeResource(getResources(), R.drawable.server3_03);
        server3_4 = BitmapFactory.decodeResource(getResources(), R.drawable.server3_04);
        
        computerOff_1 = BitmapFactory.decodeResource(getResources(), R.drawable.computer01_off); 
        computerOff_2 = BitmapFactory.decodeResource(getResources(), R.drawable.computer02_off); 
        computerOff_3 = BitmapFactory.decodeResource(getResources(), R.drawable.computer03_off); 
        computerOff_4 = BitmapFactory.decodeResource(getResources(), R.drawable.computer04_off); 
        computerOn_1 = BitmapFactory.decodeResource(getResources(), R.drawable.computer01_on); 
        computerOn_2 = BitmapFactory.decodeResource(getResources(), R.drawable.computer02_on); 
        computerOn_3 = BitmapFactory.decodeResource(getResources(), R.drawable.computer03_on); 
        computerOn_4 = BitmapFactory.decodeResource(getResources(), R.drawable.computer04_on);
        
        tuberiaRectaOff_1 = BitmapFactory.decodeResource(getResources(), R.drawable.straight01_off); 
        tuberiaRectaOff_2 = BitmapFactory.decodeResource(getResources(), R.drawable.straight02_off); 
        tuberiaRectaOn_1 = BitmapFactory.decodeResource(getResources(), R.drawable.straight01_on); 
        tuberiaRectaOn_2 = BitmapFactory.decodeResource(getResources(), R.drawable.straight02_on); 
        
        tuberiaCodoOff_1 = BitmapFactory.decodeResource(getResources(), R.drawable.corner01_off);
        tuberiaCodoOff_2 = BitmapFactory.decodeResource(getResources(), R.drawable.corner02_off);
        tuberiaCodoOff_3 = BitmapFactory.decodeResource(getResources(), R.drawable.corner03_off);
        tuberiaCodoOff_4 = BitmapFactory.decodeResource(getResources(), R.drawable.corner04_off);
        tuberiaCodoOn_1 = BitmapFactory.decodeResource(getResources(), R.drawable.corner01_on);
        tuberiaCodoOn_2 = BitmapFactory.decodeResource(getResources(), R.drawable.corner02_on);
        tuberiaCodoOn_3 = BitmapFactory.decodeResource(getResources(), R.drawable.corner03_on);
        tuberiaCodoOn_4 = BitmapFactory.decodeResource(getResources(), R.drawable.corner04_on);
        
        tuberiaTOff_1 = BitmapFactory.decodeResource(getResources(), R.drawable.tee01_off);
        tuberiaTOff_2 = BitmapFactory.decodeResource(getResources(), R.drawable.tee02_off);
        tuberiaTOff_3 = BitmapFactory.decodeResource(getResources(), R.drawable.tee03_off);
        tuberiaTOff_4 = BitmapFactory.decodeResource(getResources(), R.drawable.tee04_off);
        tuberiaTOn_1 = BitmapFactory.decodeResource(getResources(), R.drawable.tee01_on);
        tuberiaTOn_2 = BitmapFactory.decodeResource(getResources(), R.drawable.tee02_on);
        tuberiaTOn_3 = BitmapFactory.decodeResource(getResources(), R.drawable.tee03_on);
        tuberiaTOn_4 = BitmapFactory.decodeResource(getResources(), R.drawable.tee04_on);
	}
	
	private void loadButtons() {
        tRight = BitmapFactory.decodeResource(getResources(), R.drawable.turnright_on);
        tLeft = BitmapFactory.decodeResource(getResources(), R.drawable.turnleft_on);

        btnHelpOff = BitmapFactory.decodeResource(getResources(), R.drawable.btnhelp_off);
        btnHelpOn = BitmapFactory.decodeResource(getResources(), R.drawable.btnhelp_on);        
        btnResetOff = BitmapFactory.decodeResource(getResources(), R.drawable.btnreset_off);
        btnResetOn = BitmapFactory.decodeResource(getResources(), R.drawable.btnreset_on);        
        btnPlayAgainOff = BitmapFactory.decodeResource(getResources(),R.drawable.btnplayagain_off);
        btnPlayAgainOn = BitmapFactory.decodeResource(getResources(),R.drawable.btnplayagain_on);
	}
	
	/**
	 * Recomputes offsets and scales the bitmaps when the view size changes.
	 */
	@Override
    public void onSizeChanged (int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
		// Offsets based on % of the screen
		screenW = w;
		screenH = h;
		// The header takes 9.5% of the height. Example: 1920 px tall gives 182.4 px, so the square
		// header buttons are (int)178.4 = 178 px.
		heightUpperBar = (float)(screenH * 0.095);

		// Size of the buttons on the upper bar (must be same width & height)
		// NOTE: heightUpperBar is used cause just it's assumed to be higher
		btnHelpOff = Bitmap.createScaledBitmap(btnHelpOff, (int)(heightUpperBar - 4), (int)(heightUpperBar - 4), false);
		btnHelpOn = Bitmap.createScaledBitmap(btnHelpOn, (int)(heightUpperBar - 4), (int)(heightUpperBar - 4), false);
		btnResetOff = Bitmap.createScaledBitmap(btnResetOff, (int)(heightUpperBar - 4), (int)(heightUpperBar - 4), false);
		btnResetOn = Bitmap.createScaledBitmap(btnResetOn, (int)(heightUpperBar - 4), (int)(heightUpperBar - 4), false);
		btnPlayAgainOff = Bitmap.createScaledBitmap(btnPlayAgainOff, (int)(screenW * 0.5), (int)(screenH * 0.1), false);
		btnPlayAgainOn = Bitmap.createScaledBitmap(btnPlayAgainOn, (int)(screenW * 0.5), (int)(screenH * 0.1), false);

		// Position of the buttons on the upper bar
		posyBotonHelp = 2;
		// Help sits flush right with a 1 px margin. Example: 1080 wide with 178 px buttons gives x
		// = 901.
		posxBotonHelp = screenW - (btnHelpOff.getWidth() + 1);
		posyBotonReset = 2;
		// Reset goes one button width plus 1 px further left, with an extra 2 px gap. Example:
		// 1080 - 358 - 2 = 720.
		posxBotonReset = screenW - (btnHelpOff.getWidth() + 1) * 2 - 2;
		// Board
		boardSize = (int)(screenW * 0.97);
		bLeft = (screenW - boardSize) / 2;
		// The board starts 10 px below the header bar.
		bTop = (int)heightUpperBar + 10;
		bRight = bLeft + boardSize;
		bBottom = bTop + boardSize;
		tRight = Bitmap.createScaledBitmap(tRight, (int)(heightUpperBar-4), (int)(heightUpperBar-4), false);
		tLeft = Bitmap.createScaledBitmap(tLeft, (int)(heightUpperBar-4), (int)(heightUpperBar-4), false);
		// The rotation button and play-again button sit just under the board's bottom edge.
		posybtnTurn = bBottom + 10;
		posxTurnLeft = (int)(screenW * 0.1);
		posxTurnRight = (int)(screenW * 0.6);
		posxBtnTurn = (int)(screenW * 0.1);
		posyBtnTurn = bBottom + 10;
		posxBtnPlayAgain = (int)(screenW * 0.25);
		posyBtnPlayAgain = bBottom + 8;// Updates positions of the model
		// Must come after boardSize, bLeft and bTop are set, since cell positions are derived from
		// them.
		loadCellsPositions();
	}
		
	/**
	 * Update model (mBoard) cells offsets
	 */
	private void loadCellsPositions(){
		// Positions are only computed when the view is taller than wide. In landscape, cells keep
		// their old positions and the tiles are not rescaled.
		if (screenH > screenW){
			// Level picks the grid: 0 is 5x5, 1 is 7x7, 2 is 9x9. Any other level leaves cellSize
			// and the positions unchanged.
			switch (mBoard.getLevel()){
			case 0: // Level 0
				// Size of each cell to fit screen
				cellSize = (boardSize-3) / 5;			
				// Alineamos
				for (int y=0; y<=4; y++){
					for (int x=0; x<=4; x++){
						mBoard.cells[x][y].setPosx(bLeft + 3 + (cellSize * x) );
						mBoard.cells[x][y].setPosy(bTop + 3 + (cellSize * y) );
					}
				}
				break;
			case 1: // Level 1
				// Size of each cell to fit screen
				cellSize = (boardSize-3) / 7;			
				// Alineamos
				for (int x=0; x<=6; x++){
					for (int y=0; y<=6; y++){
	
						mBoard.cells[x][y].setPosx(bLeft + 3 + (cellSize * x) );
						mBoard.cells[x][y].setPosy(bTop + 3 + (cellSize * y) );
					}
				}				
				break;
			case 2: // 9x9
				// Size of each cell to fit screen
				cellSize = (boardSize-3) / 9;			
				// Alineamos
				for (int x=0; x<=8; x++){
					for (int y=0; y<=8; y++){
	
						mBoard.cells[x][y].setPosx(bLeft + 3 + (cellSize * x) );
						mBoard.cells[x][y].setPosy(bTop + 3 + (cellSize * y) );
					}
				}
				
				break;
			}
			// Tiles are scaled only after cellSize is known for the current level.
			scaleTiles();	
		}
	}
	
	/**
	 * Scales board tiles
	 */
	private void scaleTiles(){
		// Each tile is scaled to exactly one square cell, so the bitmap's top-left corner is the
		// cell position stored in the model.
		server1_1 = Bitmap.createScaledBitmap(server1_1, cellSize, cellSize, false);
		server1_2 = Bitmap.createScaledBitmap(server1_2, cellSize, cellSize, false);
		server1_3 = Bitmap.createScaledBitmap(server1_3, cellSize, cellSize, false);
		server1_4 = Bitmap.createScaledBitmap(server1_4, cellSize, cellSize, false);
		
		server2_1 = Bitmap.createScaledBitmap(server2_1, cellSize, cellSize, false);
		server2_2 = Bitmap.createScaledBitmap(server2_2, cellSize, cellSize, false);
		server2_3 = Bitmap.createScaledBitmap(server2_3, cellSize, cellSize, false);
		server2_4 = Bitmap.createScaledBitmap(server2_4, cellSize, cellSize, false);
		
		server8_1 = Bitmap.createScaledBitmap(server8_1, cellSize, cellSize, false);
		server8_2 = Bitmap.createScaledBitmap(server8_2, cellSize, cellSize, false);

		server3_1 = Bitmap.createScaledBitmap(server3_1, cellSize, cellSize, false);
		server3_2 = Bitmap.createScaledBitmap(server3_2, cellSize, cellSize, false);
		server3_3 = Bitmap.createScaledBitmap(server3_3, cellSize, cellSize, false);
		server3_4 = Bitmap.createScaledBitmap(server3_4, cellSize, cellSize, false);

		computerOff_1 = Bitmap.createScaledBitmap(computerOff_1, cellSize, cellSize, false);
		computerOff_2 = Bitmap.createScaledBitmap(computerOff_2, cellSize, cellSize, false);
		computerOff_3 = Bitmap.createScaledBitmap(computerOff_3, cellSize, cellSize, false);
		computerOff_4 = Bitmap.createScaledBitmap(computerOff_4, cellSize, cellSize, false);
		
		computerOn_1 = Bitmap.createScaledBitmap(computerOn_1, cellSize, cellSize, false);
		computerOn_2 = Bitmap.createScaledBitmap(computerOn_2, cellSize, cellSize, false);
		computerOn_3 = Bitmap.createScaledBitmap(computerOn_3, cellSize, cellSize, false);
		computerOn_4 = Bitmap.createScaledBitmap(computerOn_4, cellSize, cellSize, false);

		tuberiaRectaOff_1 = Bitmap.createScaledBitmap(tuberiaRectaOff_1, cellSize, cellSize, false);
		tuberiaRectaOff_2 = Bitmap.createScaledBitmap(tuberiaRectaOff_2, cellSize, cellSize, false);
		
		tuberiaRectaOn_1 = Bitmap.createScaledBitmap(tuberiaRectaOn_1, cellSize, cellSize, false);
		tuberiaRectaOn_2 = Bitmap.createScaledBitmap(tuberiaRectaOn_2, cellSize, cellSize, false);
		
		tuberiaCodoOff_1 = Bitmap.createScaledBitmap(tuberiaCodoOff_1, cellSize, cellSize, false);
		tuberiaCodoOff_2 = Bitmap.createScaledBitmap(tuberiaCodoOff_2, cellSize, cellSize, false);
		tuberiaCodoOff_3 = Bitmap.createScaledBitmap(tuberiaCodoOff_3, cellSize, cellSize, false);
		tuberiaCodoOff_4 = Bitmap.createScaledBitmap(tuberiaCodoOff_4, cellSize, cellSize, false);
		
		tuberiaCodoOn_1 = Bitmap.createScaledBitmap(tuberiaCodoOn_1, cellSize, cellSize, false);
		tuberiaCodoOn_2 = Bitmap.createScaledBitmap(tuberiaCodoOn_2, cellSize, cellSize, false);
		tuberiaCodoOn_3 = Bitmap.createScaledBitmap(tuberiaCodoOn_3, cellSize, cellSize, false);
		tuberiaCodoOn_4 = Bitmap.createScaledBitmap(tuberiaCodoOn_4, cellSize, cellSize, false);
		
		tuberiaTOff_1 = Bitmap.createScaledBitmap(tuberiaTOff_1, cellSize, cellSize, false);
		tuberiaTOff_2 = Bitmap.createScaledBitmap(tuberiaTOff_2, cellSize, cellSize, false);
		tuberiaTOff_3 = Bitmap.createScaledBitmap(tuberiaTOff_3, cellSize, cellSize, false);
		tuberiaTOff_4 = Bitmap.createScaledBitmap(tuberiaTOff_4, cellSize, cellSize, false);
		
		tuberiaTOn_1 = Bitmap.createScaledBitmap(tuberiaTOn_1, cellSize, cellSize, false);
		tuberiaTOn_2 = Bitmap.createScaledBitmap(tuberiaTOn_2, cellSize, cellSize, false);
		tuberiaTOn_3 = Bitmap.createScaledBitmap(tuberiaTOn_3, cellSize, cellSize, false);
		tuberiaTOn_4 = Bitmap.createScaledBitmap(tuberiaTOn_4, cellSize, cellSize, false);
	}
	
	@Override
	public void onDraw(Canvas c) {
		// Background gradient tech
        Paint pincel = new Paint();
        pincel.setAntiAlias(true);
        Shader mShader = new LinearGradient(0,0, 0,screenH,
                new int[] {Color.BLACK, Color.BLUE},
                null,
                Shader.TileMode.CLAMP);
        pincel.setShader(mShader);
        c.drawRect(0, 0, screenW, screenH, pincel);
        pincel.setShader(null); // Prevents affect other paints
        // Writes upper statusbar messages
        pincel.setTextSize(getResources().getDimension(R.dimen.game_upper_bar_text_size));        
        pincel.setColor(Color.WHITE);
		Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "atcomputer.ttf");
		pincel.setTypeface(tf);
		pincel.setAntiAlias(true);
        String cad;
        // After the board is solved the header shows the finish text instead of the move count.
        if (gameFinished){
        	cad = " WELL DONE !!!";
        	c.drawText(cad, 10, heightUpperBar -3, pincel);
        	pincel.setColor(Color.YELLOW);
    		pincel.setTextSize(16);
        	((GameActivity)mContext).soundGameComplete();
        }else{
    		cad = "Movements: " + this.mBoard.getNumMoves();
    		// From 120 moves on, the board id is appended to the counter.
    		if (this.mBoard.getNumMoves() >= 120){
    			cad = cad + "(" + this.mBoard.getId() + ")";
    		}
    		c.drawText(cad, 10, heightUpperBar -3, pincel);

        	pincel.setColor(Color.WHITE);
    		pincel.setTextSize(16);
        }
		if (btnHelpPressed){ // Help button
			c.drawBitmap(btnHelpOn, posxBotonHelp, posyBotonHelp, pincel);
		}else{
			c.drawBitmap(btnHelpOff, posxBotonHelp, posyBotonHelp, pincel);
		}		
		if (btnResetPressed){ // Reset button
			c.drawBitmap(btnResetOn, posxBotonReset, posyBotonReset, pincel);
		}else{
			c.drawBitmap(btnResetOff, posxBotonReset, posyBotonReset, pincel);
		}
		
		// The board is drawn after the header and before the lower buttons. Drawing it also
		// recomputes connections and gameFinished, which pintarBotones then reads.
		pintarTablero(c);
		
		pintarBotones(c);
	}
	
	/**
	 * Obtiene un Bitmap a partir del nombre del recurso grafico que lo contiene.
	 * Es porque en el modelo, al crear cada celda, se le pasa el nombre del bitmap correspondiente al
	 * estado en el que aparecera la celda, pero al cargar la imagen en la celda, hay que convertir
	 * ese identificador numerico en el bitmap correspondiente
	 * @param name int Identificador numerico de la imagen original (R.drawable.nombre_del_drawable en res/drawable-....)
	 * @return Bitmap
	 */
	private Bitmap getBitmapFromName(int name){
		Bitmap r = null;
		switch (name) {
		case R.drawable.computer01_off:
			r = computerOff_1;
			break;
		case R.drawable.computer01_on:
			r = computerOn_1;
			break;
		case R.drawable.computer02_off:
			r = computerOff_2;
			break;
		case R.drawable.computer02_on:
			r = computerOn_2;
			break;
		case R.drawable.computer03_off:
			r = computerOff_3;
			break;
		case R.drawable.computer03_on:
			r = computerOn_3;
			break;
		case R.drawable.computer04_off:
			r = computerOff_4;
			break;
		case R.drawable.computer04_on:
			r = computerOn_4;
			break;
		case R.drawable.corner01_off:
			r = tuberiaCodoOff_1;
			break;
		case R.drawable.corner01_on:
			r = tuberiaCodoOn_1;
			break;
		case R.drawable.corner02_off:
			r = tuberiaCodoOff_2;
			break;
		case R.drawable.corner02_on:
			r = tuberiaCodoOn_2;
			break;
		case R.drawable.corner03_off:
			r = tuberiaCodoOff_3;
			break;
		case R.drawable.corner03_on:
			r = tuberiaCodoOn_3;
			break;
		case R.drawable.corner04_off:
			r = tuberiaCodoOff_4;
			break;
		case R.drawable.corner04_on:
			r = tuberiaCodoOn_4;
			break;
		case R.drawable.server1_01:
			r = server1_1;
			break;
		case R.drawable.server1_02:
			r = server1_2;
			break;
		case R.drawable.server1_03:
			r = server1_3;
			break;
		case R.drawable.server1_04:
			r = server1_4;
			break;
		case R.drawable.server2_01:
			r = server2_1;
			break;
		case R.drawable.server2_02:
			r = server2_2;
			break;
		case R.drawable.server2_03:
			r = server2_3;
			break;
		case R.drawable.server2_04:
			r = server2_4;
			break;
		case R.drawable.server3_01:
			r = server3_1;
			break;
		case R.drawable.server3_02:
			r = server3_2;
			break;
		case R.drawable.server3_03:
			r = server3_3;
			break;
		case R.drawable.server3_04:
			r = server3_4;
			break;
		case R.drawable.server8_01:
			r = server8_1;
			break;
		case R.drawable.server8_02:
			r = server8_2;
			break;
		case R.drawable.straight01_off:
			r = tuberiaRectaOff_1;
			break;
		case R.drawable.straight01_on:
			r = tuberiaRectaOn_1;
			break;
		case R.drawable.straight02_off:
			r = tuberiaRectaOff_2;
			break;
		case R.drawable.straight02_on:
			r = tuberiaRectaOn_2;
			break;
		case R.drawable.tee01_off:
			r = tuberiaTOff_1;
			break;
		case R.drawable.tee01_on:
			r = tuberiaTOn_1;
			break;
		case R.drawable.tee02_off:
			r = tuberiaTOff_2;
			break;
		case R.drawable.tee02_on:
			r = tuberiaTOn_2;
			break;
		case R.drawable.tee03_off:
			r = tuberiaTOff_3;
			break;
		case R.drawable.tee03_on:
			r = tuberiaTOn_3;
			break;
		case R.drawable.tee04_off:
			r = tuberiaTOff_4;
			break;
		case R.drawable.tee04_on:
			r = tuberiaTOn_4;
			break;
		default:
			r = null;
			break;
		}
		return r;
	}
	
	private void pintarTablero(Canvas c){

		// Pinta el cuadro gris
		Paint pincel = new Paint();
		pincel.setColor(Color.GRAY);
		pincel.setStrokeWidth(3);        
        c.drawLine(bLeft, bTop, bRight, bTop,pincel);
        c.drawLine(bLeft, bTop, bLeft,bBottom,pincel);        
        c.drawLine(bRight, bTop, bRight, bBottom,pincel);
        c.drawLine(bLeft, bBottom, bRight,bBottom,pincel);
		//-----------------------		
		loadGreenPath();
		// The cells are drawn at the positions stored in the model by loadCellsPositions, not
		// recomputed here.
		for (int y=0; y<mBoard.getRowSize(); y++){
			for (int x=0; x<mBoard.getRowSize(); x++){
				// Pide el Bitmap correspondiente a la celda
    			int img = mBoard.cells[x][y].getBitmap();
    			Bitmap path = getBitmapFromName(img);
				// Saca la imagen
                c.drawBitmap(path, (mBoard.cells[x][y].getPosx()), (mBoard.cells[x][y].getPosy()), pincel);
			}
		}
	}	
	
	private void pintarBotones(Canvas c){
		Paint pincel = new Paint();
		// Botones inferiores
		if (gameFinished){
			if (btnPlayAgainPressed){
				c.drawBitmap(btnPlayAgainOn, posxBtnPlayAgain, posyBtnPlayAgain, pincel);
			}else{
				c.drawBitmap(btnPlayAgainOff, posxBtnPlayAgain, posyBtnPlayAgain, pincel);
			}
		}else{
			if (turnLeft){
				c.drawBitmap(tLeft, posxBtnTurn, posybtnTurn, pincel);
			}else{
				c.drawBitmap(tRight, posxBtnTurn, posyBtnTurn, pincel);
			}
			String cad="";
			// A best score of NEVER_SOLVED or 0 is shown as never solved.
			if ((this.mBoard.getBestScore() == GameActivity.NEVER_SOLVED) || (this.mBoard.getBestScore() == 0)){
				cad = "Game never solved";
			}else{
				cad = "Your best score is: " + this.mBoard.getBestScore();
			}
			//--- Scores
			pincel.setTextSize(getResources().getDimension(R.dimen.game_upper_bar_text_size));        
			pincel.setColor(Color.WHITE);
			Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "atcomputer.ttf");
			pincel.setTypeface(tf);
			pincel.setAntiAlias(true);
			// Smaller text on 240 px wide screens
			if (screenW == 240){
				pincel.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.game_score_text_size));
			}
			// The score text is placed to the right of the rotation button and roughly centred on
			// its height.
			c.drawText(cad, posxBtnTurn + tLeft.getWidth() + 20, posyBtnTurn + (tLeft.getHeight() / 2) + 10, pincel);							
		}		
	}
	
	/**
	 * Marca como conectadas al servidor todas las celdas que se pueden alcanzar desde el servidor
	 * siguiendo salidas enfrentadas, y despues comprueba si el juego ha terminado.
	 */
	private void loadGreenPath(){
		int tamRow = mBoard.getRowSize();
		boolean serverFound = false;
		
		// Initializes sel ConectedToServer attribute to all the cells
		for (int cx=0; cx<tamRow; cx++){
			for (int cy=0; cy<tamRow; cy++){
				mBoard.cells[cx][cy].setConnectedToServer(false);
			}
		}		
		
		// Crea una lista de celdas que, a partir del servidor, sabemos que podremos llegar a el servidor
		ArrayList<clsCell> podemosLlegarA = new ArrayList<clsCell>();
		podemosLlegarA.add(this.mBoard.getServerCell());
		
		// Hasta que no encontremos nuevas celdas que anyadir a la lista (las celdas se anyaden si tienen un nexo con otra celda de la lista
		boolean mirarMasCeldas = true;
		// Repeats full passes over the list until a pass adds nothing. The list grows while the
		// inner loop walks it, so cells added in this pass are visited in the same pass. The
		// contains() checks stop duplicates, and the board has a finite number of cells, so the
		// loop always ends.
		while (mirarMasCeldas){
			mirarMasCeldas = false; // Por defecto, no miraremos mas, a no ser que la logica sea capaz de encontrar nuevos nexos
			clsCell cActual, cArriba, cDerecha, cAbajo, cIzquierda;
			for (int cont=0; cont < podemosLlegarA.size(); cont++){
				cActual = podemosLlegarA.get(cont);
				// Sus 4 ejes desde la primera celda
				if (cActual.hasSalidaUp()){
					cArriba = mBoard.getUpperCell(cActual);
					if (cArriba != null){
						if (cArriba.hasSalidaDown() && !podemosLlegarA.contains(cArriba)){
							podemosLlegarA.add(cArriba);
							mirarMasCeldas = true;
						}
					}
				}
				if (cActual.hasSalidaRight()){
					cDerecha = mBoard.getRightCell(cActual);
					if (cDerecha != null){
						if (cDerecha.hasSalidaLeft() && !podemosLlegarA.contains(cDerecha)){
							podemosLlegarA.add(cDerecha);
							mirarMasCeldas = true;
						}
					}
				}
				if (cActual.hasSalidaDown()){
					cAbajo = mBoard.getLowerCell(cActual);
					if (cAbajo != null){
						if (cAbajo.hasSalidaUp() && !podemosLlegarA.contains(cAbajo)){
							podemosLlegarA.add(cAbajo);
							mirarMasCeldas = true;
						}
					}
				}
				if (cActual.hasSalidaLeft()){
					cIzquierda = mBoard.getLeftCell(cActual);
					if (cIzquierda != null){
						if (cIzquierda.hasSalidaRight() && !podemosLlegarA.contains(cIzquierda)){
							podemosLlegarA.add(cIzquierda);
							mirarMasCeldas = true;
						}
					}
				}
			}
		}

		// Comprueba si realmente encontro al servidor, sino, todas las conexiones detectadas se habian realizado sin haber encontrado el servidor
		for (int cont=0; cont < podemosLlegarA.size(); cont++){
			if (podemosLlegarA.get(cont).isServer()){
				serverFound = true;
			}
		}
		// Si se llego al servidor habiendo pasado por todos los puntos de la lista, entonces se marcan todas
		// como conectadas para su pintado posterior
		if (serverFound){
			for (int cont=0; cont < podemosLlegarA.size(); cont++){
				podemosLlegarA.get(cont).setConnectedToServer(true);
			}
		}
		
		// Comprueba si el juego ha terminado
		checkGameOK();
	}
	
	/**
	 * Sets gameFinished only when every computer is connected and no pipe has an exit facing a
	 * neighbour without the matching exit. An exit pointing off the board (null neighbour) counts
	 * as closed, not open.
	 */
	private void checkGameOK() {
		/* Recorre el tablero. Si hay terminales no conectadas con el servidor, el juego no ha terminado.
		 * Si TODOS los terminales están conectados con el servidor, habra que revisar si algun tubo
		 * tiene salidas que dan a una celda vecina sin salida enfrentada.
		 * Si encuentra una pieza de tipo tubo MAL conectada, no habrá bien.
		 */
		int tamRow = mBoard.getRowSize();
		boolean resultado = true, resultadoPipes = true;

		for (int cx=0; cx<tamRow; cx++){
			for (int cy=0; cy<tamRow; cy++){
				if ((mBoard.cells[cx][cy].isComputer())&&(!mBoard.cells[cx][cy].isConnectedToServer())){
					resultado = false;
				}
			}
		}
		// The pipe scan runs only when every terminal is connected. A disconnected terminal
		// already decides the result.
		if (resultado){// Si resultado == true, quiere decir que todos los terminales SI están conectados al servidor.
			
			// Ahora se ha de mirar aquellas celdas que son pipe y tienen salidas abiertas, si estas salidas abiertas
			// tienen una conexion no valida, el juego NO habrá terminado
			for (int cx=0; cx<tamRow; cx++){
				for (int cy=0; cy<tamRow; cy++){
					if (mBoard.cells[cx][cy].isPipe()){
						 boolean salidaUp_open = mBoard.cells[cx][cy].hasSalidaUp(); 
						 boolean salidaRight_open = mBoard.cells[cx][cy].hasSalidaRight();
						 boolean salidaDown_open = mBoard.cells[cx][cy].hasSalidaDown();
						 boolean salidaLeft_open = mBoard.cells[cx][cy].hasSalidaLeft();
						 
						 if (salidaUp_open){
							 clsCell c = mBoard.getUpperCell(mBoard.cells[cx][cy]);
							 if ((c == null)||(c.hasSalidaDown())){
								 salidaUp_open = false;
							 }
						 }
						 if (salidaDown_open){
							 clsCell c = mBoard.getLowerCell(mBoard.cells[cx][cy]);
							 if ((c == null)||(c.hasSalidaUp())){
								 salidaDown_open = false;
							 }
						 }
						 if (salidaRight_open){
							 clsCell c = mBoard.getRightCell(mBoard.cells[cx][cy]);
							 if ((c == null)||(c.hasSalidaLeft())){
								 salidaRight_open = false;
							 }
						 }
						 if (salidaLeft_open){
							 clsCell c = mBoard.getLeftCell(mBoard.cells[cx][cy]);
							 if ((c == null)||(c.hasSalidaRight())){
								 salidaLeft_open = false;
							 }					
						 }
						 // Any one dangling exit on any pipe makes the whole board unfinished.
						 // resultadoPipes never goes back to true inside this scan.
						 if ((salidaUp_open)||(salidaRight_open)||(salidaDown_open)||(salidaLeft_open)){
							 resultadoPipes = false;
						 }
						 if ((resultado)&&(resultadoPipes)){
							 resultado = true;
						 }else{
							 resultado = false;
						 }
					}
				}
			}
		}
		gameFinished = resultado;
	}
	
    /**
     * Always returns true, including for ACTION_DOWN. Android only sends the matching ACTION_UP to
     * a view that consumed the DOWN, and the buttons act on UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	int eventAction = event.getAction();
    	int X = (int)event.getX();
    	int Y = (int)event.getY(); 
    	switch (eventAction) {
    	  // While the game runs, a single DOWN may toggle the rotation sense, press a header
    	  // button and rotate a tile at once. Each check is independent.
    	  case MotionEvent.ACTION_DOWN:
    		  if (!gameFinished){
	    		  if ((Y >= posyBotonHelp) && (Y <= (posyBotonHelp + btnHelpOff.getHeight()))){ // If it's in range	        			   
        			  // Only a lower X bound is checked because the help button is placed at the
        			  // right edge of the screen.
        			  if (X >= posxBotonHelp){
        				  btnHelpPressed = true;
        			  }
        			  if (X >= posxBotonReset && X <= (posxBotonReset + btnResetOff.getWidth())){
        				  btnResetPressed = true;
        			  }        			  
	    		  }
	    		  // Rotar izquierda o derecha
    			  if (Y >= posyBtnTurn && Y <= (posyBtnTurn + tRight.getHeight())){	            			      				  
    				  if (X >= posxBtnTurn && X <= (posxBtnTurn + tRight.getWidth())){// Botón de rotacion bien clickado !!!
    					  // Tapping the button flips the sense instead of choosing it. The icon
    					  // drawn shows the sense now in use.
    					  turnLeft = !(turnLeft); // Si es la opción de rotar left o right
    				  }
    			  }        			  
    			  
    			  // 1) Averigua en qué celda se ha tocado
    			  clsCell celda = mBoard.getCell(X, Y, cellSize);
    			  if (celda != null){// There's a tile
    				  // Empty cells neither count a move nor rotate.
    				  if (!celda.isEmpty()){ // Asegura que no es vacia
    					  // The move is counted before rotating. Every tap on a non-empty cell
    					  // counts, even one that undoes the last turn.
    					  mBoard.addMove(); // Una movida +
    					  if (turnLeft){// Rota la celda en 1 sentido u otro
    						  celda.turnCellLeft();
    					  }else{
    						  celda.turnCellRight();
    					  }
    					  // Recalcula las conexiones
    					  loadGreenPath();
       				  }
    			  }      			    			
    		  }else{// Game finished. Check if any of the options are selected
    			  if ((X >= posxBtnPlayAgain) && (X <= (posxBtnPlayAgain+btnPlayAgainOff.getWidth()))){
    				  if ((Y >= posyBtnPlayAgain)&&(Y <= (posyBtnPlayAgain+btnPlayAgainOff.getHeight()))){
        				  btnPlayAgainPressed = true;
    				  }
    			  }
    		  }
      	    break;
    	  // Button actions fire on release, not on press. This lets the pressed bitmap be drawn
    	  // between DOWN and UP.
    	  case MotionEvent.ACTION_UP:
      		  if (btnPlayAgainPressed){
      			  ((GameActivity)mContext).gameComplete();
      			  ((GameActivity)mContext).restart();
      		  }
      		  // Reset calls the same pair of activity methods as play-again.
      		  if (btnResetPressed){
      			  ((GameActivity)mContext).gameComplete();
      			  ((GameActivity)mContext).restart();
      		  }      		  
      		  if (btnHelpPressed){
      			  ((GameActivity)mContext).openHelp();
      		  }
      		  // Every UP clears all pressed flags, whether or not it landed on a button.
      		  btnHelpPressed = false;
      		  btnResetPressed = false;
      		  btnPlayAgainPressed = false;
    	    break;
    	}
    	// Redraws after every event so pressed states and rotations show at once.
    	this.invalidate();
    	return true;
    }			
	
}
