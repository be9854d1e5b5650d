/*
 * Builds the JSON body for an ad revenue event. toJson starts an insertion-ordered map with an
 * event-type entry and merges in the shared fields from BaseEvent.defaults(). When an AdEvent is
 * attached, it then adds the ad unit, the revenue scaled by 1000, the currency, a fixed value, the
 * network name, the placement and the format, and serializes the map through JSONObject. The event
 * name and every key are produced by XorDecoder.xorDecode at call time, and small static helpers
 * wrap each library call and field read.
 */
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

    /**
     * Ad data for the payload; when null, toJson emits only the event-type entry and the default
     * fields.
     */
    public final AdEvent entry;

    public EventPayload(AdEvent entry) {
        super();
        this.entry = entry;
    }

    /**
     * Map.putAll replaces the value of any key that target already holds, so whatever is merged
     * later wins.
     */
    private static void mergeInto(Map target, Map source) {
        target.putAll(source);
    }

    private static String decode(byte[] a, byte[] b) {
        return XorDecoder.xorDecode(a, b);
    }

    /**
     * With Kotlin's mapOf, if two pairs share a key, the value from the later pair is kept.
     */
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

    private static Pair pair(Object a, Object b) {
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

    private static double getRevenue(AdEvent e) { return e.revenue; }
    private static String getAdUnit(AdEvent e) { return e.adUnit; }
    private static String getPlacement(AdEvent e) { return e.placement; }
    private static String getCurrency(AdEvent e) { return e.currency; }
    private static String getAdNetworkName(AdEvent e) { return e.adNetworkName; }
    private static String getAdFormat(AdEvent e) { return e.adFormat; }
    private static AdEvent getEntry(EventPayload p) { return p.entry; }

    @Override
    public final String eventName() {
        // Decoded again on every call rather than cached.
        return decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final String toJson() {
        String eventType = decode(new byte[]{}, new byte[]{});

        Map map = new LinkedHashMap();
        // Put first, so a default or ad field with the same key would overwrite this value in
        // place instead of adding a second entry.
        putEntry(map, decode(new byte[]{}, new byte[]{}), eventType);

        // Merged after the event type, so a default field can replace that entry if the keys
        // match.
        mergeInto(map, defaultFields());

        AdEvent e = getEntry(this);
        // Ad fields are added only when an AdEvent is attached. Revenue goes through its decimal
        // text: 0.0015 becomes "0.0015" and then exactly 1.5 after multiplying by 1000, before
        // turning back into a double. A NaN or infinite revenue makes new BigDecimal throw
        // NumberFormatException.
        if (e != null) {
            // amount scaled by 1000 through BigDecimal to avoid binary rounding
            double amountMicros = toDouble(
                    multiply(new BigDecimal(toText(getRevenue(e))), toDecimal(1000))
            );

            // Merged last, so these seven keys override any default field with the same name; the
            // fourth entry's value is a decoded constant, not AdEvent data.
            mergeInto(map, toMap(
                    pair(decode(new byte[]{}, new byte[]{}), getAdUnit(e)),
                    pair(decode(new byte[]{}, new byte[]{}), boxDouble(amountMicros)),
                    pair(decode(new byte[]{}, new byte[]{}), getCurrency(e)),
                    pair(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{})),
                    pair(decode(new byte[]{}, new byte[]{}), getAdNetworkName(e)),
                    pair(decode(new byte[]{}, new byte[]{}), getPlacement(e)),
                    pair(decode(new byte[]{}, new byte[]{}), getAdFormat(e))
            ));
        }

        // The map is wrapped in a new JSONObject on each call, so repeated calls rebuild the whole
        // body from current state.
        return serialize(new JSONObject(map));
    }
}
