package com.pritario.fullspeed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the Android host's part for GameActivity under Robolectric: its lifecycle, the main
 * looper's clock, touches on its window and the back key. Touches are given in the game's
 * 720 x 1280 units and dispatched in view pixels.
 */
class Host {

	/** Thrown instead of ending the JVM when the game calls System.exit. */
	static class Exit extends SecurityException {
	}

	final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
	final GameActivity activity = controller.setup().get();

	void waitSeconds(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	/** Waits in frames until the condition holds; false when the seconds ran out first. */
	boolean waitUntil(BooleanSupplier condition, double seconds) {
		for (double waited = 0; !condition.getAsBoolean(); waited += 1 / 60.0) {
			if (waited > seconds) return false;
			waitSeconds(1 / 60.0);
		}
		return true;
	}

	/** Through the splash and the start dialog's tap and countdown, until play has started. */
	void startPlaying() {
		waitSeconds(5);
		tap(360, 640);
		waitSeconds(4.2);
	}

	void press(float x, float y) { touch(MotionEvent.ACTION_DOWN, x, y); }
	void release(float x, float y) { touch(MotionEvent.ACTION_UP, x, y); }

	void tap(float x, float y) {
		press(x, y);
		release(x, y);
	}

	private void touch(int action, float x, float y) {
		View surface = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		int[] at = new int[2];
		surface.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x * surface.getWidth() / GameActivity.CAMERA_WIDTH,
				at[1] + y * surface.getHeight() / GameActivity.CAMERA_HEIGHT, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The host's part once the activity finishes: it is paused, stopped and destroyed. */
	void closeIfFinishing() {
		if (activity.isFinishing()) controller.pause().stop().destroy();
	}

	/** Runs the step with System.exit turned into an Exit; true when the step asked to end. */
	static boolean exits(Runnable step) {
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) { throw new Exit(); }
			@Override
			public void checkPermission(Permission perm) { }
			@Override
			public void checkPermission(Permission perm, Object context) { }
		});
		try {
			step.run();
			return false;
		} catch (Exit e) {
			return true;
		} finally {
			System.setSecurityManager(old);
		}
	}

	GameScene game() { return (GameScene) activity.getEngine().getScene(); }

	/** The visible texts of the current scene and its child scene whose centre is inside the camera. */
	List<String> texts() {
		List<String> texts = new ArrayList<String>();
		Scene scene = activity.getEngine().getScene();
		collect(scene, texts);
		if (scene.getChildScene() != null) collect(scene.getChildScene(), texts);
		return texts;
	}

	private static void collect(Entity entity, List<String> texts) {
		if (!entity.isVisible()) return;
		if (entity instanceof Text) {
			float[] centre = entity.convertLocalToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
			if (centre[0] >= 0 && centre[0] <= GameActivity.CAMERA_WIDTH && centre[1] >= 0 && centre[1] <= GameActivity.CAMERA_HEIGHT) {
				texts.add(((Text) entity).getText().toString());
			}
		}
		for (int i = 0; i < entity.getChildCount(); i++) collect(entity.getChildByIndex(i), texts);
	}
}
