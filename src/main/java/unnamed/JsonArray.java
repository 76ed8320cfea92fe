package unnamed;

import java.util.Vector;

// A JSONArray is an ordered sequence of values. Its external text form is a
// string wrapped in square brackets with commas separating the values. The
// values are read by index with <code>get</code>.

public final class JsonArray {
    /**
     * The vector where the JSONArray's values are kept.
     */
    private Vector ary = new Vector();

    /**
     * Construct an empty JSONArray.
     */
    public JsonArray() {
        
    }

    /**
     * Construct a JSONArray from a JsonTokener.
     * @param x A JsonTokener
     * @throws JsonException If there is a syntax error.
     */
    public JsonArray(JsonTokener x) throws JsonException {
        this();
        if (x.nextClean() != '[') {
            throw x.syntaxError("A JSONArray text must start with '['");
        }
        // Handles "[]", which gives an empty array.
        if (x.nextClean() == ']') {
            return;
        }
        x.back();
        for (;;) {
            // A comma where a value is expected stores null. For example, "[1,,2]" gives three
            // elements with the middle one null.
            if (x.nextClean() == ',') {
                x.back();
                this.ary.addElement(null);
            } else {
                x.back();
                this.ary.addElement(x.nextValue());
            }
            switch (x.nextClean()) {
            case ',':
            // ';' is accepted as a separator, the same as ','.
            case ';':
                // A trailing separator before ']' is allowed, so "[1,]" has size 1.
                if (x.nextClean() == ']') {
                    return;
                }
                x.back();
                break;
            case ']':
                return;
            default:
                throw x.syntaxError("Expected a ',' or ']'");
            }
        }
    }


    /**
     * Get the object value associated with an index.
     * @param index
     *  The index must be between 0 and size() - 1.
     * @return An object value.
     * @throws JsonException If there is no value for the index.
     */
    public final Object get(int index) throws JsonException {
        Object o = index >= 0 && index < this.size()
            ? this.ary.elementAt(index)
            : null;
        // A stored null and an out-of-range index both throw here, so get cannot tell them apart.
        if (o == null) {
            throw new JsonException("JSONArray[" + index + "] not found.");
        }
        return o;
    }

    /**
     * Get the number of elements in the JSONArray, included nulls.
     *
     * @return The length (or size).
     */
    public final int size() {
        return this.ary.size();
    }
}
