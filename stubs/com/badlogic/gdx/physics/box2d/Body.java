/* Plain stand-in for the Box2D of gdx-liquidfun, which no registry serves. */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.utils.Array;

public class Body {
	private final Array<Shape> mFixtures = new Array<>();

	/** Adds a fixture of the definition's shape. */
	public void createFixture(FixtureDef pDef) {
		// Keeps the def's shape itself, unlike Box2D, which copies it into a new Fixture.
		mFixtures.add(pDef.shape);
	}

	/** The shapes of the fixtures, in the order they were made. */
	public Array<Shape> getFixtureList() {
		return mFixtures;
	}
}
