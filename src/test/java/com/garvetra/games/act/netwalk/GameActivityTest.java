/*
 * Drives GameActivity through Robolectric the way the menu starts it, with a level extra. Each
 * test touches the GameView at points recomputed from the view's size, then checks the board and
 * what the view draws. The content, drawn and touch helpers come from MenuActivityTest. Each test
 * builds its own activities, and a later start in the same test reads back a best score that an
 * earlier game stored.
 */
package com.garvetra.games.act.netwalk;

import static com.garvetra.games.act.netwalk.MenuActivityTest.content;
import static com.garvetra.games.act.netwalk.MenuActivityTest.drawn;
import static com.garvetra.games.act.netwalk.MenuActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garvetra.games.bol.netwalk.clsBoard;
import com.garvetra.games.bol.netwalk.clsCell;
import com.garvetra.games.view.netwalk.GameView;
import com.garvetra.games.view.netwalk.HelpView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToneGenerator;

/** Jobs 3 to 9: GameActivity started as TitleView starts it, touched where GameView draws. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private static GameActivity start(int level) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("level", level);
		return Robolectric.buildActivity(GameActivity.class, i).setup().get();
	}

	// the places that GameView.onSizeChanged computes
	private static int boardBottom(View v) {
		// The header is 9.5% of the height, truncated to an int, then a 10-pixel gap, then a board
		// side of 97% of the width. For example, a 480x800 view gives 76 + 10 + 465 = 551.
		return (int) (float) (v.getHeight() * 0.095) + 10 + (int) (v.getWidth() * 0.97);
	}

	private static void touchTurnButton(View v) {
		// Aims 15 pixels below the board bottom and 5 pixels right of a tenth of the width, where
		// the test expects the turn button.
		touch(v, v.getWidth() * 0.1f + 5, boardBottom(v) + 15);
	}

	private static void touchCell(View v, clsCell c) {
		// Two pixels inside the cell's top-left corner, so getCell's half-open square test picks
		// this cell and not a neighbour.
		touch(v, c.getPosx() + 2, c.getPosy() + 2);
	}

	private static void touchHeaderButton(View v, int fromRight) {
		// Header buttons are squares of the header height less 4, each with a 1-pixel gap, counted
		// from the right edge. fromRight 1 is help and 2 is reset. The touch lands mid-square, 5
		// pixels down; for example, 800 high gives sides of 72.
		int side = (int) ((float) (v.getHeight() * 0.095) - 4);
		touch(v, v.getWidth() - (side + 1) * fromRight + side / 2, 5);
	}

	/** Lays the board out solved: every row a line, joined by column 0; then turns one computer away. */
	private static clsCell layOutSolvedButOne(clsBoard b) {
		int n = b.getRowSize();
		for (int x = 0; x < n; x++) {
			for (int y = 0; y < n; y++) {
				clsCell c = b.cells[x][y];
				// Only server types are tried on the server cell, so the board keeps one server.
				int[] types = c == b.getServerCell() ? new int[] {1, 2, 3, 8} : new int[] {4, 5, 6, 7};
				search:
				for (int type : types) {
					for (int o = 0; o < 4; o++) {
						c.setType(type);
						c.setOrientation(o);
						// The wanted exits make column 0 a top-to-bottom spine. Every other cell
						// opens left, and every cell but the last column opens right, so each row
						// hangs off the spine. Each type and orientation is tried until one fits.
						if (c.hasSalidaUp() == (x == 0 && y > 0) && c.hasSalidaDown() == (x == 0 && y < n - 1)
								&& c.hasSalidaLeft() == (x > 0) && c.hasSalidaRight() == (x < n - 1)) {
							break search;
						}
					}
				}
			}
		}
		// The bottom-right cell has only a left exit, so it is a single-link cell. If it is the
		// server, the top-right cell, which has the same exits, is turned instead.
		clsCell last = b.cells[n - 1][n - 1] == b.getServerCell() ? b.cells[n - 1][0] : b.cells[n - 1][n - 1];
		last.turnCellRight();
		return last;
	}

	@Test
	public void newBoardOfTheLevel() {
		GameActivity game = start(2);
		View view = content(game);
		assertTrue(view instanceof GameView);
		// Level 2 gives 5 + 2*2 = 9 cells a side.
		assertEquals(9, game.board.getRowSize());
		String screen = drawn(view);
		assertTrue(screen, screen.contains("Movements: 0"));
		assertTrue(screen, screen.contains("Game never solved"));
		assertTrue(screen, screen.contains("btnhelp_off") && screen.contains("btnreset_off") && screen.contains("turnleft_on"));
	}

	@Test
	public void tileTouchTurnsItAndCountsTheMove() {
		GameActivity game = start(0);
		View view = content(game);
		clsCell cell = game.board.cells[2][3];
		int before = cell.getOrientation();
		touchCell(view, cell);
		// The default sense steps the orientation back by one, so 0 becomes 3.
		assertEquals((before + 3) % 4, cell.getOrientation());
		assertEquals(1, game.board.getNumMoves());
		assertTrue(drawn(view).contains("Movements: 1"));
		for (int i = 1; i < 120; i++) {
			touchCell(view, cell);
		}
		// By 120 moves, the movements line also shows the layout id in brackets.
		assertTrue(drawn(view).contains("Movements: 120(" + game.board.getId() + ")"));
	}

	@Test
	public void turnButtonFlipsTheSense() {
		GameActivity game = start(0);
		View view = content(game);
		touchTurnButton(view);
		assertTrue(drawn(view).contains("turnright_on"));
		clsCell cell = game.board.cells[1][1];
		int before = cell.getOrientation();
		touchCell(view, cell);
		// After the turn button, the sense is reversed and the orientation steps forward, so 3
		// becomes 0.
		assertEquals((before + 1) % 4, cell.getOrientation());
	}

	@Test
	public void lastTurnSolvesAndPlayAgainRecordsTheBestScore() {
		GameActivity game = start(0);
		View view = content(game);
		clsCell last = layOutSolvedButOne(game.board);
		assertFalse(drawn(view).contains("WELL DONE"));
		// One touch in the default sense turns the cell back to its solved place.
		touchCell(view, last);
		String screen = drawn(view);
		assertTrue(screen, screen.contains("WELL DONE !!!") && screen.contains("btnplayagain_off"));
		assertTrue(screen, screen.contains("computer04_on"));
		// A second redraw of the solved board must not play the tone again, because
		// soundGameComplete plays only while solved is still false.
		drawn(view);
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

		clsBoard solved = game.board;
		// The play-again button is centred 15 pixels below the board. Afterwards the activity
		// holds a new board whose best score is the single move just made.
		touch(view, view.getWidth() / 2f, boardBottom(view) + 15);
		assertNotSame(solved, game.board);
		screen = drawn(content(game));
		assertTrue(screen, screen.contains("Movements: 0") && screen.contains("Your best score is: 1"));

		// Scores are stored per level under bestScore plus the level number. Level 0 now reads 1,
		// while level 1 still has NEVER_SOLVED.
		assertEquals(1, start(0).board.getBestScore());
		assertEquals(GameActivity.NEVER_SOLVED, start(1).board.getBestScore());
	}

	@Test
	public void resetGivesANewBoardAndRecordsNothing() {
		GameActivity game = start(1);
		View view = content(game);
		clsBoard first = game.board;
		touchCell(view, first.cells[0][0]);
		// Reset after one unsolved move gives a new 7x7 board and stores nothing, so it still
		// reads never solved.
		touchHeaderButton(view, 2);
		assertNotSame(first, game.board);
		assertEquals(7, game.board.getRowSize());
		String screen = drawn(content(game));
		assertTrue(screen, screen.contains("Movements: 0") && screen.contains("Game never solved"));
	}

	@Test
	public void helpOpensTheHelpScreen() {
		GameActivity game = start(0);
		touchHeaderButton(content(game), 1);
		// Robolectric records the started intent rather than launching it, so the help screen is
		// built from that intent here.
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
		assertTrue(content(help) instanceof HelpView);
		help.onBackPressed();
		assertTrue(help.isFinishing());
	}
}
