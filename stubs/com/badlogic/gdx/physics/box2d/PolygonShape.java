/* Plain stand-in for the Box2D of gdx-liquidfun, which no registry serves. */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class PolygonShape extends Shape {
	private Vector2[] mVertices = new Vector2[0];

	/** Makes a box of the given half width and half height around the centre. */
	public void setAsBox(float pHalfWidth, float pHalfHeight) {
		set(new Vector2[] { new Vector2(-pHalfWidth, -pHalfHeight), new Vector2(pHalfWidth, -pHalfHeight),
				new Vector2(pHalfWidth, pHalfHeight), new Vector2(-pHalfWidth, pHalfHeight) });
	}

	/** Sets the vertices of a convex polygon, counterclockwise. */
	public void set(Vector2[] pVertices) {
		// Keeps the array unchecked; Box2D copies it, needing 3 to 8 vertices.
		mVertices = pVertices;
	}

	@Override
	public boolean contains(float pX, float pY) {
		for (int i = 0; i < mVertices.length; i++) {
			Vector2 a = mVertices[i];
			Vector2 b = mVertices[(i + 1) % mVertices.length];
			if ((b.x - a.x) * (pY - a.y) - (b.y - a.y) * (pX - a.x) < 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	public float getExtent() {
		float extent = 0;
		for (Vector2 vertex : mVertices) {
			extent = Math.max(extent, Math.max(Math.abs(vertex.x), Math.abs(vertex.y)));
		}
		return extent;
	}
}
