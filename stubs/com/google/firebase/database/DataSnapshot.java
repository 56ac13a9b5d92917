// Stand-in for the Firebase class DataSnapshot (a value read from the local JSON database file).
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Holds one node of the parsed tree: a JSONObject, a JSONArray (children keyed "0", "1", ...), a
 * String, a Number, a Boolean, or null when nothing is at the path. A JSON null counts as absent.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public boolean exists() {
        return value != null;
    }

    /** Whether there is data at the slash-separated path below this node. */
    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public boolean hasChildren() {
        return !childKeys().isEmpty();
    }

    /** The direct children that hold data, in the order of the JSON object's keys. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        // Children keep the file's key order; real Firebase sorts them by key.
        for (String childKey : childKeys()) {
            children.add(new DataSnapshot(childValue(value, childKey)));
        }
        return children;
    }

    /** The node at the slash-separated path below this one; it need not exist. */
    public DataSnapshot child(String path) {
        DataSnapshot node = this;
        // Any segment is accepted; real Firebase rejects keys containing . # $ [ or ].
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                node = new DataSnapshot(childValue(node.value, segment));
            }
        }
        return node;
    }

    /**
     * Returns null when nothing is here. For String, Integer, Long, Double, Float, Boolean (or the
     * primitive classes) returns the plain value, converting numbers as needed. For any other class
     * maps a JSON object onto a new instance made with its public no-arg constructor: each child
     * goes to the setter "set" + name (as written, then capitalised) or else to the public field of
     * that name; children with no such member are skipped. A value that is not a JSON object gives
     * null for such a class.
     *
     * @throws IllegalArgumentException if a value cannot be converted to the type it must fill
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) convert(value, valueType);
    }

    private List<String> childKeys() {
        List<String> keys = new ArrayList<String>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String childKey = it.next();
                if (!object.isNull(childKey)) {
                    keys.add(childKey);
                }
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    keys.add(String.valueOf(i));
                }
            }
        }
        return keys;
    }

    private static Object childValue(Object parent, String childKey) {
        if (parent instanceof JSONObject) {
            return ((JSONObject) parent).opt(childKey);
        }
        if (parent instanceof JSONArray) {
            try {
                return ((JSONArray) parent).opt(Integer.parseInt(childKey));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type == String.class) {
            if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                // Numbers and booleans become text here, where real Firebase throws.
                return String.valueOf(value);
            }
        } else if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
        } else if (isNumberType(type)) {
            if (value instanceof Number) {
                Number number = (Number) value;
                if (type == int.class || type == Integer.class) {
                    // Out-of-range values wrap: 3000000000 gives -1294967296; real Firebase
                    // throws.
                    return number.intValue();
                }
                if (type == long.class || type == Long.class) {
                    return number.longValue();
                }
                if (type == double.class || type == Double.class) {
                    return number.doubleValue();
                }
                return number.floatValue();
            }
        } else {
            // A non-object value gives null here; real Firebase throws.
            return value instanceof JSONObject ? toObject((JSONObject) value, type) : null;
        }
        // Real Firebase throws DatabaseException instead.
        throw new IllegalArgumentException("Cannot convert " + value.getClass().getSimpleName()
                + " value " + value + " to " + type.getName());
    }

    private static boolean isNumberType(Class<?> type) {
        return type == int.class || type == Integer.class
                || type == long.class || type == Long.class
                || type == double.class || type == Double.class
                || type == float.class || type == Float.class;
    }

    private static Object toObject(JSONObject object, Class<?> type) {
        Object instance;
        try {
            instance = type.getConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(type.getName() + " needs a public no-arg constructor", e);
        }
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String name = it.next();
            Object childValue = object.opt(name);
            if (childValue == JSONObject.NULL) {
                continue;
            }
            try {
                Method setter = findSetter(type, name);
                if (setter != null) {
                    setter.invoke(instance, convert(childValue, setter.getParameterTypes()[0]));
                    continue;
                }
                Field field = findField(type, name);
                if (field != null) {
                    field.set(instance, convert(childValue, field.getType()));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Cannot set " + name + " on " + type.getName(), e);
            } catch (InvocationTargetException e) {
                throw new IllegalArgumentException("Setter for " + name + " on " + type.getName()
                        + " failed", e.getCause());
            }
        }
        return instance;
    }

    private static Method findSetter(Class<?> type, String name) {
        if (name.isEmpty()) {
            return null;
        }
        String asIs = "set" + name;
        String capitalised = "set" + name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
        for (String candidate : new String[] {asIs, capitalised}) {
            for (Method method : type.getMethods()) {
                if (method.getName().equals(candidate)
                        && method.getParameterTypes().length == 1
                        && !Modifier.isStatic(method.getModifiers())) {
                    return method;
                }
            }
        }
        return null;
    }

    private static Field findField(Class<?> type, String name) {
        try {
            Field field = type.getField(name);
            int modifiers = field.getModifiers();
            return Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) ? null : field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
