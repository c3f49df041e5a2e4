/*
 * Builds AndroidLauncher under Robolectric and checks that the listener it hands to libGDX is a
 * PlayScreen. The shadow answers the OpenGL ES 2.0 check, and native loading is switched off, so
 * onCreate can run without a device.
 */
package galbeza.uet.sandclock;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;

import galbeza.uet.screen.PlayScreen;

/**
 * instrumentedPackages lets Robolectric rewrite the libGDX Android backend, which the shadow of
 * AndroidGraphics needs to take effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 34, shadows = AndroidLauncherTest.ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AndroidLauncherTest {
	/** Stands in for the phone's answer that it has OpenGL ES 2.0, which Robolectric cannot give. */
	@Implements(AndroidGraphics.class)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	@Test
	public void startHandsPlayScreenToLibgdx() {
		// Set before create(), which would otherwise try to load libGDX's native libraries.
		GdxNativesLoader.disableNativesLoading = true;
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
		assertTrue(launcher.getApplicationListener() instanceof PlayScreen);
	}
}
