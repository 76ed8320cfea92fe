/*
 * Stand-in for JSR 211, the Content Handler API, which no package registry
 * serves: a small working registry of content handlers, see Registry.
 */
package javax.microedition.content;

// A content handler registered by an application, to which invocations are delivered
public interface ContentHandlerServer extends ContentHandler {
    Invocation getRequest(boolean wait);

    void setListener(RequestListener listener);
}
