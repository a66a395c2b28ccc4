package com.garvetra.games.act.netwalk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.garvetra.games.bol.netwalk.clsBoard;
import com.garvetra.games.bol.netwalk.clsSoundManager;
import com.garvetra.games.view.netwalk.GameView;

/**
 * One game of the level that TitleView passes in the "level" extra. The best score of each level
 * is kept in SharedPreferences, 1000 while the level was never solved.
 */
public class GameActivity extends Activity {
	public static final int NEVER_SOLVED = 1000;
	private int level;
	private clsSoundManager soundManager;
	private SharedPreferences prefs;
	clsBoard board;
	private boolean solved;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives level 0, the 5x5 board.
		level = getIntent().getIntExtra("level", 0);
		soundManager = new clsSoundManager(this);
		prefs = getSharedPreferences("netwalk", MODE_PRIVATE);
		restart();
	}

	/**
	 * Called by GameView on every redraw of a solved board: the tone plays once a board.
	 */
	public void soundGameComplete() {
		if (!solved) {
			solved = true;
			soundManager.play();
		}
	}

	/**
	 * Records the moves of a solved board as the level's best score when fewer than the best so
	 * far; an unsolved board (reset) records nothing.
	 */
	public void gameComplete() {
		if (solved && board.getNumMoves() < board.getBestScore()) {
			// The key must match the one restart() reads. A first solve always records, since any
			// move count below 1000 beats NEVER_SOLVED.
			prefs.edit().putInt("bestScore" + level, board.getNumMoves()).commit();
		}
	}

	/**
	 * A new board of the same level, with the best score as now recorded.
	 */
	public void restart() {
		// Cleared before the new board exists, so its solve plays the tone again.
		solved = false;
		// NEVER_SOLVED is the default while the level has no stored score.
		board = new clsBoard(level, prefs.getInt("bestScore" + level, NEVER_SOLVED));
		setContentView(new GameView(this, board));
	}

	public void openHelp() {
		startActivity(new Intent(this, HelpActivity.class));
	}

	@Override
	protected void onDestroy() {
		// Each activity owns its own sound manager and releases it here.
		soundManager.release();
		super.onDestroy();
	}
}
