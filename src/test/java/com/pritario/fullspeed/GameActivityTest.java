/*
 * Plays GameActivity as Android would, through a Host that moves the main looper's clock and sends
 * touches and back keys, and checks every stage: splash, start dialog, countdown, steering, road
 * scrolling and part changes, traffic, crash, game over with the saved best, the interstitial on
 * replay, pause, the quit dialog, the banner and teardown. JUnit makes a new instance, and so a
 * new Host and activity, for each test. The tests read GameScene fields directly and read the
 * screen through Host.texts, which skips texts whose centre is outside the camera.
 */
package com.pritario.fullspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the game does, driven as the Android host drives GameActivity. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Bounds of the first road part in game units, used to check steering limits. The car's right
	 * side is checked with HITBOX_WIDTH rather than the sprite's width.
	 */
	private static final float LEFT_EDGE = 160, RIGHT_EDGE = 560, HITBOX_WIDTH = 48;

	/**
	 * Not final because one test swaps in a second Host partway through.
	 */
	private Host host = new Host();
	private final ResourceManager resources = ResourceManager.getInstance();

	@Test
	public void splashFadesInThenTheGameLoads() {
		Text splash = (Text) host.activity.getEngine().getScene().getChildByIndex(0);
		assertEquals("PRITARIO", splash.getText().toString());
		host.waitSeconds(1);
		// Halfway through the fade one second in. It is fully opaque by 3.5 s, and the game scene
		// has replaced it by 4.2 s.
		assertEquals(.5f, splash.getAlpha(), .05f);
		host.waitSeconds(2.5);
		assertEquals(1f, splash.getAlpha(), 0f);
		assertTrue(host.activity.getEngine().getScene() instanceof SplashScene);

		host.waitSeconds(0.7);
		assertTrue(host.activity.getEngine().getScene() instanceof GameScene);
		assertTrue(resources.mFont2.isLoadedToHardware());
		assertTrue(resources.atlas.isLoadedToHardware());
		assertTrue(resources.car8Region.getHeight() > 0);
		assertEquals(2, resources.roadRegions.size());
		// The two road regions come with an rc array of [0, 2]. The part-change test depends on
		// it.
		assertEquals("[0, 2]", Arrays.toString(resources.rcArr));
	}

	@Test
	public void startDialogThenCountdownThenPlay() {
		host.waitSeconds(5);
		GameScene game = host.game();
		assertSame(game.mStartScene, game.getChildScene());
		// A dialog panel tagged 1 sits at x 60 while shown and is moved off to CAMERA_WIDTH + 1
		// while hidden. Host.texts then leaves out its texts.
		assertEquals(60, game.mStartScene.getChildByTag(1).getX(), 0);
		assertEquals(Arrays.asList("FULL SPEED", "TAP TO START..."), host.texts());
		// The car starts centred on the road: 160 + (560 - 160) / 2 = 360, less half the car's
		// width.
		assertEquals(LEFT_EDGE + (RIGHT_EDGE - LEFT_EDGE) / 2 - game.car.getWidth() / 2, game.car.getX(), 0);

		// (360, 640) is the centre of the 720 x 1280 camera.
		host.tap(360, 640);
		assertNull(game.getChildScene());
		host.waitSeconds(0.5);
		for (String count : new String[] { "3", "2", "1", "LET'S GO!" }) {
			// Each step of the countdown appears in two texts with the same string. Play has not
			// started during any of them.
			assertEquals(Arrays.asList(count, count), host.texts());
			assertFalse(host.activity.started);
			host.waitSeconds(1);
		}
		assertTrue(host.activity.started);
		assertTrue(game.scoreText.isVisible());
		assertEquals(Arrays.asList("0", "0"), host.texts());
	}

	@Test
	public void holdingASideSteersAndReleasingLevels() {
		host.startPlaying();
		GameScene game = host.game();
		float x = game.car.getX();
		host.press(100, 900);
		host.waitSeconds(0.1);
		// Holding the left half tilts the car by -5 degrees.
		assertEquals(-5, game.car.getRotation(), 0);
		assertTrue(game.car.getX() < x);
		// The car moves in whole 9-unit steps. At 60 frames a second, 0.1 s is about 6 steps.
		assertEquals(0, (x - game.car.getX()) % 9, 0);
		host.release(100, 900);
		assertEquals(0, game.car.getRotation(), 0);
		x = game.car.getX();
		host.waitSeconds(0.1);
		// Once released, the car keeps its x.
		assertEquals(x, game.car.getX(), 0);

		host.press(600, 900);
		host.waitSeconds(0.1);
		assertEquals(5, game.car.getRotation(), 0);
		assertTrue(game.car.getX() > x);
	}

	@Test
	public void theRoadEdgesStopTheCar() {
		host.startPlaying();
		GameScene game = host.game();
		host.press(100, 900);
		host.waitSeconds(0.5);
		// After 0.5 s the car would have travelled well past the edge. It stops within one 9-unit
		// step inside it and never crosses.
		assertTrue(game.car.getX() > LEFT_EDGE && game.car.getX() - 9 <= LEFT_EDGE);
		host.release(100, 900);

		// Start 100 units from the right edge, so the hitbox's right side begins at 508.
		game.car.setX(RIGHT_EDGE - 100);
		host.press(600, 900);
		host.waitSeconds(0.3);
		float right = game.car.getX() + HITBOX_WIDTH;
		// 0.3 s would move it about 162 units, so the right side must stop within one step short
		// of 560.
		assertTrue(right < RIGHT_EDGE && right + 9 >= RIGHT_EDGE);
	}

	@Test
	public void theRoadScrollsScoresAndChangesPartAtItsRc() {
		host.startPlaying();
		GameScene game = host.game();
		// Moving the car far off the road keeps any other car from hitting it while the test
		// waits.
		game.car.setX(-1000); // out of the traffic's way
		Sprite middle = game.roads.get(1);
		float y = middle.getY();
		host.waitSeconds(0.1);
		assertTrue(middle.getY() > y);
		// The road scrolls down in whole 35-unit steps.
		assertEquals(0, (middle.getY() - y) % 35, 0);

		assertTrue(host.waitUntil(() -> game.roadCount == 1, 1));
		assertEquals("1", game.scoreText.getText().toString());
		// At the first count the next part's segments are not yet loaded. At the second count they
		// are, the first queued type is 1, and the last road is marked "del".
		assertFalse(game.loadedSegments[1]);
		assertTrue(host.waitUntil(() -> game.roadCount == 2, 1));
		assertTrue(game.loadedSegments[1]);
		assertEquals(1, (int) game.roadTypes.get(0));
		assertEquals("del", game.roads.get(game.roads.size() - 1).getUserData());
		// The old part's segments drain off the bottom; then the new part lies under the car.
		assertTrue(host.waitUntil(() -> game.carRoadIndex == 1, 5));
		assertTrue(host.waitUntil(() -> !game.roadTypes.contains(0), 5));
		assertFalse(game.finished);

		// The new part's left edge (100) bounds the car now, past the old one's (160).
		assertTrue(host.waitUntil(() -> game.ocars.stream().allMatch(o -> o.getY() < 600), 5));
		// x 150 lies between the new edge (100) and the old one (160). Steering left can only
		// reach near 100 if the new part sets the bound.
		game.car.setX(150);
		host.press(100, 900);
		host.waitSeconds(0.15);
		assertTrue(game.car.getX() > 100 && game.car.getX() - 9 <= 100);
	}

	@Test
	public void otherCarsComeInsideTheRoadAndGoBelowTheScreen() {
		host.startPlaying();
		GameScene game = host.game();
		game.car.setX(-1000); // out of the traffic's way
		assertTrue(host.waitUntil(() -> !game.ocars.isEmpty(), 3));
		assertTrue(game.roadCount >= 1);
		Sprite first = game.ocars.get(0);
		assertTrue(first.getY() < 0);
		// A new car appears above the screen and lies fully between the road's edges.
		assertTrue(first.getX() >= LEFT_EDGE && first.getX() + first.getWidth() <= RIGHT_EDGE);
		float y = first.getY();
		host.waitSeconds(0.1);
		// Other cars move down in whole 20-unit steps.
		assertEquals(0, (first.getY() - y) % 20, 0);
		assertTrue(first.getY() > y);

		assertTrue(host.waitUntil(() -> !game.ocars.contains(first), 3));
		// A car that has left the list is also detached from the scene.
		assertNull(first.getParent());
		assertTrue(host.waitUntil(() -> !game.ocars.isEmpty(), 2));
	}

	/** Puts the car in the way of the first other car and waits for the game over dialog. */
	private GameScene crash() {
		host.startPlaying();
		GameScene game = host.game();
		assertTrue(host.waitUntil(() -> !game.ocars.isEmpty(), 3));
		// Moving the car into the first car's lane makes the two collide.
		game.car.setX(game.ocars.get(0).getX());
		assertTrue(host.waitUntil(() -> game.finished, 3));
		return game;
	}

	@Test
	public void aCrashFlashesThenShowsGameOverAndKeepsTheBest() {
		GameScene game = crash();
		// The score is taken at the crash. The final assert shows it does not grow afterwards.
		int score = game.roadCount;
		host.waitSeconds(0.1);
		assertFalse(host.activity.started);
		// The flash is the scene's last child. It is camera-wide and blue, and it is partway
		// through fading out.
		Entity flash = game.getChildByIndex(game.getChildCount() - 1);
		assertEquals(GameActivity.CAMERA_WIDTH, flash.getWidth(), 0);
		assertTrue(flash.getAlpha() > 0 && flash.getAlpha() < .9f);
		assertEquals(1, flash.getColor().getBlue(), 0);

		host.waitSeconds(1);
		assertNull(flash.getParent());
		assertFalse(game.scoreText.isVisible());
		assertSame(game.mGameOverScene, game.getChildScene());
		assertEquals(60, game.mGameOverScene.getChildByTag(1).getX(), 0);
		assertEquals(Arrays.asList("GAME OVER", "SCORE: " + score, "NEW BEST: " + score, "TAP TO START..."), host.texts());
		// The best score is kept under "score" in the "UserInfo" preferences.
		assertEquals(score, prefs().getInt("score", 0));
		assertEquals(score, game.roadCount);

		// A fresh activity in the same test reads the saved best and shows it on its start dialog.
		Host next = new Host();
		next.waitSeconds(5);
		assertEquals(Arrays.asList("FULL SPEED", "BEST SCORE: " + score, "TAP TO START..."), next.texts());
	}

	@Test
	public void aBestThatIsNotBeatenStays() {
		// Sets a best that this short run cannot reach.
		prefs().edit().putInt("score", 1000).commit();
		GameScene game = crash();
		host.waitSeconds(1.1);
		assertEquals(Arrays.asList("GAME OVER", "SCORE: " + game.roadCount, "BEST: 1000", "TAP TO START..."), host.texts());
		assertEquals(1000, prefs().getInt("score", 0));
	}

	@Test
	public void playAgainShowsTheInterstitialThenANewGameCountsDown() {
		GameScene game = crash();
		host.waitSeconds(1.1);
		// The ad stub loads as soon as it is asked.
		assertTrue(host.activity.interstitial.isLoaded());
		host.tap(360, 640);
		host.waitSeconds(0.1);
		assertNull(game.getChildScene());
		host.waitSeconds(0.5);
		// Showing clears the loaded flag in the ad stub, so true here means a new ad was requested
		// after the show.
		assertTrue(host.activity.interstitial.isLoaded());
		assertNewGameCountsDown(game);
	}

	@Test
	public void playAgainWithNoInterstitialLoadedStartsANewGameAtOnce() {
		GameScene game = crash();
		host.waitSeconds(1.1);
		// A fresh ad that was never asked to load reports false from isLoaded.
		host.activity.interstitial = new InterstitialAd(host.activity);
		host.tap(360, 640);
		host.waitSeconds(0.1);
		assertNull(game.getChildScene());
		host.waitSeconds(0.5);
		assertNewGameCountsDown(game);
	}

	private void assertNewGameCountsDown(GameScene old) {
		GameScene game = host.game();
		assertNotSame(old, game);
		// The old game scene is disposed and a new one takes its place.
		assertTrue(old.isDisposed());
		assertNull(game.getChildScene());
		// Only the first two texts are checked, because more may be on screen.
		assertEquals(Arrays.asList("3", "3"), host.texts().subList(0, 2));
		assertFalse(host.activity.started);
		host.waitSeconds(4);
		assertTrue(host.activity.started);
	}

	@Test
	public void backPausesAndFreezesTheGameUntilATap() {
		host.startPlaying();
		GameScene game = host.game();
		host.back();
		assertSame(game.mPauseScene, game.getChildScene());
		host.waitSeconds(0.6);
		assertEquals(Arrays.asList("0", "0", "PAUSED", "TAP TO CONTINUE..."), host.texts());
		// Values recorded while paused. Two seconds of holding a side must change none of them.
		float roadY = game.roads.get(0).getY(), carX = game.car.getX();
		host.press(100, 900);
		host.waitSeconds(2);
		host.release(100, 900);
		assertEquals(roadY, game.roads.get(0).getY(), 0);
		assertEquals(carX, game.car.getX(), 0);
		assertEquals(0, game.roadCount);
		// Traffic has not started yet, and it stays stopped while paused.
		assertTrue(game.ocars.isEmpty());

		host.tap(360, 640);
		host.waitSeconds(0.3);
		assertNull(game.getChildScene());
		// Closing the pause dialog also clears the name of the current child scene.
		assertEquals("", game.currentChildScene);
		host.waitSeconds(0.1);
		assertTrue(game.roads.get(0).getY() > roadY);
	}

	@Test
	public void backOnTheStartDialogAsksToQuitNoComesBackAndYesEnds() {
		host.waitSeconds(5);
		GameScene game = host.game();
		host.back();
		assertSame(game.mQuitScene, game.getChildScene());
		// Back hides the start panel off to the right and shows the quit dialog.
		assertEquals(GameActivity.CAMERA_WIDTH + 1, game.mStartScene.getChildByTag(1).getX(), 0);
		host.waitSeconds(0.6);
		assertEquals(Arrays.asList("Do you want to quit?", "Yes", "No"), host.texts());

		// The "No" button is the fifth child of the quit panel. Pressing it shifts it 3 units to
		// the right, and releasing moves it back and closes the dialog.
		Entity no = game.mQuitScene.getChildByTag(1).getChildByIndex(4);
		float x = no.getX();
		host.press(400, 650);
		assertEquals(x + 3, no.getX(), 0);
		host.release(400, 650);
		assertEquals(x, no.getX(), 0);
		assertSame(game.mStartScene, game.getChildScene());
		host.waitSeconds(0.6);
		assertEquals(60, game.mStartScene.getChildByTag(1).getX(), 0);

		host.back();
		host.waitSeconds(0.6);
		// (320, 650) hits "Yes". exits turns System.exit into an Exit, so true means the game
		// asked to end the process.
		assertTrue(Host.exits(() -> host.tap(320, 650)));
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void noBringsBackThePauseAndTheGameOverDialogs() {
		GameScene game = crash();
		host.waitSeconds(1.1);
		assertNoBringsBack(game, game.mGameOverScene);

		// A second game in the same test checks the pause dialog.
		host = new Host();
		host.startPlaying();
		game = host.game();
		host.back();
		host.waitSeconds(0.6);
		assertNoBringsBack(game, game.mPauseScene);
		// The game stayed frozen behind both dialogs.
		assertEquals(0, game.roadCount);
	}

	private void assertNoBringsBack(GameScene game, Scene dialog) {
		host.back();
		host.waitSeconds(0.6);
		assertSame(game.mQuitScene, game.getChildScene());
		host.tap(400, 650);
		assertSame(dialog, game.getChildScene());
		host.waitSeconds(0.6);
		assertEquals(60, dialog.getChildByTag(1).getX(), 0);
	}

	@Test
	public void backOnTheSplashFinishes() {
		// Back during the splash finishes the activity.
		host.waitSeconds(1);
		host.back();
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void theBannerSitsAtTheBottomOverTheGameAndAnInterstitialIsRequested() {
		ViewGroup layout = (ViewGroup) ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0);
		// The banner's parent is the last child of the content layout, so it is drawn above the
		// game's surface.
		assertSame(host.activity.adView.getParent(), layout.getChildAt(layout.getChildCount() - 1));
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) host.activity.adView.getLayoutParams();
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
		assertTrue(host.activity.interstitial.isLoaded());
	}

	@Test
	public void closingTheGameUnloadsItsResourcesAndEndsTheProcess() {
		host.waitSeconds(5);
		// Pausing, stopping and destroying the activity ends the process. The resources are
		// unloaded before that.
		assertTrue(Host.exits(() -> host.controller.pause().stop().destroy()));
		assertFalse(resources.mFont2.isLoadedToHardware());
		assertFalse(resources.mBtnAtlas.isLoadedToHardware());
		assertFalse(resources.atlas.isLoadedToHardware());
		for (ITextureRegion road : resources.roadRegions) assertFalse(road.getTexture().isLoadedToHardware());
	}

	private static android.content.SharedPreferences prefs() {
		// Robolectric's preferences for the application are shared by every Host created in the
		// same test.
		return RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
	}
}
