/*
 * Kotlin property delegate that reads and writes one string in the SharedPreferences held by
 * Keys.lazyHolder, with no transformation of the value.
 */
package com.zenbevio.gamesdk.prefs;

import android.content.SharedPreferences;

import com.zenbevio.gamesdk.tracking.Keys;

import kotlin.reflect.KProperty;

/**
 * String preference stored as plain text; the property name is used when no key is given.
 */
public final class PlainPrefDelegate {
    public final String key;
    public final String defaultValue;

    public final Object getValue(Object context, KProperty property) {
        String prefKey = this.key;
        // The key is resolved on every access, so a delegate built with a null key follows
        // whichever property it is attached to.
        if (prefKey == null)
            prefKey = property.getName();
        String value = ((SharedPreferences) Keys.lazyHolder.getValue()).getString(prefKey, this.defaultValue);
        // A stored null, or a null default when no entry exists, reads back as an empty string.
        return value != null ? value : "";
    }

    public final void setValue(Object context, KProperty property, Object value) {
        String prefKey = this.key;
        if (prefKey == null)
            prefKey = property.getName();
        ((SharedPreferences) Keys.lazyHolder.getValue()).edit().putString(prefKey, (String) value).apply();
    }

    public PlainPrefDelegate(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
