/*
 * Stand-in for AndEngine's IUpdateHandler, written from DonutCoaster's calls.
 */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
