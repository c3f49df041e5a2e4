/* Plain stand-in for the Box2D of gdx-liquidfun, which no registry serves. */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import finnstr.libgdx.liquidfun.ParticleSystem;

public class World {
	private final Vector2 mGravity = new Vector2();
	private int mBodyCount;
	/** The particle systems made in this world, which {@link #step} steps. */
	public final Array<ParticleSystem> particleSystems = new Array<>();

	/** Makes an empty world with the given gravity. */
	public World(Vector2 pGravity, boolean pDoSleep) {
		mGravity.set(pGravity);
	}

	/** Makes a body that keeps its fixtures and does not move. */
	public Body createBody(BodyDef pDef) {
		mBodyCount++;
		return new Body();
	}

	/** Sets the gravity, in m/s². */
	public void setGravity(Vector2 pGravity) {
		mGravity.set(pGravity);
	}

	/** The gravity, in m/s². */
	public Vector2 getGravity() {
		return mGravity;
	}

	/** The number of bodies made. */
	public int getBodyCount() {
		return mBodyCount;
	}

	/** Moves every particle under gravity in the given number of substeps. */
	public void step(float pTimeStep, int pVelocityIterations, int pPositionIterations, int pParticleIterations) {
		for (ParticleSystem system : particleSystems) {
			// Only particles move here; Box2D also moves bodies using the other two iteration
			// counts.
			system.step(pTimeStep, pParticleIterations);
		}
	}

	/** Frees the world; it holds nothing native here. */
	public void dispose() {
	}
}
