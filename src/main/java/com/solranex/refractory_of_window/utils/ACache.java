/*
 * Stores and reads Java-serialised lists, one file per key, under a cache subfolder. get keeps one
 * shared instance and builds a new one only when the context's cache folder differs from the
 * stored one. A write replaces the key's file. Errors are printed and swallowed in both
 * directions, so a failed read looks the same as a missing key.
 */
package com.solranex.refractory_of_window.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存：每个key一个文件，放在应用缓存目录的ACache下
 */
public class ACache {
	private static ACache instance;
	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static synchronized ACache get(Context ctx) {
		File dir = new File(ctx.getCacheDir(), "ACache");
		// Equal folders reuse the instance; mkdirs runs only when a new instance is made.
		if (instance == null || !instance.cacheDir.equals(dir)) {
			dir.mkdirs();
			instance = new ACache(dir);
		}
		return instance;
	}

	/**
	 * Stores a copy of the list (its items must be Serializable) under the key.
	 */
	public void putList(String key, List list) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(new File(cacheDir, key)));
			// Copying into an ArrayList means the stored object is an ArrayList whatever list type
			// was passed in.
			out.writeObject(new ArrayList(list));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * The list stored under the key (an ArrayList), or null if there is none.
	 */
	public List getAsList(String key) {
		File file = new File(cacheDir, key);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			// Any failure, including a file that holds something other than a List, lands in the
			// catch and gives null.
			return (List) in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
