package galbeza.uet.sandclock;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

import galbeza.uet.screen.PlayScreen;

/**
 * Starts the sandclock on a phone, where its tilt sets gravity.
 */
public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// Android requires the super call first; initialize then hands PlayScreen to libGDX as the
		// listener that runs the app.
		super.onCreate(pSavedInstanceState);
		initialize(new PlayScreen());
	}
}
