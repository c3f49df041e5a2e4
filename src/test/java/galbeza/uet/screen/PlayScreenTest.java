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
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;

import galbeza.uet.sandclock.DesktopLauncher;

public class PlayScreenTest {
	private final ByteArrayOutputStream mLog = new ByteArrayOutputStream();
	private Throwable mFailure;

	/**
	 * Starts the desktop program as a user does, runs each step on its render thread at least 0.2 s
	 * and 10 frames after the one before, then closes the window.
	 */
	@SafeVarargs
	private void runDesktop(Consumer<PlayScreen>... pSteps) throws Throwable {
		Gdx.graphics = null;
		Thread script = new Thread(() -> {
			for (Consumer<PlayScreen> step : pSteps) {
				CountDownLatch done = new CountDownLatch(1);
				try {
					Thread.sleep(200);
					while (Gdx.graphics == null || Gdx.graphics.getFrameId() < 10) {
						Thread.sleep(10);
					}
					long frame = Gdx.graphics.getFrameId();
					while (Gdx.graphics.getFrameId() < frame + 10) {
						Thread.sleep(10);
					}
					Gdx.app.postRunnable(() -> {
						try {
							step.accept((PlayScreen) Gdx.app.getApplicationListener());
						} catch (Throwable t) {
							mFailure = t;
						}
						done.countDown();
					});
					done.await();
				} catch (InterruptedException e) {
					mFailure = e;
				}
			}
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
		script.join();
		if (mFailure != null) {
			throw mFailure;
		}
	}

	@Test
	public void createShowsPictureBodyAndSand() throws Throwable {
		runDesktop(screen -> {
			Sprite sprite = getField(screen, "sprite");
			assertEquals(Gdx.graphics.getHeight(), sprite.getHeight() * sprite.getScaleY(), 0.5f);
			assertEquals(Gdx.graphics.getWidth() / 2f, sprite.getX() + sprite.getWidth() / 2, 0.5f);
			assertEquals(6, ((Body) getField(screen, "bottleModel")).getFixtureList().size);
		});
		assertTrue(mLog.toString().contains("[Running LiquidFun version] "));
		assertTrue(mLog.toString().matches("(?s).*Total particles: [1-9]\\d* FPS: \\d+.*"));
	}
}
