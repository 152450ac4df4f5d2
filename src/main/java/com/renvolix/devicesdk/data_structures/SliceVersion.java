/*
 * Parses version strings into comparable parts: an application and a bootloader Version
 * (dot-separated hex numbers with an optional release-candidate part), a softdevice integer, and
 * hardware, charset and model strings kept as given. Values come either from underscore-joined
 * firmware and software strings or from a DFUManifest's separate fields. Version orders by major,
 * minor, patch, then rc, and SliceVersion.compareTo builds on those comparisons plus the
 * softdevice number. Number parse failures are logged through Timber rather than thrown, leaving
 * zeros, an empty charset or a null softdevice.
 */
package com.renvolix.devicesdk.data_structures;

import android.support.annotation.NonNull;

import timber.log.Timber;

/**
 * Comparable over the firmware components; equals and hashCode use application, bootloader,
 * softdevice, hardware and charset, while model takes part in neither.
 */
public class SliceVersion implements Comparable<SliceVersion> {

    /**
     * Inner, non-static class, so each Version is created through an enclosing SliceVersion
     * instance; all four parts default to 0.
     */
    public class Version implements Comparable<Version> {
        int major;
        int minor;
        int patch;
        int rc;

        public Version(int major, int minor, int patch, int rc) {
            this.major = major;
            this.minor = minor;
            this.patch = patch;
            this.rc = rc;
        }

        /**
         * Splits on dots and parses each part as hexadecimal, e.g. "1.a.3" gives major 1, minor
         * 10, patch 3. Fewer than three parts leaves all zeros; exactly four parts also set rc,
         * and with five or more rc stays 0.
         */
        public Version(String versionString) {
            this.major = 0;
            this.minor = 0;
            this.patch = 0;
            this.rc = 0;
            String strings[] = versionString.split("\\.");
            if (strings.length >= 3) {
                try {
                    this.major = Integer.parseInt(strings[0], 16);
                    this.minor = Integer.parseInt(strings[1], 16);
                    this.patch = Integer.parseInt(strings[2], 16);
                    if (strings.length == 4) {
                        // The rc value is read as hex after skipping the first two characters of
                        // the fourth part.
                        this.rc = Integer.parseInt(strings[3].substring(2), 16);
                    }
                } catch (NumberFormatException e) {
                    // Fields parsed before the failing part keep their values and the rest stay 0,
                    // e.g. "1.2.zz" yields 1.2.0.
                    Timber.e("Could not parse string as integer");
                }
            }
        }

        public Version() {
            this.major = 0;
            this.minor = 0;
            this.patch = 0;
            this.rc = 0;
        }

        public int getMajor() {
            return major;
        }

        public int getMinor() {
            return minor;
        }

        public int getPatch() {
            return patch;
        }

        public int getRc() {
            return rc;
        }

        public boolean isGreaterThan(Version that) {
            return this.compareTo(that) > 0;
        }

        public boolean isGreaterThan(Version that, boolean ignoreRc) {
            return this.compareTo(that, ignoreRc) > 0;
        }

        public boolean isLessThan(Version that) {
            return this.compareTo(that) < 0;
        }

        public boolean isLessThan(Version that, boolean ignoreRc) {
            return this.compareTo(that, ignoreRc) < 0;
        }

        /**
         * Prints the parts in decimal, so a parsed "1.a.3" shows as "1.10.3"; rc is appended only
         * when positive, e.g. 1.2.3 with rc 4 gives "1.2.3-RC4".
         */
        @Override
        public String toString() {
            StringBuilder versionString = new StringBuilder();
            versionString.append(major).append(".");
            versionString.append(minor).append(".");
            versionString.append(patch);
            if (this.rc > 0) {
                versionString.append("-").append("RC").append(this.rc);
            }
            return versionString.toString();
        }

        @Override
        public int compareTo(@NonNull Version another) {
            return this.compareTo(another, false);
        }

        /**
         * Returns 1 or -1 at the first difference among major, minor and patch, so 2.0.0 beats
         * 1.9.9. With ignoreRc set, versions equal in those three parts compare as 0 whatever
         * their rc.
         */
        public int compareTo(@NonNull Version another, boolean ignoreRc) {
            if (this.major != another.major) {
                return this.major > another.major ? 1 : -1;
            }
            if (this.minor != another.minor) {
                return this.minor > another.minor ? 1 : -1;
            }
            if (this.patch != another.patch) {
                return this.patch > another.patch ? 1 : -1;
            }
            if (ignoreRc || this.rc == another.rc) {
                return 0;
            }
            // A final release (rc == 0) ranks above any release candidate of the same version
            if (this.rc == 0) {
                return 1;
            }
            if (another.rc == 0) {
                return -1;
            }
            // Both are release candidates here, so the higher rc wins: RC3 ranks above RC2, and
            // both rank below the final release.
            return this.rc > another.rc ? 1 : -1;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Version version = (Version) o;

            return major == version.major && minor == version.minor && patch == version.patch && rc == version.rc;

        }

        @Override
        public int hashCode() {
            int result = major;
            result = 31 * result + minor;
            result = 31 * result + patch;
            result = 31 * result + rc;
            return result;
        }

        /**
         * Same check as equals but without rc, so 1.2.3 with rc 1 matches 1.2.3 here but not in
         * equals.
         */
        public boolean equalsIgnoreRc(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Version version = (Version) o;

            return major == version.major && minor == version.minor && patch == version.patch;
        }
    }

    private String charset;
    private Version bootloader;
    private Version application;
    /**
     * Boxed: stays null when the six-argument constructor cannot parse its softdevice string.
     */
    private Integer softdevice;
    private String hardware;
    private String model;

    /**
     * Firmware is split as "softdevice_bootloader" and software as "application_charset"; a string
     * that does not split into exactly two underscore parts yields zero versions, or an empty
     * charset, for that source.
     */
    public SliceVersion(String firmware, String hardware, String software, String model) {
        this.application = getApplicationFromSoftwareString(software);
        this.bootloader = getBootloaderFromFirmwareString(firmware);
        this.softdevice = getSoftdeviceFromFirmwareString(firmware);
        this.charset = getCharsetFromSoftwareString(software);
        this.hardware = hardware;
        this.model = model;
    }

    /**
     * Passes the manifest's fields in the order the six-argument constructor takes them:
     * application, bootloader, softdevice, hardware, charset, model.
     */
    public SliceVersion(DFUManifest dfuManifest) {
        this(dfuManifest.getApplication_version(), dfuManifest.getBootloader_version(),
                dfuManifest.getSoftdevice_version(), dfuManifest.getHardware_revision(),
                dfuManifest.getCharacter_set(), dfuManifest.getModel());
    }

    public SliceVersion(String application, String bootloader, String softdevice, String hardware, String charset, String model) {
        try {
            // Softdevice is read as hexadecimal; zero or negative values are stored as 0.
            Integer softdeviceVersion = Integer.parseInt(softdevice, 16);
            if (softdeviceVersion > 0) {
                this.softdevice = softdeviceVersion;
            } else {
                this.softdevice = 0;
            }
        } catch (NumberFormatException e) {
            // On a parse failure softdevice stays null, which compareTo treats as 0 but equals and
            // hashCode keep distinct from 0.
            Timber.e("Could not parse softdeviceVersion from given string");
        }
        this.charset = charset;
        this.hardware = hardware;
        this.model = model;
        this.application = new Version(application);
        this.bootloader = new Version(bootloader);
    }

    /**
     * Parses the part before the underscore as hex, e.g. "8c_1.2.3" gives 140; a parse failure, a
     * value at or below zero, or a string not splitting into two parts gives 0.
     */
    private static Integer getSoftdeviceFromFirmwareString(String fw) {
        Integer softdeviceVersion;
        String strings[] = fw.split("_");
        if (strings.length != 2) {
            softdeviceVersion = 0;
        } else {
            softdeviceVersion = 0;
            try {
                softdeviceVersion = Integer.parseInt(strings[0], 16);
            } catch (NumberFormatException e) {
                Timber.e("String provided as SoftdeviceVersion could not be parsed as integer");
            }
            if (softdeviceVersion <= 0) {
                softdeviceVersion = 0;
            }
        }

        return softdeviceVersion;
    }

    /**
     * Takes the part after the underscore as the bootloader version, so "8c_1.2.3" gives
     * bootloader 1.2.3.
     */
    private Version getBootloaderFromFirmwareString(String fw) {
        Version version;
        String[] strings = fw.split("_");
        if (strings.length != 2) {
            version = new Version();
        } else {
            version = new Version(strings[1]);
        }
        return version;
    }

    /**
     * Takes the part before the underscore as the application version;
     * getCharsetFromSoftwareString takes the part after it as the charset.
     */
    private Version getApplicationFromSoftwareString(String sw) {
        Version version;
        String[] strings = sw.split("_");
        if (strings.length != 2) {
            version = new Version();
        } else {
            version = new Version(strings[0]);
        }
        return version;
    }

    private static String getCharsetFromSoftwareString(String sw) {
        String charset;
        String[] strings = sw.split("_");
        if (strings.length != 2) {
            charset = "";
        } else {
            charset = strings[1];
        }
        return charset;
    }

    public String getHardware() {
        return hardware;
    }

    public Version getApplication() {
        return application;
    }

    public Version getBootloader() {
        return bootloader;
    }

    public Integer getSoftdevice() {
        return softdevice;
    }

    public String getCharset() {
        return charset;
    }

    public String getModel() {
        return model;
    }

    @Override
    public int compareTo(@NonNull SliceVersion that) {
        return this.compareTo(that, false);
    }

    /**
     * Returns 1 as soon as this has a greater application, then a greater bootloader, then a
     * greater softdevice, checked in that order; otherwise returns -1 if any of the three differs
     * and 0 if all match. For example, an application of 2.0.0 against 1.0.0 gives 1 without
     * looking at the other parts.
     */
    public int compareTo(@NonNull SliceVersion that, boolean ignoreRc) {
        if (this.getApplication().isGreaterThan(that.getApplication(), ignoreRc)) {
            return 1;
        }
        if (this.getBootloader().isGreaterThan(that.getBootloader(), ignoreRc)) {
            return 1;
        }
        // A null softdevice counts as 0 in this comparison.
        int thisSoftdevice = this.getSoftdevice() != null ? this.getSoftdevice() : 0;
        int thatSoftdevice = that.getSoftdevice() != null ? that.getSoftdevice() : 0;
        if (thisSoftdevice > thatSoftdevice) {
            return 1;
        }
        // These checks follow ignoreRc for the versions.
        if (thisSoftdevice != thatSoftdevice ||
                this.getBootloader().compareTo(that.getBootloader(), ignoreRc) != 0 ||
                this.getApplication().compareTo(that.getApplication(), ignoreRc) != 0) {
            return -1;
        }
        return 0;
    }

    public boolean isGreaterThan(SliceVersion that) {
        return this.compareTo(that) > 0;
    }

    public boolean isGreaterThan(SliceVersion that, boolean ignoreRc) {
        return this.compareTo(that, ignoreRc) > 0;
    }

    public boolean isLessThan(SliceVersion that) {
        return this.compareTo(that) < 0;
    }

    public boolean isLessThan(SliceVersion that, boolean ignoreRc) {
        return this.compareTo(that, ignoreRc) < 0;
    }

    /**
     * Model is left out, so two versions differing only in model are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SliceVersion that = (SliceVersion) o;

        if (application != null ? !application.equals(that.application) : that.application != null)
            return false;
        if (bootloader != null ? !bootloader.equals(that.bootloader) : that.bootloader != null)
            return false;
        if (softdevice != null ? !softdevice.equals(that.softdevice) : that.softdevice != null)
            return false;
        if (hardware != null ? !hardware.equals(that.hardware) : that.hardware != null)
            return false;
        return charset != null ? charset.equals(that.charset) : that.charset == null;

    }

    /**
     * Uses the same five fields as equals, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = application != null ? application.hashCode() : 0;
        result = 31 * result + (bootloader != null ? bootloader.hashCode() : 0);
        result = 31 * result + (softdevice != null ? softdevice.hashCode() : 0);
        result = 31 * result + (hardware != null ? hardware.hashCode() : 0);
        result = 31 * result + (charset != null ? charset.hashCode() : 0);
        return result;
    }
}
