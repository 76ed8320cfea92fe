/*
 * Stand-in for JSR 211, the Content Handler API, which no package registry
 * serves: a small working registry of content handlers, see Registry.
 */
package javax.microedition.content;

import java.util.Vector;

// A handler registered by an application: its requests are queued and its listener told
final class Server implements ContentHandlerServer {
    final String classname;
    private final Vector requests = new Vector();
    private RequestListener listener;

    Server(String classname) {
        this.classname = classname;
    }

    // Applications are not signed here
    public String getAuthority() {
        return null;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public Invocation getRequest(boolean wait) {
        return (Invocation) Registry.take(requests, wait);
    }

    void deliver(Invocation request) {
        Registry.queue(requests, request);
        if (listener != null) {
            new Thread() {
                public void run() {
                    listener.invocationRequestNotify(Server.this);
                }
            }.start();
        }
    }
}
