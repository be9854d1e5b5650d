/*
 * Singleton one-argument lambda that takes a ConfigSettings builder, sets its minimumInterval
 * field to 3600 in place and returns Unit. The setter rejects negative values with an
 * IllegalArgumentException. Because the value here is a fixed 3600, the assigning branch is always
 * taken.
 */
package com.zenbevio.gamesdk.attribution;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import unnamed.ConfigSettings;
import unnamed.StringUtils;

// 将配置的最小拉取间隔设为 3600 秒
public final class FetchIntervalInit extends Lambda implements Function1 {
    public static final FetchIntervalInit INSTANCE = new FetchIntervalInit();

    public FetchIntervalInit() {
        super(1);
    }

    @Override
    public final Object invoke(Object builder) {
        // The builder argument must be a ConfigSettings instance, or the cast throws.
        setMinimumInterval((ConfigSettings) builder, 3600L);
        return unitValue();
    }

    /**
     * Returns the same builder it was given after changing it; no copy is made.
     */
    private static ConfigSettings setMinimumInterval(ConfigSettings builder, long value) {
        if (value < 0L) {
            String template = "Minimum interval between fetches has to be a non-negative number. ";
            String message = StringUtils.concat(template, " is an invalid argument", value);
            throw new IllegalArgumentException(message);
        } else {
            builder.minimumInterval = value;
            return builder;
        }
    }

    private static Unit unitValue() {
        return Unit.INSTANCE;
    }
}
