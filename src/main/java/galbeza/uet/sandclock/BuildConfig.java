package galbeza.uet.sandclock;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
