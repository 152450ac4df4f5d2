package eltavex;

/**
 * Receives log lines; can be passed to Eltavex.init or Client.setDebugLogger.
 */
public abstract interface InjectableLogger {
	public abstract void log(String s);
}
