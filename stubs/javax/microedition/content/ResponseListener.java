/*
 * Stand-in for JSR 211, the Content Handler API, which no package registry
 * serves: a small working registry of content handlers, see Registry.
 */
package javax.microedition.content;

public interface ResponseListener {
    void invocationResponseNotify(Registry registry);
}
