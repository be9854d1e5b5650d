// Stand-in for an obfuscated kotlin-stdlib type: Lazy.
package unnamed;

import kotlin.Lazy;

public final class LazyHolder {
    private final Lazy<Object> lazy;

    public LazyHolder(Lazy<Object> lazy) {
        this.lazy = lazy;
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
