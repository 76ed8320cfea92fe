/*
 * Stand-in for JSR 211, the Content Handler API, which no package registry
 * serves: a small working registry of content handlers, see Registry.
 */
package javax.microedition.content;

import java.io.IOException;

public class ContentHandlerException extends IOException {
    public ContentHandlerException(String reason, int errcode) {
        super(reason);
    }
}
