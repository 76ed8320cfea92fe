/*
 * Stand-in for JSR 211, the Content Handler API, which no package registry
 * serves: a small working registry of content handlers, see Registry.
 */
package javax.microedition.content;

// A request to a content handler, or its response: the handler's ID and the arguments
public class Invocation {
    private final String id;
    private String[] args = new String[0];

    public Invocation(String url, String type, String ID, boolean responseRequired, String action) {
        this.id = ID;
    }

    public String getID() {
        return id;
    }

    public void setArgs(String[] args) {
        this.args = args == null ? new String[0] : args;
    }

    public String[] getArgs() {
        return args;
    }
}
