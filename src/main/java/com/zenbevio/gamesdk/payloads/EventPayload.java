package com.zenbevio.gamesdk.payloads;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONObject;

import kotlin.collections.MapsKt;

import com.zenbevio.gamesdk.ads.AdEvent;
import com.zenbevio.gamesdk.util.XorDecoder;
import com.zenbevio.gamesdk.reporting.BaseEvent;

/**
 * Event payload that adds the fields of an {@link AdEvent} on top of the
 * common {@link BaseEvent} fields.
 */
public final class EventPayload extends BaseEvent {

    public final AdEvent entry;

    public EventPayload(AdEvent entry) {
        super();
        this.entry = entry;
    }

    private static void mergeInto(Map target, Map source) {
        target.putAll(source);
    }

    private static String decode2(byte[] a, byte[] b) {
        return XorDecoder.xorDecode(a, b);
    }

    private static Map toMap(Pair... pairs) {
        return MapsKt.mapOf(pairs);
    }

    private static BigDecimal multiply(BigDecimal x, BigDecimal y) {
        return x.multiply(y);
    }

    private static BigDecimal toDecimal(long v) {
        return BigDecimal.valueOf(v);
    }

    private static String toText(double v) {
        return String.valueOf(v);
    }

    private static double toDouble(BigDecimal d) {
        return d.doubleValue();
    }

    private static Double boxDouble(double v) {
        return Double.valueOf(v);
    }

    private static Pair pair2(Object a, Object b) {
        return new Pair(a, b);
    }

    private static Object putEntry(Map map, Object key, Object value) {
        return map.put(key, value);
    }

    private static String serialize(JSONObject obj) {
        return obj.toString();
    }

    private static Map defaultFields() {
        return BaseEvent.defaults();
    }

    private static double getAmount(AdEvent e) { return e.revenue; }
    private static String getSku(AdEvent e) { return e.adUnit; }
    private static String getOrderId(AdEvent e) { return e.placement; }
    private static String getCurrency(AdEvent e) { return e.currency; }
    private static String getToken(AdEvent e) { return e.adNetworkName; }
    private static String getSignature(AdEvent e) { return e.adFormat; }
    private static AdEvent getEntry(EventPayload p) { return p.entry; }

    @Override
    public final String eventName() {
        return decode2(new byte[]{}, new byte[]{});
    }

    @Override
    public final String toJson() {
        String eventType = decode2(new byte[]{}, new byte[]{});

        Map map = new LinkedHashMap();
        putEntry(map, decode2(new byte[]{}, new byte[]{}), eventType);

        mergeInto(map, defaultFields());

        AdEvent e = getEntry(this);
        if (e != null) {
            // amount scaled by 1000 through BigDecimal to avoid binary rounding
            double amountMicros = toDouble(
                    multiply(new BigDecimal(toText(getAmount(e))), toDecimal(1000))
            );

            mergeInto(map, toMap(
                    pair2(decode2(new byte[]{}, new byte[]{}), getSku(e)),
                    pair2(decode2(new byte[]{}, new byte[]{}), boxDouble(amountMicros)),
                    pair2(decode2(new byte[]{}, new byte[]{}), getCurrency(e)),
                    pair2(decode2(new byte[]{}, new byte[]{}), decode2(new byte[]{}, new byte[]{})),
                    pair2(decode2(new byte[]{}, new byte[]{}), getToken(e)),
                    pair2(decode2(new byte[]{}, new byte[]{}), getOrderId(e)),
                    pair2(decode2(new byte[]{}, new byte[]{}), getSignature(e))
            ));
        }

        return serialize(new JSONObject(map));
    }
}
