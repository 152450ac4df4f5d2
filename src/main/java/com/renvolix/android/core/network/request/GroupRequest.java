/*
 * Request body holding one group name. The name is checked with Internals.isEmpty at construction
 * and is final; a failing check throws IllegalArgumentException.
 */
package com.renvolix.android.core.network.request;

import com.renvolix.android.core.utils.Internals;

public class GroupRequest {
    private final String group;

    public GroupRequest(String group) {
        if (Internals.isEmpty(group)) {
            throw new IllegalArgumentException("group cannot be null");
        }

        this.group = group;
    }

    public String getGroup() {
        return group;
    }
}
