/*
 * Adds a required injectComponents hook to BaseActivity; it is called after the base onCreate has
 * created the relay and, by default, started binding.
 */
package com.renvolix.android.activities.base;

import android.os.Bundle;

public abstract class BaseInjectableActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectComponents();
    }

    protected abstract void injectComponents();
}
