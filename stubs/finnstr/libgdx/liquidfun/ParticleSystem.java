/* Plain stand-in for gdx-liquidfun, which no registry serves. */
package finnstr.libgdx.liquidfun;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

public class ParticleSystem {
	private final World mWorld;
	private final float mRadius;
	/** Each particle's position and colour, by index. */
	public final Array<Vector2> positions = new Array<>();
	final Array<Color> colors = new Array<>();
	private final Array<Vector2> mVelocities = new Array<>();

	/** Makes an empty particle system that the world's steps move. */
	public ParticleSystem(World pWorld, ParticleSystemDef pDef) {
		mWorld = pWorld;
		mRadius = pDef.radius;
		pWorld.particleSystems.add(this);
	}

	/** Has no effect here: particles carry no mass. */
	public void setParticleDensity(float pDensity) {
	}

	/** Fills the group's shape, around its position, with particles one diameter apart. */
	public void createParticleGroup(ParticleGroupDef pDef) {
		float diameter = 2 * mRadius;
		int steps = (int) (pDef.shape.getExtent() / diameter);
		for (int i = -steps; i <= steps; i++) {
			for (int j = -steps; j <= steps; j++) {
				if (pDef.shape.contains(i * diameter, j * diameter)) {
					positions.add(new Vector2(pDef.position).add(i * diameter, j * diameter));
					mVelocities.add(new Vector2(pDef.linearVelocity));
					colors.add(new Color(pDef.color));
				}
			}
		}
	}

	/** Moves every particle under the world's gravity in the given number of substeps. */
	public void step(float pTimeStep, int pIterations) {
		float h = pTimeStep / pIterations;
		for (int i = 0; i < pIterations; i++) {
			for (int p = 0; p < positions.size; p++) {
				// Particles never touch bodies or each other here, unlike LiquidFun, so sand falls
				// through the bottle.
				mVelocities.get(p).mulAdd(mWorld.getGravity(), h);
				positions.get(p).mulAdd(mVelocities.get(p), h);
			}
		}
	}

	/** The number of particles. */
	public int getParticleCount() {
		return positions.size;
	}

	/** The particle radius, in meters. */
	public float getRadius() {
		return mRadius;
	}

	/** Names this stand-in. */
	public String getVersionString() {
		return "plain stand-in (stubs/)";
	}

	/** Substeps that keep a particle from falling more than its radius in one, at least 1. */
	public int calculateReasonableParticleIterations(float pTimeStep) {
		float fallTime = (float) Math.sqrt(2 * mRadius / mWorld.getGravity().len());
		return Math.max(1, MathUtils.ceil(pTimeStep / fallTime));
	}
}
