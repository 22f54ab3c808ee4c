/*
 * Everything happens in onCreate: the login layout is loaded, its panel is bound through
 * CustomerServiceLayoutModel, and each label is a named string plus the matching contact read from
 * SharePreUtil.
 */
package com.welnoTec.gamesdk;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.welnoTec.gamesdk.entity.CustomerService;
import com.welnoTec.gamesdk.util.DeviceUtils;
import com.welnoTec.gamesdk.util.ScreenSetting;
import com.welnoTec.gamesdk.util.SharePreUtil;
import com.welnoTec.gamesdk.view.CustomerServiceLayoutModel;

/**
 * The configured customer service contacts on a page of their own: the login screen's
 * customer service panel, alone; its web address opens in the browser, back closes the page.
 */
public class CustomerServiceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenSetting.init(this);
		setContentView(findLayoutIdByName("pgame_sdk_activity_login"));
		// The layout holds both panels; hiding ll_login leaves only the contact panel on screen.
		findViewByName("ll_login").setVisibility(View.GONE);
		// The cast requires ll_customer to be a RelativeLayout in that layout, or onCreate throws
		// ClassCastException.
		RelativeLayout panel = (RelativeLayout) findViewByName("ll_customer");
		panel.setVisibility(View.VISIBLE);
		CustomerServiceLayoutModel model = new CustomerServiceLayoutModel(this, panel,
				getResources().getDisplayMetrics());
		// Read once and final so the click listener below can use officialSite; contacts changed
		// while the page is open appear only when it is opened again.
		final CustomerService service = new SharePreUtil(this).getCustomerService();
		// A missing contact appends nothing, leaving only the label text.
		model.tv_customer_talk_to.setText(findtAndMergeString("pgame_sdk_tv_customer_talk_to", service.serviceQQ));
		model.tv_customer_email.setText(findtAndMergeString("pgame_sdk_tv_customer_email", service.serviceEmail));
		model.tv_customer_visit_web.setText(findtAndMergeString("pgame_sdk_tv_customer_visit_web", service.officialSite));
		model.tv_customer_number.setText(findtAndMergeString("pgame_sdk_tv_customer_number", service.serviceTel));
		model.tv_customer_visit_web.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeviceUtils.openUrlByBrowser(CustomerServiceActivity.this, service.officialSite);
			}
		});
		model.btn_customer_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
