package com.pritario.fullspeed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import android.graphics.Color;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * This is a singleton which manages all resources (fonts, textures, texture regions,
 * BitmapTextureAtlas and level data). Two functions are used: loadSplashResources(),
 * which loads what the splash scene needs, and loadGameResources(), which takes a little
 * longer and gets called after the splash scene is shown.
 * 
 */
public class ResourceManager {

	/** Singleton instance */
	private final static ResourceManager INSTANCE = new ResourceManager();

	// USE ACTIVITY
	public GameActivity mActivity;
	
	// FOR EVERY GAME SCENE
	public Font mFont, mFont2;
	
	// GAME SCENE BUTTON BACKGROUND
	public BitmapTextureAtlas mBtnAtlas;
	public TextureRegion mBtnRegion;
	
	// GAME SCENE ALL GAME OBJECT
	public BitmapTextureAtlas atlas;
	public TiledTextureRegion carRegion;
	public TextureRegion car1Region;
	public TextureRegion car2Region;
	public TextureRegion car3Region;
	public TextureRegion car4Region;
	public TextureRegion car5Region;
	public TextureRegion car6Region;
	public TextureRegion car7Region;
	public TextureRegion car8Region;
	public List<ITextureRegion> roadRegions;
	public int[] rcArr;
	public JSONArray parts;

	private ResourceManager() {
	}
	
	/**
	 * @return the singleton instance
	 */
	public static ResourceManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Prepares the ResourceManager to handle resources.
	 * 
	 * @param mActivity the game activity
	 */
	public void prepare(GameActivity mActivity) {
		// INSTANCE is this object, as the class is a singleton.
		INSTANCE.mActivity = mActivity;
	}

	/**
	 * Load Splash Screen resources
	 */
	public void loadSplashResources() {
		// LOAD SPLASH RESOUCES
		// Initialization
		BitmapTextureAtlas mFontAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 512, 512,TextureOptions.NEAREST);
		// SPLASH FONT
		FontFactory.setAssetBasePath("font/");
		// Font glyphs at size 86 are rendered into the 512x512 atlas.
		mFont = FontFactory.createFromAsset(mActivity.getFontManager(),
				mFontAtlas, mActivity.getAssets(), "04B_19__.ttf", 86, true,
				Color.WHITE);
		mFont.load();
	}
	
	public void loadGameResources(){
		// LOAD GAME RESOURCES
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Initialization
		BitmapTextureAtlas mFontAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 1024, 1024,TextureOptions.NEAREST);
		// GAME FONT
		FontFactory.setAssetBasePath("font/");
		mFont2 = FontFactory.createFromAsset(mActivity.getFontManager(),
				mFontAtlas, mActivity.getAssets(), "PICO-8.ttf", 76, true,
				Color.WHITE);
		mFont2.load();
		
		// CREATE GAME BUTTON BACKGROUND
		mBtnAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 280, 54, TextureOptions.NEAREST);
		mBtnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBtnAtlas, mActivity, "btn.png", 0, 0);
		mBtnAtlas.load();

		// GAME ALL
		atlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 1224, 1224, TextureOptions.NEAREST);
		// CREATE CAR TILE REGION
		carRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, mActivity, "player.png", 0, 0, 2, 1);
		// Cars sit every 80 px from x 370 to 930, so each image must be at most 80 px wide to
		// avoid overlap.
		car1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, mActivity, "car1.png", 370, 0);
		car2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, mActivity, "car2.png", 450, 0);
		car3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, mActivity, "car3.png", 530, 0);
		car4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, mActivity, "car4.png", 610, 0);
		car5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, mActivity, "car5.png", 690, 0);
		car6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, mActivity, "car6.png", 770, 0);
		car7Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, mActivity, "car7.png", 850, 0);
		car8Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, mActivity, "car8.png", 930, 0);
		atlas.load();


		// INITIAL REGION LEVEL LIST
		roadRegions = new ArrayList<ITextureRegion>();
		loadLevel();
	}

	/**
	 * LOAD THE JSON FILE AND ASSIGN VALUE TO VARIABLES
	 */
	private void loadLevel() {
		// Any error fails the load, since play needs every part of the level.
		try{
			// Level file comes from levelNumber, e.g. "1" gives level/1.json.
			String res = loadJSONFromAsset("level/"+ mActivity.levelNumber +".json");
			JSONObject jsonObj = new JSONObject(res);
			parts = jsonObj.getJSONArray("parts");

			rcArr = new int[parts.length()];
			for (int i = 0; i < parts.length(); i++) {
				JSONObject obj = parts.getJSONObject(i);
				rcArr[i] = obj.getInt("rc");
				// Each part gets its own atlas sized from its JSON width and height; repeat true
				// lets the texture tile.
				BitmapTextureAtlas cAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), obj.getInt("width"), obj.getInt("height"), obj.getBoolean("repeat")?TextureOptions.REPEATING_NEAREST:TextureOptions.NEAREST);
				TextureRegion cRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cAtlas, mActivity, obj.getString("img"), 0, 0);
				cAtlas.load();
				roadRegions.add(cRegion);

			}

		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	/**
	 * READ JSON FILE FROM ASSET
	 * @param filename
	 * @return the file contents, or null if it could not be read
	 */
	public String loadJSONFromAsset(String filename) {
		String json = null;
		try {
			InputStream is = mActivity.getAssets().open(filename);
			// Buffer is sized from available() and filled by a single read, then decoded as UTF-8.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			// Callers receive null when the asset cannot be opened or read.
			return null;
		}
		return json;
	}

	/**
	 * Unloads the game resources.
	 */
	public void unloadGameResources() {
		mFont2.unload();
		mBtnAtlas.unload();
		atlas.unload();
		for (ITextureRegion region : roadRegions) {
			region.getTexture().unload();
		}
	}

}
