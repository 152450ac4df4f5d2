/*
 * Runtime-retained Dagger scope annotation that AppComponent carries.
 */
package com.renvolix.android.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AppScope {
}
