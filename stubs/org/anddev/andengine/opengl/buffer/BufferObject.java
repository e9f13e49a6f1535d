/*
 * Stand-in for AndEngine's buffer objects, written from DonutCoaster's calls. There is no GPU
 * here, so it holds nothing.
 */
package org.anddev.andengine.opengl.buffer;

public class BufferObject {
}
