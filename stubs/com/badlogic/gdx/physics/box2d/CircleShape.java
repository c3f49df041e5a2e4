/* Plain stand-in for the Box2D of gdx-liquidfun, which no registry serves. */
package com.badlogic.gdx.physics.box2d;

public class CircleShape extends Shape {
	private float mRadius;

	/** Sets the radius, in meters. */
	public void setRadius(float pRadius) {
		mRadius = pRadius;
	}

	@Override
	public boolean contains(float pX, float pY) {
		return pX * pX + pY * pY <= mRadius * mRadius;
	}

	@Override
	public float getExtent() {
		return mRadius;
	}
}
