/*
 * Initialises the package once. Touching it runs Seq.touch and then the native _init. It also
 * gives a native factory that builds a Client from a handler, a profile, settings, a logger and a
 * weather service URL. The private proxy classes wrap Go-side implementations of Handler and
 * InjectableLogger, so Java callers can invoke them through native methods.
 */
package eltavex;

import go.Seq;

public abstract class Eltavex {
	static {
		// Seq must be ready before _init binds this package.
		Seq.touch();
		_init();
	}

	private Eltavex() {} // uninstantiable

	// touch is called from other bound packages to initialize this package.
	public static void touch() {}

	private static native void  _init();

	/**
	 * Fails with a checked Exception when the native side reports an error.
	 */
	public static native Client init(Handler handler, byte[] profile, byte[] settings, InjectableLogger logger, String weatherServiceURL) throws Exception;


	private static final class proxyHandler implements Seq.Proxy, Handler {
		private final Seq.Ref ref;

		@Override
		public final int incRefnum() {
			int refnum = ref.refnum;
			Seq.incGoRef(refnum);
			return refnum;
		}

		proxyHandler(Seq.Ref ref) { this.ref = ref; }

		public native void didUpdateDailySummaries(byte[] p0);

		public native void error(byte[] p0);
	}

	private static final class proxyInjectableLogger implements Seq.Proxy, InjectableLogger {
		private final Seq.Ref ref;

		@Override
		public final int incRefnum() {
			int refnum = ref.refnum;
			Seq.incGoRef(refnum);
			return refnum;
		}

		proxyInjectableLogger(Seq.Ref ref) { this.ref = ref; }

		public native void log(String p0);
	}
}
