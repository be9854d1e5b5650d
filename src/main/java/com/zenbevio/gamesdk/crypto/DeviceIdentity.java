/*
 * Static cache of identity values read through the tracker's Context: a secure-settings string and
 * this app's PackageInfo. Each getter looks the value up on first use, turns any thrown error into
 * a fallback, and stores the outcome in a static field so that later calls skip the lookup. Both
 * getters reach Initializer.getTracker() inside their try blocks, so an error there is caught like
 * any other lookup error.
 */
package com.zenbevio.gamesdk.crypto;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.zenbevio.gamesdk.activitytracker.Initializer;
import com.zenbevio.gamesdk.util.XorDecoder;

import kotlin.Result;
import kotlin.ResultKt;

import unnamed.ResultValue;

public abstract class DeviceIdentity {
    public static String cachedText;
    public static String secureSetting;
    public static Object packageInfo;

    /**
     * Reads a secure setting once and caches it; a failed read is cached as an empty string.
     */
    public static Object getSecureSetting() {
        Object value = secureSetting;
        if (value == null) {
            try {
                value = Settings.Secure.getString(getContext().getContentResolver(),
                        XorDecoder.xorDecode(new byte[]{},
                        new byte[]{}));
            } catch (Throwable error) {
                // The Throwable is wrapped as a Result failure so that the check below can handle
                // it.
                value = ResultKt.createFailure(error);
            }
            // A failed read is cached as the empty string and is not retried. A null returned by
            // getString is stored as null, so that case is read again on the next call.
            if (value instanceof Result.Failure) {
                value = "";
            }
            secureSetting = (String) value;
        }
        return value;
    }

    public static Context getContext() {
        return Initializer.getTracker().getContext();
    }

    /**
     * Returns this app's package info, cached after the first lookup; null when the lookup fails.
     */
    public static PackageInfo getPackageInfo() {
        if (packageInfo == null) {
            Object result;
            try {
                // Flags of 0 request only the basic package fields.
                result = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            } catch (Throwable error) {
                result = ResultKt.createFailure(error);
            }
            // ResultValue.exceptionOrNull separates a failure from a real PackageInfo. A failed
            // lookup leaves packageInfo null, so the next call tries again.
            packageInfo = ResultValue.exceptionOrNull(result) != null ? null : result;
        }
        Object cached = packageInfo;
        return cached instanceof PackageInfo ? (PackageInfo) cached : null;
    }
}
