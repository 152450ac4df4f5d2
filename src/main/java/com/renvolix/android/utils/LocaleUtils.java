/*
 * Decides whether the device locale is in the approved language list and formats Joda date values
 * with it. The shared step is getDefaultSupportedLocale. It passes Locale.getDefault() to
 * isSupported, which compares each approved code against either the locale's language or its
 * language-country string from getLanguageAndCountry, and it falls back to Locale.US when nothing
 * matches. Both date formatters and getSupportedLanguageCode go through that step.
 */
package com.renvolix.android.utils;

import com.renvolix.android.core.utils.Constants;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class LocaleUtils {

    /**
     * Stops at the first approved entry that matches. An entry of two or fewer characters matches
     * on language alone, so "en" accepts both en-GB and en-US. An empty approved list makes every
     * locale unsupported.
     */
    public static boolean isSupported(final Locale locale) {
        boolean isLanguageCodeSupported = false;

        for (String languageString : Constants.APPROVED_LANGUAGES) {
            // codes longer than two characters (e.g. "en-US") match on language and country
            if (languageString.length() > 2 && languageString.equals(getLanguageAndCountry(locale))) {
                isLanguageCodeSupported = true;
                break;
            } else if (languageString.equals(locale.getLanguage())) {
                isLanguageCodeSupported = true;
                break;
            }
        }

        return isLanguageCodeSupported;
    }

    public static Locale getDefaultSupportedLocale() {
        Locale locale = Locale.getDefault();

        if (!isSupported(locale)) {
            // An unsupported default falls back to US English, so formatting and the reported
            // language code stay within the approved set.
            locale = Locale.US;
        }

        return locale;
    }

    public static String localizeDateTime(DateTime dateTime, String style) {
        Locale locale = getDefaultSupportedLocale();

        // style is a Joda pattern such as "MMM d". The locale affects localized text in the
        // result, such as month and day names.
        DateTimeFormatter formatter = DateTimeFormat.forPattern(style).withLocale(locale);

        return dateTime.toString(formatter);
    }

    /**
     * Same formatting as localizeDateTime, applied to a date that has no time or zone.
     */
    public static String localizeLocalDate(LocalDate localDate, String style) {
        Locale locale = getDefaultSupportedLocale();

        DateTimeFormatter formatter = DateTimeFormat.forPattern(style).withLocale(locale);

        return localDate.toString(formatter);
    }

    public static String getLanguageAndCountry(final Locale locale) {
        String languageAndCountry = locale.getLanguage();
        String country = locale.getCountry();
        // Language "en" with country "US" gives "en-US". A locale with no country gives just "en".
        if (country.length() > 0) {
            languageAndCountry += "-" + country;
        }
        return languageAndCountry;
    }

    public static String getSupportedLanguageCode() {
        return getDefaultSupportedLocale().getLanguage();
    }
}
