/*
 * Base for workouts that record whether PAI was tracked as regular or manual, with each subclass
 * choosing the kind.
 */
package com.renvolix.android.core.models.base;

import android.support.annotation.NonNull;

/**
 * A workout measuring PAI, tracked as Manual or Regular
 */
public abstract class PaiWorkout
{
	public enum TrackedType
	{
		REGULAR,
		MANUAL
	}

	// ----------------------------------------------------------
	//                        Variables
	// ----------------------------------------------------------

	protected TrackedType trackedType;

	// ----------------------------------------------------------
	//                        Constructor
	// ----------------------------------------------------------

	protected PaiWorkout()
	{
		// Runs the subclass override before the subclass's own field initializers and constructor
		// body, so that override must not depend on them; it must set trackedType for
		// getTrackedType to return non-null.
		setTrackedType();
	}

	// ----------------------------------------------------------
	//                         Accessor
	// ----------------------------------------------------------

	@NonNull
	public TrackedType getTrackedType()
	{
		return trackedType;
	}

	protected abstract void setTrackedType();
}
