/* Plain stand-in for the Box2D of gdx-liquidfun, which no registry serves. */
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
	public Shape shape;
	public float density;
	public float friction;
	public float restitution;
}
