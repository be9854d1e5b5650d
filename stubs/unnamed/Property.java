// Stand-in for an obfuscated kotlin-stdlib type: a property (KProperty).
package unnamed;

public interface Property {
}
