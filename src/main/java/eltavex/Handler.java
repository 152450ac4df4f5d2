/*
 * Callback contract for summary updates and errors, given as bytes.
 */
package eltavex;

public abstract interface Handler {
	public abstract void didUpdateDailySummaries(byte[] payload);
	public abstract void error(byte[] err);
}
