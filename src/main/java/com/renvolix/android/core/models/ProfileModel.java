/*
 * Holds one user's profile (identity, body measurements, heart-rate limits, group memberships and
 * preferences) as a document model that is read from and written to the document store. The
 * Builder collects values and hands them to a private constructor, which also makes sure a
 * document id exists; the static find, create and findOrCreate helpers wrap that constructor and
 * CouchStore lookups. Height, weight and heart rates pass through Sanitizer on every getter and
 * setter. JSON properties that no field maps to are kept in a side map so a read-then-write round
 * trip does not drop them.
 */
package com.renvolix.android.core.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.JsonNode;
import com.renvolix.android.core.managers.CouchStore;
import com.renvolix.android.core.models.base.DatastoreModel;
import com.renvolix.android.core.models.enums.DisplayUnit;
import com.renvolix.android.core.models.enums.Gender;
import com.renvolix.android.core.models.enums.ModelType;
import com.renvolix.android.core.utils.Internals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;

public class ProfileModel extends DatastoreModel {
    public static final int DEFAULT_AGE = 30;
    public static final int DEFAULT_HEIGHT = 162;
    public static final int DEFAULT_MAX_HEART_RATE = 190;
    public static final int DEFAULT_RESTING_HEART_RATE = 60;
    public static final int DEFAULT_WEIGHT = 75;

    /**
     * Computed when the instance is created, so a profile whose birth date is never set reports an
     * age of DEFAULT_AGE (30).
     */
    private DateTime dateOfBirth = DateTime.now().minusYears(DEFAULT_AGE);
    private String email = "";
    private String familyName = "";
    private Gender gender = Gender.FEMALE;
    private String givenName = "";
    private double heightCm = DEFAULT_HEIGHT;
    private int maxHeartRate = DEFAULT_MAX_HEART_RATE;
    private int restingHeartRate = DEFAULT_RESTING_HEART_RATE;
    private double weightKg = DEFAULT_WEIGHT;

    /**
     * Holds direct references: setGroups and the builder store the caller's list itself, so later
     * changes to that list show up here.
     */
    private List<Group> groups = new ArrayList<>();
    private Preferences preferences = new Preferences();

    /**
     * Kept out of normal field mapping; it is filled only through setUnknownFields and written
     * back only through getUnknownFields.
     */
    @JsonIgnore
    private Map<String, JsonNode> otherFields = new HashMap<>();

    // Clamps body measurements and heart rates to plausible ranges
    private static class Sanitizer {
        static double sanitizeHeightCm(double heightCm) {
            return Internals.ensureRange(heightCm, 30.0, 272.0);
        }

        static double sanitizeWeightKg(double weightKg) {
            return Internals.ensureRange(weightKg, 18.0, 453.0);
        }

        static int sanitizeRestingHeartRate(int restingHeartRate) {
            return Internals.ensureRange(restingHeartRate, 30, 110);
        }

        static int sanitizeMaxHeartRate(int maxHeartRate) {
            return Internals.ensureRange(maxHeartRate, 120, 230);
        }
    }

    /**
     * Identity rests on the code alone, compared without regard to case; the name is only a label
     * and plays no part in equals or hashCode.
     */
    public static class Group {
        private String name = "";
        private String code = "";

        /**
         * A null name leaves the default empty string in place, while setName may still store null
         * later.
         */
        public Group(@NonNull String code, @Nullable String name) {
            this.code = code;
            if (name != null) {
                this.name = name;
            }
        }

        public String getName() {
            // Covers a null stored through setName, so callers and toString always get a string.
            return name == null ? "" : name;
        }

        public String getCode() {
            return code;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Group group = (Group) o;

            // For example, codes "Run" and "RUN" are equal, which makes deleteGroup remove a group
            // whose code differs only in case.
            return code.equalsIgnoreCase(group.code);
        }

        @Override
        public int hashCode() {
            // Built from the code alone, folded per character the same way equalsIgnoreCase
            // compares, so groups that are equal share a hash code.
            int result = 0;
            String code = getCode();
            for (int i = 0; i < code.length(); i++) {
                result = 31 * result + Character.toLowerCase(Character.toUpperCase(code.charAt(i)));
            }
            return result;
        }

        @Override
        public String toString() {
            return "Group{" +
                    "name=" + getName() +
                    ", code=" + getCode() +
                    '}';
        }
    }

    /**
     * Shared, mutable state: the profile's display-unit, terms and offer-consent accessors read
     * and write the fields of this one instance in place.
     */
    public static class Preferences {
        private boolean acceptTerms = false;
        private DisplayUnit displayUnits = DisplayUnit.METRIC;
        private boolean receiveOfferConsent = false;

        public Preferences() {}

        public Preferences(DisplayUnit displayUnits, boolean acceptTerms, boolean receiveOfferConsent) {
            this.acceptTerms = acceptTerms;
            this.displayUnits = displayUnits;
            this.receiveOfferConsent = receiveOfferConsent;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Preferences that = (Preferences) o;

            if (acceptTerms != that.acceptTerms) return false;
            if (receiveOfferConsent != that.receiveOfferConsent) return false;
            if (displayUnits != that.displayUnits) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = (acceptTerms ? 1 : 0);
            result = 31 * result + (displayUnits != null ? displayUnits.hashCode() : 0);
            result = 31 * result + (receiveOfferConsent ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Preferences{" +
                    "acceptTerms=" + acceptTerms +
                    ", displayUnits=" + displayUnits +
                    ", receiveOfferConsent=" + receiveOfferConsent +
                    '}';
        }
    }

    public ProfileModel() {
    }

    public ProfileModel(String docId, ModelType modelType, String userId) {
        super(docId, modelType, userId);
    }

    @Override
    protected String generateDocId() {
        return super.generateDocId();
    }

    /**
     * Copies the builder's raw values without passing them through Sanitizer, so out-of-range
     * numbers are stored as given and are only clamped when read through the getters.
     */
    private ProfileModel(ProfileModel.Builder builder) {
        super(builder);

        dateOfBirth = builder.dateOfBirth;
        email = builder.email;
        familyName = builder.familyName;
        gender = builder.gender;
        givenName = builder.givenName;
        heightCm = builder.heightCm;
        maxHeartRate = builder.maxHeartRate;
        restingHeartRate = builder.restingHeartRate;
        weightKg = builder.weightKg;
        groups = builder.groups;
        // Preferences is built from three separate builder fields rather than taken from the
        // builder as an object.
        preferences = new Preferences(builder.displayUnits, builder.acceptTerms, builder.receiveOfferConsent);

        // docId is inherited and may already come from Builder.docId; only an empty one is
        // replaced by a generated id, and the second check throws if generation also produced
        // nothing.
        if (Internals.isEmpty(docId)) {
            docId = generateDocId();
        }

        if (Internals.isEmpty(docId)) {
            throw new IllegalStateException("docId cannot be null or empty");
        }
    }

    /**
     * The only test is a non-empty email; names, birth date and measurements are not checked.
     */
    public boolean isValidProfile() {
        return !Internals.isEmpty(email);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    /**
     * No duplicate check is made, so the same code can appear more than once; deleteGroup then
     * removes only the first entry equal to the argument.
     */
    public void addGroup(Group group) {
        groups.add(group);
    }

    public void deleteGroup(Group group) {
        groups.remove(group);
    }

    /**
     * Paired with setUnknownFields, this puts every collected unknown property back into the
     * serialized JSON beside the mapped fields.
     */
    @JsonAnyGetter
    public Map<String, JsonNode> getUnknownFields() {
        return otherFields;
    }

    @JsonAnySetter
    public void setUnknownFields(String name, JsonNode value) {
        otherFields.put(name, value);
    }

    public double getHeightCm() {
        // Clamping on read as well as on write matters because the builder path stores raw values;
        // a builder height of 300 is stored as 300 but read back as 272.
        return Sanitizer.sanitizeHeightCm(heightCm);
    }

    public void setHeightCm(double heightCm) {
        this.heightCm = Sanitizer.sanitizeHeightCm(heightCm);
    }

    public double getWeightKg() {
        return Sanitizer.sanitizeWeightKg(weightKg);
    }

    public void setWeightKg(double weightKg) {
        this.weightKg = Sanitizer.sanitizeWeightKg(weightKg);
    }

    public void setDateOfBirth(String birthDate, String format) {
        // The pattern is applied with the US locale so month and day names parse the same on every
        // device; Joda throws when the text does not match the pattern.
        dateOfBirth = DateTime.parse(birthDate,
                DateTimeFormat.forPattern(format).withLocale(Locale.US));
    }

    public void setDateOfBirth(DateTime dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public DateTime getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDateOfBirthForProfile(String format) {
        // Formats with the US locale, the same as the parsing setter, so a value written with one
        // pattern can be parsed back with that pattern.
        return dateOfBirth.toString(DateTimeFormat.forPattern(format).withLocale(Locale.US));
    }

    public int getAgeInYears() {
        // Returns -1 only when no birth date is stored; otherwise yearsBetween counts whole years
        // elapsed, so a birth date 30 years and one day ago gives 30, and one a day short of 30
        // years gives 29.
        int age = -1;
        DateTime dob = getDateOfBirth();
        if (dob != null) {
            age = Years.yearsBetween(dob, DateTime.now()).getYears();
        }
        return age;
    }

    public int getMaxHeartRate() {
        return Sanitizer.sanitizeMaxHeartRate(maxHeartRate);
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = Sanitizer.sanitizeMaxHeartRate(maxHeartRate);
    }

    public int getRestingHeartRate() {
        return Sanitizer.sanitizeRestingHeartRate(restingHeartRate);
    }

    public void setRestingHeartRate(int restingHeartRate) {
        this.restingHeartRate = Sanitizer.sanitizeRestingHeartRate(restingHeartRate);
    }

    public DisplayUnit getDisplayUnits() {
        // Reads from the shared Preferences object, so a value passed to the Builder and one set
        // here end up in the same place.
        return preferences.displayUnits;
    }

    public void setDisplayUnits(DisplayUnit displayUnits) {
        preferences.displayUnits = displayUnits;
    }

    public boolean isAcceptTerms() {
        return preferences.acceptTerms;
    }

    public void setAcceptTerms(boolean acceptTerms) {
        preferences.acceptTerms = acceptTerms;
    }

    public boolean isReceiveOfferConsent() {
        return preferences.receiveOfferConsent;
    }

    public void setReceiveOfferConsent(boolean receiveOfferConsent) {
        preferences.receiveOfferConsent = receiveOfferConsent;
    }

    public Preferences getPreferences() {
        // Returns the live object, not a copy; changing its fields changes this profile.
        return preferences;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ProfileModel that = (ProfileModel) o;

        if (Double.compare(that.heightCm, heightCm) != 0) return false;
        if (maxHeartRate != that.maxHeartRate) return false;
        if (restingHeartRate != that.restingHeartRate) return false;
        if (Double.compare(that.weightKg, weightKg) != 0) return false;
        if (dateOfBirth != null ? !dateOfBirth.equals(that.dateOfBirth) : that.dateOfBirth != null)
            return false;
        if (email != null ? !email.equals(that.email) : that.email != null) return false;
        if (familyName != null ? !familyName.equals(that.familyName) : that.familyName != null)
            return false;
        if (gender != that.gender) return false;
        if (givenName != null ? !givenName.equals(that.givenName) : that.givenName != null)
            return false;
        return preferences != null ? preferences.equals(that.preferences) : that.preferences == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (dateOfBirth != null ? dateOfBirth.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (familyName != null ? familyName.hashCode() : 0);
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        result = 31 * result + (givenName != null ? givenName.hashCode() : 0);
        long temp;
        temp = Double.doubleToLongBits(heightCm);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + maxHeartRate;
        result = 31 * result + restingHeartRate;
        temp = Double.doubleToLongBits(weightKg);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (preferences != null ? preferences.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ProfileModel{" +
                "dateOfBirth='" + dateOfBirth + '\'' +
                ", email='" + email + '\'' +
                ", familyName='" + familyName + '\'' +
                ", gender=" + gender +
                ", givenName='" + givenName + '\'' +
                ", heightCm=" + heightCm +
                ", maxHeartRate=" + maxHeartRate +
                ", restingHeartRate=" + restingHeartRate +
                ", weightKg=" + weightKg +
                ", preferences=" + preferences.toString() +
                "} " + super.toString();
    }

    /**
     * Defaults here are not the same as the field defaults: a built profile starts as MALE with
     * 60.0 kg, while the no-argument constructor used for deserialization starts as FEMALE with
     * DEFAULT_WEIGHT.
     */
    public static final class Builder extends DatastoreModel.Builder<Builder> {
        private DateTime dateOfBirth = DateTime.now().minusYears(DEFAULT_AGE);
        private String email = "";
        private String familyName = "";
        private Gender gender = Gender.MALE;
        private String givenName = "";
        private double heightCm = DEFAULT_HEIGHT;
        private int maxHeartRate = DEFAULT_MAX_HEART_RATE;
        private int restingHeartRate = DEFAULT_RESTING_HEART_RATE;
        private double weightKg = 60.0;
        private boolean acceptTerms = false;
        private DisplayUnit displayUnits = DisplayUnit.METRIC;
        private boolean receiveOfferConsent = false;
        private List<Group> groups = new ArrayList<>();

        public Builder() {
            // Sets the model type up front so every built profile carries ModelType.Profile
            // without the caller having to supply it.
            modelType(ModelType.Profile);
        }

        public Builder dateOfBirth(DateTime dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder familyName(String familyName) {
            this.familyName = familyName;
            return this;
        }

        public Builder gender(Gender gender) {
            this.gender = gender;
            return this;
        }

        public Builder givenName(String givenName) {
            this.givenName = givenName;
            return this;
        }

        public Builder heightCm(double heightCm) {
            this.heightCm = heightCm;
            return this;
        }

        public Builder maxHeartRate(int maxHeartRate) {
            this.maxHeartRate = maxHeartRate;
            return this;
        }

        public Builder restingHeartRate(int restingHeartRate) {
            this.restingHeartRate = restingHeartRate;
            return this;
        }

        public Builder weightKg(double weightKg) {
            this.weightKg = weightKg;
            return this;
        }

        public Builder displayUnits(DisplayUnit displayUnits) {
            this.displayUnits = displayUnits;
            return this;
        }

        public Builder acceptTerms(boolean acceptTerms) {
            this.acceptTerms = acceptTerms;
            return this;
        }

        public Builder receiveOfferConsent(boolean receiveOfferConsent) {
            this.receiveOfferConsent = receiveOfferConsent;
            return this;
        }

        public Builder groups(List<Group> groups) {
            this.groups = groups;
            return this;
        }

        public ProfileModel build() {
            return new ProfileModel(this);
        }
    }

    @NonNull
    public static String docId() {
        // Every call returns the base id from DatastoreModel, so create, find and findOrCreate all
        // address one profile document.
        return DatastoreModel.baseDocId();
    }

    @NonNull
    public static ProfileModel create() {
        // Only builds the model in memory; nothing here writes it to the store.
        return new ProfileModel.Builder()
                .docId(ProfileModel.docId())
                .build();
    }

    @NonNull
    public static ProfileModel createById(String docId) {
        return new ProfileModel.Builder()
                .docId(docId)
                .build();
    }

    @Nullable
    public static ProfileModel find() {
        // Returns null when the store has no document under the base id.
        return CouchStore.get(ProfileModel.docId(), ProfileModel.class);
    }

    @Nullable
    public static ProfileModel findById(String docId) {
        return CouchStore.get(docId, ProfileModel.class);
    }

    @NonNull
    public static ProfileModel findOrCreate() {
        // The store is consulted first and a fresh, unsaved default profile is built only when the
        // lookup returns null.
        ProfileModel profileModel = ProfileModel.find();
        if (profileModel == null) {
            profileModel = create();
        }

        return profileModel;
    }

    @NonNull
    public static ProfileModel findOrCreateById(String docId) {
        ProfileModel profileModel = ProfileModel.findById(docId);
        if (profileModel == null) {
            profileModel = createById(docId);
        }

        return profileModel;
    }
}
