/*
 * Holds one report's fields and renders them as a JSON object string in toString, writing each
 * field under a key decoded at call time. Strings default to empty and the longs to zero. The
 * seven-argument constructor sets every field except title, which keeps its empty default.
 */
package com.zenbevio.gamesdk.reporting;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenbevio.gamesdk.util.XorDecoder;

public final class Report {

    public String code = "";
    public String message = "";
    public long timestamp;
    public long duration;
    public long size;
    public long count;
    public String kind;
    public String title;

    public Report() {
        this.kind = "";
        this.title = "";
    }

    public Report(String code, String message, long timestamp, long duration, long size, long count, String kind) {
        // Runs the no-argument constructor first so title gets its empty default, since it is not
        // a parameter here.
        this();
        this.code = code;
        this.message = message;
        this.timestamp = timestamp;
        this.duration = duration;
        this.size = size;
        this.count = count;
        this.kind = kind;
    }

    private static String decode(byte[] a, byte[] b) {
        return XorDecoder.xorDecode(a, b);
    }

    private static JSONObject putValue(JSONObject obj, String key, Object val) throws JSONException {
        return obj.put(key, val);
    }

    private static JSONObject putLong(JSONObject obj, String key, long val) throws JSONException {
        return obj.put(key, val);
    }

    private static String toJsonString(JSONObject zombie) {
        return zombie.toString();
    }

    private static String getCode(Report r) { return r.code; }
    private static String getMessage(Report r) { return r.message; }
    private static long getTimestamp(Report r) { return r.timestamp; }
    private static long getDuration(Report r) { return r.duration; }
    private static long getSize(Report r) { return r.size; }
    private static long getCount(Report r) { return r.count; }
    private static String getKind(Report r) { return r.kind; }
    private static String getTitle(Report r) { return r.title; }

    @Override
    public String toString() {
        JSONObject zombie = new JSONObject();
        try {
            // Fields are written in declaration order; JSONObject.put with a null value removes
            // the key, so a null string field is simply left out of the output.
            putValue(zombie, decode(new byte[]{}, new byte[]{}), getCode(this));
            putValue(zombie, decode(new byte[]{}, new byte[]{}), getMessage(this));
            // The long fields are always written, even when zero.
            putLong (zombie, decode(new byte[]{}, new byte[]{}), getTimestamp(this));
            putLong (zombie, decode(new byte[]{}, new byte[]{}), getDuration(this));
            putLong (zombie, decode(new byte[]{}, new byte[]{}), getSize(this));
            putLong (zombie, decode(new byte[]{}, new byte[]{}), getCount(this));
            putValue(zombie, decode(new byte[]{}, new byte[]{}), getKind(this));
            putValue(zombie, decode(new byte[]{}, new byte[]{}), getTitle(this));
        } catch (JSONException e) {
            // Any JSONException leaves toString as the same checked exception, unwrapped; the
            // throw keyword only marks that sneakyThrow never returns normally.
            throw sneakyThrow(e);
        }
        return toJsonString(zombie);
    }

    // Rethrows the checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so callers need no throws clause.
        throw (T) thrown;
    }
}
