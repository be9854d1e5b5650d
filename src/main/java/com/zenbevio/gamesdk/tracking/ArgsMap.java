/*
 * Builds a key-to-value map by asking a property provider for each key in order and collecting the
 * results as pairs.
 */
package com.zenbevio.gamesdk.tracking;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.MapsKt;

public abstract class ArgsMap {
    @NotNull
    public static Map<String, Object> build(@NotNull ValueLookup lookup, @NotNull String... keys) {
        // 使用构造器预设容量
        ArrayList pairs = new ArrayList(keys.length);
        for (String key : keys) {
            // The lookup must be a DeviceInfoProvider, or the cast throws a ClassCastException.
            addToList(pairs, pairOf(key, fetchValue((DeviceInfoProvider) lookup, key)));
        }
        // 由键值对构建 Map
        return toMap(pairs);
    }

    /* 获取属性值*/
    private static Object fetchValue(DeviceInfoProvider provider, String key) {
        return provider.getProperty(key);
    }

    private static boolean addToList(ArrayList list, Object element) {
        return list.add(element);
    }

    private static Pair pairOf(Object first, Object second) {
        return new Pair(first, second);
    }

    private static Map toMap(Iterable iterable) {
        return MapsKt.toMap(iterable);
    }
}
