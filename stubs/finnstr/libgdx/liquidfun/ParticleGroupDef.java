/* Plain stand-in for gdx-liquidfun, which no registry serves. */
package finnstr.libgdx.liquidfun;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.utils.Array;

import finnstr.libgdx.liquidfun.ParticleDef.ParticleType;

public class ParticleGroupDef {
	public final Color color = new Color();
	public Array<ParticleType> flags = new Array<>();
	public int groupFlags;
	public final Vector2 position = new Vector2();
	public Shape shape;
	public final Vector2 linearVelocity = new Vector2();
}
