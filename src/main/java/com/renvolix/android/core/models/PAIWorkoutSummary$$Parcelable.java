/*
 * Wraps a PAIWorkoutSummary so it can travel through an Android Parcel. Plain fields are read and
 * written by name through Parceler's InjectionUtil, and the inherited trackedType goes through
 * PaiWorkout$$PackageHelper. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and hand off to the static write and read. Those two share an identity-number
 * scheme: an instance seen for the first time is written as its number followed by all fields, and
 * a later reference writes only the number. read must consume values in exactly the order write
 * produces them, because the parcel carries no field names.
 */
package com.renvolix.android.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvolix.android.core.models.base.PaiWorkout;
import com.renvolix.android.core.models.base.PaiWorkout$$PackageHelper;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PAIWorkoutSummary$$Parcelable implements Parcelable, ParcelWrapper<PAIWorkoutSummary> {

    /**
     * The wrapped instance; getParcel returns it as is and writeToParcel serializes it.
     */
    private PAIWorkoutSummary workoutSummary;

    public PAIWorkoutSummary$$Parcelable(PAIWorkoutSummary workoutSummary) {
        this.workoutSummary = workoutSummary;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(workoutSummary, parcel, flags, new IdentityCollection());
    }

    public static void write(PAIWorkoutSummary entity, Parcel output, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet in the map. Any other value means the instance
        // was already written in this pass, so only its number goes out and read resolves it back
        // to the same object.
        int __identity = identityMap.getKey(entity);
        if (__identity != -1) {
            output.writeInt(__identity);
        } else {
            // put assigns the next number. It is written before the fields so the reader registers
            // the instance at the matching point.
            __identity = identityMap.put(entity);
            output.writeInt(__identity);
            // These fourteen writes plus the trackedType string form the wire format. Reordering,
            // adding or removing one here without the same change in read shifts every later
            // value, so an int could be read where a double was written.
            output.writeInt(InjectionUtil.getField(int.class, PAIWorkoutSummary.class, entity, "highIntensityDuration"));
            output.writeInt(InjectionUtil.getField(int.class, PAIWorkoutSummary.class, entity, "distance"));
            output.writeDouble(InjectionUtil.getField(double.class, PAIWorkoutSummary.class, entity, "highIntensityPai"));
            output.writeInt(InjectionUtil.getField(int.class, PAIWorkoutSummary.class, entity, "calories"));
            output.writeInt(InjectionUtil.getField(int.class, PAIWorkoutSummary.class, entity, "epochStart"));
            output.writeInt(InjectionUtil.getField(int.class, PAIWorkoutSummary.class, entity, "steps"));
            output.writeDouble(InjectionUtil.getField(double.class, PAIWorkoutSummary.class, entity, "activityScore"));
            output.writeInt(InjectionUtil.getField(int.class, PAIWorkoutSummary.class, entity, "epochEnd"));
            output.writeInt(InjectionUtil.getField(int.class, PAIWorkoutSummary.class, entity, "zeroIntensityDuration"));
            output.writeDouble(InjectionUtil.getField(double.class, PAIWorkoutSummary.class, entity, "mediumIntensityPai"));
            output.writeInt(InjectionUtil.getField(int.class, PAIWorkoutSummary.class, entity, "lowIntensityDuration"));
            output.writeDouble(InjectionUtil.getField(double.class, PAIWorkoutSummary.class, entity, "lowIntensityPai"));
            output.writeDouble(InjectionUtil.getField(double.class, PAIWorkoutSummary.class, entity, "pai"));
            output.writeInt(InjectionUtil.getField(int.class, PAIWorkoutSummary.class, entity, "mediumIntensityDuration"));
            // The enum goes out by name, with null written as a null string. A name that has no
            // matching constant on the reading side makes Enum.valueOf throw.
            PaiWorkout.TrackedType trackedType = PaiWorkout$$PackageHelper.accessPaiWorkout$FG$trackedType(entity);
            output.writeString(trackedType == null ? null : trackedType.name());
        }
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public PAIWorkoutSummary getParcel() {
        return workoutSummary;
    }

    public static PAIWorkoutSummary read(Parcel input, IdentityCollection identityMap) {
        int __identity = input.readInt();
        PAIWorkoutSummary entity;
        // A number already in the map is either a finished instance, which is returned and shared,
        // or a reserved slot whose object is still being built. A reserved slot means a cycle, so
        // reading aborts.
        if (identityMap.containsKey(__identity)) {
            if (identityMap.isReserved(__identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            entity = (PAIWorkoutSummary) identityMap.get(__identity);
        } else {
            // reserve marks the slot before construction so that a reentrant read of the same
            // number hits the isReserved branch. The private no-argument constructor is then
            // called reflectively, and the fields are filled in the order write used.
            int entity$$Index = identityMap.reserve();
            entity = InjectionUtil.callConstructor(PAIWorkoutSummary.class, new Class[]{}, new Object[]{});
            identityMap.put(entity$$Index, entity);
            InjectionUtil.setField(PAIWorkoutSummary.class, entity, "highIntensityDuration", input.readInt());
            InjectionUtil.setField(PAIWorkoutSummary.class, entity, "distance", input.readInt());
            InjectionUtil.setField(PAIWorkoutSummary.class, entity, "highIntensityPai", input.readDouble());
            InjectionUtil.setField(PAIWorkoutSummary.class, entity, "calories", input.readInt());
            InjectionUtil.setField(PAIWorkoutSummary.class, entity, "epochStart", input.readInt());
            InjectionUtil.setField(PAIWorkoutSummary.class, entity, "steps", input.readInt());
            InjectionUtil.setField(PAIWorkoutSummary.class, entity, "activityScore", input.readDouble());
            InjectionUtil.setField(PAIWorkoutSummary.class, entity, "epochEnd", input.readInt());
            InjectionUtil.setField(PAIWorkoutSummary.class, entity, "zeroIntensityDuration", input.readInt());
            InjectionUtil.setField(PAIWorkoutSummary.class, entity, "mediumIntensityPai", input.readDouble());
            InjectionUtil.setField(PAIWorkoutSummary.class, entity, "lowIntensityDuration", input.readInt());
            InjectionUtil.setField(PAIWorkoutSummary.class, entity, "lowIntensityPai", input.readDouble());
            InjectionUtil.setField(PAIWorkoutSummary.class, entity, "pai", input.readDouble());
            InjectionUtil.setField(PAIWorkoutSummary.class, entity, "mediumIntensityDuration", input.readInt());
            // A null string restores a null trackedType. Otherwise the name must match a
            // PaiWorkout.TrackedType constant, or valueOf throws IllegalArgumentException.
            String _tmpTrackedType = input.readString();
            PaiWorkout$$PackageHelper.accessPaiWorkout$FS$trackedType(entity, _tmpTrackedType == null ? null : Enum.valueOf(PaiWorkout.TrackedType.class, _tmpTrackedType));
            // Registers the finished entity under the number read from the parcel, so later
            // back-references in the same read resolve to it.
            identityMap.put(__identity, entity);

        }
        return entity;
    }

    public static final Creator<PAIWorkoutSummary$$Parcelable> CREATOR = new Creator<PAIWorkoutSummary$$Parcelable>() {
        @Override
        public PAIWorkoutSummary$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel uses its own IdentityCollection, so shared identity holds
            // only within one parcel read.
            return new PAIWorkoutSummary$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PAIWorkoutSummary$$Parcelable[] newArray(int size) {
            return new PAIWorkoutSummary$$Parcelable[size];
        }
    };

}
