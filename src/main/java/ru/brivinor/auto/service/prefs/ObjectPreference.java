package ru.brivinor.auto.service.prefs;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * One object stored as JSON under one key of the preferences.
 */
public class ObjectPreference<T> {

    private final SharedPreferences mPreferences;
    private final Gson mGson;
    private final String mKey;
    private final Class<T> mObjectClass;

    ObjectPreference(SharedPreferences preferences, Gson gson, String key, Class<T> objectClass) {
        mPreferences = preferences;
        mGson = gson;
        mKey = key;
        mObjectClass = objectClass;
    }

    /**
     * The stored object, or a new one when nothing (or nothing readable) is stored.
     */
    public T getObject() {
        String json = mPreferences.getString(mKey, null);
        if (json != null) {
            try {
                T object = mGson.fromJson(json, mObjectClass);
                if (object != null) {
                    return object;
                }
            } catch (JsonSyntaxException e) {
                // Unreadable data counts as nothing stored.
            }
        }
        // Gson builds an empty JSON object through the class's no-argument constructor.
        return mGson.fromJson("{}", mObjectClass);
    }

    public void setObject(T object) {
        mPreferences.edit().putString(mKey, mGson.toJson(object)).apply();
    }
}
