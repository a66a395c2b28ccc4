/*
 * Checks clsBoard without Android. The tests cover that every level's layout covers each cell as
 * one tree around a single server, that neighbour lookups return null past the edges, and that
 * getCell maps points to cells by their drawn positions.
 */
package com.garvetra.games.bol.netwalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The board's rules that GameView plays on. */
public class clsBoardTest {

	@Test
	public void eachLevelIsATreeOverEveryCellGrownFromOneServer() {
		for (int level = 0; level <= 2; level++) {
			clsBoard b = new clsBoard(level, 1000);
			int n = b.getRowSize();
			assertEquals(5 + 2 * level, n);
			int servers = 0, sides = 0;
			for (int x = 0; x < n; x++) {
				for (int y = 0; y < n; y++) {
					clsCell c = b.cells[x][y];
					assertFalse(c.isEmpty());
					assertEquals(x, c.getX());
					assertEquals(y, c.getY());
					if (c.isServer()) {
						servers++;
						assertSame(c, b.getServerCell());
					}
					for (boolean open : new boolean[] {c.hasSalidaUp(), c.hasSalidaRight(), c.hasSalidaDown(), c.hasSalidaLeft()}) {
						sides += open ? 1 : 0;
					}
				}
			}
			assertEquals(1, servers);
			// A tree over n*n cells has n*n - 1 links, and each link opens one side on both of its
			// cells. For example, 5x5 gives 2*24 = 48 open sides.
			assertEquals(2 * (n * n - 1), sides);
		}
	}

	@Test
	public void neighboursAreNullOffTheBoard() {
		clsBoard b = new clsBoard(0, 1000);
		assertNull(b.getUpperCell(b.cells[2][0]));
		assertNull(b.getLowerCell(b.cells[2][4]));
		assertNull(b.getLeftCell(b.cells[0][2]));
		assertNull(b.getRightCell(b.cells[4][2]));
		assertSame(b.cells[2][1], b.getUpperCell(b.cells[2][2]));
		assertSame(b.cells[2][3], b.getLowerCell(b.cells[2][2]));
		assertSame(b.cells[1][2], b.getLeftCell(b.cells[2][2]));
		assertSame(b.cells[3][2], b.getRightCell(b.cells[2][2]));
	}

	@Test
	public void getCellFindsTheTouchedSquareOrNull() {
		clsBoard b = new clsBoard(0, 1000);
		for (int x = 0; x < 5; x++) {
			for (int y = 0; y < 5; y++) {
				b.cells[x][y].setPosx(10 + 20 * x);
				b.cells[x][y].setPosy(50 + 20 * y);
			}
		}
		// Column 3 spans x 70 to 89, so 89 is its last pixel. y 70 is the first pixel of row 1.
		assertSame(b.cells[3][1], b.getCell(10 + 60 + 19, 50 + 20, 20));
		// x 5 is left of the first column, which starts at 10. y 150 is just past the last row,
		// which ends at 149.
		assertNull(b.getCell(5, 60, 20));
		assertNull(b.getCell(50, 50 + 100, 20));
	}
}
