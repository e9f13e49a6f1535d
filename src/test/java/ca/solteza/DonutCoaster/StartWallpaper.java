/*
 * Sets up the service, makes its engine visible and runs two seconds of main-looper time, so the
 * opening fade has ended. It then walks the scene's children once: it prints the first five discs,
 * counts all of them and keeps the last Rectangle as the cover. Last it prints the scene's
 * visibility, the disc count, the camera centre and the cover's alpha.
 */
package ca.solteza.DonutCoaster;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part, as Android does it for a live wallpaper, and prints what the
 * scene holds. Run it with the README's start command; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWallpaper 
{
	@Test
	public void run()
	{
		DonutCoaster service = Robolectric.setupService(DonutCoaster.class);
		service.onCreateEngine().onVisibilityChanged(true);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

		Scene scene = service.scene;
		int discs = 0;
		Entity cover = null;
		for (int i = 0; i < scene.getChildCount(); i++)
		{
			Entity child = scene.getChild(i);
			if (child instanceof WallpaperSprite)
			{
				// The post-increment compares the count before this disc, so every disc is counted
				// but only the first five get a line.
				if (discs++ < 5)
				{
					System.out.printf("disc %d: x=%.1f y=%.1f scale=%.2f rotation=%.1f%n", i, child.getX(), child.getY(), child.getScaleX(), child.getRotation());
				}
			}
			else if (child instanceof Rectangle)
			{
				cover = child;
			}
		}
		System.out.println("scene visible: " + scene.isVisible());
		System.out.println("discs attached: " + discs);
		System.out.println("camera centre x: " + service.getEngine().getCamera().getCenterX());
		// "none" means that no Rectangle child was found.
		System.out.println("cover alpha: " + (cover == null ? "none" : cover.getAlpha()));
	}
}
