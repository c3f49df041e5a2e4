/*
 * Runs a libGDX app that draws a sandclock sprite over a Box2D world holding a fixed sandclock
 * body and a LiquidFun particle system of sand. create builds the camera and sprite, then the
 * world, then the particles, in that order, because createBox2DWorld reads mScale from the sprite
 * setup and createParticleStuff needs mWorld. Each render turns input into new particle groups,
 * steps the world, draws the sprite, draws the particles, and finally lets the accelerometer set
 * gravity. The input callbacks share mCreateParticles, isUp, mCurrentButton and the pointer fields
 * with render and inputUpdate. Pixel coordinates become world units through WORLD_TO_BOX, so 100
 * pixels make one world unit.
 */
package galbeza.uet.screen;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import finnstr.libgdx.liquidfun.ParticleDebugRenderer;
import finnstr.libgdx.liquidfun.ParticleDef.ParticleType;
import finnstr.libgdx.liquidfun.ParticleGroupDef;
import finnstr.libgdx.liquidfun.ParticleSystem;
import finnstr.libgdx.liquidfun.ParticleSystemDef;

public class PlayScreen extends ApplicationAdapter implements InputProcessor {
	private OrthographicCamera camera;
	private SpriteBatch batch;
	private Texture texture;
	private Sprite sprite;
	private Body bottleModel;
	private Boolean isUp = false;
	// --------------------
	private World mWorld;
	/**
	 * Pixels per world unit: an 800-pixel-wide screen spans 8 world units.
	 */
	private final static float BOX_TO_WORLD = 100f;
	private final static float WORLD_TO_BOX = 1 / BOX_TO_WORLD;
	private ParticleSystem mParticleSystem;
	private ParticleGroupDef mParticleGroupDef1;
	private ParticleGroupDef mParticleGroupDef2;
	private Box2DDebugRenderer mDebugRenderer;
	private ParticleDebugRenderer mParticleDebugRenderer;
	/**
	 * Particle groups per second while a button is held; 50 means one group per 0.02 s of
	 * accumulated frame time.
	 */
	private final float CREATE_PARTICLE_FREQUENCY = 50.0f;
	/**
	 * Holds leftover frame time between frames so pouring keeps its rate when frame times vary.
	 */
	private float mTotDelta = 0f;
	private boolean mCreateParticles = false;
	private float mPointerPosX = 0f;
	private float mPointerPosY = 0f;
	/**
	 * Stays -1 until a left or right press; inputUpdate creates nothing for any other value.
	 */
	private int mCurrentButton = -1;
	/**
	 * Screen height over texture height; the sprite and the fixture scale both use it.
	 */
	private Float mScale = 1f;

	@Override
	public void create() {

		// camera width and height
		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();

		camera = new OrthographicCamera(width,
				height);
		// Centring the camera at half width and height puts the bottom-left corner at 0,0, so
		// drawing coordinates are plain pixels.
		camera.position.set(width / 2f, height / 2f, 0);
		camera.update();

		Gdx.input.setInputProcessor(this);
		batch = new SpriteBatch();
		texture = new Texture(Gdx.files.internal("sandclock.png"));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		sprite = new Sprite(texture);
		// With a 1080-pixel screen and a 540-pixel texture this is 2, so the sprite fills the
		// screen height.
		mScale = height / texture.getHeight();
		sprite.setScale(mScale);
		// Scale around the bottom center of the sandclock
		sprite.setOrigin(sprite.getWidth() / 2, 0f);
		//Place sandclock to the center (x-origin) and the bottom (y-origin)
		sprite.setPosition(width / 2 - sprite.getWidth() / 2, 0);

		createBox2DWorld(width, height);

		createParticleStuff(width, height);
		mDebugRenderer = new Box2DDebugRenderer();
		// Capacity starts at the count of the two starting groups; updateParticleCount raises it
		// as sand is poured.
		mParticleDebugRenderer = new ParticleDebugRenderer(Color.BLACK,
				mParticleSystem.getParticleCount());
		Gdx.app.log("Running LiquidFun version",
				mParticleSystem.getVersionString());
		updateLog();
	}

	/**
	 * Create world and add the sandclock body model.
	 */
	private void createBox2DWorld(float width, float height) {
		// The false argument keeps bodies from sleeping.
		mWorld = new World(new Vector2(0.0f, -9.8f), false);

		// Create body model
		BodyEditorLoader loader = new BodyEditorLoader(Gdx.files
				.internal("sandclock"));
		BodyDef bd = new BodyDef();

		// Set body model position
		bd.position.set((width * WORLD_TO_BOX) / 2, 0f);
		// Kinematic, so neither gravity nor the sand moves the sandclock body.
		bd.type = BodyType.KinematicBody;
		FixtureDef fd = new FixtureDef();
		fd.density = 50f;
		fd.friction = 0.8f;
		fd.restitution = 0f;

		// Create new body with properties
		bottleModel = mWorld.createBody(bd);
		// The last argument is the fixture scale; with mScale 2 it is 250 × 2 / 100 = 5 world
		// units.
		loader.attachFixture(bottleModel, "Name", fd,
				250f * mScale / BOX_TO_WORLD);
	}

	/**
	 * Create particles using particle group def. Changing the particle system
	 * def also changes the way particles fall together or separate.
	 */
	private void createParticleStuff(float pWidth, float pHeight) {

		ParticleSystemDef partSysDef = new ParticleSystemDef();
		// A radius of 0.08 world units is 8 pixels on screen.
		partSysDef.radius = 0.08f;
		partSysDef.dampingStrength = 0.5f;

		mParticleSystem = new ParticleSystem(mWorld, partSysDef);
		mParticleSystem.setParticleDensity(1.3f);

		mParticleGroupDef1 = new ParticleGroupDef();
		mParticleGroupDef1.color.set(1f, 1f, 1f, 1f);
		mParticleGroupDef1.flags.add(ParticleType.b2_waterParticle);
		// On an 800×600 screen this centres the first group at 2.4, 3.6 world units.
		mParticleGroupDef1.position.set(pWidth * WORLD_TO_BOX * 0.3f, pHeight
				* WORLD_TO_BOX * 0.6f);

		PolygonShape parShape = new PolygonShape();
		// setAsBox takes half extents, and both sides come from the width: at 800 pixels the half
		// extents are 2 and 2.4.
		parShape.setAsBox((WORLD_TO_BOX * pWidth * 0.5f) / 2.0f,
				(WORLD_TO_BOX * pWidth * 0.6f) / 2.0f);
		mParticleGroupDef1.shape = parShape;

		mParticleSystem.createParticleGroup(mParticleGroupDef1);

		mParticleGroupDef2 = new ParticleGroupDef();
		mParticleGroupDef2.shape = mParticleGroupDef1.shape;
		// The same flags object is assigned, not a copy, so a change to one group's flags reaches
		// the other.
		mParticleGroupDef2.flags = mParticleGroupDef1.flags;
		mParticleGroupDef2.groupFlags = mParticleGroupDef1.groupFlags;
		mParticleGroupDef2.position.set(pWidth * WORLD_TO_BOX * 0.5f, pHeight
				* WORLD_TO_BOX * 0.6f);

		mParticleGroupDef2.color.set(1f, 1f, 1f, 1f);
		mParticleSystem.createParticleGroup(mParticleGroupDef2);

		// From here on both defs describe a disc of 18.5 pixels radius with a downward velocity of
		// 10, which is what each poured group looks like.
		CircleShape partShape = new CircleShape();
		partShape.setRadius(0.185f);
		mParticleGroupDef1.shape = partShape;
		mParticleGroupDef2.shape = partShape;
		mParticleGroupDef1.linearVelocity.set(new Vector2(.0f, -10f));
		mParticleGroupDef2.linearVelocity.set(new Vector2(.0f, -10f));
		// The box may be freed here because neither def still refers to it.
		parShape.dispose();
	}

	@Override
	public void render() {

		float delta = Gdx.graphics.getDeltaTime();
		inputUpdate(delta);
		Gdx.gl.glClearColor(0, 0, 0, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		float timeStep = Gdx.graphics.getDeltaTime();
		final int velocityIterations = 10;
		final int positionIterations = 6;
		// Particle iterations are derived from the frame time.
		mWorld.step(timeStep, velocityIterations, positionIterations,
				mParticleSystem
		.calculateReasonableParticleIterations(Gdx.graphics
				.getDeltaTime()));

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		sprite.draw(batch);
		batch.end();

		// Copied so scaling does not change the camera matrix the sprite batch uses; scaling by
		// 100 maps particle positions in world units onto pixels.
		Matrix4 mat4d = camera.combined.cpy();
		mat4d.scale(BOX_TO_WORLD, BOX_TO_WORLD, 1);

		mParticleDebugRenderer.render(mParticleSystem, BOX_TO_WORLD, mat4d);

		// Where the device has an accelerometer, gravity follows it at the end of every frame,
		// except while a button holds gravity up or Enter has turned it up.
		if (!mCreateParticles && !isUp
				&& Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)) {
			// The readings are negated to give the gravity vector.
			float x = Gdx.input.getAccelerometerX();
			float y = Gdx.input.getAccelerometerY();
			mWorld.setGravity(new Vector2(-x, -y));
		}
	}

	@Override
	public void dispose() {
		batch.dispose();
		texture.dispose();
		// Both defs share this circle, so disposing it once frees it for both.
		mParticleGroupDef1.shape.dispose();
		mWorld.dispose();
		mDebugRenderer.dispose();
		mParticleDebugRenderer.dispose();
	}

	/** Create particles of 2 types. */
	public void createParticles1(float pX, float pY) {
		// Takes a pixel position with y measured from the bottom and converts it to world units.
		mParticleGroupDef1.position.set(WORLD_TO_BOX * pX, WORLD_TO_BOX * pY);
		mParticleSystem.createParticleGroup(mParticleGroupDef1);
		updateParticleCount();

		updateLog();
	}

	private void createParticles2(float pX, float pY) {
		mParticleGroupDef2.position.set(WORLD_TO_BOX * pX, WORLD_TO_BOX * pY);
		mParticleSystem.createParticleGroup(mParticleGroupDef2);
		updateParticleCount();
		updateLog();
	}

	/**
	 * Dynamically change max particle number when it's exceeded.
	 */
	private void updateParticleCount() {
		// Leaves 1000 spare: a count of 3000 against a capacity of 2500 sets the capacity to 4000.
		if (mParticleSystem.getParticleCount() > mParticleDebugRenderer
				.getMaxParticleNumber()) {
			mParticleDebugRenderer.setMaxParticleNumber(mParticleSystem
					.getParticleCount() + 1000);
		}
	}

	/**
	 * Update log with total particle count and FPS.
	 */
	public void updateLog() {
		Gdx.app.log("", "Total particles: " + mParticleSystem.getParticleCount() + " FPS: " + Gdx.graphics.getFramesPerSecond());
	}

	/**
	 * Create simple circle body in dynamic world.
	 */
	public void createCircleBody(float pX, float pY, float pRadius) {

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DynamicBody;

		bodyDef.position.set(pX * WORLD_TO_BOX, pY * WORLD_TO_BOX);

		Body body = mWorld.createBody(bodyDef);

		CircleShape shape = new CircleShape();
		// Middle clicks pass radii of 10 to 80 pixels, giving 0.1 to 0.8 world units.
		shape.setRadius(pRadius * WORLD_TO_BOX);

		FixtureDef fixDef = new FixtureDef();
		fixDef.density = 0.5f;
		fixDef.friction = .2f;
		fixDef.shape = shape;
		fixDef.restitution = 0.3f;
		body.createFixture(fixDef);
		shape.dispose();
	}

	/*-------------------------------------------------------------------
	INPUT PROCESSOR
	--------------------------------------------------------------------*/

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		boolean result = true;
		if (button == Buttons.LEFT || button == Buttons.RIGHT) {// Left or right button flips gravity and pours sand
			// Gravity points up while the button is held; touchUp puts it back down.
			mWorld.setGravity(new Vector2(0, 9.8f));
			mCreateParticles = true;
			mCurrentButton = button;
			// Kept in screen coordinates with y growing downward; inputUpdate flips y before
			// creating particles.
			mPointerPosX = screenX;
			mPointerPosY = screenY;
		} else if (button == Buttons.MIDDLE) {
			// Touch y counts from the top, so it is subtracted from the height to place the body
			// in bottom-up coordinates.
			createCircleBody(screenX, Gdx.graphics.getHeight() - screenY,
					MathUtils.random(10, 80));
		} else {
			// Returning false lets another input processor handle the event.
			result = false;
		}
		return result;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		boolean result = false;
		if (button == Buttons.LEFT || button == Buttons.RIGHT
				|| button == Buttons.MIDDLE) {
			// Releasing any of the three buttons sets gravity back to 9.8 downward and stops
			// pouring; isUp is left unchanged.
			mWorld.setGravity(new Vector2(0, -9.8f));
			mCreateParticles = false;
			result = true;
		}
		return result;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		boolean result = true;
		// Drags move the pour point only while a button is pouring.
		if (mCreateParticles) {
			mPointerPosX = screenX;
			mPointerPosY = screenY;
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public boolean keyDown(int keycode) {
		boolean result = false;
		switch (keycode) {
		case Input.Keys.ENTER:
			if (isUp) {
				// Enter uses a strength of 12, not the 9.8 of the button handlers.
				mWorld.setGravity(new Vector2(0f, -12f));
				isUp = false;
			} else {
				// Enter toggles gravity between up and down.
				mWorld.setGravity(new Vector2(0f, 12f));
				isUp = true;
			}
			result = true;
			break;
		}
		return result;
	}

	@Override
	public boolean keyUp(int keycode) {
		boolean result = false;
		return result;
	}

	@Override
	public boolean keyTyped(char character) {
		boolean result = false;
		return result;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		boolean result = false;
		return result;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		boolean result = false;
		return result;
	}

	/**
	 * Frame by frame particle creation around the pointer position; the
	 * current button selects which particle group is created.
	 */
	public void inputUpdate(float pDelta) {

		if (mCreateParticles) {

			mTotDelta += pDelta;
			// At most one group is made per frame: with 0.05 s frames the sum goes 0.05 to 0.03,
			// then 0.08 to 0.06, so the remainder grows when frames run slower than 50 per second.
			if (mTotDelta >= 1 / CREATE_PARTICLE_FREQUENCY) {
				mTotDelta -= 1 / CREATE_PARTICLE_FREQUENCY;
				// Jitter spreads the groups by up to 1.5% of the screen size; on an 800-pixel
				// width that is ±12 pixels.
				float particlePosX = (mPointerPosX + MathUtils.random(
						-Gdx.graphics.getWidth() * 0.015f,
						Gdx.graphics.getWidth() * 0.015f));
				float particlePosY = (mPointerPosY + MathUtils.random(
						-Gdx.graphics.getHeight() * 0.015f,
						Gdx.graphics.getHeight() * 0.015f));
				if (mCurrentButton == Buttons.LEFT) {
					// The pointer y is flipped to a bottom-up pixel position before conversion to
					// world units.
					createParticles1(particlePosX,
							Gdx.graphics.getHeight() - particlePosY);
				} else if (mCurrentButton == Buttons.RIGHT) {
					createParticles2(particlePosX,
							Gdx.graphics.getHeight() - particlePosY);
				}
			}
		}
	}

}
