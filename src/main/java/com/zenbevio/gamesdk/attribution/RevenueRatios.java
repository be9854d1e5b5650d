/*
 * Three shared revenue multipliers, each starting at BigDecimal.ONE.
 */
package com.zenbevio.gamesdk.attribution;

import java.math.BigDecimal;

/* 收入比例：AppsFlyer、阈值事件、Firebase */
public final class RevenueRatios {
    public static final BigDecimal[] decimalValues = {BigDecimal.ONE, BigDecimal.ONE, BigDecimal.ONE};
}
