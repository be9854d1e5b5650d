/*
 * Singleton that holds SharedPreferences-backed string delegates, each built from a decoded key
 * name. It also holds two plain delegates that default to an empty string, and a lazy holder that
 * opens the preferences. The revenue accessors read and write the second and third entries by
 * passing a property reference to the delegate. All fields are set in the static block, which runs
 * after INSTANCE is constructed.
 */
package com.zenbevio.gamesdk.tracking;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.MutablePropertyReference1;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KMutableProperty1;
import kotlin.reflect.KProperty;

import com.zenbevio.gamesdk.prefs.PlainPrefDelegate;
import com.zenbevio.gamesdk.prefs.PrefDelegateFactory;
import com.zenbevio.gamesdk.prefs.PrefStringDelegate;
import com.zenbevio.gamesdk.util.XorDecoder;

public final class Keys implements Marker {
    public static final Keys INSTANCE = new Keys();
    public static final PrefStringDelegate firstEntry;
    public static final PrefStringDelegate secondEntry;
    public static final PrefStringDelegate thirdEntry;
    public static final PrefStringDelegate fourthEntry;
    public static final PlainPrefDelegate emptyMarker;
    public static final PlainPrefDelegate nullMarker;
    public static final PrefStringDelegate primaryKey;
    public static final PrefStringDelegate secondaryKey;
    /**
     * Runs PrefsProvider only on the first read of its value, so Initializer.getConfig() and its
     * context are not needed when Keys is loaded.
     */
    public static final Lazy lazyHolder;
    /**
     * A zero-length property array.
     */
    public static final KProperty[] EMPTY_ARRAY = new KProperty[0];

    static {
        // 第一个存储项
        String intKeyName = decodeString(new byte[]{}, new byte[]{});
        firstEntry = resolveEntry(intKeyName);
        // 第二个存储项
        String longKeyName = decodeString(new byte[]{}, new byte[]{});
        secondEntry = resolveEntry(longKeyName);
        String emptyMarkerName = decodeString(new byte[]{}, new byte[]{});
        emptyMarker = new PlainPrefDelegate(emptyMarkerName, "");
        String nullMarkerName = decodeString(new byte[]{}, new byte[]{});
        nullMarker = new PlainPrefDelegate(nullMarkerName, "");
        // 第三个存储项
        String doubleKeyName = decodeString(new byte[]{}, new byte[]{});
        thirdEntry = resolveEntry(doubleKeyName);
        // 第四个存储项
        String dateKeyName = decodeString(new byte[]{}, new byte[]{});
        fourthEntry = resolveEntry(dateKeyName);
        // 主标识
        String primaryKeyName = decodeString(new byte[]{}, new byte[]{});
        primaryKey = resolveEntry(primaryKeyName);
        // 副标识
        String secondaryKeyName = decodeString(new byte[]{}, new byte[]{});
        secondaryKey = resolveEntry(secondaryKeyName);
        // 延迟打开 SharedPreferences
        lazyHolder = lazyOf(getHolder());
    }

    /* 当天收入计时的起点 */
    public final String getRevenueCounter() {
        // Builds a new property reference on every call and reads the value stored under
        // secondEntry.
        return (String) secondEntry.getValue(this, toSpec(new MutablePropertyReference1Impl(Keys.class,
                "revenueCounter", "getRevenueCounter()Ljava/lang/String;", 0)));
    }

    public final void setRevenueCounter(String value) {
        secondEntry.setValue(this, toSpec(new MutablePropertyReference1Impl(Keys.class,
                "revenueCounter", "getRevenueCounter()Ljava/lang/String;", 0)), value);
    }

    /* 当天累计的收入 */
    public final String getLastRevenueCounter() {
        // Reads the value stored under thirdEntry rather than secondEntry.
        return (String) thirdEntry.getValue(this, toSpec(new MutablePropertyReference1Impl(Keys.class,
                "lastRevenueCounter", "getLastRevenueCounter()Ljava/lang/String;", 0)));
    }

    public final void setLastRevenueCounter(String value) {
        thirdEntry.setValue(this, toSpec(new MutablePropertyReference1Impl(Keys.class,
                "lastRevenueCounter", "getLastRevenueCounter()Ljava/lang/String;", 0)), value);
    }

    /* 存储属性值 */
    private static PrefStringDelegate resolveEntry(String key) {
        // Each call asks PrefDelegateFactory for the delegate bound to the given key.
        return PrefDelegateFactory.forKey(key);
    }

    /*惰性处理*/
    private static PrefsProvider getHolder() {
        return PrefsProvider.INSTANCE;
    }

    private static Lazy lazyOf(Function0 initializer) {
        // Uses the default lazy mode of Kotlin, so the initializer runs at most once, even when
        // several threads read the value.
        return LazyKt.lazy(initializer);
    }

    private static KMutableProperty1 toSpec(MutablePropertyReference1 spec) {
        return Reflection.mutableProperty1(spec);
    }

    private static String decodeString(byte[] data, byte[] key) {
        return XorDecoder.xorDecode(data, key);
    }
}
