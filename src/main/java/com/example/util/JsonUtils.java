package com.example.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;

/**
 * Network helpers for the list screens: a connectivity check and a plain GET of a JSON body.
 */
public class JsonUtils {

	public static boolean isNetworkAvailable(Activity activity) {
		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService can return null, and that is treated the same as having no active
		// network.
		NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Returns the body of a GET of url as UTF-8 text, or null on any failure. The URL is sent
	 * percent-encoded, as Android's own client does, since a search URL carries the typed text.
	 */
	public static String getJSONString(String url) {
		try {
			// A raw space makes the URI constructor throw, so spaces become %20 first.
			// toASCIIString then percent-encodes non-ASCII text, such as Thai search words.
			URL server = new URL(new URI(url.replace(" ", "%20")).toASCIIString());
			InputStream in = server.openStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int len;
				// read returns -1 at the end of the stream. It blocks until at least one byte
				// arrives, so a 0 here never ends the loop early.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				// The body is decoded as UTF-8 whatever charset the server declares.
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
