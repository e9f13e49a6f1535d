package ca.solteza.DonutCoaster;

/**
 * Callback receiving scroll offsets, their steps and pixel offsets.
 */
public interface IOffsetsChanged 
{
	 public void offsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset);
}
