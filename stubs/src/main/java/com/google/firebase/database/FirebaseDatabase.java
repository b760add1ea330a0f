/*
 * Stand-in for the Firebase Realtime Database client and its server (stubs/, not the real
 * library, which the registry does not serve). It serves the JSON tree of the file that the
 * system property "firebase.database.file" names, read afresh for each listener; Gson parses it.
 * While that file can't be read, ".info/connected" is false and queries get no answer, as the
 * real client offline with nothing cached.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    /** The setting that names the JSON file this stand-in serves. */
    public static final String FILE_PROPERTY = "firebase.database.file";

    private static FirebaseDatabase sInstance;

    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase();
        }
        return sInstance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /**
     * Returns the whole tree, typed as the real client types values, or null when the file can't
     * be read or parsed.
     */
    static Object readTree() {
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return toValue(JsonParser.parseReader(reader));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Objects become Maps with their children in key order, arrays Lists, whole numbers Long,
     * other numbers Double; nulls and empty objects don't exist, as in the real database.
     */
    private static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                Object value = toValue(entry.getValue());
                if (value != null) {
                    map.put(entry.getKey(), value);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toValue(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isString()) {
            return primitive.getAsString();
        }
        BigDecimal number = primitive.getAsBigDecimal();
        try {
            return number.longValueExact();
        } catch (ArithmeticException e) {
            return number.doubleValue();
        }
    }
}
