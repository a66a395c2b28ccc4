package com.garvetra.games.bol.netwalk;

import java.util.ArrayList;
import java.util.Random;

/**
 * The board: a square grid of cells (5x5, 7x7 or 9x9 by level) laid out as one random tree grown
 * from the server, so that every board can be solved. cells is indexed [x][y], x the column and y
 * the row.
 */
public class clsBoard {
	public clsCell[][] cells;
	private int level;
	private int rowSize;
	private int bestScore;
	private int numMoves=0;
	private int id;
	private clsCell serverCell;

	public clsBoard(int level, int bestScore){
		this.level=level;
		this.bestScore=bestScore;
		// Level 0 gives 5, level 1 gives 7, level 2 gives 9 cells a row.
		rowSize=5+level*2;
		Random seeds=new Random();
		// Draw the tree again while its growth leaves a cell out
		do{
			// The id is never negative and is the seed, so the same id always draws the same
			// layout.
			id=seeds.nextInt(Integer.MAX_VALUE);
		}while(!layOut(new Random(id)));
	}

	/**
	 * Grows a tree from the server, one random link at a time, never giving a cell four links.
	 * Returns false when some cell could not be reached.
	 */
	private boolean layOut(Random rnd){
		// links[x][y][side], sides in clsCell's order: up, right, down, left
		boolean[][][] links=new boolean[rowSize][rowSize][4];
		int[][] degree=new int[rowSize][rowSize];
		boolean[][] inTree=new boolean[rowSize][rowSize];
		int[] dx={0,1,0,-1};
		int[] dy={-1,0,1,0};
		int sx=rnd.nextInt(rowSize), sy=rnd.nextInt(rowSize);
		inTree[sx][sy]=true;
		int count=1;
		ArrayList<int[]> candidates=new ArrayList<int[]>();
		do{
			// Every link from a cell of the tree with fewer than three links to a cell outside it
			candidates.clear();
			for (int x=0; x<rowSize; x++){
				for (int y=0; y<rowSize; y++){
					// At most three links a cell, as no cell type has four.
					if (inTree[x][y] && degree[x][y]<3){
						for (int side=0; side<4; side++){
							int nx=x+dx[side], ny=y+dy[side];
							// Only cells outside the tree, so no link closes a loop and the result
							// stays a tree.
							if (nx>=0 && nx<rowSize && ny>=0 && ny<rowSize && !inTree[nx][ny]){
								candidates.add(new int[]{x,y,side});
							}
						}
					}
				}
			}
			if (!candidates.isEmpty()){
				int[] c=candidates.get(rnd.nextInt(candidates.size()));
				int nx=c[0]+dx[c[2]], ny=c[1]+dy[c[2]];
				links[c[0]][c[1]][c[2]]=true;
				// Mirror the link on the neighbour's opposite side: (side+2)%4 pairs up 0 with
				// down 2, and right 1 with left 3.
				links[nx][ny][(c[2]+2)%4]=true;
				degree[c[0]][c[1]]++;
				degree[nx][ny]++;
				inTree[nx][ny]=true;
				count++;
			}
		}while(!candidates.isEmpty());
		// Growth stalls when every tree cell beside an outside cell already has three links. The
		// caller then draws a new seed.
		if (count<rowSize*rowSize){
			return false;
		}
		cells=new clsCell[rowSize][rowSize];
		for (int x=0; x<rowSize; x++){
			for (int y=0; y<rowSize; y++){
				boolean[] l=links[x][y];
				int type;
				if (x==sx && y==sy){
					// Server: 1 one link, 8 two opposite, 2 two at a corner, 3 three
					switch (degree[x][y]){
					case 1: type=1; break;
					// With two links, l[0]==l[2] means up and down, or left and right: a straight
					// line.
					case 2: type=(l[0]==l[2]) ? 8 : 2; break;
					default: type=3; break;
					}
				}else{
					// Computer 7, straight 4, corner 5, T 6
					switch (degree[x][y]){
					case 1: type=7; break;
					// With every cell reached on a grid of at least 5x5, each cell has one to
					// three links, so degree is never 0 here.
					case 2: type=(l[0]==l[2]) ? 4 : 5; break;
					default: type=6; break;
					}
				}
				cells[x][y]=new clsCell(type);
				cells[x][y].setX(x);
				cells[x][y].setY(y);
			}
		}
		serverCell=cells[sx][sy];
		return true;
	}

	public int getLevel(){
		return level;
	}

	public int getRowSize(){
		return rowSize;
	}

	public int getBestScore(){
		return bestScore;
	}

	/**
	 * The number that names this layout: the seed it was drawn from.
	 */
	public int getId(){
		return id;
	}

	public clsCell getServerCell(){
		return serverCell;
	}

	public clsCell getUpperCell(clsCell c){
		return getCellAt(c.getX(), c.getY()-1);
	}

	public clsCell getLowerCell(clsCell c){
		return getCellAt(c.getX(), c.getY()+1);
	}

	public clsCell getLeftCell(clsCell c){
		return getCellAt(c.getX()-1, c.getY());
	}

	public clsCell getRightCell(clsCell c){
		return getCellAt(c.getX()+1, c.getY());
	}

	private clsCell getCellAt(int x, int y){
		if (x<0 || x>=rowSize || y<0 || y>=rowSize){
			return null;
		}
		return cells[x][y];
	}

	/**
	 * The cell whose square, cellSize wide from its posx/posy, holds the point; null if none.
	 */
	public clsCell getCell(int X, int Y, int cellSize){
		for (int x=0; x<rowSize; x++){
			for (int y=0; y<rowSize; y++){
				clsCell c=cells[x][y];
				// Half-open square, so a point on the shared edge belongs to the cell to the right
				// or below.
				if (X>=c.getPosx() && X<c.getPosx()+cellSize && Y>=c.getPosy() && Y<c.getPosy()+cellSize){
					return c;
				}
			}
		}
		return null;
	}

	public void addMove(){
		numMoves++;
	}

	public int getNumMoves(){
		return numMoves;
	}
}
