/*
 * Stand-in for the Firebase Realtime Database client: the value of one node; a missing node's
 * values are null.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;

public class DataSnapshot {
    final Object node;

    DataSnapshot(Object node) {
        this.node = node == JSONObject.NULL ? null : node;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(node instanceof JSONObject ? ((JSONObject) node).opt(path) : null);
    }

    /**
     * String gives a leaf's text; any other class is made through its no-arg constructor, with
     * its public fields set from the node's keys of the same names.
     */
    public <T> T getValue(Class<T> valueType) {
        if (node == null) return null;
        if (valueType == String.class) return valueType.cast(node.toString());
        try {
            T value = valueType.newInstance();
            for (Field field : valueType.getFields()) {
                Object child = child(field.getName()).node;
                // Only public fields are filled, and numbers are not converted to the field's
                // type, unlike Firebase, which also uses setters.
                if (child != null) field.set(value, field.getType() == String.class ? child.toString() : child);
            }
            return value;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot make " + valueType.getName(), e);
        }
    }
}
