/* Plain stand-in for the Box2D of gdx-liquidfun, which no registry serves. */
package com.badlogic.gdx.physics.box2d;

public class Box2DDebugRenderer {
	/** Frees the renderer; it holds nothing here. */
	public void dispose() {
	}
}
