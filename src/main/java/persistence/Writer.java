/*
 * Turns values into org.json trees for saving. A caller sets key (with writeKey or directly) and
 * then calls writeValue, which stores toJson(value) under that key. toJson recurses: a Persistent
 * value gets a fresh Writer that it fills through its own write method, and maps reuse the same
 * key-then-value steps. toString gives the JSON text of the object built so far.
 */
package persistence;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes values under keys into a JSON object; toString() gives the plain text form.
 */
public final class Writer {
    /**
     * The object that all writeValue calls fill; nested Persistent values and maps get their own
     * Writer and object.
     */
    public final JSONObject object = new JSONObject();
    /**
     * The key the next writeValue stores under; it stays set, so a second writeValue without a new
     * key replaces the first entry.
     */
    public String key;

    public final void writeKey(String key) {
        this.key = key;
    }

    public final void writeValue(Object value) {
        try {
            // The value is converted first, so a nested failure surfaces here under the outer key.
            object.put(key, toJson(value));
        } catch (JSONException e) {
            // Wraps the JSON error in an unchecked exception that names the key being written.
            throw new IllegalArgumentException("Cannot write " + key, e);
        }
    }

    /** Persistent objects, collections, maps and enums become JSON; other values stay as they are. */
    public static Object toJson(Object value) {
        // JSONObject.NULL keeps the key in the output as a JSON null.
        if (value == null) return JSONObject.NULL;
        if (value instanceof Persistent) {
            Writer writer = new Writer();
            ((Persistent) value).write(writer);
            // The nested writer's object is returned, so the value is embedded as a sub-object
            // rather than as text.
            return writer.object;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            // Items keep the collection's iteration order and are converted one by one, so a list
            // of cards becomes an array of objects.
            for (Object item : (Collection) value) array.put(toJson(item));
            return array;
        }
        if (value instanceof Map) {
            Writer writer = new Writer();
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                // Map keys become strings, so an Integer key 3 is written as "3".
                writer.key = String.valueOf(entry.getKey());
                writer.writeValue(entry.getValue());
            }
            return writer.object;
        }
        // Enums are stored by name, so CardColor.RED becomes "RED", which CardColor.valueOf reads
        // back.
        if (value instanceof Enum) return ((Enum) value).name();
        return value;
    }

    @Override
    public final String toString() {
        return object.toString();
    }
}
