/* Plain stand-in for gdx-liquidfun, which no registry serves. */
package finnstr.libgdx.liquidfun;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Matrix4;

public class ParticleDebugRenderer {
	private final ShapeRenderer mShapeRenderer = new ShapeRenderer();
	private int mMaxParticleNumber;

	/** Makes a renderer for at most the given number of particles, each in its own colour. */
	public ParticleDebugRenderer(Color pColor, int pMaxParticleNumber) {
		mMaxParticleNumber = pMaxParticleNumber;
	}

	/** Draws the particles as filled circles through the matrix, which holds the scale. */
	public void render(ParticleSystem pSystem, float pScale, Matrix4 pMatrix) {
		mShapeRenderer.setProjectionMatrix(pMatrix);
		mShapeRenderer.begin(ShapeType.Filled);
		for (int i = 0; i < Math.min(pSystem.getParticleCount(), mMaxParticleNumber); i++) {
			mShapeRenderer.setColor(pSystem.colors.get(i));
			mShapeRenderer.circle(pSystem.positions.get(i).x, pSystem.positions.get(i).y, pSystem.getRadius(), 8);
		}
		mShapeRenderer.end();
	}

	/** The most particles drawn. */
	public int getMaxParticleNumber() {
		return mMaxParticleNumber;
	}

	/** Sets the most particles drawn. */
	public void setMaxParticleNumber(int pMaxParticleNumber) {
		mMaxParticleNumber = pMaxParticleNumber;
	}

	/** Frees the shape renderer. */
	public void dispose() {
		mShapeRenderer.dispose();
	}
}
