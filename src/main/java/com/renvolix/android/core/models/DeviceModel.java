/*
 * Represents a device as a datastore document whose id is the base id plus "::device::" and the
 * serial number. Fields default to empty strings and Model.SLICE; the Builder copies them in, and
 * the constructor derives the id from the serial number when none was given. The static finders
 * read from CouchStore by serial number or raw id, and findOrCreate builds a new model when the
 * lookup returns null. The name, type, firmware, MAC address and uid can be changed later, but the
 * class has no setter for the serial number that is part of the id.
 */
package com.renvolix.android.core.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvolix.android.core.managers.CouchStore;
import com.renvolix.android.core.models.base.DatastoreModel;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.models.enums.ModelType;
import com.renvolix.android.core.utils.Internals;

import java.io.Serializable;

public class DeviceModel extends DatastoreModel implements Serializable
{
    // P: Properties
    private String firmwareVersion = "";

    private String macAddress = "";
    private String name = "";
    private String serialNumber = "";
    private Model type = Model.SLICE;
    private String uid = "";

    // C: Constructor
    public DeviceModel(){
        super();
    }

    // C: Builder
    private DeviceModel(Builder builder) {
        super(builder);

        this.firmwareVersion = builder.firmwareVersion;
        this.macAddress = builder.macAddress;
        this.name = builder.name;
        this.serialNumber = builder.serialNumber;
        // Builder.type accepts null, so this field can be null; equals and hashCode both allow for
        // that.
        this.type = builder.type;
        this.uid = builder.uid;

        // Exceptions
        if (Internals.isEmpty(this.docId)) { this.docId = generateDocId(); }
        if (Internals.isEmpty(this.docId)) { throw new IllegalStateException("docId cannot be null or empty"); }
    }


    // M: Internals
    @Override protected String generateDocId(){
        // This must produce the same string as docId(String) so that find(serialNumber) locates
        // devices whose id was generated here.
        return super.generateDocId() + "::device::" + this.serialNumber;
    }

    // M: Getters
    private String getSerialNumber() {
        return serialNumber;
    }

    public String getName() {
        return name;
    }
    /**
     * None of these setters touch docId, so renaming a device or changing its type keeps the same
     * document id.
     */
    public void setName(@NonNull String name) { this.name = name; }

    public Model getType() {
        return type;
    }
    public void setType(@NonNull Model type) { this.type = type; }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }
    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getMacAddress() {
        return macAddress;
    }
    public void setMacAddress(@NonNull String macAddress) { this.macAddress = macAddress; }

    public String getUid() {
        return uid;
    }
    public void setUid(String uid) { this.uid = uid; }

    // M: Overrides
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DeviceModel model = (DeviceModel) o;

        if (firmwareVersion != null ? !firmwareVersion.equals(model.firmwareVersion) : model.firmwareVersion != null)
            return false;
        if (macAddress != null ? !macAddress.equals(model.macAddress) : model.macAddress != null)
            return false;
        if (name != null ? !name.equals(model.name) : model.name != null) return false;
        if (serialNumber != null ? !serialNumber.equals(model.serialNumber) : model.serialNumber != null)
            return false;
        // Enum constants are compared by identity, which also covers the case where both types are
        // null.
        if (type != model.type) return false;
        return uid != null ? uid.equals(model.uid) : model.uid == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (firmwareVersion != null ? firmwareVersion.hashCode() : 0);
        result = 31 * result + (macAddress != null ? macAddress.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (serialNumber != null ? serialNumber.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DeviceModel{" +
                "firmwareVersion='" + firmwareVersion + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", name='" + name + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", type=" + type +
                ", uid='" + uid + '\'' +
                "} " + super.toString();
    }

    // M: Static Getters
    @NonNull public static String docId(String serialNumber) {
        // The serial number is not validated here; a null serial is concatenated as the text
        // "null".
        return DeviceModel.baseDocId() + "::device::" + serialNumber;
    }

    // M: Static Factories
    @NonNull public static DeviceModel create(String serialNumber) {
        // The builder's serialNumber setter throws IllegalArgumentException for a null or empty
        // serial, so this never produces a device without one.
        return new Builder()
                .docId(docId(serialNumber))
                .serialNumber(serialNumber)
                .build();
    }

    @NonNull public static DeviceModel createById(String docId) {
        // The serial number stays empty here, so a model created this way carries its id but not
        // the serial it may encode.
        return new Builder().docId(docId).build();
    }

    // M: Static Finders
    @Nullable public static DeviceModel find(String serialNumber) {
        return CouchStore.get(docId(serialNumber), DeviceModel.class);
    }

    @Nullable public static DeviceModel findById(String docId) {
        return CouchStore.get(docId, DeviceModel.class);
    }

    // M: Static Compound
    @NonNull public static DeviceModel findOrCreate(String serialNumber){
        // For a null or empty serial, the lookup still runs; if it finds nothing, create throws
        // IllegalArgumentException instead of returning a model.
        DeviceModel model = DeviceModel.find(serialNumber);

        if (model == null) {
            model = DeviceModel.create(serialNumber);
        }

        return model;
    }

    @NonNull public static DeviceModel findOrCreateById(String docId){
        DeviceModel model = DeviceModel.findById(docId);

        if (model == null) {
            model = DeviceModel.createById(docId);
        }

        return model;
    }

    // C: Builder
    public static final class Builder extends DatastoreModel.Builder<DeviceModel.Builder> {
        // P: Properties
        private String firmwareVersion = "";

        private String macAddress = "";
        private String name = "";
        private String serialNumber = "";
        private Model type = Model.SLICE;
        private String uid = "";

        // C: Constructor
        public Builder(){
            // The constructor tags every builder with ModelType.DeviceModel before any other
            // setter runs.
            this.modelType(ModelType.DeviceModel);
        }

        public Builder firmwareVersion(String firmwareVersion){
            this.firmwareVersion = firmwareVersion;

            return this;
        }

        public Builder macAddress(String macAddress) {
            this.macAddress = macAddress;

            return this;
        }

        public Builder name(String name) {
            this.name = name;

            return this;
        }

        public Builder serialNumber(String serialNumber) {
            // This is the only validating setter; every other Builder method accepts null.
            if (Internals.isEmpty(serialNumber))
            { throw new IllegalArgumentException("serialNumber cannot be null or empty"); }

            this.serialNumber = serialNumber;

            return this;
        }

        public Builder type(Model type) {
            this.type = type;

            return this;
        }

        public Builder uid(String uid) {
            this.uid = uid;

            return this;
        }

        public DeviceModel build(){
            // The model constructor generates the id from whatever serial number was set, so
            // serialNumber should be called whenever docId is not.
            return new DeviceModel(this);
        }
    }
}
