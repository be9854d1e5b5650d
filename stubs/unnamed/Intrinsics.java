// Stand-in for an obfuscated kotlin-stdlib class: kotlin's Intrinsics.
package unnamed;

public final class Intrinsics {
    public static void checkNotNullParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }
}
