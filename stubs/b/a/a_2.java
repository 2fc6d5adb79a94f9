// Stand-in for the maker's JSON wrapper: wraps one org.json value (object, array, string, number,
// boolean). A value that is JSON text is parsed when it is wrapped anew or when a key or element is
// read from it. Malformed JSON and missing keys throw IllegalArgumentException.
package b.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class a_2 {

    private Object value;

    public a_2(String json) {
        value = parse(json);
    }

    /** Wraps the other's value; if that value is JSON text, wraps the parsed text. */
    public a_2(a_2 other) {
        value = other.value instanceof String ? parse((String) other.value) : other.value;
    }

    private a_2() {
    }

    private static a_2 wrap(Object value) {
        a_2 wrapper = new a_2();
        wrapper.value = value;
        return wrapper;
    }

    private static Object parse(String json) {
        try {
            return new JSONTokener(json).nextValue();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private Object parsed() {
        return value instanceof String ? parse((String) value) : value;
    }

    /** The value of a key of this object. */
    public a_2 a(String key) {
        try {
            return wrap(((JSONObject) parsed()).get(key));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** An element of this array. */
    public a_2 a(int index) {
        try {
            return wrap(((JSONArray) parsed()).get(index));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The length of this array. */
    public int a() {
        return ((JSONArray) parsed()).length();
    }

    /** The value as text. */
    public String b() {
        return String.valueOf(value);
    }

    /** The value as an int; numeric text is parsed. */
    public int c() {
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(b().trim());
    }

    /** The value as a boolean; "true" and "false" text is parsed. */
    public boolean d() {
        if (value instanceof Boolean) return (Boolean) value;
        String text = b().trim();
        if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) return Boolean.parseBoolean(text);
        throw new IllegalArgumentException("not a boolean: " + text);
    }
}
