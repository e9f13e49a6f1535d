package ca.solteza.DonutCoaster;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A sprite that remembers where it was made, so that its layer can shift it from there.
 */
public class WallpaperSprite extends Sprite 
{
	private final float initialX;
	private final float initialY;

	public WallpaperSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion)
	{
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		initialX = pX;
		initialY = pY;
	}
	
	public void setShiftedPosition(float pXShift, float pYShift)
	{
		setPosition(initialX + pXShift, initialY + pYShift);
	}
}
