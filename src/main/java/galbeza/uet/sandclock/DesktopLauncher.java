package galbeza.uet.sandclock;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import galbeza.uet.screen.PlayScreen;

/**
 * Starts the sandclock in a desktop window, where its mouse buttons and Enter key are read.
 */
public class DesktopLauncher {
	/**
	 * Opens the window and runs PlayScreen until the window is closed.
	 */
	public static void main(String[] pArgs) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		// Nothing here plays sound, so no audio device is opened.
		config.disableAudio(true);
		// This constructor runs the render loop and returns only once the window is closed.
		new Lwjgl3Application(new PlayScreen(), config);
	}
}
