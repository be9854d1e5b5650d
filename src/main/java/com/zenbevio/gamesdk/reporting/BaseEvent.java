/*
 * Defines the base type for reported events: subclasses supply an event name and a JSON body, and
 * defaults() gives them a shared field to merge in, a one-entry map whose decoded key maps to what
 * DeviceInfoProvider.INSTANCE resolves for a key list.
 */
package com.zenbevio.gamesdk.reporting;

import com.zenbevio.gamesdk.util.XorDecoder;
import com.zenbevio.gamesdk.tracking.DeviceInfoProvider;

import java.util.Collections;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public abstract class BaseEvent {
    @NotNull
    public abstract String toJson();

    @NotNull
    public abstract String eventName();

    private static Map resolve(DeviceInfoProvider src, String[] keys) {
        return src.resolveValues(keys);
    }

    private static DeviceInfoProvider getDefaultSource() {
        return DeviceInfoProvider.INSTANCE;
    }

    private static String singletonKey(byte[] a, byte[] b) {
        return XorDecoder.xorDecode(a, b);
    }

    private static Pair pair(Object k, Object v) {
        return new Pair(k, v);
    }

    private static Map toSingletonMap(Pair p) {
        return Collections.singletonMap(p.getFirst(), p.getSecond());
    }

    /**
     * Resolved afresh on each call; the result is an immutable singleton map, so callers must copy
     * it into their own map rather than put into it.
     */
    public static Map defaults() {
        return toSingletonMap(
            pair(
                singletonKey(new byte[]{}, new byte[]{}),
                resolve(getDefaultSource(), new String[]{})
            )
        );
    }
}
