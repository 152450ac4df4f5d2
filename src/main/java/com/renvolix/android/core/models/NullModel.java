/*
 * Adds nothing to DatastoreModel; it only provides a public no-argument constructor.
 */
package com.renvolix.android.core.models;

import com.renvolix.android.core.models.base.DatastoreModel;

public class NullModel extends DatastoreModel
{
    // C: Constructor
    public NullModel(){ super(); }
}
