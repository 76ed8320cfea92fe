/*
 * Stand-in for JSR 211, the Content Handler API, which no package registry
 * serves: a small working registry of content handlers, see Registry.
 */
package javax.microedition.content;

// A content handler as the registry finds it
public interface ContentHandler {
    String getAuthority();
}
