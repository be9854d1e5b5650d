// Stand-in for an obfuscated kotlin-stdlib class: a property reference, with its name.
package unnamed;

public class PropertyRef implements Property {
    public final String name;

    public PropertyRef(String name) {
        this.name = name;
    }
}
