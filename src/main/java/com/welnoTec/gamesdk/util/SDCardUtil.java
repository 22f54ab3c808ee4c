package com.welnoTec.gamesdk.util;

import android.content.Context;
import android.os.Environment;

import com.welnoTec.gamesdk.manager.UserManager;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Saved accounts on external storage, one file per user name, so that they outlive a reinstall;
 * the login screen merges them into the saved users when it starts.
 */
public class SDCardUtil {

	private static final String SUFFIX = ".json";

	private File dir() {
		return new File(Environment.getExternalStorageDirectory(), "pgame_sdk/users");
	}

	/** Saves the account's answer under its name; nothing happens without a mounted card. */
	public void saveDataBySDCard(JSONObject json, String name) {
		if (json == null || StringUtil.isEmpty(name) || !FileUtils.checkSDCard()) {
			return;
		}
		File dir = dir();
		dir.mkdirs();
		try {
			Files.write(new File(dir, name + SUFFIX).toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The saved names, the latest saved first; empty without a mounted card. */
	public ArrayList<String> getAllName(Context context) {
		ArrayList<String> names = new ArrayList<String>();
		File[] files = FileUtils.checkSDCard() ? dir().listFiles() : null;
		if (files == null) {
			return names;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		for (File f : files) {
			String n = f.getName();
			if (n.endsWith(SUFFIX)) {
				names.add(n.substring(0, n.length() - SUFFIX.length()));
			}
		}
		return names;
	}

	/** The saved answer of that name, or null. */
	public String getJsonByName(String name) {
		File f = new File(dir(), name + SUFFIX);
		if (StringUtil.isEmpty(name) || !FileUtils.checkSDCard() || !f.isFile()) {
			return null;
		}
		try {
			return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The current user name when it is among the names, else the first name, else "". */
	public String getFristNameBySDCard(ArrayList<String> names, Context context) {
		if (names == null || names.isEmpty()) {
			return "";
		}
		String current = UserManager.getCurrentName(context);
		return names.contains(current) ? current : names.get(0);
	}
}
