/*
 * Runs the desktop program end to end and drives PlayScreen from a second thread. Each step is
 * posted to the render thread after enough frames have passed, and its failures are kept. After
 * the last step the application exits, so main returns. Standard output is captured meanwhile for
 * the log checks, and the screen's private fields are read by reflection.
 */
package galbeza.uet.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import finnstr.libgdx.liquidfun.ParticleDebugRenderer;
import finnstr.libgdx.liquidfun.ParticleSystem;

import galbeza.uet.sandclock.DesktopLauncher;

public class PlayScreenTest {
	private final ByteArrayOutputStream mLog = new ByteArrayOutputStream();
	private Throwable mFailure;
	private long mFrame;

	/**
	 * Starts the desktop program as a user does, runs each step on its render thread at least 0.2 s
	 * and 10 frames after the one before, then closes the window.
	 */
	@SafeVarargs
	private void runDesktop(Consumer<PlayScreen>... pSteps) throws Throwable {
		// Gdx.graphics is static and may still hold an earlier run's value, so it is cleared for
		// the wait loop to see only this run's graphics.
		Gdx.graphics = null;
		Thread script = new Thread(() -> {
			for (Consumer<PlayScreen> step : pSteps) {
				CountDownLatch done = new CountDownLatch(1);
				try {
					Thread.sleep(200);
					// mFrame is the frame id at the previous step, 0 at first, so a step posted at
					// frame 40 makes the next one wait until frame 50.
					while (Gdx.graphics == null || Gdx.graphics.getFrameId() < mFrame + 10) {
						Thread.sleep(10);
					}
					mFrame = Gdx.graphics.getFrameId();
					// postRunnable runs the step on the render thread, where GL and screen state
					// may be touched; the latch holds the script until it has run.
					Gdx.app.postRunnable(() -> {
						try {
							step.accept((PlayScreen) Gdx.app.getApplicationListener());
						} catch (Throwable t) {
							// Keeps the first failure so a later one cannot hide it.
							mFailure = mFailure == null ? t : mFailure;
						}
						done.countDown();
					});
					done.await();
				} catch (InterruptedException e) {
					mFailure = e;
				}
			}
			// Ends the render loop, which lets the blocked main call below return.
			Gdx.app.exit();
		});
		PrintStream out = System.out;
		System.setOut(new PrintStream(mLog, true));
		script.start();
		try {
			DesktopLauncher.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Joined before mFailure is read, so the script's writes to it are visible here.
		script.join();
		if (mFailure != null) {
			throw mFailure;
		}
	}

	@Test
	public void createShowsPictureBodyAndSand() throws Throwable {
		runDesktop(screen -> {
			Sprite sprite = getField(screen, "sprite");
			// The picture must fill the window height and be centred horizontally, within half a
			// pixel.
			assertEquals(Gdx.graphics.getHeight(), sprite.getHeight() * sprite.getScaleY(), 0.5f);
			assertEquals(Gdx.graphics.getWidth() / 2f, sprite.getX() + sprite.getWidth() / 2, 0.5f);
			assertEquals(6, ((Body) getField(screen, "bottleModel")).getFixtureList().size);
		});
		// Both checks read the captured output; the second needs a positive particle count and a
		// frames-per-second figure.
		assertTrue(mLog.toString().contains("[Running LiquidFun version] "));
		assertTrue(mLog.toString().matches("(?s).*Total particles: [1-9]\\d* FPS: \\d+.*"));
	}

	private static Vector2 gravity(PlayScreen pScreen) {
		return ((World) getField(pScreen, "mWorld")).getGravity();
	}

	private static ParticleSystem particles(PlayScreen pScreen) {
		return getField(pScreen, "mParticleSystem");
	}

	@Test
	public void renderLetsSandFall() throws Throwable {
		float[] y = new float[1];
		// The first step records the first particle's height; at least ten frames later it must be
		// lower.
		runDesktop(screen -> y[0] = particles(screen).positions.first().y, screen -> {
			assertTrue(particles(screen).positions.first().y < y[0]);
			assertEquals(new Vector2(0, -9.8f), gravity(screen));
		});
	}

	@Test
	public void holdingLeftButtonPoursWithGravityUpUntilReleased() throws Throwable {
		int[] count = new int[1];
		runDesktop(screen -> {
			count[0] = particles(screen).getParticleCount();
			screen.touchDown(320, 100, 0, Buttons.LEFT);
		}, screen -> {
			// While the left button is held the count grows and gravity points up; the renderer's
			// limit must stay above the count.
			assertTrue(particles(screen).getParticleCount() > count[0]);
			assertTrue(((ParticleDebugRenderer) getField(screen, "mParticleDebugRenderer"))
					.getMaxParticleNumber() > particles(screen).getParticleCount());
			assertEquals(new Vector2(0, 9.8f), gravity(screen));
			screen.touchUp(320, 100, 0, Buttons.LEFT);
			count[0] = particles(screen).getParticleCount();
		}, screen -> {
			// After release the count stays put, and the printed totals must include it.
			assertEquals(count[0], particles(screen).getParticleCount());
			assertEquals(new Vector2(0, -9.8f), gravity(screen));
		});
		assertTrue(mLog.toString().contains("Total particles: " + count[0] + " "));
	}

	@Test
	public void middleButtonAddsABody() throws Throwable {
		runDesktop(screen -> {
			screen.touchDown(320, 240, 0, Buttons.MIDDLE);
			assertEquals(2, ((World) getField(screen, "mWorld")).getBodyCount());
		});
	}

	@Test
	public void enterIsHandledAndTogglesGravityThatHolds() throws Throwable {
		// Each press is checked in a later step, so the toggled gravity must outlast rendering,
		// not only the key handler.
		runDesktop(screen -> assertTrue(screen.keyDown(Keys.ENTER)), screen -> {
			assertEquals(new Vector2(0, 12), gravity(screen));
			screen.keyDown(Keys.ENTER);
		}, screen -> assertEquals(new Vector2(0, -12), gravity(screen)));
	}

	@Test
	public void exitDisposesThePicture() throws Throwable {
		Texture[] texture = new Texture[1];
		runDesktop(screen -> texture[0] = getField(screen, "texture"));
		// A handle of 0 after the window closes shows the texture was disposed on exit.
		assertEquals(0, texture[0].getTextureObjectHandle());
	}
}
