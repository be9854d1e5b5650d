// Stand-in for another library's remote-config settings builder.
package unnamed;

public final class ConfigSettings {
    public long minimumInterval;
}
