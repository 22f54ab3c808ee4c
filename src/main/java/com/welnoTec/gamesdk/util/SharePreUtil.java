package com.welnoTec.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnoTec.gamesdk.entity.CustomerService;
import com.welnoTec.gamesdk.log.Print;

/** Reads the runtime configuration that UserManager.parseCof stores in the "cof" preferences. */
public class SharePreUtil {

	private SharedPreferences sp;

	public SharePreUtil(Context context) {
		sp = context.getSharedPreferences("cof", Context.MODE_PRIVATE);
	}

	/** Whether the login screen ticks "remember password" ("1"). */
	public boolean getRememberPassword() {
		return "1".equals(sp.getString("remember_password", "0"));
	}

	public CustomerService getCustomerService() {
		CustomerService cs = new CustomerService();
		cs.serviceQQ = sp.getString("serviceQQ", "");
		cs.serviceEmail = sp.getString("serviceEmail", "");
		cs.officialSite = sp.getString("officialSite", "");
		cs.serviceTel = sp.getString("serviceTel", "");
		return cs;
	}

	/** Turns the SDK's log on or off as "logger" says ("0" is off). */
	public void setLogger() {
		Print.setIsAcceptPrint(!"0".equals(sp.getString("logger", "1")));
	}

	public String getAgreementUrl() {
		return sp.getString("agreement_url", "");
	}
}
