/*
 * Realm-stored record pairing a filename, which is the primary key so one filename maps to one
 * record, with a date string; neither value can change after construction.
 */
package com.renvolix.android.core.models.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CacheAttachment extends RealmObject {

    @PrimaryKey
    private String filename;
    private String date;

    // Realm needs this no-argument form; it starts both fields as empty strings rather than null.
    public CacheAttachment() {
        this.filename = "";
        this.date = "";
    }

    public CacheAttachment(String filename, String date) {
        this.filename = filename;
        this.date = date;
    }

    public String getFilename() {
        return filename;
    }

    public String getDate() {
        return date;
    }
}
