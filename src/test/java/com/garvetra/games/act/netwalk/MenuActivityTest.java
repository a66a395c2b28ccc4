/*
 * Holds the Robolectric helpers that GameActivityTest imports, plus two menu tests. content runs
 * posted main-thread work, then takes the activity's root child view. drawn renders a view and
 * returns everything it drew as searchable text. touch sends a down and then an up at one point.
 */
package com.garvetra.games.act.netwalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garvetra.games.view.netwalk.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

/** Jobs 1 and 2: the menu, and choosing a level. This test also starts the app in its host. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	static View content(android.app.Activity a) {
		// Runs any work posted to the main looper before the view is read.
		shadowOf(a.getMainLooper()).idle();
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	static String drawn(View v) {
		Canvas c = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
		v.draw(c);
		// The shadow canvas description names what was drawn, such as bitmaps. The loop appends
		// each drawn text on its own line, so tests can check both with contains.
		StringBuilder screen = new StringBuilder(shadowOf(c).getDescription());
		for (int i = 0; i < shadowOf(c).getTextHistoryCount(); i++) {
			screen.append('\n').append(shadowOf(c).getDrawnTextEvent(i).text);
		}
		return screen.toString();
	}

	static void touch(View v, float x, float y) {
		// A down and then an up at the same point with zero times, acting as one tap.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void menuShowsTitleAndLevelButtons() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		View title = content(menu);
		assertTrue(title instanceof TitleView);
		String screen = drawn(title);
		assertTrue(screen, screen.contains("Net Walk"));
		assertTrue(screen, screen.contains("btneasyoff") && screen.contains("btnmedium_off") && screen.contains("btnhard_off"));
	}

	@Test
	public void levelButtonBeepsAndStartsThatLevel() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		View title = content(menu);
		// beside the buttons: nothing
		touch(title, 2, title.getHeight() * 0.7f + 10);
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals(0, ShadowToneGenerator.getPlayedTones().size());
		// HARD, the third row at 70% of the height
		touch(title, title.getWidth() / 2f, title.getHeight() * 0.7f + 10);
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		// HARD arrives as level 2 in the extra that GameActivity reads.
		assertEquals(2, started.getIntExtra("level", -1));
	}
}
