/*
 * Keeps a group of sprites that move together by one shared offset multiplier. Sprites are added
 * first, then attached to a scene in insertion order. Each shift moves them against the given
 * offset, and teardown detaches them and frees their resources.
 */
package ca.solteza.DonutCoaster;

import java.util.Iterator;
import java.util.LinkedList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;

public class WallpaperSpriteLayer 
{
	private LinkedList<WallpaperSprite> 	wallpaperSpriteList 	= new LinkedList<WallpaperSprite>();
	/**
	 * Scale applied to every offset passed to shiftLayer.
	 */
	private float offsetMultiplier;

	public WallpaperSpriteLayer(float pOffsetMultiplier)
	{
		offsetMultiplier = pOffsetMultiplier;
	}
	
	public void addWallpaperSprite(WallpaperSprite pWallpaperSprite)
	{
		wallpaperSpriteList.add(pWallpaperSprite);
	}
	
	public void attachToScene(Scene pScene)
	{
		Iterator<WallpaperSprite> wallpaperSpriteIterator = wallpaperSpriteList.iterator();
		while (wallpaperSpriteIterator.hasNext())
		{
			WallpaperSprite 	wallpaperSprite = wallpaperSpriteIterator.next();
			pScene.attachChild(wallpaperSprite);
		}
	}
	
	/**
	 * Each sprite is detached and its handlers and modifiers cleared before its vertex buffer is
	 * unloaded. The list is then emptied so the layer can be refilled.
	 */
	public void detachAndRemoveSprites(Scene pScene)
	{
		Iterator<WallpaperSprite> wallpaperSpriteIterator = wallpaperSpriteList.iterator();
		while (wallpaperSpriteIterator.hasNext())
		{
			WallpaperSprite 	wallpaperSprite = wallpaperSpriteIterator.next();
			pScene.detachChild(wallpaperSprite);
			wallpaperSprite.clearUpdateHandlers();
			wallpaperSprite.clearEntityModifiers();
			BufferObjectManager.getActiveInstance().unloadBufferObject(wallpaperSprite.getVertexBuffer());
		}
		
		wallpaperSpriteList.clear();
	}
	
	public void shiftLayer(float pXOffset, float pYOffset)
	{
		Iterator<WallpaperSprite> wallpaperSpriteIterator = wallpaperSpriteList.iterator();
		while (wallpaperSpriteIterator.hasNext())
		{
			WallpaperSprite 	wallpaperSprite = wallpaperSpriteIterator.next();
			
			// The offset is negated so the layer moves opposite the scroll. For example, a
			// multiplier of 0.5 with an xOffset of 100 gives a shifted x of -50.
			wallpaperSprite.setShiftedPosition(offsetMultiplier * pXOffset * -1.0f, offsetMultiplier * pYOffset * -1.0f);
		}
	}
}
