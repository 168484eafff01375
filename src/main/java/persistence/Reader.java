/*
 * Wraps one value of a JSON tree together with the factory and the game, and passes both on to
 * every child Reader it makes, so nested read() calls see the same game. A value that is not a
 * JSON object is treated as an empty object, so a missing or mistyped key yields null, an empty
 * list or no keys rather than an exception.
 */
package persistence;

import data.DataException;
import game.Game;
import game.GameFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text form that Writer gives. It carries the factory and the game that read() is
 * handed.
 */
public final class Reader {
    public final Node node;
    public final GameFactory factory;
    public final Game game;

    public Reader(String text, GameFactory factory, Game game) throws JSONException {
        this(new JSONObject(text), factory, game);
    }

    public Reader(Object value, GameFactory factory, Game game) {
        this.node = new Node(value);
        this.factory = factory;
        this.game = game;
    }

    public final JSONObject object() {
        // A fresh empty object means has() is false and get() returns null for every key.
        return node.value instanceof JSONObject ? (JSONObject) node.value : new JSONObject();
    }

    public final boolean has(String key) {
        return object().has(key) && !object().isNull(key);
    }

    /** The plain value under key: an Integer, Boolean, String or number; null when absent. */
    public final Object get(String key) {
        Object value = object().opt(key);
        // JSONObject.NULL becomes null, so a stored null and a missing key look the same to
        // callers.
        return value == JSONObject.NULL ? null : value;
    }

    public final Iterable<String> keys() {
        ArrayList<String> keys = new ArrayList<>();
        for (Iterator<String> it = object().keys(); it.hasNext(); ) keys.add(it.next());
        return keys;
    }

    public final Reader child(String key) {
        return new Reader(object().opt(key), factory, game);
    }

    public final List<Reader> readList(String key) {
        ArrayList<Reader> list = new ArrayList<>();
        JSONArray array = object().optJSONArray(key);
        // A missing or non-array key gives an empty list. Each element gets its own Reader, and a
        // plain element is reachable only through its node.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new Reader(array.opt(i), factory, game));
        }
        return list;
    }

    public final boolean readObject(Persistent object) {
        return object.read(this, factory, game);
    }

    public final boolean readInto(Persistent object, String key) {
        // For a missing key, the child wraps null, so the object's read finds no keys.
        return child(key).readObject(object);
    }

    public final void readInto(Map map, String key) {
        Reader reader = child(key);
        for (String name : reader.keys()) map.put(name, reader.get(name));
    }

    /** One value of the JSON tree: an object, or a plain value in a list. */
    public static final class Node {
        public final Object value;

        public Node(Object value) {
            this.value = value;
        }

        public final Object getValue() throws DataException {
            // Only plain values pass; null, objects and arrays throw DataException.
            if (value == null || value instanceof JSONObject || value instanceof JSONArray) {
                throw new DataException("Not a plain value: " + value);
            }
            return value;
        }
    }
}
