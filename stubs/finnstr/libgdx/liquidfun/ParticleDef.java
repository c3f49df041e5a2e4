/* Plain stand-in for gdx-liquidfun, which no registry serves. */
package finnstr.libgdx.liquidfun;

public class ParticleDef {
	public enum ParticleType {
		b2_waterParticle
	}
}
