/*
 * Parses a firmware-update manifest from a JSON string into nine string fields, each exposed by
 * its own getter. All nine keys are required: the constructor throws JSONException on malformed
 * JSON or on any absent key, so every constructed instance holds a value taken from the document
 * for each field. No setters exist, so the fields stay fixed after construction.
 */
package com.renvolix.devicesdk.data_structures;

import org.json.JSONException;
import org.json.JSONObject;

public class DFUManifest {

    private String softdevice_version;
    private String bootloader_version;
    private String application_version;
    private String hardware_revision;
    private String character_set;
    private String model;

    private String application;
    private String bootloader;
    private String softdevice_bootloader_application;

    public DFUManifest(String jsonString) throws JSONException {

        softdevice_version = "";
        bootloader_version = "";
        application_version = "";
        hardware_revision = "";
        character_set = "";
        model = "";
        application = "";
        bootloader = "";
        softdevice_bootloader_application = "";

        // Extract values from the JSON manifest; a missing key throws JSONException
        JSONObject jsonObj = new JSONObject(jsonString);

        // getString turns a non-string value, such as the number 7, into its text "7" instead of
        // failing.
        softdevice_version = jsonObj.getString("softdevice_version");
        bootloader_version = jsonObj.getString("bootloader_version");
        application_version = jsonObj.getString("application_version");
        hardware_revision = jsonObj.getString("hardware_revision");
        character_set = jsonObj.getString("character_set");
        model = jsonObj.getString("model");
        application = jsonObj.getString("application");
        bootloader = jsonObj.getString("bootloader");
        softdevice_bootloader_application = jsonObj.getString("softdevice_bootloader_application");
    }

    /**
     * Getters return the parsed text unchanged; versions stay strings, so callers must do any
     * ordering comparison themselves.
     */
    public String getApplication_version() {
        return application_version;
    }

    public String getSoftdevice_version() {
        return softdevice_version;
    }

    public String getBootloader_version() {
        return bootloader_version;
    }

    public String getCharacter_set() {
        return character_set;
    }

    public String getHardware_revision() {
        return hardware_revision;
    }

    public String getModel() {
        return model;
    }

    public String getApplication() {
        return application;
    }

    public String getBootloader() {
        return bootloader;
    }

    public String getSoftdevice_bootloader_application() {
        return softdevice_bootloader_application;
    }
}
