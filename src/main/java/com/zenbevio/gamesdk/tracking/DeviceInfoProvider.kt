/*
 * Answers device and app property lookups by key, loading most values once and keeping them in a
 * shared cache. getProperty checks the cache first. It then hands out a fresh UUID or the current
 * time for two keys without storing them. Otherwise it matches the key against a list of
 * XorDecoder.unscramble results and reads the matching platform value, such as the model,
 * advertising ID, app version, user agent or locale. Non-null results go into the cache, so later
 * lookups for that key skip the platform calls; resolveValues passes this provider and its keys on
 * to ArgsMap.build.
 */
package com.zenbevio.gamesdk.tracking

import android.os.Build
import android.webkit.WebSettings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.zenbevio.gamesdk.crypto.DeviceIdentity
import com.zenbevio.gamesdk.util.XorDecoder
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID

object DeviceInfoProvider : ValueLookup {
    /**
     * Keyed by the property key passed to getProperty. Entries are only added through putIfAbsent,
     * never removed, and only non-null values are stored.
     */
    private val cache = LinkedHashMap<String, Any>()

    override fun resolveValues(vararg keys: String): Map<String, Any> = ArgsMap.build(this, *keys)

    fun getProperty(key: String): Any? {
        val cached = cache
        // A hit returns the stored value even when it is an empty string, so a failed load that
        // yielded "" is never retried.
        if (cached.containsKey(key)) return cached.get(key)

        // These two values change on every call and are not cached
        return when (key) {
            XorDecoder.unscramble(
                ByteArray(0),
                ByteArray(0),
            ) -> UUID.randomUUID().toString()
            XorDecoder.unscramble(
                ByteArray(0),
                ByteArray(0),
            ) -> System.currentTimeMillis()
            else -> {
                // Arms are compared in order, so a key equal to an earlier arm's key never reaches
                // a later arm, including the second getSecureSetting arm.
                val loaded = when (key) {
                    XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    ) -> Build.MODEL
                    XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    ) -> XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    )
                    // DeviceIdentity.cachedText wins when non-null. On a failed lookup, including
                    // the throw AdvertisingIdClient makes when called on the main thread, "" is
                    // stored there, so later calls return "" without asking again. A successful ID
                    // is not written back to cachedText.
                    XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    ) ->
                        DeviceIdentity.cachedText ?: runCatching {
                            // Info.id can be null; that null reaches the check below, is returned
                            // as "" and is not cached, so the next call loads again.
                            AdvertisingIdClient.getAdvertisingIdInfo(
                                DeviceIdentity.getContext(),
                            ).id
                        }.getOrElse {
                            "".also { idValue ->
                                DeviceIdentity.cachedText = idValue
                            }
                        }
                    XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    ) ->
                        runCatching {
                            // Both a missing package info and any exception give "", which is then
                            // cached.
                            DeviceIdentity.getPackageInfo()?.versionName
                        }.getOrNull() ?: ""
                    XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    ) -> Build.ID
                    XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    ) -> XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    )
                    XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    ) -> DeviceIdentity.getSecureSetting()
                    XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    ) -> DeviceIdentity.getContext().packageName
                    XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    ) -> Build.MANUFACTURER
                    // A missing package info yields 0L, which is cached like a real timestamp.
                    XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    ) -> DeviceIdentity.getPackageInfo()?.firstInstallTime ?: 0L
                    XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    ) ->
                        runCatching {
                            // Fails, for example, where no WebView is available; "" is returned
                            // and cached in that case.
                            WebSettings.getDefaultUserAgent(
                                DeviceIdentity.getContext(),
                            )
                        }.getOrDefault(
                            "",
                        )
                    XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    ) -> DeviceIdentity.getPackageInfo()?.lastUpdateTime ?: 0L
                    XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    ) -> Build.VERSION.RELEASE
                    XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    ) -> Locale.getDefault().toLanguageTag()
                    XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    ) -> DeviceIdentity.getSecureSetting()
                    XorDecoder.unscramble(
                        ByteArray(0),
                        ByteArray(0),
                    ) -> ""
                    else -> ""
                }

                // Only a null result skips the cache. An unknown key falls to the else arm, and
                // its "" is cached under that key.
                if (loaded != null) {
                    // The containsKey miss above means this normally inserts. If an entry appeared
                    // in the meantime, that entry is kept, but this call still returns its own
                    // value.
                    cache.putIfAbsent(key, loaded)
                    loaded
                } else {
                    ""
                }
            }
        }
    }
}
