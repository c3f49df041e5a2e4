package galbeza.uet.screen;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads a physics body editor file and attaches its bodies' polygons to Box2D bodies.
 */
public class BodyEditorLoader {
	private final JsonValue mRigidBodies;

	/**
	 * Reads the body file.
	 */
	public BodyEditorLoader(FileHandle pFile) {
		// Only the rigidBodies array is kept; every later lookup searches it by name.
		mRigidBodies = new JsonReader().parse(pFile).get("rigidBodies");
	}

	/**
	 * Attaches one fixture per polygon of the named body, each point placed at (point - origin) *
	 * scale.
	 */
	public void attachFixture(Body pBody, String pName, FixtureDef pFixtureDef, float pScale) {
		JsonValue rigidBody = null;
		// Every entry is checked, so when two bodies share a name the last one is used.
		for (JsonValue candidate : mRigidBodies) {
			if (pName.equals(candidate.getString("name"))) {
				rigidBody = candidate;
			}
		}
		if (rigidBody == null) {
			// The message names the body, so a typo in the caller shows up in the error.
			throw new RuntimeException("Body not found in the body file: " + pName);
		}
		JsonValue origin = rigidBody.get("origin");
		for (JsonValue polygon : rigidBody.get("polygons")) {
			Vector2[] vertices = new Vector2[polygon.size];
			for (int i = 0; i < vertices.length; i++) {
				JsonValue point = polygon.get(i);
				// With origin (0.5, 0) and scale 2, the point (1, 2) becomes (1, 4).
				vertices[i] = new Vector2(point.getFloat("x") - origin.getFloat("x"),
						point.getFloat("y") - origin.getFloat("y")).scl(pScale);
			}
			PolygonShape shape = new PolygonShape();
			shape.set(vertices);
			// The caller's fixture def is changed in place and keeps the last polygon's shape
			// after the call.
			pFixtureDef.shape = shape;
			pBody.createFixture(pFixtureDef);
		}
	}
}
