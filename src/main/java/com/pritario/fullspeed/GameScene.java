/*
 * Runs one round of a top-down endless driving game. Each update moves the road segment sprites
 * down. Segments that leave the bottom go back to the top, or are dropped once a newer road part
 * has been loaded. A new part loads when the count of passed segments reaches a threshold in
 * rcArr. A repeating timer spawns traffic cars inside the lane bounds of the part under the
 * player, and each traffic car moves itself and ends the round when its hitbox meets the player's.
 * Touches steer the player within the same bounds. The flags mActivity.started and finished,
 * together with currentChildScene, decide which handlers act, and the start, pause, quit and
 * game-over dialogs are laid over play as child scenes.
 */
package com.pritario.fullspeed;

import android.content.SharedPreferences;

import com.pritario.extras.SpriteButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceIn;
import org.andengine.util.modifier.ease.EaseLinear;
import org.json.JSONObject;

/**
 * All play state lives in package-private fields that the anonymous handlers below read and write;
 * nothing here resets them after a round, and a restart goes through mSceneManager.setScene
 * instead.
 */
public class GameScene extends BaseScene
{
	/**
	 * Reassigned by createCar and by every dialog builder, so after createScene it holds the quit
	 * dialog; the dialogs are looked up later by tag, not through this field.
	 */
	Rectangle rect;
	/**
	 * Both show roadCount; scoreText is black and sits 5 px right of and below scoreText2, which
	 * is drawn above it, giving a drop shadow.
	 */
	Text scoreText, scoreText2;
    AnimatedSprite car;

    CameraScene mStartScene, mPauseScene, mQuitScene, mGameOverScene;

    /**
     * roads runs top to bottom, so index 0 is the highest sprite (smallest y), and roadTypes runs
     * parallel to it with each segment's index into parts; ocars is in spawn order, so its last
     * entry is the newest car.
     */
    List<Sprite> roads, ocars;
    List<Integer> roadTypes;
    /**
     * One flag per rcArr entry, set once that entry's road part has been added, so a part is added
     * at most once.
     */
    boolean []loadedSegments;
    /**
     * Counts segments that have scrolled off the bottom; it is both the score and the value
     * loadSegment matches against rcArr.
     */
    int roadCount = 0;

    TimerHandler tHandler;
    /**
     * Milliseconds to wait before the next spawn, redrawn from 200 to 1000 at each spawn; a
     * lastSpawnTime of 0 means nothing has spawned yet and the wait is skipped.
     */
    int spawnInterval = 1;
    long lastSpawnTime = 0;
    /**
     * finished is set by a traffic car's collision check; finishAction latches so finished() runs
     * only once per round.
     */
    boolean finishAction = false, finished = false, touched = false;
    /**
     * Steering direction: "l", "r" or "" for none.
     */
    String dir = "";
    /**
     * Pixels the road moves per update; the step is not scaled by elapsed time, so the scroll rate
     * follows the frame rate.
     */
    float speed = 35, maxspeed = 35;
    /**
     * Pixels per update that traffic falls; being less than the road's 35, traffic drifts up
     * relative to the road.
     */
    static final int OCAR_MAX_SPEED = 20;
    int score = 0;
    /**
     * Index into parts of the segment under the car's top edge; it starts at 0, so createCar and
     * the first frames use part 0.
     */
    int carRoadIndex = 0;
    /**
     * One of "", "start", "pause" or "gameover"; the quit dialog's No button uses it to reopen
     * whichever dialog it covered.
     */
    public String currentChildScene = "";

	@Override
	public void createScene()
	{
		roads = new ArrayList<Sprite>();
        roadTypes = new ArrayList<Integer>();
        ocars = new ArrayList<Sprite>();
        // Sized to rcArr so that the index returned by the binary search in loadSegment can
        // address it directly.
        loadedSegments = new boolean[mResourceManager.rcArr.length];
        Arrays.fill(loadedSegments, false);
        // Runs with roadCount 0, so the first part loads only if rcArr holds 0; the segments must
        // exist before the update handler runs.
        loadSegment();
        // The HUD is built hidden and only shown when the countdown ends.
        createHUD();
        hideHUD();
        // Must come after loadSegment, since it reads part carRoadIndex (0) to centre the car in
        // that lane.
        createCar();

        createStartScene();
        createPauseScene();
        createGameOverScene();
        createQuitScene();

        // Per-frame game loop: scroll and recycle road, steer the car, refresh the score, and fire
        // the end of round once.
        registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void onUpdate(float pSecondsElapsed) {
                if(!finished && mActivity.started){
                    // Stays aligned with the copied list because a removal or rotation only
                    // happens at the last entry, after which the loop ends.
                    int index = 0;//road types list index
                    // The pass walks a copy, since it removes drained segments and loadSegment
                    // adds the next part's; both happen only at the last, bottommost entry.
                    for(Sprite s : new ArrayList<Sprite>(roads)){
                        // A segment whose top edge is at or below the camera's bottom is fully
                        // off-screen.
                        if(s.getY() >= GameActivity.CAMERA_HEIGHT){
                            // "del" is set by loadSegment on every older segment when a new part
                            // arrives, so these are dropped instead of recycled.
                            if(s.getUserData() != null && s.getUserData().toString().equals("del")){
                                roads.remove(index);
                                roadTypes.remove(index);
                                s.detachSelf();
                            }else{
                                //if segment isn't scheduled to be removed
                                int oldType = roadTypes.get(index);
                                // The recycled segment is placed directly above the current
                                // topmost one, so the strip stays gapless; with the top at -800
                                // and height 800, it moves to -1600.
                                s.setY(roads.get(0).getY() - s.getHeight());
                                // Rotates the lists one step: slots size-1 down to 1 each take the
                                // previous entry, overwriting the last slot, which held s; then s
                                // goes into slot 0. [A,B,C] with s=C becomes [A,A,B], then
                                // [C,A,B].
                                int last = roads.size();
                                for (int i = last; i > 0; i--) {
                                    if(i != last){
                                        roads.set(i, roads.get(i - 1));
                                        roadTypes.set(i,roadTypes.get(i - 1));
                                    }
                                }
                                roads.set(0, s);
                                roadTypes.set(0, oldType);
                            }
                            // Counts every segment that leaves the bottom, whether dropped or
                            // recycled; loadSegment runs straight after, so a threshold equal to
                            // the new count adds the next part on the same frame.
                            roadCount++;
                            loadSegment();
                        }else{
                            // The segment spanning the car's top y decides which part's lane
                            // bounds steering and spawning use.
                            if(s.getY() <= car.getY() && s.getY() + s.getHeight() >= car.getY()){
                               carRoadIndex = roadTypes.get(index);
                            }
                            s.setY(s.getY() + speed);
                        }
                        index++;
                    }
                }

                if(!finished && mActivity.started){
                    float carX = car.getX();
                    // 35 / 4 = 8.75, rounded to 9 px of sideways movement per update.
                    int move = Math.round(speed / 4);

                    try {
                        // The lane runs from the left element's right edge (x + w) to the right
                        // element's x; any JSON or index failure leaves the car where it is this
                        // frame.
                        JSONObject l = mResourceManager.parts.getJSONObject(carRoadIndex).getJSONObject("els").getJSONObject("left");
                        JSONObject r = mResourceManager.parts.getJSONObject(carRoadIndex).getJSONObject("els").getJSONObject("right");
                        // A left step is taken only if the new x stays strictly right of the left
                        // edge: with l.x=0, l.w=100 and carX=108, 99 is not above 100, so the car
                        // stays. A right step checks the hitbox child, which is 12 px narrower
                        // than the sprite, against r.x.
                        if(dir.equals("l") && carX - move > l.getInt("x") + l.getInt("w"))
                            car.setX(carX - move);
                        else if(dir.equals("r") && carX + move + ((Rectangle)car.getChildByIndex(0)).getWidth() < r.getInt("x"))
                            car.setX(carX + move);
                    } catch (Exception e) {
                    }

                    // Both texts are re-centred every frame because their width changes with the
                    // number of digits.
                    scoreText.setText(String.valueOf(roadCount));
                    scoreText2.setText(String.valueOf(roadCount));
                    scoreText.setPosition(GameActivity.CAMERA_WIDTH/2 - scoreText.getWidth()/2, 50);
                    scoreText2.setPosition(scoreText.getX() - 5, scoreText.getY() - 5);
                }
                // finished is raised inside a traffic car's own update; this latch turns it into a
                // single call to finished().
                if(finished && !finishAction){
                    finishAction = true;
                    finished();
                }
            }

            @Override
            public void reset() {

            }
        });

        // Spawns traffic every 0.2 s, once all the guards below pass.
        registerUpdateHandler(new TimerHandler(.2f, true, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if(finished) return;
                if(!mActivity.started) return;
                // Spacing rule: no new car until the newest one's y has reached the player car's
                // height. Since cars start at -height, each must fall its own height plus that
                // much first.
                if(ocars.size() > 0 && ocars.get(ocars.size() - 1).getY() < car.getHeight()) return;
                // No traffic until the first segment has passed the bottom.
                if(roadCount < 1) return;
                if(lastSpawnTime != 0 && System.currentTimeMillis() - lastSpawnTime < spawnInterval) return;
                try {
                    TextureRegion region = mResourceManager.car1Region;

                    JSONObject l = mResourceManager.parts.getJSONObject(carRoadIndex).getJSONObject("els").getJSONObject("left");
                    JSONObject r = mResourceManager.parts.getJSONObject(carRoadIndex).getJSONObject("els").getJSONObject("right");
                    // The lane's left edge; the right edge is r's x.
                    int start = l.getInt("x") + l.getInt("w");

                    // The interval and timestamp are set before any car is created, so a spawn
                    // that fails part-way still waits out the new interval.
                    spawnInterval = rand(200,1000);
                    lastSpawnTime = System.currentTimeMillis();

                    // Only a draw of 5 gives remainder 0, so a pair spawns with a 1 in 5 chance.
                    int totalToSpawn = rand(1,5) % 5 == 0 ? 2 : 1;
                    float x = 0, width = 0;
                    for(int j = 0; j < totalToSpawn; j++){
                        // region starts as car1Region, so one of the eight cases always leaves it
                        // non-null.
                        switch(rand(1, 8)){
                            case 1: region = mResourceManager.car1Region;
                                break;
                            case 2: region = mResourceManager.car2Region;
                                break;
                            case 3: region = mResourceManager.car3Region;
                                break;
                            case 4: region = mResourceManager.car4Region;
                                break;
                            case 5: region = mResourceManager.car5Region;
                                break;
                            case 6: region = mResourceManager.car6Region;
                                break;
                            case 7: region = mResourceManager.car7Region;
                                break;
                            case 8: region = mResourceManager.car8Region;
                                break;
                        }

                        if(totalToSpawn == 1){
                            // x is chosen so the car's right edge is at most r.x, and y = -height
                            // puts it just above the screen. If the lane is narrower than the car,
                            // rand throws and the catch ends this spawn.
                            x = rand(start, r.getInt("x") - (int)region.getWidth());
                            createOcar(x, -region.getHeight(), region);
                        }else{
                            if(j == 0){
                                x = rand(start, r.getInt("x") - (int)region.getWidth());
                                createOcar(x, -region.getHeight(), region);
                                // Kept so the second car can measure the room on each side of the
                                // first.
                                width = region.getWidth();
                            }else{
                                // place the second car on the side of the first one that has more room
                                float rightEdge = r.getInt("x");
                                // The free room left and right of the first car, both measured to
                                // the road's edges.
                                float roomLeft = x - start;
                                float roomRight = rightEdge - (x + width);
                                // The second car goes on the roomier side only if it fits there
                                // and the other side still leaves a gap wider than the player car.
                                // For example, with start 100, right x 500 and the first car at
                                // 300 with width 60: roomLeft=200 and roomRight=140, so it goes left
                                // when 200 exceeds its width and 140 exceeds the player car width.
                                if(roomLeft > roomRight && roomLeft > region.getWidth() && rightEdge - (x + width) > car.getWidth()){
                                    // The x range ends at x minus the new car's width, so the
                                    // second car finishes left of the first; it starts at the same
                                    // height as the first.
                                    createOcar(rand(start, (int)x - (int)region.getWidth()), -region.getHeight(), region);
                                }else if(roomRight > roomLeft && rightEdge - (x + width) > region.getWidth() && roomLeft > car.getWidth()){
                                    // It starts after the first car's right edge and is raised a
                                    // further rand(height - 10, 2 * height) pixels, so the pair is
                                    // staggered vertically.
                                    createOcar(rand((int)(x + width), r.getInt("x") - (int)region.getWidth()), -region.getHeight() - rand((int)region.getHeight() - 10, (int)region.getHeight() * 2), region);
                                }else
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {}
            }
        }));
        // Control Handling
        setTouchAreaBindingOnActionDownEnabled(true);
        setOnSceneTouchListener(new IOnSceneTouchListener() {

            // Simple car control touch response for left and right direction
            @Override
            public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
                // Scene coordinates; only x is used, to choose the side.
                float x = pSceneTouchEvent.getX();

                if(!finished && mActivity.started){
                    if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()){
                        // The screen is split in half: with a width of 480, a touch at x < 240
                        // steers left and tilts the car -5 degrees.
                        if(x < GameActivity.CAMERA_WIDTH / 2){
                            dir = "l";
                            car.setRotation(-5);
                        }else{
                            dir = "r";
                            car.setRotation(5);
                        }
                    }else{
                        dir = "";
                        car.setRotation(0);
                    }
                }
                // Every touch is consumed, even while not playing.
                return true;
            }
        });
        // Display start layer if game hasn't started else time count down (3 sec) then start the engine
        if(!mActivity.started){
            // The modal update and touch flags keep this scene from updating or taking touches
            // while the dialog shows, so the game stays still but visible behind it.
            setChildScene(mStartScene, false, true, true);
            // Tag 1 is the dialog rectangle, and within it tag 1 is the best-score text set up in
            // createStartScene.
            Rectangle rectDialog = (Rectangle)mStartScene.getChildByTag(1);
            Text best = (Text)rectDialog.getChildByTag(1);
            // Defaults to 0 when nothing is saved, which hides the best-score line.
            int highscore = mActivity.getSharedPreferences("UserInfo", mActivity.MODE_PRIVATE).getInt("score", 0);
            if(highscore > 0){
                best.setText("BEST SCORE: " + String.valueOf(highscore));
                best.setX(rectDialog.getWidth()/2 - best.getWidth()/2);
                best.setVisible(true);
            }else{
                best.setVisible(false);
            }
            // Slides in from its parked x of CAMERA_WIDTH+1 to 60 over 0.5 s. currentChildScene
            // becomes "start" only after the slide, so the back key does nothing during it.
            rectDialog.registerEntityModifier(new MoveXModifier(.5f, rectDialog.getX(), 60, EaseLinear.getInstance()){
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    currentChildScene = "start";
                }
            });
        }else{
            // started is already true only when the game-over restart set it before switching
            // scenes. It is cleared so nothing scrolls or spawns until the countdown sets it
            // again.
            currentChildScene = "";
            mActivity.started = false;
            startText();
        }
	}

    // This function will be used for creating the other car
    private void createOcar(final float x, final float y, TextureRegion region){
        final Sprite ocar = new Sprite(x, y, region, mVertexBufferObjectManager){
            @Override
            public void onManagedUpdate(float pSecondsElapsed) {
                // Movement and collision run only while not finished, so all traffic freezes on a
                // crash.
                if(!finished){
                    this.setY(this.getY() + OCAR_MAX_SPEED);

                    // Collision compares the invisible hitbox children (index 0) of both sprites,
                    // not the full textures.
                    if(((Rectangle)car.getChildByIndex(0)).collidesWith(((Rectangle)this.getChildByIndex(0)))){
                        finished = true;
                    }
                }
                // Once below the screen, removal from ocars and the entity tree is deferred to the
                // update thread, so the tree isn't changed while it is being updated; leaving
                // ocars also lets the spacing guard see the next newest car.
                if(this.getY() > GameActivity.CAMERA_HEIGHT){
                    final Sprite ocar = this;
                    mActivity.runOnUpdateThread(new Runnable() {

                        @Override
                        public void run() {
                            ocars.remove(ocar);
                            ocar.detachSelf();
                            ocar.dispose();
                        }
                    });
                }
                super.onManagedUpdate(pSecondsElapsed);
            }
        };

        // The hitbox is 12 px smaller in width and height and anchored at the sprite's top-left,
        // so all the trimmed margin is on the right and bottom.
        Rectangle rect = new Rectangle(0,0, ocar.getWidth() - 12, ocar.getHeight() - 12, mVertexBufferObjectManager);
        rect.setVisible(false);
        ocar.attachChild(rect);

        // Z 2 draws traffic above the road (-1) and below the player car (3); sortChildren applies
        // the order.
        ocar.setZIndex(2);
        attachChild(ocar);
        sortChildren();
        ocars.add(ocar);
    }
    // Used in start of the game to display 3,2,1, LET'S GO!
    private void startText(){
        // Removes the start dialog, if shown, before the countdown.
        clearChildScene();
        // countdown of the front text, starts the game after LET'S GO!
        IEntityModifier.IEntityModifierListener overlayListener = new IEntityModifier.IEntityModifierListener() {

            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, final IEntity pItem) {
                Text t = (Text)pItem;
                String s = t.getText().toString();
                if(s.equals("3")){
                    pItem.setScale(0);
                    t.setText("2");
                    pModifier.reset();
                }else if(s.equals("2")) {
                    pItem.setScale(0);
                    t.setText("1");
                    pModifier.reset();
                }else if(s.equals("1")) {
                    pItem.setScale(0);
                    t.setText("LET'S GO!");
                    pModifier.reset();
                }else if(s.equals("LET'S GO!")) {
                    // Only the white overlay's listener shows the HUD and sets started, which
                    // turns on scrolling, steering and spawning; the shadow's listener only
                    // removes its text.
                    showHUD();
                    // Detaching is deferred to the update thread because this runs inside the
                    // entity's own modifier update.
                    mEngine.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {
                            pItem.detachSelf();
                            pItem.dispose();
                        }
                    });
                    mActivity.started = true;
                }
            }
        };
        // Modifier for the visible text
        ScaleModifier overlayModifier = new ScaleModifier(1,0,1, overlayListener);
        // create the visible text
        Text mTextOverlay = new Text(0, 0, mResourceManager.mFont2, "3",
                "LET'S GO!".length(),
                new TextOptions(AutoWrap.WORDS, GameActivity.CAMERA_WIDTH, HorizontalAlign.CENTER),
                mVertexBufferObjectManager);
        mTextOverlay.setColor(Color.WHITE);
        mTextOverlay.setZIndex(5);
        mTextOverlay.setWidth(GameActivity.CAMERA_WIDTH);
        mTextOverlay.setHeight(50);
        // Scaling about the box's middle makes the text grow from the screen centre.
        mTextOverlay.setScaleCenter(mTextOverlay.getWidth()/2, mTextOverlay.getHeight()/2);
        mTextOverlay.setScale(0);
        mTextOverlay.setPosition(GameActivity.CAMERA_WIDTH/2 - mTextOverlay.getWidth()/2, GameActivity.CAMERA_HEIGHT/2 - mTextOverlay.getHeight()/2);
        attachChild(mTextOverlay);
        mTextOverlay.registerEntityModifier(overlayModifier);

        //create the drop shadow text
        IEntityModifier.IEntityModifierListener shadowListener = new IEntityModifier.IEntityModifierListener() {

            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, final IEntity pItem) {
                Text t = (Text)pItem;
                String s = t.getText().toString();
                if(s.equals("3")){
                    pItem.setScale(0);
                    t.setText("2");
                    pModifier.reset();
                }else if(s.equals("2")) {
                    pItem.setScale(0);
                    t.setText("1");
                    pModifier.reset();
                }else if(s.equals("1")) {
                    pItem.setScale(0);
                    t.setText("LET'S GO!");
                    pModifier.reset();
                }else if(s.equals("LET'S GO!")) {
                    mEngine.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {
                            pItem.detachSelf();
                            pItem.dispose();
                        }
                    });
                }
            }
        };
        // Modifier for the drop shadow text
        ScaleModifier shadowModifier = new ScaleModifier(1,0,1, shadowListener);
        final Text mText = new Text(0, 0, mResourceManager.mFont2, "3",
                "LET'S GO!".length(),
                new TextOptions(AutoWrap.WORDS, GameActivity.CAMERA_WIDTH, HorizontalAlign.CENTER),
                mVertexBufferObjectManager);
        mText.setColor(Color.BLACK);
        mText.setZIndex(4);
        mText.setWidth(GameActivity.CAMERA_WIDTH);
        mText.setHeight(50);
        mText.setScaleCenter(mText.getWidth()/2, mText.getHeight()/2);
        mText.setScale(0);
        // The shadow sits 5 px right and down with Z 4, under the overlay's Z 5.
        mText.setPosition(mTextOverlay.getX()+5, mTextOverlay.getY()+5);
        attachChild(mText);
        mText.registerEntityModifier(shadowModifier);
        // Applies the Z indices of both new texts.
        sortChildren();
    }
    // Create the HUD text used for score
    private void createHUD(){
        // Capacity is the length of "SCORE: -0123456789" (18 characters), which is the most the
        // score text can hold.
        scoreText = new Text(0, 0, mResourceManager.mFont2, "0","SCORE: -0123456789".length(), mVertexBufferObjectManager);
        scoreText.setScale(.6f);
        scoreText.setPosition(GameActivity.CAMERA_WIDTH/2 - scoreText.getWidth()/2, 50);
        scoreText.setColor(Color.BLACK);
        scoreText.setZIndex(10);
        attachChild(scoreText);
        
        scoreText2 = new Text(0, 0, mResourceManager.mFont2, "0","SCORE: -0123456789".length(), mVertexBufferObjectManager);
        scoreText2.setScale(.6f);
        // Placed 5 px up and left of the black text and drawn above it (Z 11 over 10), leaving the
        // black one as a shadow.
        scoreText2.setPosition(scoreText.getX() - 5, scoreText.getY() - 5);
        scoreText2.setZIndex(11);
        attachChild(scoreText2);
    }

    // Show score text on screen
    private void showHUD(){
        scoreText.setVisible(true);
        scoreText2.setVisible(true);
    }

    // Hide score text from screen
    private void hideHUD(){
        scoreText.setVisible(false);
        scoreText2.setVisible(false);
    }

    // Create the player car
    private void createCar(){
        try {
            JSONObject l = mResourceManager.parts.getJSONObject(carRoadIndex).getJSONObject("els").getJSONObject("left");
            JSONObject r = mResourceManager.parts.getJSONObject(carRoadIndex).getJSONObject("els").getJSONObject("right");
            // Centres the car in the lane: with l.x=0, l.w=100 and r.x=500, it is 100 + 400/2 -
            // width/2 = 300 - width/2. The halving is integer division.
            float carX = l.getInt("x") + l.getInt("w") + ((r.getInt("x")) - (l.getInt("x") + l.getInt("w"))) /2 - mResourceManager.carRegion.getWidth() / 2;
            // Puts the car's bottom 150 px above the screen's bottom edge.
            float carY = GameActivity.CAMERA_HEIGHT - mResourceManager.carRegion.getHeight() - 150;
            car = new AnimatedSprite(carX, carY, mResourceManager.carRegion, mVertexBufferObjectManager);
            attachChild(car);
            // Same trimmed, top-left-anchored hitbox as the traffic cars; steering and collision
            // read it as child 0.
            rect = new Rectangle(0,0, car.getWidth() - 12, car.getHeight() - 12, mVertexBufferObjectManager);
            rect.setVisible(false);
            // Z 3 keeps the player above the traffic.
            car.setZIndex(3);
            car.attachChild(rect);
            // Advances the animation frame every 200 ms.
            car.animate(200);// start the animation
        } catch (Exception e) {
        }
    }

    // Creating the start layer
    private void createStartScene(){
        // With no background, the road stays visible behind the dialog.
        mStartScene = new CameraScene(mCamera);
        mStartScene.setBackgroundEnabled(false);

        // Releasing a touch anywhere on the dialog starts the countdown.
        rect = new Rectangle(60, GameActivity.CAMERA_HEIGHT/2, GameActivity.CAMERA_WIDTH - 120, 260, mVertexBufferObjectManager)
        {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY)
            {
                if(pSceneTouchEvent.isActionUp() ){
                    currentChildScene = "";
                    startText();
                }
                return true;
            }
        };
        rect.setColor(new Color(1,0,.302f));
        rect.setTag(1);
        mStartScene.registerTouchArea(rect);

        // The border extends 5 px past each side; Z -1 and the later sortChildren put it behind
        // the dialog face.
        Rectangle border = new Rectangle(-5, -5, rect.getWidth() + 10, rect.getHeight() + 10, mVertexBufferObjectManager);
        border.setColor(new Color(1,.467f,.659f));
        border.setZIndex(-1);
        rect.attachChild(border);

        // The drop shadow is offset 20 px right and down, with Z -2 behind the border.
        Rectangle drop = new Rectangle(20, 20, border.getWidth(), border.getHeight(), mVertexBufferObjectManager);
        drop.setColor(new Color(.114f,.169f,.325f));
        drop.setZIndex(-2);
        rect.attachChild(drop);

        final Text mText = new Text(0, 30, mResourceManager.mFont2, "FULL SPEED",mVertexBufferObjectManager);
        mText.setScale(.3f);
        mText.setX(rect.getWidth()/2 - mText.getWidth()/2);
        mText.setColor(Color.WHITE);
        rect.attachChild(mText);

        // Tag 1 lets createScene find this text to fill in the saved best score; its capacity fits
        // the label and ten digits.
        final Text mText2 = new Text(0, mText.getY() + mText.getHeightScaled() + 40, mResourceManager.mFont2, "BEST SCORE:","BEST SCORE: 0123456789".length(), mVertexBufferObjectManager);
        mText2.setColor(Color.WHITE);
        mText2.setScale(.2f);
        mText2.setX(rect.getWidth()/2 - mText2.getWidth()/2);
        mText2.setTag(1);
        rect.attachChild(mText2);

        final Text mText3 = new Text(0, mText2.getY() + mText2.getHeightScaled() + 40, mResourceManager.mFont2, "TAP TO START...", mVertexBufferObjectManager);
        mText3.setColor(Color.WHITE);
        mText3.setScale(.2f);
        mText3.setX(rect.getWidth()/2 - mText3.getWidth()/2);
        rect.attachChild(mText3);
        rect.sortChildren();

        // Parked just off the right edge; the slide-in target of 60 matches its 60 px margin,
        // since its width is CAMERA_WIDTH - 120.
        rect.setX(GameActivity.CAMERA_WIDTH+1);
        rect.setY(GameActivity.CAMERA_HEIGHT/2 - rect.getHeight()/2);
        mStartScene.attachChild(rect);
    }

    // Creating the Pause layer
    private void createPauseScene(){
        mPauseScene = new CameraScene(mCamera);
        mPauseScene.setBackgroundEnabled(false);

        rect = new Rectangle(60, GameActivity.CAMERA_HEIGHT/2, GameActivity.CAMERA_WIDTH - 120, 200, mVertexBufferObjectManager)
        {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY)
            {
                // A release bounces the dialog back off-screen over 0.2 s, and only then clears
                // the child scene, which resumes play. Clearing currentChildScene lets the back
                // key pause again.
                if(pSceneTouchEvent.isActionUp() ){
                    final float x = this.getX();
                    this.registerEntityModifier(new MoveXModifier(.2f, x, GameActivity.CAMERA_WIDTH + 1, EaseBounceIn.getInstance()){
                        @Override
                        protected void onModifierFinished(IEntity pItem) {
                            super.onModifierFinished(pItem);
                            currentChildScene = "";
                            clearChildScene();
                        }
                    });
                }
                return true;
            }
        };
        rect.setColor(new Color(1,0,.302f));
        rect.setTag(1);
        mPauseScene.registerTouchArea(rect);

        Rectangle border = new Rectangle(-5, -5, rect.getWidth() + 10, rect.getHeight() + 10, mVertexBufferObjectManager);
        border.setColor(new Color(1,.467f,.659f));
        border.setZIndex(-1);
        rect.attachChild(border);

        Rectangle drop = new Rectangle(20, 20, border.getWidth(), border.getHeight(), mVertexBufferObjectManager);
        drop.setColor(new Color(.114f,.169f,.325f));
        drop.setZIndex(-2);
        rect.attachChild(drop);

        final Text mText = new Text(0, 30, mResourceManager.mFont2, "PAUSED",mVertexBufferObjectManager);
        mText.setScale(.3f);
        mText.setX(rect.getWidth()/2 - mText.getWidth()/2);
        mText.setColor(Color.WHITE);
        rect.attachChild(mText);

        final Text mText3 = new Text(0, mText.getY() + mText.getHeightScaled() + 20, mResourceManager.mFont2, "TAP TO CONTINUE...", mVertexBufferObjectManager);
        mText3.setColor(Color.WHITE);
        mText3.setScale(.2f);
        mText3.setX(rect.getWidth()/2 - mText3.getWidth()/2);
        rect.attachChild(mText3);
        rect.sortChildren();

        rect.setX(GameActivity.CAMERA_WIDTH+1);
        rect.setY(GameActivity.CAMERA_HEIGHT/2 - rect.getHeight()/2);
        mPauseScene.attachChild(rect);
    }

    // Create the game over layer
    private void createGameOverScene(){
        mGameOverScene = new CameraScene(mCamera);
        mGameOverScene.setBackgroundEnabled(false);

        rect = new Rectangle(60, GameActivity.CAMERA_HEIGHT/2, GameActivity.CAMERA_WIDTH - 120, 340, mVertexBufferObjectManager)
        {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY)
            {
                // The dialog's touch is handled on the UI thread so the interstitial can be shown
                // there.
                if(pSceneTouchEvent.isActionUp() ){
                    // This block runs on the UI thread, which shows the interstitial; the scene
                    // itself is changed on the update thread.
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // When an interstitial is loaded, this handler only shows it and does
                            // nothing more.
                            if(mActivity.interstitial.isLoaded()){
                                mActivity.interstitial.show();
                            }else{
                                // Without an interstitial, the restart runs here on the update
                                // thread: a black full-screen fade over 0.5 s, then a switch to a
                                // fresh game scene.
                                mActivity.runOnUpdateThread(new Runnable() {

                                @Override
                                public void run() {
                                clearChildScene();
                                Rectangle rect = new Rectangle(0, 0,
                                        GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, mVertexBufferObjectManager);
                                rect.setColor(Color.BLACK);
                                rect.setAlpha(0);
                                // Attached to whatever scene the manager currently shows, so the
                                // fade covers the screen.
                                mSceneManager.getCurrentScene().attachChild(rect);
                                IEntityModifier.IEntityModifierListener mainListener = new IEntityModifier.IEntityModifierListener() {

                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                    }

                                    @Override
                                    public void onModifierFinished(final IModifier<IEntity> pModifier,final IEntity pItem) {
                                        pItem.detachSelf();
                                        pItem.dispose();
                                        // Set before switching, so the next game scene's
                                        // createScene skips the start dialog and goes straight to
                                        // the countdown.
                                        mActivity.started = true;
                                        System.gc();
                                        // The current scene is detached and disposed before
                                        // setScene switches to the game scene.
                                        mSceneManager.getCurrentScene().detachSelf();
                                        mSceneManager.getCurrentScene().dispose();
                                        mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME);
                                    }
                                };
                                rect.registerEntityModifier(new AlphaModifier(.5f, 0,1, mainListener));
                                }
                                });
                            }
                        }
                    });
                }
                return true;
            }
        };
        rect.setColor(new Color(1,0,.302f));
        rect.setTag(1);
        mGameOverScene.registerTouchArea(rect);

        Rectangle border = new Rectangle(-5, -5, rect.getWidth() + 10, rect.getHeight() + 10, mVertexBufferObjectManager);
        border.setColor(new Color(1,.467f,.659f));
        border.setZIndex(-1);
        rect.attachChild(border);

        Rectangle drop = new Rectangle(20, 20, border.getWidth(), border.getHeight(), mVertexBufferObjectManager);
        drop.setColor(new Color(.114f,.169f,.325f));
        drop.setZIndex(-2);
        rect.attachChild(drop);

        final Text mText = new Text(0, 30, mResourceManager.mFont2, "GAME OVER",mVertexBufferObjectManager);
        mText.setScale(.3f);
        mText.setX(rect.getWidth()/2 - mText.getWidth()/2);
        mText.setColor(Color.WHITE);
        rect.attachChild(mText);

        // Tag 1 is the score line and tag 2 (below) the best line; screenEffect fills both and
        // re-centres them.
        final Text mText2 = new Text(0, mText.getY() + mText.getHeightScaled() + 40, mResourceManager.mFont2, "SCORE: ","SCORE: 0123456789".length(), mVertexBufferObjectManager);
        mText2.setColor(Color.WHITE);
        mText2.setScale(.2f);
        mText2.setX(rect.getWidth()/2 - mText2.getWidth()/2);
        mText2.setTag(1);
        rect.attachChild(mText2);


        final Text mText4 = new Text(0, mText2.getY() + mText2.getHeightScaled() + 20, mResourceManager.mFont2, "NEW BEST: ","NEW BEST: 0123456789".length(), mVertexBufferObjectManager);
        mText4.setColor(Color.WHITE);
        mText4.setScale(.2f);
        mText4.setX(rect.getWidth()/2 - mText4.getWidth()/2);
        mText4.setTag(2);
        rect.attachChild(mText4);

        final Text mText3 = new Text(0, mText4.getY() + mText4.getHeightScaled() + 40, mResourceManager.mFont2, "TAP TO START...", mVertexBufferObjectManager);
        mText3.setColor(Color.WHITE);
        mText3.setScale(.2f);
        mText3.setX(rect.getWidth()/2 - mText3.getWidth()/2);
        rect.attachChild(mText3);
        rect.sortChildren();

        rect.setX(GameActivity.CAMERA_WIDTH+1);
        rect.setY(GameActivity.CAMERA_HEIGHT/2 - rect.getHeight()/2);
        mGameOverScene.attachChild(rect);
    }

    // Set the quit option layer
    private void createQuitScene(){
        mQuitScene = new CameraScene(mCamera);
        mQuitScene.setBackgroundEnabled(false);

        // No touch area is registered on the dialog itself; only the two buttons respond.
        rect = new Rectangle(60, GameActivity.CAMERA_HEIGHT/2, GameActivity.CAMERA_WIDTH - 120, 200, mVertexBufferObjectManager);
        rect.setColor(new Color(1,0,.302f));
        rect.setTag(1);

        Rectangle border = new Rectangle(-5, -5, rect.getWidth() + 10, rect.getHeight() + 10, mVertexBufferObjectManager);
        border.setColor(new Color(1,.467f,.659f));
        border.setZIndex(-1);
        rect.attachChild(border);

        Rectangle drop = new Rectangle(20, 20, border.getWidth(), border.getHeight(), mVertexBufferObjectManager);
        drop.setColor(new Color(.114f,.169f,.325f));
        drop.setZIndex(-2);
        rect.attachChild(drop);

        final Text mText = new Text(0, 30, mResourceManager.mFont2, "Do you want to quit?", mVertexBufferObjectManager);
        mText.setScale(.2f);
        mText.setPosition(rect.getWidth()/2 - mText.getWidth()/2, 30);
        mText.setColor(Color.WHITE);
        rect.attachChild(mText);

        ButtonSprite btnYes = new SpriteButton(mResourceManager.mBtnRegion, mResourceManager.mFont2, "Yes",mVertexBufferObjectManager, 1, 1, 1, 1);
        btnYes.setOnClickListener(new ButtonSprite.OnClickListener() {

            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
                    float pTouchAreaLocalY) {
                // Yes ends the activity and then the process.
                mActivity.finish();
                System.exit(0);
            }
        });
        btnYes.setPosition(rect.getWidth()/2 - (btnYes.getWidth() + 10), mText.getY() + mText.getHeightScaled() + 60);
        rect.attachChild(btnYes);
        mQuitScene.registerTouchArea(btnYes);


        ButtonSprite btnNo = new SpriteButton(mResourceManager.mBtnRegion, mResourceManager.mFont2, "No",mVertexBufferObjectManager, 1, 1, 1, 1);
        btnNo.setOnClickListener(new ButtonSprite.OnClickListener() {

            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
                    float pTouchAreaLocalY) {
                // No drops the quit dialog and reopens the one it covered, sliding it in from
                // where onBackKeyPressed parked it; with currentChildScene "" nothing is reopened.
                clearChildScene();
                // The == comparisons match because currentChildScene is only ever assigned string
                // literals, which Java interns; it must keep holding only literals for this to
                // hold.
                if(currentChildScene == "start"){
                    setChildScene(mStartScene, false, true, true);
                    Rectangle rectDialog = (Rectangle)mStartScene.getChildByTag(1);
                    rectDialog.registerEntityModifier(new MoveXModifier(.5f, rectDialog.getX(), 60, EaseLinear.getInstance()));
                }else if(currentChildScene == "pause"){
                    setChildScene(mPauseScene, false, true, true);
                    Rectangle rectDialog = (Rectangle)mPauseScene.getChildByTag(1);
                    rectDialog.registerEntityModifier(new MoveXModifier(.5f, rectDialog.getX(), 60, EaseLinear.getInstance()));
                }else if(currentChildScene == "gameover"){
                    setChildScene(mGameOverScene, false, true, true);
                    Rectangle rectDialog = (Rectangle)mGameOverScene.getChildByTag(1);
                    rectDialog.registerEntityModifier(new MoveXModifier(.5f, rectDialog.getX(), 60, EaseLinear.getInstance()));
                }
            }
        });
        btnNo.setPosition(btnYes.getX() + btnYes.getWidth() + 20, btnYes.getY());
        rect.attachChild(btnNo);
        mQuitScene.registerTouchArea(btnNo);

        rect.sortChildren();

        rect.setX(GameActivity.CAMERA_WIDTH+1);
        rect.setY(GameActivity.CAMERA_HEIGHT/2 - rect.getHeight()/2);
        mQuitScene.attachChild(rect);
    }

    /**
     * Returns a value in the inclusive range [start, end]: rand(1, 8) is nextInt(8) + 1, giving 1
     * to 8. When end < start, the bound is not positive and nextInt throws
     * IllegalArgumentException.
     */
    private int rand(int start, int end){
        Random r = new Random();
        return r.nextInt(end + 1 - start) + start;
    }

    /**
     * Adds the road part whose rcArr threshold equals roadCount, stacked above the current topmost
     * segment.
     */
    private void loadSegment(){
        try{
            ITextureRegion region;
            // The binary search needs rcArr sorted ascending and gives a negative result unless
            // roadCount is exactly an entry. The same index addresses rcArr, roadRegions, parts
            // and loadedSegments. For example, if rcArr held 0 and 20, part 1 would load when the
            // twentieth segment passes.
            int index = Arrays.binarySearch(mResourceManager.rcArr, roadCount);
            if(index > -1 && !loadedSegments[index]){

                region = mResourceManager.roadRegions.get(index);
                // Every older segment is marked so the update loop drops it off the bottom instead
                // of recycling it, letting the new part take over.
                for(Sprite s : roads){
                    s.setUserData("del");
                }
                // A repeating part gets three stacked copies, which the update loop then cycles.
                if(mResourceManager.parts.getJSONObject(index).getBoolean("repeat")){
                    // A region shorter than the screen has its texture height stretched to the
                    // camera height.
                    if(region.getHeight() < GameActivity.CAMERA_HEIGHT){
                        region.setTextureHeight(GameActivity.CAMERA_HEIGHT);
                    }
                    // Starts directly above the topmost segment, or at y 0 when no segments exist
                    // yet.
                    float y = roads.size() > 0 ? roads.get(0).getY() - region.getHeight() : 0;
                    for(int i = 0; i < 3; i++){
                        Sprite road = new Sprite(0, y, region.getWidth(), region.getHeight(),  region, mVertexBufferObjectManager);
                        attachChild(road);
                        // Inserting at the front keeps index 0 as the topmost segment; roadTypes
                        // is kept in step.
                        roads.add(0, road);
                        roadTypes.add(0, index);
                        road.setZIndex(-1);
                        y -= region.getHeight();
                    }
                    sortChildren();
                }else{
                    float y = roads.size() > 0 ? roads.get(0).getY() - region.getHeight() : 0;
                    Sprite road = new Sprite(0, y, region.getWidth(), region.getHeight(),  region, mVertexBufferObjectManager);
                    attachChild(road);
                    roads.add(0, road);
                    roadTypes.add(0, index);
                    road.setZIndex(-1);
                    sortChildren();
                }
                loadedSegments[index] = true;
            }
        }catch(Exception e){
        }
    }

    // Car collides with ocar
    private void finished(){
        // Clearing started also blocks steering, spawning and the pause branch of the back key
        // until a new countdown.
        finished = true;
        mActivity.started = false;
        // Freezes the player car's animation on the crash.
        car.stopAnimation();

        screenEffect();
    }

    // Car collides with ocar screen effect
    private void screenEffect(){
        // A full-screen rectangle at 0.9 alpha, attached last, fades to 0 over 0.7 s as a flash
        // before the game-over dialog.
        final Rectangle rect = new Rectangle(0, 0,
                GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, mVertexBufferObjectManager);
        rect.setAlpha(.9f);
        rect.registerEntityModifier(new AlphaModifier(.7f, .9f,0){
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                // After the flash, the rectangle is removed, the HUD hidden and the game-over
                // dialog filled in and slid in.
                pItem.detachSelf();
                pItem.dispose();
                hideHUD();
                currentChildScene = "gameover";
                setChildScene(mGameOverScene, false, true, true);
                Rectangle rectDialog = (Rectangle)mGameOverScene.getChildByTag(1);
                Text score = (Text)rectDialog.getChildByTag(1);
                score.setText("SCORE: " + String.valueOf(roadCount));
                score.setX(rectDialog.getWidth()/2 - score.getWidth()/2);
                Text best = (Text)rectDialog.getChildByTag(2);
                // Reads the stored best from the "UserInfo" preferences, with 0 when none is
                // saved.
                int highscore = mActivity.getSharedPreferences("UserInfo", mActivity.MODE_PRIVATE).getInt("score", 0);
                String bestText = "BEST: ";
                // Only a strictly higher score is saved and labelled "NEW BEST: "; a tie keeps
                // "BEST: ". commit() writes synchronously.
                if(roadCount > highscore){
                    highscore = roadCount;
                    SharedPreferences.Editor prefEdit = mActivity.getSharedPreferences("UserInfo", mActivity.MODE_PRIVATE).edit();
                    prefEdit.putInt("score", highscore);
                    prefEdit.commit();
                    bestText = "NEW BEST: ";
                }
                best.setText(bestText + String.valueOf(highscore));
                best.setX(rectDialog.getWidth()/2 - best.getWidth()/2);

                // Slides in over 0.2 s with a bounce.
                rectDialog.registerEntityModifier(new MoveXModifier(.2f, rectDialog.getX(), 60, EaseBounceIn.getInstance()));
            }
        });
        attachChild(rect);
    }

    @Override
    public void onBackKeyPressed() {
        // While playing with no dialog open, the back key pauses.
        if(mActivity.started && !finished && currentChildScene == ""){
            currentChildScene = "pause";
            setChildScene(mPauseScene, false, true, true);
            Rectangle rectDialog = (Rectangle)mPauseScene.getChildByTag(1);
            rectDialog.registerEntityModifier(new MoveXModifier(.5f, rectDialog.getX(), 60, EaseLinear.getInstance()));
        }else if(currentChildScene != ""){
            if(currentChildScene == "start"){
                Rectangle rectDialog = (Rectangle)mStartScene.getChildByTag(1);
                rectDialog.setX(GameActivity.CAMERA_WIDTH+1);
            }else if(currentChildScene == "pause"){
                Rectangle rectDialog = (Rectangle)mPauseScene.getChildByTag(1);
                rectDialog.setX(GameActivity.CAMERA_WIDTH+1);
            }else if(currentChildScene == "gameover"){
                Rectangle rectDialog = (Rectangle)mGameOverScene.getChildByTag(1);
                rectDialog.setX(GameActivity.CAMERA_WIDTH+1);
            }
            setChildScene(mQuitScene, false, true, true);
            Rectangle rectDialog = (Rectangle)mQuitScene.getChildByTag(1);
            // Parked first so the slide always starts off the right edge, even if an earlier slide
            // left it at 60.
            rectDialog.setX(GameActivity.CAMERA_WIDTH+1);
            rectDialog.registerEntityModifier(new MoveXModifier(.5f, rectDialog.getX(), 60, EaseLinear.getInstance()));
        }
    }

    @Override
    public SceneManager.SceneType getSceneType()
    {
        return SceneManager.SceneType.SCENE_GAME;
    }

    @Override
    public void disposeScene()
    {
    }
}
