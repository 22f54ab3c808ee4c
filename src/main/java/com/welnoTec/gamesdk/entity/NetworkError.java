package com.welnoTec.gamesdk.entity;

/**
 * A request to the account server that failed: when, which action, the HTTP code (0 when no answer
 * came) and what went wrong. Queued in tb_networkerrors until the next heartbeat sends it.
 */
public class NetworkError {

	public String nid;
	public String ntime;
	public String naction;
	public String ncode;
	public String nstatus;

	public NetworkError() {
	}

	public NetworkError(String naction, String ncode, String nstatus) {
		this.ntime = String.valueOf(System.currentTimeMillis());
		this.naction = naction;
		this.ncode = ncode;
		this.nstatus = nstatus;
	}
}
