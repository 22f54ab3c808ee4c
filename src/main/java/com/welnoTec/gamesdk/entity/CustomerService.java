package com.welnoTec.gamesdk.entity;

/** The customer service contacts, from the runtime configuration ("cof"). */
public class CustomerService {

	public String serviceQQ;
	public String serviceEmail;
	public String officialSite;
	public String serviceTel;
}
