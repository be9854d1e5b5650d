// Stand-in for an obfuscated kotlin-stdlib class: a mutable property reference.
package unnamed;

public final class PropertySpec extends PropertyRef implements PropertyMeta {
    public PropertySpec(String name) {
        super(name);
    }
}
