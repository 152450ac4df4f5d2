package com.renvolix.android.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Context for activities: resources in the supported locale (LocaleUtils), and Calligraphy, so
 * inflated text views get the default font or their fontName attribute.
 */
public class CustomContextWrapper {

    public static Context wrap(Context context) {
        Locale locale = LocaleUtils.getDefaultSupportedLocale();
        Configuration configuration = context.getResources().getConfiguration();
        // A new configuration context is made only when the locale has to change.
        if (!locale.equals(configuration.locale)) {
            Configuration localized = new Configuration(configuration);
            localized.setLocale(locale);
            context = context.createConfigurationContext(localized);
        }
        return CalligraphyContextWrapper.wrap(context);
    }
}
