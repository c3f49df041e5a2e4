/*
 * Loads the sandclock body file and checks two things. attachFixture must add one fixture per
 * polygon of a named body, with points shifted by the origin and scaled. An unknown name must
 * throw an error that names it. JUnit makes a new instance per test, so each test gets a fresh
 * loader and a fresh body.
 */
package galbeza.uet.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

public class BodyEditorLoaderTest {
	private final BodyEditorLoader mLoader = new BodyEditorLoader(new FileHandle("src/main/assets/sandclock"));
	private final Body mBody = new World(new Vector2(), false).createBody(new BodyDef());

	@Test
	public void attachesEachPolygonAroundTheOriginScaled() {
		mLoader.attachFixture(mBody, "Name", new FixtureDef(), 2.5f);
		assertEquals(6, mBody.getFixtureList().size);
		Shape base = mBody.getFixtureList().first();
		// The probes are in body coordinates, so they test the first polygon after the origin
		// shift and the 2.5 scale.
		assertTrue(base.contains(-1.2f, 0.1f));
		assertFalse(base.contains(1.3f, 0.1f));
	}

	@Test
	public void unknownNameFailsNamingIt() {
		RuntimeException error = assertThrows(RuntimeException.class,
				() -> mLoader.attachFixture(mBody, "Missing", new FixtureDef(), 1f));
		assertTrue(error.getMessage().contains("Missing"));
	}
}
