/*
 * Converts between objects and JSON with a fresh default Gson on every call.
 */
package com.my.aihhy.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtils {

    public static Gson buildGson() {
        return new GsonBuilder().create();
    }

    public static String beanToJson(Object object) {
        return buildGson().toJson(object);
    }

    public static <T> T jsonToBean(String json, Class<T> cls) {
        return buildGson().fromJson(json, cls);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // TypeToken carries the element class at runtime, since List<T> alone is erased and Gson
        // would otherwise build maps for the elements.
        return (List<T>) buildGson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
