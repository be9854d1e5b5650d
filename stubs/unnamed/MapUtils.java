// Stand-in for an obfuscated kotlin-stdlib member: Iterable<Pair>.toMap().
package unnamed;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class MapUtils {
    public static Map toMap(Iterable pairs) {
        return MapsKt.toMap(pairs);
    }
}
