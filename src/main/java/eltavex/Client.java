/*
 * Wraps one native object reached through a Seq.Ref, and its methods pass workout, heart-rate, day
 * and summary payloads to it as byte arrays. Loading the class first initialises the package.
 */
package eltavex;

import go.Seq;

import java.util.Arrays;

public final class Client implements Seq.Proxy {
	static {
		// Loading Client first initialises the Eltavex package, so its native methods are bound
		// before any constructor runs.
		Eltavex.touch();
	}

	private final Seq.Ref ref;

	@Override
	public final int incRefnum() {
		// The reference count on the Go side goes up before the number is handed out, so that side
		// keeps the object while it is held.
		int refnum = ref.refnum;
		Seq.incGoRef(refnum);
		return refnum;
	}

	Client(Seq.Ref ref) {
		this.ref = ref;
	}

	private static native Seq.Ref __New();

	public Client() {
		// __New makes a fresh native object and returns its reference.
		this.ref = __New();
	}

	public native void setDebugLogger(InjectableLogger logger);

	public native void removeManualWorkoutForCurrentDay();

	public native void removeWorkout(long diff, long start);

	public native void updateDailySummaries(byte[] summaries) ;

	public native void addHeartRatesForCurrentDay(byte[] payload);
	public native void processDays(byte[] days);

	public native byte[] getActivityScoresForWeek() throws Exception;
	public native byte[] getDailySummaries() throws Exception;
	public native String time();
	public native String version();
	public native void addHeartRateForCurrentDay(byte[] payload);
	public native void addManualWorkoutForCurrentDay(byte[] payload);
	public native void addWorkoutForCurrentDay(byte[] payload);
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof Client)) {
			return false;
		}
		Client that = (Client) o;

		// No fields are compared, so any two Clients are equal.
		return true;
	}

	@Override public int hashCode() {
		// This is a hash of an empty array, so it is the same constant for every instance, which
		// matches equals.
		return Arrays.hashCode(new Object[] {});
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Client").append("{");
				return b.append("}").toString();
	}
}
