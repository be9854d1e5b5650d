/*
 * Encrypted counterpart of PlainPrefDelegate. Values pass through AesCipher using key bytes from
 * KeyInitializer, and the key is computed lazily on the first non-empty read or write.
 */
package com.zenbevio.gamesdk.prefs;

import android.content.SharedPreferences;

import com.zenbevio.gamesdk.crypto.AesCipher;
import com.zenbevio.gamesdk.tracking.Keys;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

/**
 * String preference that is stored encrypted; the property name is used when no key is given.
 */
public final class PrefStringDelegate {
    public final String key;
    public final String defaultValue;
    public final Lazy keyLazy;

    public final Object getValue(Object context, KProperty property) {
        String encryptKey = this.key;
        if (encryptKey == null)
            encryptKey = property.getName();
        String value = ((SharedPreferences) Keys.lazyHolder.getValue()).getString(encryptKey, this.defaultValue);
        if (value == null)
            value = "";
        // Empty strings skip decryption, matching setValue, which stores empty values unencrypted.
        // A non-empty default is also treated as ciphertext.
        return value.length() > 0 ? AesCipher.INSTANCE.decrypt((byte[]) this.keyLazy.getValue(), value) : value;
    }

    public final void setValue(Object context, KProperty property, Object newValue) {
        String value = (String) newValue;
        String encryptKey = this.key;
        if (encryptKey == null)
            encryptKey = property.getName();
        AesCipher cipherProvider = AesCipher.INSTANCE;

        /*
         * Only encrypt if the value is not the empty string.
         */

        if (value.length() > 0) {
            value = cipherProvider.encrypt((byte[]) this.keyLazy.getValue(), value);
        }
        ((SharedPreferences) Keys.lazyHolder.getValue()).edit().putString(encryptKey, value).apply();
    }

    public PrefStringDelegate(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;

        // Each delegate holds its own Lazy, so the key is built once per delegate and not once per
        // process.
        this.keyLazy = LazyKt.lazy(KeyInitializer.INSTANCE);
    }
}
