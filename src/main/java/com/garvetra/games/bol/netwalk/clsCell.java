/*
 * Models one tile of a rotating-pipe grid. An integer type code and a quarter-turn orientation
 * decide which sides have exits and which drawable is shown. The codes are 0 for empty, 1, 2, 3
 * and 8 for servers, 4, 5 and 6 for pipes, and 7 for a computer. Each constructor and each type or
 * orientation setter re-runs setSalidas, so the four exit flags match the current pair. The
 * connected flag is set from outside and makes getBitmap choose an on or off image for pipes and
 * computers.
 */
package com.garvetra.games.bol.netwalk;

import com.garvetra.games.netwalk.R;

import java.util.Random;

public class clsCell {
	/**
	 * Two coordinate pairs kept only for callers; nothing in this class reads either pair.
	 */
	private int posx,posy;
	private int x,y;
	private int type=0;
	private int orientation;
	/**
	 * Stays false until setConnectedToServer is called, even on a server tile; getBitmap reads it
	 * only for pipe and computer types.
	 */
	private boolean connectedToServer=false;
	/**
	 * Exit flags, one per side; derived state written only by setSalidas, so set type or
	 * orientation rather than these.
	 */
	private boolean salidaUp=false;
	private boolean salidaRight=false;
	private boolean salidaDown=false;
	private boolean salidaLeft=false;
	/**
	 * Drawable resource ids, one per type and orientation, plus on/off variants for pipes and
	 * computers; getBitmap returns one of them.
	 */
	private int emptyCell=R.drawable.empty_cell;
	private int server1_1=R.drawable.server1_01;
	private int server1_2=R.drawable.server1_02;
	private int server1_3=R.drawable.server1_03;
	private int server1_4=R.drawable.server1_04;
	private int server8_1=R.drawable.server8_01;
	private int server8_2=R.drawable.server8_02;
	private int server2_1=R.drawable.server2_01;
	private int server2_2=R.drawable.server2_02;
	private int server2_3=R.drawable.server2_03;
	private int server2_4=R.drawable.server2_04;
	private int server3_1=R.drawable.server3_01;
	private int server3_2=R.drawable.server3_02;
	private int server3_3=R.drawable.server3_03;
	private int server3_4=R.drawable.server3_04;
	private int computerOff_1=R.drawable.computer01_off;
	private int computerOff_2=R.drawable.computer02_off;
	private int computerOff_3=R.drawable.computer03_off;
	private int computerOff_4=R.drawable.computer04_off;
	private int computerOn_1=R.drawable.computer01_on;
	private int computerOn_2=R.drawable.computer02_on;
	private int computerOn_3=R.drawable.computer03_on;
	private int computerOn_4=R.drawable.computer04_on;
	private int tuberiaRectaOff_1=R.drawable.straight01_off;
	private int tuberiaRectaOff_2=R.drawable.straight02_off;
	private int tuberiaRectaOn_1=R.drawable.straight01_on;
	private int tuberiaRectaOn_2=R.drawable.straight02_on;

	private int tuberiaCodoOff_1=R.drawable.corner01_off;
	private int tuberiaCodoOff_2=R.drawable.corner02_off;
	private int tuberiaCodoOff_3=R.drawable.corner03_off;
	private int tuberiaCodoOff_4=R.drawable.corner04_off;
	private int tuberiaCodoOn_1=R.drawable.corner01_on;
	private int tuberiaCodoOn_2=R.drawable.corner02_on;
	private int tuberiaCodoOn_3=R.drawable.corner03_on;
	private int tuberiaCodoOn_4=R.drawable.corner04_on;

	private int tuberiaTOff_1=R.drawable.tee01_off;
	private int tuberiaTOff_2=R.drawable.tee02_off;
	private int tuberiaTOff_3=R.drawable.tee03_off;
	private int tuberiaTOff_4=R.drawable.tee04_off;
	private int tuberiaTOn_1=R.drawable.tee01_on;
	private int tuberiaTOn_2=R.drawable.tee02_on;
	private int tuberiaTOn_3=R.drawable.tee03_on;
	private int tuberiaTOn_4=R.drawable.tee04_on;

	//salida orientation
	private final static int UP=0;
	/**
	 * The four values run clockwise from 0 to 3, which matches Random.nextInt(4) and the one-step
	 * cycles in the turn methods.
	 */
	private final static int RIGHT=1;
	private final static int DOWN=2;
	private final static int LEFT=3;
	
	/**
	 * Builds an empty tile facing UP; setSalidas clears all four exits.
	 */
	public clsCell(){
		type=0;
		orientation=UP;
		setSalidas();
	}
	
	/**
	 * The orientation is random, so two tiles built with the same type can face different ways;
	 * for type 0 it affects neither exits nor image.
	 */
	public clsCell(int type){
		this.type=type;
		orientation=new Random().nextInt(4);
		setSalidas();
	}
	
	public boolean hasSalidaUp(){
		return salidaUp;
	}
	
	public boolean hasSalidaDown(){
		return salidaDown;
	}
	
	public boolean hasSalidaRight(){
		return salidaRight;
	}
	
	public boolean hasSalidaLeft(){
		return salidaLeft;
	}
	
	public boolean isServer(){
		boolean r=false;
		// Type 8 counts as a server as well as 1, 2 and 3.
		if (type==1 || type==2 || type==3 || type==8){
			r=true;
		}
		return r;
	}
	
	public boolean isComputer(){
		boolean r=false;
		if (type==7){
			r=true;
		}
		return r;
	}
	
	public boolean isPipe(){
		boolean r=false;
		if (type==4 || type==5 || type==6){
			r=true;
		}
		return r;
	}
	
	/**
	 * Rebuilds the four exit flags from type and orientation. A type or orientation outside the
	 * known codes matches no case and leaves the flags as they were. Types 4 and 8 have only two
	 * distinct states: UP and DOWN both give up plus down, RIGHT and LEFT both give right plus
	 * left.
	 */
	private void setSalidas(){
		switch(type){
		case 0:
			//empty
			salidaUp=false;
			salidaRight=false;
			salidaDown=false;
			salidaLeft=false;
			break;
		case 1://server, one exit
			switch (orientation){
			case UP:
				salidaUp=true;
				salidaRight=false;
				salidaDown=false;
				salidaLeft=false;
				break;
			case RIGHT:
				salidaUp=false;
				salidaRight=true;
				salidaDown=false;
				salidaLeft=false;
				break;
			case DOWN:
				salidaUp=false;
				salidaRight=false;
				salidaDown=true;
				salidaLeft=false;
				break;
			case LEFT:
				salidaUp=false;
				salidaRight=false;
				salidaDown=false;
				salidaLeft=true;
				break;
			}
			break;
		case 2://server, corner exits
			switch (orientation){
			case UP:
				salidaUp=true;
				salidaRight=true;
				salidaDown=false;
				salidaLeft=false;
				break;
			case RIGHT:
				salidaUp=false;
				salidaRight=true;
				salidaDown=true;
				salidaLeft=false;
				break;
			case DOWN:
				salidaUp=false;
				salidaRight=false;
				salidaDown=true;
				salidaLeft=true;
				break;
			case LEFT:
				salidaUp=true;
				salidaRight=false;
				salidaDown=false;
				salidaLeft=true;
				break;
			}
			break;
		case 3://server, three exits
			switch (orientation){
			case UP:
				salidaUp=true;
				salidaRight=true;
				salidaDown=false;
				salidaLeft=true;
				break;
			case RIGHT:
				salidaUp=true;
				salidaRight=true;
				salidaDown=true;
				salidaLeft=false;
				break;
			case DOWN:
				salidaUp=false;
				salidaRight=true;
				salidaDown=true;
				salidaLeft=true;
				break;
			case LEFT:
				salidaUp=true;
				salidaRight=false;
				salidaDown=true;
				salidaLeft=true;
				break;
			}
			break;
		case 4://straight pipe
			switch (orientation){
			case UP:
				salidaUp=true;
				salidaRight=false;
				salidaDown=true;
				salidaLeft=false;
				break;
			case RIGHT:
				salidaUp=false;
				salidaRight=true;
				salidaDown=false;
				salidaLeft=true;
				break;
			case DOWN:
				salidaUp=true;
				salidaRight=false;
				salidaDown=true;
				salidaLeft=false;
				break;
			case LEFT:
				salidaUp=false;
				salidaRight=true;
				salidaDown=false;
				salidaLeft=true;
				break;
			}
			break;
		// The corner turns clockwise: UP joins up and left, RIGHT up and right, DOWN right and
		// down, LEFT down and left. Server type 2 pairs them differently, e.g. its UP joins up and
		// right.
		case 5://corner pipe
			switch (orientation){
			case UP:
				salidaUp=true;
				salidaRight=false;
				salidaDown=false;
				salidaLeft=true;
				break;
			case RIGHT:
				salidaUp=true;
				salidaRight=true;
				salidaDown=false;
				salidaLeft=false;
				break;
			case DOWN:
				salidaUp=false;
				salidaRight=true;
				salidaDown=true;
				salidaLeft=false;
				break;
			case LEFT:
				salidaUp=false;
				salidaRight=false;
				salidaDown=true;
				salidaLeft=true;
				break;
			}
			break;
		// The closed side is opposite the orientation: UP lacks down, RIGHT lacks left, DOWN lacks
		// up, LEFT lacks right. Type 3 uses the same table.
		case 6://T pipe
			switch (orientation){
			case UP:
				salidaUp=true;
				salidaRight=true;
				salidaDown=false;
				salidaLeft=true;
				break;
			case RIGHT:
				salidaUp=true;
				salidaRight=true;
				salidaDown=true;
				salidaLeft=false;
				break;
			case DOWN:
				salidaUp=false;
				salidaRight=true;
				salidaDown=true;
				salidaLeft=true;
				break;
			case LEFT:
				salidaUp=true;
				salidaRight=false;
				salidaDown=true;
				salidaLeft=true;
				break;
			}
			break;
		// A single exit on the side named by the orientation, the same table as type 1.
		case 7://computer
			switch (orientation){
			case UP:
				salidaUp=true;
				salidaRight=false;
				salidaDown=false;
				salidaLeft=false;
				break;
			case RIGHT:
				salidaUp=false;
				salidaRight=true;
				salidaDown=false;
				salidaLeft=false;
				break;
			case DOWN:
				salidaUp=false;
				salidaRight=false;
				salidaDown=true;
				salidaLeft=false;
				break;
			case LEFT:
				salidaUp=false;
				salidaRight=false;
				salidaDown=false;
				salidaLeft=true;
				break;
			}
			
			break;
		case 8://server, straight exits
			switch (orientation){
			case UP: case DOWN:
				salidaUp=true;
				salidaRight=false;
				salidaDown=true;
				salidaLeft=false;
				break;
			case RIGHT: case LEFT:
				salidaUp=false;
				salidaRight=true;
				salidaDown=false;
				salidaLeft=true;
				break;
			}
			break;
		}
	}

	
	
	public int getPosx() {
		return posx;
	}

	public void setPosx(int posx) {
		this.posx = posx;
	}

	public int getPosy() {
		return posy;
	}

	public void setPosy(int posy) {
		this.posy = posy;
	}

	public int getType() {
		return type;
	}

	/**
	 * Exits are rebuilt at once; the orientation is kept, so the new shape keeps the current
	 * facing.
	 */
	public void setType(int type) {
		this.type = type;
		setSalidas();
	}

	public int getOrientation() {
		return orientation;
	}

	/**
	 * Takes any int, but only 0 to 3 change the exits.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
		setSalidas();
	}
	
	public boolean isConnectedToServer() {
		return connectedToServer;
	}

	/**
	 * A server tile is always marked connected whatever b is; e.g. setConnectedToServer(false) on
	 * a type 2 tile still leaves the flag true.
	 */
	public void setConnectedToServer(boolean b) {
		if (this.isServer()){
			this.connectedToServer = true;
		}
		else{
			this.connectedToServer=b;
		}
	}

	public boolean isEmpty(){
		return type==0;
	}
	
	/**
	 * Returns a drawable resource id, or 0 when type or orientation matches no case. Server images
	 * depend only on orientation. Pipes and computers also pick the on or off variant from
	 * connectedToServer.
	 */
	public int getBitmap(){
		int r = 0;
		switch(type){
		case 0:
			//empty
			r=emptyCell;
			break;
		case 1://server, one exit
			switch (orientation){
			case UP:
				r=server1_1;
				break;
			case RIGHT:
				r=server1_2;
				break;
			case DOWN:
				r=server1_3;
				break;
			case LEFT:
				r=server1_4;
				break;
			}
			break;
		case 2://server, corner exits
			switch (orientation){
			case UP:
				r=server2_1;
				break;
			case RIGHT:
				r=server2_2;
				break;
			case DOWN:
				r=server2_3;
				break;
			case LEFT:
				r=server2_4;
				break;
			}
			break;
		case 3://server, three exits
			switch (orientation){
			case UP:
				r=server3_1;
				break;
			case RIGHT:
				r=server3_2;
				break;
			case DOWN:
				r=server3_3;
				break;
			case LEFT:
				r=server3_4;
				break;
			}
			break;
		// UP and DOWN share image 1 and RIGHT and LEFT share image 2, matching the two exit states
		// setSalidas gives this type.
		case 4://straight pipe
			switch (orientation){
			case UP:
				if (connectedToServer){
					r=tuberiaRectaOn_1;
				}
				else{
					r=tuberiaRectaOff_1;
				}
				break;
			case RIGHT:
				if (connectedToServer){
					r=tuberiaRectaOn_2;
				}
				else{
					r=tuberiaRectaOff_2;
				}
				break;
			case DOWN:
				if (connectedToServer){
					r=tuberiaRectaOn_1;
				}
				else{
					r=tuberiaRectaOff_1;
				}
				break;
			case LEFT:
				if (connectedToServer){
					r=tuberiaRectaOn_2;
				}
				else{
					r=tuberiaRectaOff_2;
				}
				break;
			}
			break;
		case 5://corner pipe
			switch (orientation){
			case UP:
				if (connectedToServer){
					r=tuberiaCodoOn_1;
				}
				else{
					r=tuberiaCodoOff_1;
				}
				break;
			case RIGHT:
				if (connectedToServer){
					r=tuberiaCodoOn_2;
				}
				else{
					r=tuberiaCodoOff_2;
				}
				break;
			case DOWN:
				if (connectedToServer){
					r=tuberiaCodoOn_3;
				}
				else{
					r=tuberiaCodoOff_3;
				}
				break;
			case LEFT:
				if (connectedToServer){
					r=tuberiaCodoOn_4;
				}
				else{
					r=tuberiaCodoOff_4;
				}
				break;
			}
			break;
		case 6://T pipe
			switch (orientation){
			case UP:
				if (connectedToServer){
					r=tuberiaTOn_1;
				}
				else{
					r=tuberiaTOff_1;
				}
				break;
			case RIGHT:
				if (connectedToServer){
					r=tuberiaTOn_2;
				}
				else{
					r=tuberiaTOff_2;
				}
				break;
			case DOWN:
				if (connectedToServer){
					r=tuberiaTOn_3;
				}
				else{
					r=tuberiaTOff_3;
				}
				break;
			case LEFT:
				if (connectedToServer){
					r=tuberiaTOn_4;
				}
				else{
					r=tuberiaTOff_4;
				}
				break;
			}
			break;
		case 7://computer
			switch (orientation){
			case UP:
				if (connectedToServer){
					r=computerOn_1;
				}
				else{
					r=computerOff_1;
				}
				break;
			case RIGHT:
				if (connectedToServer){
					r=computerOn_2;
				}
				else{
					r=computerOff_2;
				}
				break;
			case DOWN:
				if (connectedToServer){
					r=computerOn_3;
				}
				else{
					r=computerOff_3;
				}
				break;
			case LEFT:
				if (connectedToServer){
					r=computerOn_4;
				}
				else{
					r=computerOff_4;
				}
				break;
			}
			break;
		// Type 8 maps UP and DOWN to image 2 and RIGHT and LEFT to image 1, the reverse of the
		// straight pipe's numbering.
		case 8://server, straight exits
			switch (orientation){
			case UP: case DOWN:
				r=server8_2;
				break;
			case RIGHT: case LEFT:
				r=server8_1;
				break;
			}
			break;
		}
		return r;
	}
	
	/**
	 * Steps one quarter clockwise, UP to RIGHT to DOWN to LEFT and back to UP, through
	 * setOrientation so the exits follow. For example, a corner pipe at UP (up, left) becomes
	 * RIGHT (up, right). Empty tiles are left unchanged.
	 */
	public void turnCellRight(){
		if (type!=0){
			switch (orientation){
				case UP:
					setOrientation(RIGHT);
					break;
				case RIGHT:
					setOrientation(DOWN);
					break;
				case DOWN:
					setOrientation(LEFT);
					break;
				case LEFT:
					setOrientation(UP);
					break;
			}
		}
	}
	
	/**
	 * Counter-clockwise inverse of turnCellRight: one left turn undoes one right turn, and four
	 * turns in either direction return to the start.
	 */
	public void turnCellLeft(){
		if (type!=0){	//solo si hay algo dibujado en la celda
			switch (orientation){
				case UP:
					setOrientation(LEFT);
					break;
				case RIGHT:
					setOrientation(UP);
					break;
				case DOWN:
					setOrientation(RIGHT);
					break;
				case LEFT:
					setOrientation(DOWN);
					break;
			}
		}
	}
	
	public int getX(){
		return this.x;
	}
	
	public int getY(){
		return this.y;
	}
	
	public void setX(int x){
		this.x=x;
	}
	
	public void setY(int y){
		this.y=y;
	}
}
