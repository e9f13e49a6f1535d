/*
 * Runs an Android live wallpaper that draws five layers of slowly rotating disc sprites across a
 * world two screens wide, and moves a camera over it as the home screen scrolls. onLoadEngine
 * reads the preferences and sizes the camera, onLoadResources chooses a texture resolution, and
 * onLoadScene builds the sprites and registers a per-frame handler. Preference changes and
 * rotations only set flags, which that handler turns into a fade to black, a rebuild and a fade
 * back in. Scroll offsets travel from the inner GL engine through IOffsetsChanged to
 * offsetsChanged, which moves the camera and shifts every layer.
 */
package ca.solteza.DonutCoaster;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Random;

import net.rbgrn.opengl.GLWallpaperService;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RelativeResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.RotationByModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.IModifier;

public class DonutCoaster extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener, IOffsetsChanged {

	/**
	 * Name of the private preferences file that onLoadEngine reads and then watches for changes.
	 */
	public static final String SHARED_PREFS_NAME = "donutCoasterSettings";
	
	/**
	 * Number of home screens, recomputed in offsetsChanged from the launcher's step; a step of
	 * 0.25 gives round(4) + 1 = 5.
	 */
	private int mScreens = 1;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Captured once in onLoadEngine; onConfigurationChanged swaps these into
	 * screenWidth/screenHeight instead of reading the display again.
	 */
	private int initialScreenWidth;
	private int initialScreenHeight;
	private int screenDensity;
	private EngineOptions.ScreenOrientation initialOrientation;

	private int color1_red;
	private int color1_green; 
	private int color1_blue;
	private int color2_red; 
	private int color2_green;
	private int color2_blue;
	/**
	 * Parsed from the preferences; createScene reseeds from it on every build, so the same seed
	 * and screen size give the same layout.
	 */
	private long seed;
	/**
	 * Raised by the preference listener and by rotations, and cleared by the update thread when it
	 * starts the fade-out.
	 */
	private boolean prefsUpdated = false;
	/**
	 * Raised by the fade-out modifier when it finishes, telling the next update to rebuild the
	 * layers while the screen is black.
	 */
	private boolean sceneChange = false;
	private boolean flippedFromInitial = false;
	private boolean flippedPortrait = false;
	private boolean flippedLandscape = false;
	private boolean prefRandomize = true;
	private boolean customDonutCount = false;
	private boolean prefRandomizeSeed = false;
	private int count = 0;
	private boolean customColors = false;
	private int discWidth;

	/**
	 * Either taken straight from the preferences or, when customDonutCount is false, recomputed in
	 * createScene from the *Rand bases plus Gaussian noise.
	 */
	private int backLayerCount;
	private int firstLayerCount;
	private int secondLayerCount;
	private int thirdLayerCount;
	private int fourthLayerCount;
	/**
	 * Base counts set in onLoadEngine; xLarge screens multiply them by three.
	 */
	private int backLayerCountRand;
	private int firstLayerCountRand;
	private int secondLayerCountRand;
	private int thirdLayerCountRand;
	private int fourthLayerCountRand;
	
	/**
	 * Last launcher scroll offset, from 0 to 1, with 0.5 as the middle; createScene reapplies it
	 * after every rebuild.
	 */
	private float xOffset = 0.5f;
	/**
	 * Stays true until the texture is on the hardware and the first fade-in has begun.
	 */
	private boolean firstStarted = true;
	private boolean wallpaperSet = false;
	/**
	 * True while the launcher reports an xOffsetStep of 0, which offsetsChanged treats as preview
	 * mode.
	 */
	private boolean isPreview;

	Scene scene;
	discColor color;
	private SharedPreferences mSharedPreferences;

	private BuildableTexture mBuildableTexture;
	private TextureRegion mOrangeDiscTextureRegion;
	private TextureRegion mBlueDiscTextureRegion;

	private WallpaperSpriteLayer backLayer;
	private WallpaperSpriteLayer firstLayer;
	private WallpaperSpriteLayer secondLayer;
	private WallpaperSpriteLayer thirdLayer;
	private WallpaperSpriteLayer fourthLayer;
	/**
	 * Declaration order matters: createScene picks a colour through values()[0 or 1].
	 */
	public enum discColor  {
		ORANGE, BLUE
	};
	
	private Camera mCamera = null;
	private boolean xLarge = false;
	/**
	 * Black rectangle drawn above the sprites to fade the scene in and out; each transition
	 * replaces it with a new one.
	 */
	private Rectangle fader;
	private TextureRegion mBlankColorTextureRegion;
	private TextureRegion mBlankShadowTextureRegion;
	float orangeLocation;
	private Texture mTexture;
	
	/**
	 * The listener is registered and then called at once with a null key, so every preference is
	 * loaded before the camera and counts are set. The camera starts at x = screenWidth with a
	 * width of one screen, inside a world that createScene fills to twice the screen width.
	 */
	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {
		/* Get the display from the WindowManager. */
		final Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		mSharedPreferences = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(mSharedPreferences, null);
		
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		initialScreenWidth = screenWidth;
		initialScreenHeight = screenHeight;
		
		this.mCamera = new Camera(screenWidth, 0, screenWidth, screenHeight);
		
		// check screen density
		screenDensity = getResources().getDisplayMetrics().densityDpi;
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { // Portrait
			this.initialOrientation = EngineOptions.ScreenOrientation.PORTRAIT;
		} else {
			this.initialOrientation = EngineOptions.ScreenOrientation.LANDSCAPE;
		}
		
		// Mean layer counts; createScene adds random noise to these unless the user has set custom
		// counts.
		backLayerCountRand = 10;
		firstLayerCountRand = 3;
		secondLayerCountRand = 3;
		thirdLayerCountRand = 3;
		fourthLayerCountRand = 3;
		
		final EngineOptions engineOptions = new EngineOptions(true, this.initialOrientation, new RelativeResolutionPolicy(screenWidth, screenHeight), this.mCamera);
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();

		return new org.anddev.andengine.engine.Engine(engineOptions);
	}

	/**
	 * Chooses disc textures by density and screen size, packs them into one atlas and queues the
	 * atlas for upload.
	 */
	@Override
	public void onLoadResources() {
		this.mEngine.enableVibrator(getApplicationContext());
		this.mEngine.disableAccelerometerSensor(getApplicationContext());
		this.mEngine.disableLocationSensor(getApplicationContext());
		this.mEngine.disableOrientationSensor(getApplicationContext());
		
		// The mask keeps only the size class out of the packed screenLayout bits.
		int screenLayout = (this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
		if ( screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			xLarge = true;
		}
		
		// Low density, or medium density below xlarge, gets 256 px discs in a 512 atlas.
		// Everything else gets 512 px discs in a 1024 atlas. discWidth must match the chosen pixel
		// size, because createDisc uses it both as the sprite size and to centre the sprite. Both
		// branches load the blank colour and shadow regions that createCustomDisc draws.
		if (screenDensity == DisplayMetrics.DENSITY_LOW || (screenDensity == DisplayMetrics.DENSITY_MEDIUM && !xLarge)) {
			this.mBuildableTexture = new BuildableTexture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mOrangeDiscTextureRegion = TextureRegionFactory.createFromAsset(this.mBuildableTexture, this, "gfx/OrangeDisc2-256.png");
			this.mBlueDiscTextureRegion = TextureRegionFactory.createFromAsset(this.mBuildableTexture, this, "gfx/BlueDisc2-256.png");
			this.mBlankColorTextureRegion = TextureRegionFactory.createFromAsset(this.mBuildableTexture, this, "gfx/BlankColor-256.png");
			this.mBlankShadowTextureRegion = TextureRegionFactory.createFromAsset(this.mBuildableTexture, this, "gfx/BlankShadow-256.png");
			discWidth = 256;
		} else { // xlarge screens and higher density phones load the 1024px textures
			this.mBuildableTexture = new BuildableTexture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mOrangeDiscTextureRegion = TextureRegionFactory.createFromAsset(this.mBuildableTexture, this, "gfx/OrangeDisc2.png");
			this.mBlueDiscTextureRegion = TextureRegionFactory.createFromAsset(this.mBuildableTexture, this, "gfx/BlueDisc2.png");
			this.mBlankColorTextureRegion = TextureRegionFactory.createFromAsset(this.mBuildableTexture, this, "gfx/BlankColor.png");
			this.mBlankShadowTextureRegion = TextureRegionFactory.createFromAsset(this.mBuildableTexture, this, "gfx/BlankShadow.png");
			discWidth = 512;
		}

		try {
			// Packs every region into the atlas with zero padding; a packing failure is logged and
			// loading goes on.
			this.mBuildableTexture.build(new BlackPawnTextureBuilder(0));
		} catch (final ITextureBuilder.TextureSourcePackingException e) {
			Debug.e(e);
		}

		// Upload happens later on the GL thread; the update handler polls isLoadedToHardware
		// before it shows the scene.
		this.mEngine.getTextureManager().loadTextures(this.mBuildableTexture);
	}

	@Override
	public Scene onLoadScene() {
		this.scene = new Scene(1);
		createScene();
		
		// don't show the scene until the texture is loaded
		this.scene.setVisible(false);
		// The initial listener call in onLoadEngine raised this flag; clearing it stops a fade-out
		// and rebuild from following straight after the first build.
		prefsUpdated=false;
		
		// Each frame, three checks run in order on the update thread: a one-time fade-in, a
		// fade-out when settings changed, and a rebuild once the fade-out is done.
		this.scene.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {	
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				DonutCoaster.this.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						// First frame with the texture on the GPU: show the scene and fade a black
						// cover from alpha 1 to 0 over 0.5 s.
						if (firstStarted && DonutCoaster.this.mBuildableTexture.isLoadedToHardware()){
							DonutCoaster.this.scene.setVisible(true);
							
							AlphaModifier fadeModifier = new AlphaModifier(0.5f, 1.0f, 0.0f);
							Rectangle oldFader = fader;
							// Twice the screen width, so the cover hides the whole world wherever
							// the camera sits.
							fader = new Rectangle(0, 0, screenWidth*2, screenHeight);
							fader.setAlpha(1.0f);
							fader.setColor(0, 0, 0);
							fader.registerEntityModifier(fadeModifier);
							// Keeps a single fader attached; on the first call fader is still
							// null.
							scene.detachChild(oldFader);
							scene.attachChild(fader);
							firstStarted = false;
						}						
						// Fades a cover from 0 to 1 over 0.5 s; its listener raises sceneChange,
						// so the rebuild happens only once the screen is fully black.
						if (prefsUpdated){
							prefsUpdated = false;
							
							// fade out, then rebuild the scene once the fade has finished
							AlphaModifier fadeModifier = new AlphaModifier(0.5f, 0.0f, 1.0f, new IEntityModifier.IEntityModifierListener(){
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									sceneChange = true;
								}});
							Rectangle oldFader = fader;
							fader = new Rectangle(0, 0, screenWidth*2, screenHeight);
							fader.setColor(0, 0, 0);
							fader.setAlpha(0);
							fader.registerEntityModifier(fadeModifier);
							scene.detachChild(oldFader);
							scene.attachChild(fader);
						}
						// Removes every layer's sprites and rebuilds them with the current
						// preferences and dimensions. The new fader is attached after the new
						// layers, so it draws above them while it fades out.
						if (sceneChange) {
							sceneChange = false;
							backLayer.detachAndRemoveSprites(scene);
							firstLayer.detachAndRemoveSprites(scene);
							secondLayer.detachAndRemoveSprites(scene);
							thirdLayer.detachAndRemoveSprites(scene);
							fourthLayer.detachAndRemoveSprites(scene);
							createScene();
							
							AlphaModifier fadeModifier = new AlphaModifier(0.5f, 1.0f, 0.0f);
							Rectangle oldFader = fader;
							fader = new Rectangle(0, 0, screenWidth*2, screenHeight);
							fader.setAlpha(1.0f);
							fader.setColor(0, 0, 0);
							fader.registerEntityModifier(fadeModifier);
							scene.detachChild(oldFader);
							scene.attachChild(fader);
						}						
					}
				});
			}
		});
		return scene;
}
	
	/**
	 * pX and pY are the disc's centre; half of discWidth is subtracted to get the top-left corner,
	 * so with discWidth 512 a centre of (100, 200) gives (-156, -56). Rotation comes from an
	 * unseeded generator, so it differs on every build and draws nothing from the seeded sequence
	 * that createScene uses.
	 */
	public WallpaperSprite createDisc(float pX, float pY, float scale, discColor color) {
		WallpaperSprite discSprite = null;
		RandomRange random = new RandomRange();
		switch (color) {
		case ORANGE:
			discSprite = new WallpaperSprite(pX - (discWidth/2), pY - (discWidth/2), discWidth, discWidth, mOrangeDiscTextureRegion);
			break;
		case BLUE:
			discSprite = new WallpaperSprite(pX - (discWidth/2), pY - (discWidth/2), discWidth, discWidth, mBlueDiscTextureRegion);
			break;
		}
	
		discSprite.setScale(scale);
		discSprite.setRotation(random.nextInt(0, 359));
		return discSprite;
	}
	
/**
 * Builds two stacked sprites at the same place, a tinted colour disc and a shadow disc. ORANGE
 * takes color1 and BLUE takes color2. Each 0–255 channel is divided by 255 to get the 0–1 range,
 * so 128 becomes about 0.5.
 */
public WallpaperSprite[] createCustomDisc(float pX, float pY, float scale, discColor color) {
		
		WallpaperSprite[] discSprite = new WallpaperSprite[2];
		RandomRange random = new RandomRange();
		
		switch (color) {
		case ORANGE:
			discSprite[0] = new WallpaperSprite(pX - (discWidth/2), pY - (discWidth/2), discWidth, discWidth, mBlankColorTextureRegion);
			discSprite[0].setColor(color1_red/255f, color1_green/255f, color1_blue/255f);
			discSprite[1] = new WallpaperSprite(pX - (discWidth/2), pY - (discWidth/2), discWidth, discWidth, mBlankShadowTextureRegion);
			break;
		case BLUE:
			discSprite[0] = new WallpaperSprite(pX - (discWidth/2), pY - (discWidth/2), discWidth, discWidth, mBlankColorTextureRegion);
			discSprite[0].setColor(color2_red/255f, color2_green/255f, color2_blue/255f);
			discSprite[1] = new WallpaperSprite(pX - (discWidth/2), pY - (discWidth/2), discWidth, discWidth, mBlankShadowTextureRegion);
			break;
		}
	
		// One shared angle keeps the shadow lined up with its coloured disc.
		final int rotation = random.nextInt(0, 359);
		discSprite[0].setScale(scale);
		discSprite[0].setRotation(rotation);
		discSprite[1].setScale(scale);
		discSprite[1].setRotation(rotation);
		return discSprite;
	}
	
	/**
	 * Each layer's shift grows towards the front: with screenWidth 480 the values are 192, 274,
	 * 384 and 640. Each layer's spawn range is widened by its own shift, so its sprites cover that
	 * extra span.
	 */
	public void createScene() {
		
		final int firstLayerShift = screenWidth*2/5;
		final int secondLayerShift = (int) (screenWidth*2f/3.5);
		final int thirdLayerShift = (int) (screenWidth*2f/2.5);
		final int fourthLayerShift = (int) (screenWidth*2f/1.5);
		
		this.scene.setBackground(new ColorBackground(0, 0, 0));
	
		backLayer = new WallpaperSpriteLayer(0);
		firstLayer = new WallpaperSpriteLayer(firstLayerShift);
		secondLayer = new WallpaperSpriteLayer(secondLayerShift);
		thirdLayer = new WallpaperSpriteLayer(thirdLayerShift);
		fourthLayer = new WallpaperSpriteLayer(fourthLayerShift);
	
		// Reseeding here makes the layout depend only on the seed, the dimensions and the order of
		// the random calls below; reordering those calls changes every existing layout.
		if (!customColors) {
			RandomRange random = new RandomRange(seed);
			
			if (!customDonutCount) {
				if (xLarge) {
					// Gaussian noise is truncated to an int. With base 10 and a draw of 0.6,
					// xLarge gives 30 + 2 = 32 and other screens give 10 + 1 = 11. A draw of -1.5
					// on a base of 3 gives 3 - 4 = -1, and the loop then runs zero times.
					backLayerCount = backLayerCountRand*3 + (int)(random.nextGaussian()*4);
					firstLayerCount = firstLayerCountRand*3 + (int)(random.nextGaussian()*4);
					secondLayerCount = secondLayerCountRand*3 + (int)(random.nextGaussian()*4);
					thirdLayerCount = thirdLayerCountRand*3 + (int)(random.nextGaussian()*4);
					fourthLayerCount = fourthLayerCountRand*3 + (int)(random.nextGaussian()*4);
				} else {
					backLayerCount = backLayerCountRand + (int)(random.nextGaussian()*3);
					firstLayerCount = firstLayerCountRand + (int)(random.nextGaussian()*3);
					secondLayerCount = secondLayerCountRand + (int)(random.nextGaussian()*3);
					thirdLayerCount = thirdLayerCountRand + (int)(random.nextGaussian()*3);
					fourthLayerCount = fourthLayerCountRand + (int)(random.nextGaussian()*3);
				}
			}
	
			// Rotates 8 degrees a second, forever; each sprite gets its own clone because a
			// running modifier holds per-entity timing state.
			final LoopEntityModifier rotationModifier = new LoopEntityModifier(new SequenceEntityModifier(new RotationByModifier(1, 8)));
			WallpaperSprite newSprite;
			for (int i = 0; i < backLayerCount; i++) {
				// The range is inclusive, so this yields 0 or 1 and picks ORANGE or BLUE.
				final int colorIndex = random.nextInt(0, 1);
				// Back-layer scale is 2..6 / 10, that is 0.2 to 0.6; the front layers use 0.5 to
				// 1.2 or 0.5 to 1.0.
				newSprite = createDisc(random.nextInt(0, screenWidth*2), random.nextInt(0, screenHeight), random.nextInt(2, 6)/10f, discColor.values()[colorIndex]);
				newSprite.registerEntityModifier(rotationModifier.clone());
				backLayer.addWallpaperSprite(newSprite);
			}
			for (int i = 0; i < firstLayerCount; i++) {
				final int colorIndex = random.nextInt(0, 1);
				newSprite = createDisc(random.nextInt(0, screenWidth*2 + firstLayerShift), random.nextInt(0, screenHeight), random.nextInt(5, 12)/10f, discColor.values()[colorIndex]);
				newSprite.registerEntityModifier(rotationModifier.clone());
				firstLayer.addWallpaperSprite(newSprite);
			}
			for (int i = 0; i < secondLayerCount; i++) {
				final int colorIndex = random.nextInt(0, 1);
				newSprite = createDisc(random.nextInt(0, screenWidth*2 + secondLayerShift), random.nextInt(0, screenHeight), random.nextInt(5, 12)/10f, discColor.values()[colorIndex]);
				newSprite.registerEntityModifier(rotationModifier.clone());
				secondLayer.addWallpaperSprite(newSprite);
			}
			for (int i = 0; i < thirdLayerCount; i++) {
				final int colorIndex = random.nextInt(0, 1);
				newSprite = createDisc(random.nextInt(0, screenWidth*2 + thirdLayerShift), random.nextInt(0, screenHeight), random.nextInt(5, 10)/10f, discColor.values()[colorIndex]);
				newSprite.registerEntityModifier(rotationModifier.clone());
				thirdLayer.addWallpaperSprite(newSprite);
			}
			for (int i = 0; i < fourthLayerCount; i++) {
				final int colorIndex = random.nextInt(0, 1);
				newSprite = createDisc(random.nextInt(0, screenWidth*2 + fourthLayerShift), random.nextInt(0, screenHeight), random.nextInt(5, 10)/10f, discColor.values()[colorIndex]);
				newSprite.registerEntityModifier(rotationModifier.clone());
				fourthLayer.addWallpaperSprite(newSprite);
			}
			// Layers are attached from back to front, so later layers draw over earlier ones.
			backLayer.attachToScene(this.scene);
			firstLayer.attachToScene(this.scene);
			secondLayer.attachToScene(this.scene);
			thirdLayer.attachToScene(this.scene);
			fourthLayer.attachToScene(this.scene);
		}
		else if (customColors) {
			RandomRange random = new RandomRange(seed);
			
			if (!customDonutCount) {
				if (xLarge) {
					backLayerCount = backLayerCountRand*3 + (int)(random.nextGaussian()*4);
					firstLayerCount = firstLayerCountRand*3 + (int)(random.nextGaussian()*4);
					secondLayerCount = secondLayerCountRand*3 + (int)(random.nextGaussian()*4);
					thirdLayerCount = thirdLayerCountRand*3 + (int)(random.nextGaussian()*4);
					fourthLayerCount = fourthLayerCountRand*3 + (int)(random.nextGaussian()*4);
				} else {
					backLayerCount = backLayerCountRand + (int)(random.nextGaussian()*3);
					firstLayerCount = firstLayerCountRand + (int)(random.nextGaussian()*3);
					secondLayerCount = secondLayerCountRand + (int)(random.nextGaussian()*3);
					thirdLayerCount = thirdLayerCountRand + (int)(random.nextGaussian()*3);
					fourthLayerCount = fourthLayerCountRand + (int)(random.nextGaussian()*3);
				}
			}
	
			final LoopEntityModifier rotationModifier = new LoopEntityModifier(new SequenceEntityModifier(new RotationByModifier(1, 8)));
			WallpaperSprite newSprite[];
			for (int i = 0; i < this.backLayerCount; i++) {
				final int colorIndex = random.nextInt(0, 1);
				newSprite = createCustomDisc(random.nextInt(0, screenWidth*2), random.nextInt(0, screenHeight), random.nextInt(2, 6)/10f, discColor.values()[colorIndex]);
				// Each disc adds two sprites to its layer, colour first, then shadow, and each
				// gets its own clone of the rotation.
				newSprite[0].registerEntityModifier(rotationModifier.clone());
				backLayer.addWallpaperSprite(newSprite[0]);
				newSprite[1].registerEntityModifier(rotationModifier.clone());
				backLayer.addWallpaperSprite(newSprite[1]);
			}
			for (int i = 0; i < this.firstLayerCount; i++) {
				final int colorIndex = random.nextInt(0, 1);
				newSprite = createCustomDisc(random.nextInt(0, screenWidth*2 + firstLayerShift), random.nextInt(0, screenHeight), random.nextInt(5, 12)/10f, discColor.values()[colorIndex]);
				newSprite[0].registerEntityModifier(rotationModifier.clone());
				firstLayer.addWallpaperSprite(newSprite[0]);
				newSprite[1].registerEntityModifier(rotationModifier.clone());
				firstLayer.addWallpaperSprite(newSprite[1]);
			}
			for (int i = 0; i < this.secondLayerCount; i++) {
				final int colorIndex = random.nextInt(0, 1);
				newSprite = createCustomDisc(random.nextInt(0, screenWidth*2 + secondLayerShift), random.nextInt(0, screenHeight), random.nextInt(5, 12)/10f, discColor.values()[colorIndex]);
				newSprite[0].registerEntityModifier(rotationModifier.clone());
				secondLayer.addWallpaperSprite(newSprite[0]);
				newSprite[1].registerEntityModifier(rotationModifier.clone());
				secondLayer.addWallpaperSprite(newSprite[1]);
			}
			for (int i = 0; i < this.thirdLayerCount; i++) {
				final int colorIndex = random.nextInt(0, 1);
				newSprite = createCustomDisc(random.nextInt(0, screenWidth*2 + thirdLayerShift), random.nextInt(0, screenHeight), random.nextInt(5, 10)/10f, discColor.values()[colorIndex]);
				newSprite[0].registerEntityModifier(rotationModifier.clone());
				thirdLayer.addWallpaperSprite(newSprite[0]);
				newSprite[1].registerEntityModifier(rotationModifier.clone());
				thirdLayer.addWallpaperSprite(newSprite[1]);
			}
			for (int i = 0; i < this.fourthLayerCount; i++) {
				final int colorIndex = random.nextInt(0, 1);
				newSprite = createCustomDisc(random.nextInt(0, screenWidth*2 + fourthLayerShift), random.nextInt(0, screenHeight), random.nextInt(5, 10)/10f, discColor.values()[colorIndex]);
				newSprite[0].registerEntityModifier(rotationModifier.clone());
				fourthLayer.addWallpaperSprite(newSprite[0]);
				newSprite[1].registerEntityModifier(rotationModifier.clone());
				fourthLayer.addWallpaperSprite(newSprite[1]);
			}
			backLayer.attachToScene(this.scene);
			firstLayer.attachToScene(this.scene);
			secondLayer.attachToScene(this.scene);
			thirdLayer.attachToScene(this.scene);
			fourthLayer.attachToScene(this.scene);
		}
		// Reapplies the last scroll offset so that a rebuilt scene matches the current home-screen
		// position.
		backLayer.shiftLayer(xOffset, 0);
		firstLayer.shiftLayer(xOffset, 0);
		secondLayer.shiftLayer(xOffset, 0);
		thirdLayer.shiftLayer(xOffset, 0);
		fourthLayer.shiftLayer(xOffset, 0);
		
		// In preview the camera is centred at x = screenWidth, matching what offsetsChanged does
		// there.
		if (this.isPreview) {
			mCamera.setCenter(screenWidth, mCamera.getCenterY());
		}
	}

	@Override
	public void onLoadComplete() {

	}

	/**
	 * Taps that onCommand forwards end here and change nothing.
	 */
	@Override
	protected void onTap(final int pX, final int pY) {
	}

	/**
	 * Ignores pKey and rereads every setting. The seed string is trimmed and parsed; text that is
	 * not a number, or an empty value, gives the default seed. Nothing on screen changes here;
	 * raising prefsUpdated hands the rebuild to the update thread.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences pSharedPrefs,
			String pKey) {

		final int color1 = pSharedPrefs.getInt("color1", 0xFF52FF4D);
		final int color2 = pSharedPrefs.getInt("color2", 0xFF00FFFF);

		color1_red = Color.red(color1);
		color1_green = Color.green(color1); 
		color1_blue = Color.blue(color1);
		color2_red = Color.red(color2); 
		color2_green = Color.green(color2);
		color2_blue = Color.blue(color2);
		try {
			seed = Long.parseLong(pSharedPrefs.getString("randomSeedInt", "321722075").trim());
		} catch (final NumberFormatException e) {
			seed = 321722075;
		}
		customDonutCount = pSharedPrefs.getBoolean("customDonutCount", false);
		customColors = pSharedPrefs.getBoolean("customColors", false);
		
		backLayerCount = pSharedPrefs.getInt("layerBackCount", 10);
		firstLayerCount = pSharedPrefs.getInt("layerOneCount", 3);
		secondLayerCount = pSharedPrefs.getInt("layerTwoCount", 3);
		thirdLayerCount = pSharedPrefs.getInt("layerThreeCount", 3);
		fourthLayerCount = pSharedPrefs.getInt("layerFourCount", 3);
		
		prefsUpdated  = true;

	}
	
	/**
	 * Rotating away from the start orientation scales the scene by the aspect ratio and swaps the
	 * stored dimensions. For a 480x800 portrait start turned to landscape, scaleX = 0.6, scaleY ≈
	 * 1.667, and the new width and height become 800 and 480. Returning to the start orientation
	 * resets the scale to 1. Either way a rebuild is requested.
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		
		if (initialOrientation == EngineOptions.ScreenOrientation.PORTRAIT) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				scene.setScaleX((float)initialScreenWidth/initialScreenHeight);
				scene.setScaleY((float)initialScreenHeight/initialScreenWidth);

				screenWidth = initialScreenHeight;
				screenHeight = initialScreenWidth;
				
				flippedFromInitial = true;
				flippedLandscape = true;
				prefsUpdated  = true;
			}
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				scene.setScale(1);
				screenWidth = initialScreenWidth;
				screenHeight = initialScreenHeight;
				flippedFromInitial = false;
				flippedLandscape = false;
				prefsUpdated  = true;
			}
		}
		if (initialOrientation == EngineOptions.ScreenOrientation.LANDSCAPE) {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				scene.setScaleX((float)initialScreenWidth/initialScreenHeight);
				scene.setScaleY((float)initialScreenHeight/initialScreenWidth);

				screenWidth = initialScreenHeight;
				screenHeight = initialScreenWidth;
				
				flippedFromInitial = true;
				flippedPortrait = true;
				prefsUpdated  = true;
			}
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				scene.setScale(1);
				screenWidth = initialScreenWidth;
				screenHeight = initialScreenHeight;
				flippedFromInitial = false;
				flippedPortrait = false;
				prefsUpdated  = true;
			}
		}
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		// The service itself is passed in as the listener for scroll offsets.
		return new MyBaseWallpaperGLEngine(this);
	}

	/**
	 * Connects the wallpaper engine's surface and lifecycle callbacks to the AndEngine engine and
	 * its renderer.
	 */
	protected class MyBaseWallpaperGLEngine extends GLWallpaperService.GLEngine {
		
		private IOffsetsChanged mOffsetsChangedListener = null;
		private RenderSurfaceView.Renderer mRenderer;
		
		public MyBaseWallpaperGLEngine(IOffsetsChanged pOffsetsChangedListener) {
			this.setEGLConfigChooser(false);

			this.mRenderer = new RenderSurfaceView.Renderer(DonutCoaster.this.mEngine);
			this.setRenderer(this.mRenderer);
			this.setRenderMode(RENDERMODE_CONTINUOUSLY);
			
			this.mOffsetsChangedListener = pOffsetsChangedListener;
		}
		
		@Override
		public Bundle onCommand(final String pAction, final int pX, final int pY,
				final int pZ, final Bundle pExtras, final boolean pResultRequested) {
			// Taps and drops are forwarded to the service before the default handling runs.
			if (pAction.equals(WallpaperManager.COMMAND_TAP)) {
				DonutCoaster.this.onTap(pX, pY);
			} else if (pAction.equals(WallpaperManager.COMMAND_DROP)) {
				DonutCoaster.this.onDrop(pX, pY);
			}

			return super.onCommand(pAction, pX, pY, pZ, pExtras, pResultRequested);
		}

		@Override
		public void onResume() {
			// Resume order: the GL engine first, then the AndEngine engine, then the service;
			// onPause follows the same order.
			super.onResume();
			DonutCoaster.this.getEngine().onResume();
			DonutCoaster.this.onResume();
		}

		@Override
		public void onPause() {
			super.onPause();
			DonutCoaster.this.getEngine().onPause();
			DonutCoaster.this.onPause();
		}
		@Override
		public void onDestroy() {
			super.onDestroy();
			this.mRenderer = null;
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);

			// Passes every offset change to the service's offsetsChanged.
			if(mOffsetsChangedListener != null) {
				mOffsetsChangedListener.offsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			}
		}
	}

	/**
	 * mScreens = round(1 / step) + 1, and leftOffset uses integer division. With screenWidth 480
	 * and step 0.25: mScreens = 5, leftOffset = 960 / 6 = 160, and an xOffset of 0.5 puts the
	 * camera centre at 240 + 160 = 400. After a turn to landscape from portrait, xOffset is scaled
	 * by the starting width/height ratio, for example 480 / 800 × 0.5 = 0.3.
	 */
	@Override
	public void offsetsChanged(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {

		if (xOffsetStep == 0) {
			isPreview = true;
		}
		else isPreview = false;
		
		if (!isPreview) {
			if (mCamera != null) {
				mScreens = Math.round(1/xOffsetStep) + 1;
				final float leftOffset = screenWidth*2/(mScreens+1);
				if (flippedLandscape) this.xOffset = (((float)initialScreenWidth/initialScreenHeight)) * xOffset; 
				else this.xOffset = xOffset;
				
				mCamera.setCenter((screenWidth*this.xOffset)+leftOffset, mCamera.getCenterY()); 
			}
			backLayer.shiftLayer(this.xOffset, 0);
			firstLayer.shiftLayer(this.xOffset, 0);
			secondLayer.shiftLayer(this.xOffset, 0);
			thirdLayer.shiftLayer(this.xOffset, 0);
			fourthLayer.shiftLayer(this.xOffset, 0);
		} else { // launcher preview mode
			if (mCamera != null) {
				mCamera.setCenter(screenWidth, mCamera.getCenterY()); 
			}
			backLayer.shiftLayer(0.5f, 0);
			firstLayer.shiftLayer(0.5f, 0);
			secondLayer.shiftLayer(0.5f, 0);
			thirdLayer.shiftLayer(0.5f, 0);
			fourthLayer.shiftLayer(0.5f, 0);
			}
	}

	/**
	 * Engine pause and resume callbacks; their bodies are empty, so nothing extra happens.
	 */
	@Override
	public void onGamePaused() {

	}

	@Override
	public void onGameResumed() {

	}

	@Override
	public void onUnloadResources() {

	}
	
	/**
	 * The seeded constructor repeats its sequence for the same seed, which createScene relies on;
	 * the no-argument constructor differs on every run.
	 */
	public class RandomRange extends Random {

	    public RandomRange(long seed) {
	        super(seed);
	    }

	    public RandomRange() {
		}

		// returns a random int in [lower, upper], both ends inclusive
		public int nextInt(int lower, int upper) {
	        // Inclusive on both ends, so nextInt(2, 6) calls nextInt(5) and adds 2. If upper is
	        // less than lower, the bound is not positive and Random.nextInt throws
	        // IllegalArgumentException.
	        return this.nextInt(upper - lower + 1) + lower;
	    }

	}

}
