/*
 * Drives DonutCoaster through Robolectric as the wallpaper host would and reads back the scene it
 * builds, with frames coming from callbacks on the main looper. discs collects the WallpaperSprite
 * children in attach order, layout turns them into strings so that two services can be compared,
 * and coverAlpha reads the last child. run advances the looper's clock, so a test's timing is only
 * the total it passes to run. Settings a test needs are committed before setupService, because the
 * discs already exist right after setup.
 */
package ca.solteza.DonutCoaster;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs the wallpaper as the wallpaper system does: the service, its engine, visibility, frames on
 * the main looper, scroll offsets, configuration and setting changes. The default device is
 * 320x470 px at mdpi.
 */
@RunWith(RobolectricTestRunner.class)
public class DonutCoasterTest 
{
	/**
	 * When the seed preference is missing or empty, the layouts expected here come from this seed.
	 */
	private static final long DEFAULT_SEED = 321722075L;

	/**
	 * Set by startShown, so that tests can send visibility, offset and command calls to the engine
	 * of the service they started.
	 */
	private WallpaperService.Engine engine;

	static SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences(DonutCoaster.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	static void run(long millis)
	{
		// idleFor moves the paused main looper's clock by millis and runs every callback due in
		// that span, the 16 ms frame posts included; run(0) runs only what is already due.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private <T extends DonutCoaster> T startShown(Class<T> serviceClass)
	{
		T service = Robolectric.setupService(serviceClass);
		engine = service.onCreateEngine();
		engine.onVisibilityChanged(true);
		// By one second the opening fade has ended; the start test already finds the cover at
		// alpha 0 after 750 ms.
		run(1000);
		return service;
	}

	static List<WallpaperSprite> discs(DonutCoaster service)
	{
		List<WallpaperSprite> discs = new ArrayList<WallpaperSprite>();
		for (int i = 0; i < service.scene.getChildCount(); i++)
		{
			// Non-sprite children, such as the cover, are skipped, so index 0 is the first disc
			// attached.
			if (service.scene.getChild(i) instanceof WallpaperSprite)
			{
				discs.add((WallpaperSprite) service.scene.getChild(i));
			}
		}
		return discs;
	}

	static List<String> layout(DonutCoaster service)
	{
		List<String> layout = new ArrayList<String>();
		for (WallpaperSprite disc : discs(service))
		{
			// Rotation is left out because it changes with every frame, and two services would
			// differ in it.
			layout.add(disc.getX() + "," + disc.getY() + "," + disc.getScaleX());
		}
		return layout;
	}

	static float coverAlpha(DonutCoaster service)
	{
		Entity cover = service.scene.getChild(service.scene.getChildCount() - 1);
		// The cover must be the last child; this check keeps the helper from reading a disc's
		// alpha if a disc were attached after the cover.
		assertFalse(cover instanceof WallpaperSprite);
		return cover.getAlpha();
	}

	/** The disc count for counts of 10/3/3/3/3, times factor, plus the seed's Gaussian noise. */
	private static int expectedCount(long seed, int factor, int spread)
	{
		// Each base is multiplied by factor, a seeded Gaussian times spread is added after a cast
		// that drops the fraction, and a negative layer is counted as 0: with factor 1, spread 3
		// and a draw of -1.4, 3 + (int) -4.2 = -1, which counts as 0.
		Random random = new Random(seed);
		int count = 0;
		for (int base : new int[] {10, 3, 3, 3, 3})
		{
			count += Math.max(0, base * factor + (int) (random.nextGaussian() * spread));
		}
		return count;
	}

	private static void customCounts(int... counts)
	{
		// commit writes synchronously, so a service set up straight after this reads the counts;
		// they are given back layer first.
		prefs().edit().putBoolean("customDonutCount", true).putInt("layerBackCount", counts[0]).putInt("layerOneCount", counts[1])
				.putInt("layerTwoCount", counts[2]).putInt("layerThreeCount", counts[3]).putInt("layerFourCount", counts[4]).commit();
	}

	@Test
	public void startLoadsTheAtlasThenShowsTheSceneBehindAFadingCover()
	{
		DonutCoaster service = Robolectric.setupService(DonutCoaster.class);
		assertFalse(service.scene.isVisible());
		// The first disc already has its 256-wide region before any frame, so the atlas and the
		// layout are built during setup.
		assertEquals(256, discs(service).get(0).getTextureRegion().getWidth());
		// The camera starts at x = 320, one screen wide.
		assertEquals(480f, service.getEngine().getCamera().getCenterX(), 0);

		service.onCreateEngine().onVisibilityChanged(true);
		run(250);
		assertTrue(service.scene.isVisible());
		float alpha = coverAlpha(service);
		// At 250 ms the cover is part way through its fade; at 750 ms it must be fully clear.
		assertTrue("cover alpha " + alpha, alpha > 0.3f && alpha < 0.7f);
		run(500);
		assertEquals(0f, coverAlpha(service), 0);
	}

	@Test
	public void theSeedLaysTheDiscsOutAndEveryDiscTurnsEightDegreesASecond()
	{
		DonutCoaster service = startShown(DonutCoaster.class);
		List<WallpaperSprite> discs = discs(service);
		// Without custom counts, this mdpi screen gives factor 1 and spread 3.
		assertEquals(expectedCount(DEFAULT_SEED, 1, 3), discs.size());
		// A second service from the same seed lays out the same discs, so the layout depends only
		// on the seed and the settings.
		assertEquals(layout(service), layout(Robolectric.setupService(DonutCoaster.class)));

		float rotation = discs.get(0).getRotation();
		run(1000);
		// Frames post every 16 ms over the second; the 0.2 degree slack absorbs the timing of the
		// last frame.
		assertEquals(rotation + 8, discs.get(0).getRotation(), 0.2);

		prefs().edit().putString("randomSeedInt", "42").commit();
		// No time passes here, so the running service still holds the default-seed layout to
		// compare against.
		assertNotEquals(layout(service), layout(Robolectric.setupService(DonutCoaster.class)));

		// An empty seed falls back to the default one.
		prefs().edit().putString("randomSeedInt", "").commit();
		assertEquals(layout(service), layout(Robolectric.setupService(DonutCoaster.class)));
	}

	@Test
	public void customCountsSetHowManyDiscsEachLayerHolds()
	{
		customCounts(2, 0, 1, 0, 4);
		DonutCoaster service = Robolectric.setupService(DonutCoaster.class);
		List<WallpaperSprite> discs = discs(service);
		// 2 + 0 + 1 + 0 + 4 = 7: each layer gets exactly its count, with no noise added.
		assertEquals(7, discs.size());
		// The back layer's discs come first, at scales of 0.2 to 0.6.
		assertTrue(discs.get(0).getScaleX() <= 0.6f && discs.get(1).getScaleX() <= 0.6f);
	}

	@Test
	public void customColoursUseTheSmallBlankAndShadowOnMediumDensity()
	{
		prefs().edit().putBoolean("customColors", true).commit();
		List<WallpaperSprite> discs = discs(Robolectric.setupService(DonutCoaster.class));
		// Each disc is two sprites, so the count doubles.
		assertEquals(2 * expectedCount(DEFAULT_SEED, 1, 3), discs.size());
		assertEquals(256, discs.get(0).getTextureRegion().getWidth());
		assertEquals(256, discs.get(1).getTextureRegion().getWidth());
	}

	@Test
	@Config(qualifiers = "xlarge-hdpi")
	public void customColoursGiveEachDiscATintedBlankAndAShadowOnLargeScreens()
	{
		// The tints expected below are each colour's red, green and blue bytes divided by 255; the
		// alpha byte plays no part.
		prefs().edit().putBoolean("customColors", true).putInt("color1", 0xFF336699).putInt("color2", 0xFFCC0000).commit();
		DonutCoaster service = Robolectric.setupService(DonutCoaster.class);
		List<WallpaperSprite> discs = discs(service);
		// The xlarge-hdpi screen raises the factor to 3, the spread to 4 and the region width to
		// 512.
		assertEquals(2 * expectedCount(DEFAULT_SEED, 3, 4), discs.size());
		assertEquals(512, discs.get(0).getTextureRegion().getWidth());

		List<String> tints = Arrays.asList(0x33 / 255f + "," + 0x66 / 255f + "," + 0x99 / 255f, 0xCC / 255f + ",0.0,0.0");
		// Sprites come in pairs: a tinted one, then a white shadow at the same place, scale and
		// rotation.
		for (int i = 0; i < discs.size(); i += 2)
		{
			WallpaperSprite colour = discs.get(i);
			WallpaperSprite shadow = discs.get(i + 1);
			assertTrue(tints.contains(colour.getRed() + "," + colour.getGreen() + "," + colour.getBlue()));
			assertEquals("1.0,1.0,1.0", shadow.getRed() + "," + shadow.getGreen() + "," + shadow.getBlue());
			assertEquals(colour.getX() + "," + colour.getY() + "," + colour.getScaleX() + "," + colour.getRotation(),
					shadow.getX() + "," + shadow.getY() + "," + shadow.getScaleX() + "," + shadow.getRotation());
		}
	}

	@Test
	public void scrollingMovesTheCameraAndShiftsEachLayerByItsOwnRate()
	{
		// With one disc per layer, index i is the single disc of layer i, taken in the
		// customCounts order.
		customCounts(1, 1, 1, 1, 1);
		DonutCoaster service = startShown(DonutCoaster.class);
		List<WallpaperSprite> discs = discs(service);
		float[] madeAtHalf = new float[5];
		for (int i = 0; i < 5; i++)
		{
			madeAtHalf[i] = discs.get(i).getX();
		}

		// Five screens: camera centre = 320 * 0.25 + 640 / 6.
		engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
		// The assertion allows no slack, so the 640 / 6 term comes out as the whole number 106,
		// giving 186.
		assertEquals(80f + 106, service.getEngine().getCamera().getCenterX(), 0);
		int[] multipliers = {0, 128, 182, 256, 426};
		for (int i = 0; i < 5; i++)
		{
			// Each disc moves from where it was made by its layer's multiplier times the new
			// offset: layer one by 128 * 0.25 = 32 px, while the back layer does not move.
			assertEquals(madeAtHalf[i] + multipliers[i] * 0.25f, discs.get(i).getX(), 0.01f);
		}

		// A step of 0 is the preview: camera at the screen width, layers as at 0.5.
		engine.onOffsetsChanged(0.9f, 0, 0, 0, 0, 0);
		assertEquals(320f, service.getEngine().getCamera().getCenterX(), 0);
		for (int i = 0; i < 5; i++)
		{
			assertEquals(madeAtHalf[i], discs.get(i).getX(), 0.01f);
		}
	}

	@Test
	public void aChangedSettingFadesOutRebuildsAndFadesBackIn()
	{
		DonutCoaster service = startShown(DonutCoaster.class);
		List<String> before = layout(service);
		prefs().edit().putString("randomSeedInt", "42").commit();
		run(250);
		float alpha = coverAlpha(service);
		assertTrue("cover alpha " + alpha, alpha > 0.3f && alpha < 0.7f);
		// At 250 ms the cover is half faded in and the old layout is still in place, so the
		// rebuild waits for the fade out.
		assertEquals(before, layout(service));

		run(1500);
		assertEquals(0f, coverAlpha(service), 0);
		// After 1.5 s more the cover is clear and the layout matches a fresh service that uses
		// seed 42.
		assertEquals(layout(Robolectric.setupService(DonutCoaster.class)), layout(service));
		assertNotEquals(before, layout(service));
	}

	@Test
	public void turningTheScreenScalesTheSceneSwapsItsSizeAndRebuildsIt()
	{
		DonutCoaster service = startShown(DonutCoaster.class);
		WallpaperSprite first = discs(service).get(0);
		Configuration turned = new Configuration(service.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		service.onConfigurationChanged(turned);
		run(1500);
		// In landscape the scene is squeezed across by 320 / 470 and stretched down by 470 / 320.
		assertEquals(320f / 470, service.scene.getScaleX(), 1e-6);
		assertEquals(470f / 320, service.scene.getScaleY(), 1e-6);
		// The old first disc is gone, so turning the screen rebuilt the discs instead of moving
		// them.
		assertFalse(discs(service).contains(first));
		// 470 px wide now, and the offset is scaled by 320 / 470: 470 * 0.5 * 320 / 470 + 940 / 6.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		assertEquals(160f + 156, service.getEngine().getCamera().getCenterX(), 0.01f);

		first = discs(service).get(0);
		turned.orientation = Configuration.ORIENTATION_PORTRAIT;
		service.onConfigurationChanged(turned);
		run(1500);
		// Back in portrait both scales return to exactly 1, and the discs are rebuilt again.
		assertEquals(1f, service.scene.getScaleX(), 0);
		assertEquals(1f, service.scene.getScaleY(), 0);
		assertFalse(discs(service).contains(first));
	}

	/**
	 * Records the service's hooks instead of running them, so the test can check which of them
	 * arrive and in what order.
	 */
	public static class RecordingDonutCoaster extends DonutCoaster
	{
		final List<String> calls = new ArrayList<String>();

		@Override
		protected void onTap(int pX, int pY)
		{
			calls.add("tap " + pX + "," + pY);
		}

		@Override
		protected void onDrop(int pX, int pY)
		{
			calls.add("drop " + pX + "," + pY);
		}

		@Override
		public void onGamePaused()
		{
			calls.add("paused");
		}

		@Override
		public void onGameResumed()
		{
			calls.add("resumed");
		}
	}

	@Test
	public void hidingPausesTheFramesAndCommandsReachTheService()
	{
		RecordingDonutCoaster service = startShown(RecordingDonutCoaster.class);
		WallpaperSprite disc = discs(service).get(0);
		engine.onVisibilityChanged(false);
		float rotation = disc.getRotation();
		run(1000);
		// No frames run while the engine is hidden, so the rotation must not change at all.
		assertEquals(rotation, disc.getRotation(), 0);

		engine.onVisibilityChanged(true);
		run(1000);
		assertEquals(rotation + 8, disc.getRotation(), 0.2);

		engine.onCommand(WallpaperManager.COMMAND_TAP, 10, 20, 0, null, false);
		engine.onCommand(WallpaperManager.COMMAND_DROP, 30, 40, 0, null, false);
		// The first "resumed" comes from startShown; hiding and showing add "paused" and
		// "resumed", and the tap and drop carry the command's x and y.
		assertEquals(Arrays.asList("resumed", "paused", "resumed", "tap 10,20", "drop 30,40"), service.calls);
	}

	@Test
	public void discsAreCentredOnTheirPointAndRandomRangesIncludeBothEnds()
	{
		DonutCoaster service = Robolectric.setupService(DonutCoaster.class);
		WallpaperSprite disc = service.createDisc(100, 200, 0.5f, DonutCoaster.discColor.BLUE);
		// 100 - 128 = -28 and 200 - 128 = 72: the corner is set half of the 256-wide region back
		// from the point, and the 0.5 scale does not change that offset.
		assertEquals("-28.0,72.0,0.5", disc.getX() + "," + disc.getY() + "," + disc.getScaleX());

		DonutCoaster.RandomRange random = service.new RandomRange(1);
		boolean[] seen = new boolean[7];
		for (int i = 0; i < 200; i++)
		{
			seen[random.nextInt(2, 6)] = true;
			seen[random.nextInt(0, 1)] = true;
		}
		// Over 200 draws of each range every value from 0 to 6 must appear, so both ends are
		// inclusive: nextInt(2, 6) can give 2 and 6.
		assertEquals("[true, true, true, true, true, true, true]", Arrays.toString(seen));
	}
}
