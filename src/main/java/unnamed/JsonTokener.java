package unnamed;

// Reads a JSON text character by character for JsonArray: arrays and integers
public final class JsonTokener {
    private final String source;
    private int index = 0;

    public JsonTokener(String source) {
        this.source = source;
    }

    // Step back over the last character read
    public final void back() {
        if (index > 0)
            index--;
    }

    // The next character that is not white space, 0 at the end of the text
    public final char nextClean() {
        char c;
        do {
            c = index < source.length() ? source.charAt(index) : 0;
            index++;
        } while (c != 0 && c <= ' ');
        return c;
    }

    // The next value: a JsonArray or an Integer
    public final Object nextValue() throws JsonException {
        final char c = nextClean();
        if (c == '[') {
            back();
            return new JsonArray(this);
        }
        if (c != '-' && !Character.isDigit(c))
            throw syntaxError("A value was expected");

        final int start = index - 1;
        while (index < source.length() && Character.isDigit(source.charAt(index)))
            index++;
        try {
            return Integer.valueOf(source.substring(start, index));
        } catch (NumberFormatException e) {
            throw syntaxError("A number was expected");
        }
    }

    public final JsonException syntaxError(String message) {
        return new JsonException(message + " at character " + index);
    }
}
