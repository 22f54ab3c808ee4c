package com.welnoTec.gamesdk.drawableCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Loads images from their address over HTTP and keeps them in memory and in files under the
 * app's cache folder, so a later screen (the exit page) shows them without a download.
 */
public class ImageLoader {
	private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(8);
	private final File dir;
	private final Handler main = new Handler(Looper.getMainLooper());
	/** The address each view is waiting for; a view given a newer address ignores older ones. */
	private final Map<ImageView, String> wanted = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context) {
		dir = new File(context.getCacheDir(), "pgame_sdk_images");
	}

	/** Shows the address's image in the view: at once when cached, else after a download. */
	public void DisplayImage(final String url, final ImageView view) {
		if (url == null || url.equals("")) {
			return;
		}
		wanted.put(view, url);
		Bitmap cached = memory.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		new Thread() {
			public void run() {
				final Bitmap bitmap = load(url);
				main.post(new Runnable() {
					public void run() {
						if (bitmap != null && url.equals(wanted.get(view))) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Whether the address's image is cached, downloading it into the file cache when not yet;
	 * call it off the main thread.
	 */
	public boolean isBitmapExit(String url) {
		if (url == null || url.equals("")) {
			return false;
		}
		return memory.get(url) != null || file(url).exists() || download(url);
	}

	Bitmap load(String url) {
		Bitmap bitmap = memory.get(url);
		if (bitmap == null && isBitmapExit(url)) {
			bitmap = BitmapFactory.decodeFile(file(url).getPath());
			if (bitmap != null) {
				memory.put(url, bitmap);
			} else {
				file(url).delete();
			}
		}
		return bitmap;
	}

	File file(String url) {
		return new File(dir, UUID.nameUUIDFromBytes(url.getBytes()).toString());
	}

	synchronized boolean download(String url) {
		File target = file(url);
		if (target.exists()) {
			return true;
		}
		File part = new File(dir, target.getName() + ".part");
		HttpURLConnection conn = null;
		try {
			dir.mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return part.renameTo(target);
		} catch (Exception e) {
			e.printStackTrace();
			part.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
