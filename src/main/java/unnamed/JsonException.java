package unnamed;

import java.io.IOException;

// Thrown when a JSON text cannot be read
public final class JsonException extends IOException {
    public JsonException(String message) {
        super(message);
    }
}
