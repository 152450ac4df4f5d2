package com.renvolix.android.core.models.base;

// Gives code outside the class access to the protected trackedType field
public class PaiWorkout$$PackageHelper
{
	public static PaiWorkout.TrackedType accessPaiWorkout$FG$trackedType(PaiWorkout paiWorkout)
	{
		return paiWorkout.trackedType;
	}

	public static void accessPaiWorkout$FS$trackedType(PaiWorkout paiWorkout, PaiWorkout.TrackedType trackedType)
	{
		paiWorkout.trackedType = trackedType;
	}
}
