/*
 * Holds a key and value string, set from the name and value arguments and read back through the
 * getters.
 */
package unnamed;

public final class KeyValuePair {
    private String key;
    private String value;
    
    public KeyValuePair(String prefix, String name, String value) {
        this.key = name;
        this.value = value;
    }
    
    public final String getKey() {
        return key;
    }
    
    public final String getValue() {
        return value;
    }
}
