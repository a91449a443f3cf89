/*
 * Stores string values encrypted with the key from CryptoUtils.getKey and returns them decrypted.
 * The preference pair writes one encrypted entry per call into the named SharedPreferences through
 * PreferenceWriter and reads it back from the same store. A value can only be read back while
 * getKey returns the key it was written with. The file pair is synchronized on the class and works
 * on a JSON object of encrypted values that it gets from PayJsonUtils.clearSystemConfigFile. Every
 * method swallows failures: writes return silently and reads return null.
 */
package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import crypto.CryptoUtils;

import device.StorageUtils;

import app.pay.util.PayJsonUtils;

import prefs.PreferenceWriter;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class SecureStorage {

    public static void writePreference(Context context, String name, String key, String value) {
        // A blank name or key, or a null context, makes the call a no-op, so nothing is encrypted.
        if (PayJsonUtils.isBlank(name) || PayJsonUtils.isBlank(key) || context == null) {
            return;
        }

        try {
            String aesCrypt = CryptoUtils.encrypt(CryptoUtils.getKey(), value);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(key, aesCrypt);

            PreferenceWriter.write(context, name, hashMap);
        } catch (Throwable ignored) {
        }
    }

    public static String readPreference(Context context, String name, String key) {
        if (context == null || PayJsonUtils.isBlank(name) || PayJsonUtils.isBlank(key)) {
            return null;
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
            // A missing key yields the empty default, which the blank check below turns into null,
            // so an absent entry and an empty entry read the same.
            String sharedPreferences_str = sharedPreferences.getString(key, "");

            if (PayJsonUtils.isBlank(sharedPreferences_str)) {
                return null;
            }
            return CryptoUtils.decrypt(CryptoUtils.getKey(), sharedPreferences_str);

        } catch (Throwable ignored) {
            // Any failure in reading the preference or decrypting lands here as null, so a caller
            // cannot tell it from a missing entry.
            return null;
        }
    }

    public synchronized static void writeFile(String name, String key, String value) {
        if (PayJsonUtils.isBlank(name) || PayJsonUtils.isBlank(key)) {
            return;
        }
        String readFile = "";
        try {
            readFile = PayJsonUtils.clearSystemConfigFile(name);

            JSONObject readJSONObject = new JSONObject();
            // Blank text skips parsing and starts from an empty object.
            if (PayJsonUtils.isNotBlank(readFile)) {
                try {
                    readJSONObject = new JSONObject(readFile);
                } catch (Exception e) {
                    // Text that is not valid JSON is replaced by an empty object, so the entries
                    // it held are dropped instead of failing the call.
                    readJSONObject = new JSONObject();
                }
            }
            // Only the given key is replaced; other keys already in the object keep their
            // encrypted values.
            readJSONObject.put(key, CryptoUtils.encrypt(CryptoUtils.getKey(), value));


            String jSONObject = readJSONObject.toString();
            try {
                System.clearProperty(name);
            } catch (Throwable ignored) {
            }
            if (StorageUtils.isExternalStorageAvailable()) {
                StringBuilder sb = new StringBuilder();
                sb.append(".SystemConfig");
                sb.append(File.separator);
                sb.append(name);
                String relativePath = sb.toString();
                try {
                    if (StorageUtils.isExternalStorageAvailable()) {
                        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public synchronized static String readFile(String name, String key) {
        if (PayJsonUtils.isBlank(name) || PayJsonUtils.isBlank(key)) {
            return null;
        }
        try {
            String readFile = PayJsonUtils.clearSystemConfigFile(name);

            if (PayJsonUtils.isBlank(readFile)) {
                return null;
            }
            // getString throws when the key is absent, and the catch below turns that into null.
            String stored = new JSONObject(readFile).getString(key);
            if (PayJsonUtils.isBlank(stored)) {
                return null;
            }
            return CryptoUtils.decrypt(CryptoUtils.getKey(), stored);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
