package com.dorterio.prettypose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private Main main;
	private View left, right, zoomIn, zoomOut;
	private ImageSwitcher switcher;
	private ImageView imageView;

	@Before
	public void start() {
		// The update check (no server here) runs at once instead of on a pool thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		main = Robolectric.buildActivity(Main.class).setup().get();
		idle();
		left = main.findViewById(R.id.left);
		right = main.findViewById(R.id.right);
		zoomIn = main.findViewById(R.id.btn_hud_zoom_in);
		zoomOut = main.findViewById(R.id.btn_hud_zoom_out);
		switcher = main.findViewById(R.id.switcher);
		imageView = main.findViewById(R.id.imageView);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int shownPicture() {
		ImageView current = (ImageView) switcher.getCurrentView();
		return shadowOf(current.getDrawable()).getCreatedFromResId();
	}

	private void touch(View v, int action, float x, long downTime, long eventTime) {
		v.dispatchTouchEvent(MotionEvent.obtain(downTime, eventTime, action, x, v.getHeight() / 2f, 0));
	}

	private void tap(View v) {
		long t = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, t, t);
		touch(v, MotionEvent.ACTION_UP, v.getWidth() / 2f, t, t + 50);
		idle();
	}

	private void key(int keyCode) {
		main.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		idle();
	}

	@Test
	public void startShowsPictureOneWithTheFourButtons() {
		assertEquals(R.drawable.p1, shownPicture());
		for (View button : new View[] { left, right, zoomIn, zoomOut }) {
			assertEquals(View.VISIBLE, button.getVisibility());
			assertTrue(button.isEnabled());
		}
		assertEquals(View.GONE, imageView.getVisibility());
	}

	@Test
	public void arrowsBrowseAndWrapBothWays() {
		right.performClick();
		assertEquals(R.drawable.p2, shownPicture());
		left.performClick();
		left.performClick();
		assertEquals(R.drawable.p7, shownPicture());
		right.performClick();
		assertEquals(R.drawable.p1, shownPicture());
	}

	@Test
	public void zoomScalesTheDecodedBitmapFittedToTheSwitcher() {
		// p1 is 480 x 640 and portrait, so the fit follows the switcher's height.
		float fit = switcher.getHeight() / 640f;
		zoomIn.performClick();
		assertEquals(View.GONE, switcher.getVisibility());
		assertEquals(View.VISIBLE, imageView.getVisibility());
		Bitmap zoomed = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		assertEquals(Math.round(640 * fit * 1.25f), zoomed.getHeight());
		zoomOut.performClick();
		zoomOut.performClick();
		zoomed = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		assertEquals(Math.round(640 * fit * 0.8f), zoomed.getHeight(), 1);
	}

	@Test
	public void zoomLimitsDisableTheButtonsAndANewPictureEnablesThem() {
		// The display is 320 x 470 (390 for the limit) and the switcher 414 high: p1 is shown
		// 414 px high, which passes 3 x 390 at the fifth step in (1.25^5 x 414 = 1263 px).
		for (int i = 0; i < 3; i++) {
			zoomIn.performClick();
		}
		assertTrue(zoomIn.isEnabled());
		zoomIn.performClick();
		assertFalse(zoomIn.isEnabled());
		zoomOut.performClick();
		assertTrue(zoomIn.isEnabled());

		// p2 is 640 x 480, shown 320 x 240: after two steps out the next is 0.8^3 x 240 = 122.9
		// px, after three it would be 98.3 px.
		right.performClick();
		zoomOut.performClick();
		zoomOut.performClick();
		assertTrue(zoomOut.isEnabled());
		zoomOut.performClick();
		assertFalse(zoomOut.isEnabled());

		right.performClick();
		assertTrue(zoomIn.isEnabled());
		assertTrue(zoomOut.isEnabled());
		assertEquals(View.VISIBLE, switcher.getVisibility());
		assertEquals(View.GONE, imageView.getVisibility());
	}

	@Test
	public void menuAboutShowsTheAboutDialog() {
		key(KeyEvent.KEYCODE_MENU);
		shadowOf(main).getOptionsMenu().performIdentifierAction(0, 0);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		assertTrue(((TextView) shadowOf(dialog).getView()).getText().toString().startsWith("仓促间完成"));
	}

	@Test
	public void menuExitWarnsThenBackEndsTheProcess() {
		key(KeyEvent.KEYCODE_MENU);
		shadowOf(main).getOptionsMenu().performIdentifierAction(1, 0);
		assertEquals("再次点击将退出", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void anyOtherActionBetweenTwoBacksKeepsTheAppOpen() {
		key(KeyEvent.KEYCODE_BACK);
		right.performClick();
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void touchBringsTheArrowsBackAndAFlingIsToasted() {
		left.setVisibility(View.GONE);
		right.setVisibility(View.GONE);
		long t = SystemClock.uptimeMillis();
		touch(switcher, MotionEvent.ACTION_DOWN, 250, t, t);
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
		// 200 px to the left in 100 ms.
		touch(switcher, MotionEvent.ACTION_MOVE, 150, t, t + 50);
		touch(switcher, MotionEvent.ACTION_UP, 50, t, t + 100);
		idle();
		assertTrue(ShadowToast.showedToast("Fling Left"));
		assertTrue(ShadowToast.showedToast("Fling"));
		assertFalse(ShadowToast.showedToast("Fling Right"));
	}

	@Test
	public void tapOnThePictureTogglesTheFourButtons() {
		View[] hud = { left, right, zoomIn, zoomOut };
		tap(switcher);
		for (View button : hud) {
			assertEquals(View.GONE, button.getVisibility());
		}
		tap(switcher);
		for (View button : hud) {
			assertEquals(View.VISIBLE, button.getVisibility());
		}
		zoomIn.performClick();
		assertEquals(View.VISIBLE, imageView.getVisibility());
	}
}
