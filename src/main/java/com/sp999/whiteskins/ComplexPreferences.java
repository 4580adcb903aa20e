/*
 * Saves any object as JSON text in a named SharedPreferences file and reads it back by class,
 * through one Gson shared by all instances.
 */
package com.sp999.whiteskins;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences that keep whole objects, stored as JSON text under their key.
 */
public class ComplexPreferences {

	private static final Gson GSON = new Gson();
	/**
	 * One editor gathers every put and clear until commit writes them; getObject reads only what
	 * has already been committed.
	 */
	private final SharedPreferences.Editor editor;
	private final SharedPreferences preferences;

	private ComplexPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
		this.editor = preferences.edit();
	}

	public static ComplexPreferences getComplexPreferences(Context context, String name, int mode) {
		return new ComplexPreferences(context.getSharedPreferences(name, mode));
	}

	public void putObject(String key, Object object) {
		editor.putString(key, GSON.toJson(object));
	}

	public void commit() {
		editor.commit();
	}

	/**
	 * Returns null when the key holds no object.
	 */
	public <T> T getObject(String key, Class<T> type) {
		String json = preferences.getString(key, null);
		return json == null ? null : GSON.fromJson(json, type);
	}

	/**
	 * Once committed, this empties the whole file, every key, not a single object.
	 */
	public void clearObject() {
		editor.clear();
	}
}
