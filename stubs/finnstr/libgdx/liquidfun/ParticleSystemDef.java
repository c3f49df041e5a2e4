/* Plain stand-in for gdx-liquidfun, which no registry serves. */
package finnstr.libgdx.liquidfun;

public class ParticleSystemDef {
	/** The particle radius, in meters. */
	public float radius = 1f;
	/** Has no effect here: particles do not collide. */
	public float dampingStrength = 1f;
}
