// Stand-in for an obfuscated kotlin-stdlib helper: a string template with one number.
package unnamed;

public final class StringUtils {
    public static String concat(String prefix, String suffix, long value) {
        return prefix + value + suffix;
    }
}
