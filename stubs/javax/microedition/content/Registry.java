/*
 * Stand-in for JSR 211, the Content Handler API, which no package registry
 * serves: a small working registry of content handlers, see Registry.
 */
package javax.microedition.content;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.nokia.iapmidlet.IAPMidlet;

// Keeps the content handlers by ID, delivers invocations to them and queues
// their responses for the invoking application, telling its listener on another thread
public class Registry {
    private static final Hashtable registries = new Hashtable();
    private static final Hashtable handlers = new Hashtable();

    static {
        // the payment enabler installed on this device
        handlers.put(IAPMidlet.ID, new IAPMidlet());
    }

    private final Vector responses = new Vector();
    private ResponseListener listener;

    public static synchronized Registry getRegistry(String classname) {
        Registry registry = (Registry) registries.get(classname);
        if (registry == null) {
            registry = new Registry();
            registries.put(classname, registry);
        }
        return registry;
    }

    public static ContentHandlerServer getServer(String classname) throws ContentHandlerException {
        for (Enumeration e = handlers.elements(); e.hasMoreElements();) {
            Object handler = e.nextElement();
            if (handler instanceof Server && ((Server) handler).classname.equals(classname)) {
                return (Server) handler;
            }
        }
        throw new ContentHandlerException("No handler registered for " + classname, 1);
    }

    public ContentHandlerServer register(String classname, String[] types, String[] suffixes,
            String[] actions, ActionNameMap[] actionnames, String ID, String[] accessAllowed)
            throws SecurityException, IllegalArgumentException, ClassNotFoundException,
            ContentHandlerException {
        Class.forName(classname);
        unregister(classname);
        Server server = new Server(classname);
        handlers.put(ID, server);
        return server;
    }

    public boolean unregister(String classname) {
        for (Enumeration e = handlers.keys(); e.hasMoreElements();) {
            Object id = e.nextElement();
            Object handler = handlers.get(id);
            if (handler instanceof Server && ((Server) handler).classname.equals(classname)) {
                handlers.remove(id);
                return true;
            }
        }
        return false;
    }

    public ContentHandler[] findHandler(Invocation invocation) throws IOException {
        ContentHandler handler = (ContentHandler) handlers.get(invocation.getID());
        if (handler == null) {
            throw new ContentHandlerException("No handler for " + invocation.getID(), 1);
        }
        return new ContentHandler[] { handler };
    }

    // Hands the invocation to its handler; the answer comes through getResponse.
    // The calling application never has to exit first: always false.
    public boolean invoke(final Invocation invocation)
            throws IllegalArgumentException, IOException, ContentHandlerException {
        final ContentHandler handler = findHandler(invocation)[0];
        if (handler instanceof Server) {
            ((Server) handler).deliver(invocation);
        } else {
            new Thread() {
                public void run() {
                    queue(responses, ((IAPMidlet) handler).process(invocation));
                    if (listener != null) {
                        listener.invocationResponseNotify(Registry.this);
                    }
                }
            }.start();
        }
        return false;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public Invocation getResponse(boolean wait) {
        return (Invocation) take(responses, wait);
    }

    static void queue(Vector queue, Object item) {
        synchronized (queue) {
            queue.addElement(item);
            queue.notifyAll();
        }
    }

    // The first item of the queue, waiting for one if asked to, else null when empty
    static Object take(Vector queue, boolean wait) {
        synchronized (queue) {
            while (wait && queue.isEmpty()) {
                try {
                    queue.wait();
                } catch (InterruptedException e) {
                    return null;
                }
            }
            if (queue.isEmpty()) {
                return null;
            }
            Object item = queue.elementAt(0);
            queue.removeElementAt(0);
            return item;
        }
    }
}
