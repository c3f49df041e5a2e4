/* Plain stand-in for the Box2D of gdx-liquidfun, which no registry serves. */
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
	/** Whether the point, relative to the shape's centre, lies inside it. */
	public abstract boolean contains(float pX, float pY);

	/** Half the side of a square around the centre that holds the shape. */
	public abstract float getExtent();

	/** Frees the shape; it holds nothing native here. */
	public void dispose() {
	}
}
