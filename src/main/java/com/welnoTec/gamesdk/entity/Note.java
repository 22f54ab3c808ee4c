package com.welnoTec.gamesdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One heartbeat report (state login, alive or logout) with the role and the device it comes from.
 */
public class Note {

	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public void setAccesstoken(String accesstoken) {
		fields.put("accesstoken", accesstoken);
	}

	public void setPhonebrand(String phonebrand) {
		fields.put("phonebrand", phonebrand);
	}

	public void setResolution(String resolution) {
		fields.put("resolution", resolution);
	}

	public void setRole(String role) {
		fields.put("role", role);
	}

	public void setRoleid(String roleid) {
		fields.put("roleid", roleid);
	}

	public void setServer(String server) {
		fields.put("server", server);
	}

	public void setState(String state) {
		fields.put("state", state);
	}

	public void setUsername(String username) {
		fields.put("username", username);
	}

	public void setVersion(String version) {
		fields.put("version", version);
	}

	/** The report's parameters, as sent to the server. */
	public Map<String, String> toMap() {
		return fields;
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
