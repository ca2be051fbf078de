/*
 * Serializes any object to indented JSON text with Gson, building a new pretty-printing Gson
 * instance on every call.
 */
package com.belrorel.dwarflab.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Json工具类
 */
public class GsonUtil {

    public static String toJson(Object obj) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting();
        Gson gson = gsonBuilder.create();
        return gson.toJson(obj);
    }
}
