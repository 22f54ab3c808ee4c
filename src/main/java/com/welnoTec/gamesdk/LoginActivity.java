/*
 * Runs the SDK sign-in screen as one activity whose layout holds several panels (password login,
 * username registration, phone registration, password recovery, phone binding and customer
 * service), shown and hidden in place. A caller opens it through the static login(int, listener,
 * Activity), which keeps the listener and request code in static fields; a finished sign-in hands
 * the user to that listener in an Intent and closes the activity. Every network call runs on a new
 * Thread and posts a Message to LoginHandler, whose what code picks the reaction on the main
 * thread.
 */
package com.welnoTec.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnoTec.gamesdk.adapter.UserListAdapter;
import com.welnoTec.gamesdk.drawableCache.ImageLoader;
import com.welnoTec.gamesdk.entity.CustomerService;
import com.welnoTec.gamesdk.entity.Reslut;
import com.welnoTec.gamesdk.entity.SmsCodeResult;
import com.welnoTec.gamesdk.entity.User;
import com.welnoTec.gamesdk.interfa.ITopSDKEventsListener;
import com.welnoTec.gamesdk.log.Print;
import com.welnoTec.gamesdk.manager.OtherManager;
import com.welnoTec.gamesdk.manager.UserManager;
import com.welnoTec.gamesdk.util.ActivityUtil;
import com.welnoTec.gamesdk.util.DeviceUtils;
import com.welnoTec.gamesdk.util.DialogUtil;
import com.welnoTec.gamesdk.util.FileUtils;
import com.welnoTec.gamesdk.util.RHelper;
import com.welnoTec.gamesdk.util.SDCardUtil;
import com.welnoTec.gamesdk.util.ScreenSetting;
import com.welnoTec.gamesdk.util.SharePreUtil;
import com.welnoTec.gamesdk.util.StringUtil;
import com.welnoTec.gamesdk.util.Toasts;
import com.welnoTec.gamesdk.util.ValidateUtil;
import com.welnoTec.gamesdk.view.BindingPhoneLayoutModel;
import com.welnoTec.gamesdk.view.CustomerServiceLayoutModel;
import com.welnoTec.gamesdk.view.FindPasswordLayoutModel;
import com.welnoTec.gamesdk.view.LoginLayoutModel;
import com.welnoTec.gamesdk.view.RegisterByPhoneLayoutModel;
import com.welnoTec.gamesdk.view.RegisterLayoutModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {
	protected static final String TAG = "LoginActivity";
	/**
	 * QUICK_LOGIN, REGIST_SUCCESS and QUICK_LOGIN_SUCCESS all hold 2, which is also the handler
	 * code for a failed login; REGIST_SUCCESS is used as a registerType value and QUICK_LOGIN as a
	 * message code.
	 */
	private static final int QUICK_LOGIN = 2;
	private static final int REGISET_OF_USER = 3;
	private static final int FIND_CUSTOMER_REQUEST_CODE = 8;
	/**
	 * Used both as a request code checked in onActivityResult and as a LoginHandler message code:
	 * quick-login success, and SMS or registration errors that carry only a string in obj.
	 */
	private static final int FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE = 16;
	/**
	 * loginType values: PASSWORD_TYPE sends the typed password, SIGN_TYPE signs in with the saved
	 * account data behind a "******" placeholder.
	 */
	private static final int PASSWORD_TYPE = 0;
	private static final int SIGN_TYPE = 1;
	/**
	 * Server code that autoLogin must return for loginResult to count a saved-data sign-in as
	 * success; password login expects LOGIN_SUCCESS instead.
	 */
	private static final int LOGIN_AUTO_SUCCESS = 5;
	private Boolean isOnclick = false;
	private static final int REGIST_SUCCESS = 2;
	/**
	 * Message codes for SMS requests; forgetPassword and getVerificationCode start from FAILED and
	 * switch to SUCCESS only on the success code.
	 */
	private final static int GET_SMSCODE_SUCCESS = 32;
	private final static int GET_SMSCODE_FAILED = 33;
	/**
	 * BINDING_RESULT carries a Reslut in obj, BINDING_EXCEPTION a plain string.
	 */
	protected static final int BINDING_RESULT = 48;
	protected static final int BINDING_EXCEPTION = 50;
	/**
	 * Server code for a successful quick-login binding in bingdingQuickLoginRequest.
	 */
	public static final int BINGDING_SUCCESS = 13;
	public static final int QUICK_LOGIN_SUCCESS = 2;
	public static final int LOGIN_SUCCESS = 1;
	protected static final int OPENLOGINSUCCESS = 15;
	public static final String CONFIG = "config";
	public static final String URL = "customer_url";
	public static final String HEAD_URL = "deposit_head_url";

	/**
	 * get_simple_userinfo : the simple userinfo<br/>
	 * add_topic : add topic
	 */
	public static final String SCOPE_USERINFO = "get_simple_userinfo,add_topic";
	public static final String REDIRECT_URL = "redirect_url";
	public static final String PARAMS = "params";

	private static ITopSDKEventsListener lastCallBack;// 缓存的回调接口引用(显示登录界面的那个引用)
	/**
	 * Request code from login(int, ...), passed back as the first argument of every
	 * onEventDispatch call.
	 */
	private static int resultCode;
	/**
	 * Static, and replaced in init on each creation so it is bound to that instance's handler.
	 */
	static UserManager userManager;

	Context context;
	public static final float title_textsize = 30.0F;
	public static final float button_textsize = 28.76F;
	public static final float input_textsize = 24.96F;
	public static final float textsize3 = 22.0F;

	RelativeLayout ll_login;
	Button btn_login_password_icon;// 密码框前面的密码图标
	Button btn_login_user_icon;// 用户名框前面的用户图标
	CheckBox cb_remember_password;// 记住密码
	ListView lv_userlist;
	TextView tv_to_findpass;
	View v_user_list_input_username_background;
	Button btn_login;// 登陆按钮
	Button btn_to_register;// 快速注册按钮
	Button btn_login_showList;// 显示用户列表btn(imagebtn)--不会点击的那个
	Button btn_login_showList_click;// 显示用户列表btn(imagebtn)--可以点击的那个
	Button btn_login_losspassword;// 找回密码--不会点击的那个
	Button btn_login_losspassword_click;// 找回密码--可以点击的那个
	EditText et_login_input_username;// 输入用户名框
	EditText et_login_input_pass;// 输入密码框
	Button btn_login_customer;// 客服
	Button btn_login_findpass;// 找回密码

	RelativeLayout ll_findpass;
	Button btn_findpass_ok;// 找回密码界面的确定按钮
	Button btn_findpass_back;// 找回密码界面的取消按钮
	TextView text_registerbp_back2login;// 直接返回找回密码界面的返回按钮
	EditText et_findpass_input_username;// 找回密码_输入用户名框
	EditText et_findpass_input_phone;// 找回密码_输入手机号
	Button btn_findpass_customer;// 找回密码界面的客服按钮

	RelativeLayout ll_register;
	Button btn_register;// 注册界面的注册按钮
	Button btn_register_back;// 注册界面取消按钮
	private TextView text_back2login;// 直接返回注册的返回按钮
	EditText et_register_input_username;// 注册界面输入用户名框
	EditText et_register_input_pass;// 注册界面输入密码框
	CheckBox cb_register_agreement;// 阅读并同意界面使用许可
	RelativeLayout ll_customer;
	RelativeLayout rl_customer_root;
	TextView tv_customer_talk_to;
	TextView tv_customer_email;
	TextView tv_customer_visit_web;
	TextView tv_customer_number;
	Button btn_customer_back;

	/**
	 * Main-thread handler; the worker threads in this class post their results here.
	 */
	Handler handler = new LoginHandler();
	/**
	 * Starts as PASSWORD_TYPE; loadUser, onItemClick and onActivityResult switch it to SIGN_TYPE
	 * after filling in a saved name, and any edit to the username or touch on the password box
	 * switches it back.
	 */
	int loginType = PASSWORD_TYPE;
	/**
	 * Read by the register confirm button: stays PASSWORD_TYPE (log in with the shown credentials)
	 * until the entered pair differs from the current saved user, then becomes REGIST_SUCCESS and
	 * is reset only by quickLogin.
	 */
	int registerType = PASSWORD_TYPE;
	UsernameInputTextWatcherListener usernameInputListener = new UsernameInputTextWatcherListener();
	SharePreUtil mSharePreUtil;
	DialogUtil dialogUtil;
	CustomerService customerService;
	ImageLoader imageLoader;
	/**
	 * Read by the customer back button and onKeyDown to return to the recovery panel instead of
	 * the login panel.
	 */
	boolean isFindpass2Customer = false;// 找回密码并且进入客服
	private boolean isVer;
	/**
	 * Static flag, true from init until onDestroy.
	 */
	public static boolean isActivity = false;
	long start;
	String listName;
	SDCardUtil sdCardUtil;
	/**
	 * Account names offered in the drop-down list; filled by loadUser on a worker thread and
	 * indexed directly by onItemClick.
	 */
	ArrayList<String> names;
	/**
	 * Remembered account name found by loadUser; cName is the one actually put into the login box.
	 */
	String currentname;
	String cName;
	private UserListAdapter adapter;
	AlertDialog alertDialog;
	/**
	 * Sent by loadUser when neither preferences nor SD card hold any account; LoginHandler has no
	 * case for it, so receiving it only dismisses the loading dialog.
	 */
	protected static final int EMPTY_USER_LIST = 153;
	protected static final int SENDCODERESULT = 128;
	protected static final int SENDCODESUCCESS = 129;
	protected static final int SENDOAUTHRESULT = 133;
	Button btn_registerbp_by_username;
	Button btn_register_by_phone;
	Button btn_registerbp_back;
	private TextView text_registerp_back2login;
	EditText et_registerbp_phone;
	EditText et_registerbp_input_sms;
	EditText et_registerbp_input_pass;
	Button btn_registerbp_confirm;
	Button btn_registerbp_send_sms;

	// binding phone
	RelativeLayout ll_register_by_phone;
	RelativeLayout ll_binding_phone;
	EditText et_binding_phone_input_phone;
	EditText et_binding_phone_input_sms;
	Button btn_binding_phone_binding;
	Button btn_binding_phone_latter;
	Button btn_binding_phone_send_sms;
	public Handler pushHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run first because setupView reads mSharePreUtil, and setupView must precede
		// addListener because the listeners go on the views it collects.
		init();
		setupView();
		addListener();

		ActivityUtil.getInstance().addActivity("loginactivity", this);
		start = System.currentTimeMillis();
		// getSdkRuntimeConf and loadUser both show the loading dialog and work in the background;
		// the dialog closes once both have set their finish flags.
		getSdkRuntimeConf();

		loadUser();
	}


	private void init() {
		context = this;
		dialogUtil = new DialogUtil(context);
		userManager = new UserManager(context, handler);
		mSharePreUtil = new SharePreUtil(context);

		imageLoader = new ImageLoader(context);
		isActivity = true;
		ScreenSetting.init(context);

	}

	private void setupView() {
		// Inflates the single layout that holds every panel; each set*View call below wraps one
		// panel in its layout model and copies out the widgets this class uses.
		setContentView(findLayoutIdByName("pgame_sdk_activity_login"));

		DisplayMetrics dm = getResources().getDisplayMetrics();
		System.out.println("H:" + dm.heightPixels + "  W" + dm.widthPixels);

		setLoginView(dm);

		setRegisterByPhoneView(dm);
		setRegisterView(dm);

		setFindPasswordView(dm);

		setBindingPhoneView(dm);

		setCustomerServiceView(dm);// 客服界面
	}

	private void setLoginView(DisplayMetrics dm) {
		ll_login = (RelativeLayout) findViewByName("ll_login");
		// Stops early with a toast if the login panel is missing from the layout; the remaining
		// panels are still set up.
		if (ll_login == null) {
			Toast.makeText(context, "当前的对象不存在", Toast.LENGTH_SHORT).show();
			return;
		}
		// The layout model is given the panel and display metrics and exposes the widgets as
		// fields, which are copied into this activity's fields.
		LoginLayoutModel _mLoginLayoutModel = new LoginLayoutModel(this,
				ll_login, dm);
		btn_login_password_icon = _mLoginLayoutModel.btn_login_password_icon;
		btn_login_user_icon = _mLoginLayoutModel.btn_login_user_icon;
		// Username icon starts highlighted, matching the focus onResume puts on the username box.
		btn_login_user_icon.setPressed(true);
		cb_remember_password = _mLoginLayoutModel.cb_remember_password;
		v_user_list_input_username_background = _mLoginLayoutModel.v_user_list_input_username_background;
		lv_userlist = _mLoginLayoutModel.lv_userlist;
		tv_to_findpass = _mLoginLayoutModel.tv_to_findpass;
		btn_login = _mLoginLayoutModel.btn_login;
		btn_to_register = _mLoginLayoutModel.btn_to_register;
		btn_login_showList = _mLoginLayoutModel.btn_login_showList;
		btn_login_showList_click = _mLoginLayoutModel.btn_login_showList_click;
		btn_login_losspassword = _mLoginLayoutModel.btn_login_losspassword;
		btn_login_losspassword_click = _mLoginLayoutModel.btn_login_losspassword_click;
		et_login_input_username = _mLoginLayoutModel.et_login_input_username;// 输入用户名框
		et_login_input_pass = _mLoginLayoutModel.et_login_input_pass;// 输入密码框
		btn_login_customer = _mLoginLayoutModel.btn_login_customer;// 客服按钮
		btn_login_findpass = _mLoginLayoutModel.btn_login_findpass;// 找回密码
		// Only a true value is applied, so otherwise the checkbox keeps its layout state.
		boolean isRemember = mSharePreUtil.getRememberPassword();
		if (isRemember) {
			cb_remember_password.setChecked(true);
		}
	}

	private void setRegisterByPhoneView(DisplayMetrics dm) {
		ll_register_by_phone = (RelativeLayout) findViewByName("ll_register_by_phone");
		RegisterByPhoneLayoutModel rlm = new RegisterByPhoneLayoutModel(this,
				ll_register_by_phone, dm);
		btn_registerbp_by_username = rlm.btn_registerbp_by_username;
		btn_registerbp_back = rlm.btn_registerbp_back;
		text_registerp_back2login = rlm.text_registerp_back2login;
		et_registerbp_phone = rlm.et_registerbp_phone;
		et_registerbp_input_sms = rlm.et_registerbp_input_sms;
		et_registerbp_input_pass = rlm.et_registerbp_input_pass;
		btn_registerbp_confirm = rlm.btn_registerbp_confirm;
		btn_registerbp_send_sms = rlm.btn_registerbp_send_sms;
	}

	private void setBindingPhoneView(DisplayMetrics dm) {
		ll_binding_phone = (RelativeLayout) findViewByName("ll_binding_phone");

		BindingPhoneLayoutModel blm = new BindingPhoneLayoutModel(this,
				ll_binding_phone, dm);
		et_binding_phone_input_phone = blm.et_binding_phone_input_phone;
		et_binding_phone_input_sms = blm.et_binding_phone_input_sms;
		btn_binding_phone_binding = blm.btn_binding_phone_binding;
		btn_binding_phone_latter = blm.btn_binding_phone_latter;
		btn_binding_phone_send_sms = blm.btn_binding_phone_send_sms;
	}

	private void setRegisterView(DisplayMetrics dm) {
		ll_register = (RelativeLayout) findViewByName("ll_register");
		RegisterLayoutModel _mRegisterLayoutModel = new RegisterLayoutModel(
				this, ll_register, dm);

		et_register_input_username = _mRegisterLayoutModel.et_register_input_username;// 注册界面输入用户名框
		et_register_input_pass = _mRegisterLayoutModel.et_register_input_pass;// 注册界面输入密码框
		cb_register_agreement = _mRegisterLayoutModel.cb_register_agreement;// 阅读并同意界面使用许可
		btn_register = _mRegisterLayoutModel.btn_register_confirm;
		btn_register_back = _mRegisterLayoutModel.btn_register_back;
		text_back2login = _mRegisterLayoutModel.text_back2login;
		btn_register_by_phone = _mRegisterLayoutModel.btn_register_by_phone;
	}


	private void setFindPasswordView(DisplayMetrics dm) {
		ll_findpass = (RelativeLayout) findViewByName("ll_findpass");
		FindPasswordLayoutModel _mFindPasswordLayoutModel = new FindPasswordLayoutModel(
				this, ll_findpass, dm);

		btn_findpass_ok = _mFindPasswordLayoutModel.btn_findpass_ok;// 找回密码界面的确定按钮
		btn_findpass_back = _mFindPasswordLayoutModel.btn_findpass_back;// 找回密码界面的取消按钮
		text_registerbp_back2login = _mFindPasswordLayoutModel.text_registerbp_back2login;// 直接返回找回密码界面的返回按钮
		et_findpass_input_username = _mFindPasswordLayoutModel.et_findpass_input_username;// 找回密码_输入用户名框
		et_findpass_input_phone = _mFindPasswordLayoutModel.et_findpass_input_phone;// 找回密码_输入手机号
		et_findpass_input_username = _mFindPasswordLayoutModel.et_findpass_input_username;// 找回密码_输入用户名框
		btn_findpass_customer = _mFindPasswordLayoutModel.btn_findpass_customer;// 找回密码界面的客服按钮
	}

	private void setCustomerServiceView(DisplayMetrics dm) {
		ll_customer = (RelativeLayout) findViewByName("ll_customer");
		CustomerServiceLayoutModel _mCustomerServiceLayoutModel = new CustomerServiceLayoutModel(
				this, ll_customer, dm);
		tv_customer_talk_to = _mCustomerServiceLayoutModel.tv_customer_talk_to;
		tv_customer_email = _mCustomerServiceLayoutModel.tv_customer_email;
		tv_customer_visit_web = _mCustomerServiceLayoutModel.tv_customer_visit_web;
		tv_customer_number = _mCustomerServiceLayoutModel.tv_customer_number;
		btn_customer_back = _mCustomerServiceLayoutModel.btn_customer_back;
		// customerService is still null on first creation, so the texts are normally filled later
		// by setCustomerData when a customer button is clicked.
		if (customerService != null) {
			setCustomerData();
		}
	}

	/**
	 * Hides the recovery, registration, phone-registration and customer panels and clears the
	 * recovery and registration inputs so they start empty next time; the phone-registration
	 * inputs keep what was typed.
	 */
	private void showLoginView() {
		ll_login.setVisibility(View.VISIBLE);
		ll_findpass.setVisibility(View.GONE);
		ll_register.setVisibility(View.GONE);
		ll_register_by_phone.setVisibility(View.GONE);
		ll_customer.setVisibility(View.GONE);

		// 清空所有的数据
		et_findpass_input_phone.setText("");
		et_findpass_input_username.setText("");
		et_register_input_pass.setText("");
		et_register_input_username.setText("");
		btn_login_showList.setPressed(false);
		btn_login_losspassword.setPressed(false);
		btn_login_password_icon.setPressed(false);

	}


	private void showRegisterByPhoneView() {
		ll_login.setVisibility(View.GONE);
		ll_register_by_phone.setVisibility(View.VISIBLE);
		ll_register.setVisibility(View.GONE);
		ll_findpass.setVisibility(View.GONE);
		ll_register.setVisibility(View.GONE);
		ll_customer.setVisibility(View.GONE);
	}

	/**
	 * Leaves the customer and binding panels as they are.
	 */
	private void showRegisterView() {
		ll_login.setVisibility(View.GONE);
		ll_register_by_phone.setVisibility(View.GONE);
		ll_findpass.setVisibility(View.GONE);
		ll_register.setVisibility(View.VISIBLE);
	}


	/**
	 * Shown after a password login whose account has no bound phone; back is swallowed while it is
	 * visible (see onKeyDown), so the user leaves through the bind or later button.
	 */
	private void showBindingPhoneView() {
		ll_login.setVisibility(View.GONE);
		ll_register_by_phone.setVisibility(View.GONE);
		ll_findpass.setVisibility(View.GONE);
		ll_register.setVisibility(View.GONE);
		ll_binding_phone.setVisibility(View.VISIBLE);
	}


	/**
	 * Only hides login and customer; used from the login panel and for back from the customer
	 * panel.
	 */
	private void setFindpassView() {
		ll_login.setVisibility(View.GONE);
		ll_customer.setVisibility(View.GONE);
		ll_findpass.setVisibility(View.VISIBLE);
	}

	/**
	 * Every clickable view routes to onClick, which tells them apart by resource id; the two touch
	 * listeners clear the password and switch the icon highlight.
	 */
	private void addListener() {
		et_login_input_username.addTextChangedListener(usernameInputListener);
		et_login_input_username.setOnTouchListener(new MyTouchListener());
		et_login_input_pass.setOnTouchListener(new MyTouchListener());
		btn_login_customer.setOnClickListener(this);
		btn_login_losspassword_click.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_to_register.setOnClickListener(this);
		btn_login_showList_click.setOnClickListener(this);
		btn_login_findpass.setOnClickListener(this);
		lv_userlist.setOnItemClickListener(this);// 点击后放在有输入框里;
		btn_findpass_ok.setOnClickListener(this); // 密码处理
		btn_findpass_back.setOnClickListener(this);
		text_registerbp_back2login.setOnClickListener(this);
		btn_findpass_customer.setOnClickListener(this);
		btn_register.setOnClickListener(this); // 注册
		btn_register_back.setOnClickListener(this);
		text_back2login.setOnClickListener(this);
		cb_register_agreement.setOnClickListener(this);
		btn_registerbp_by_username.setOnClickListener(this);
		btn_register_by_phone.setOnClickListener(this);
		btn_registerbp_back.setOnClickListener(this);
		text_registerp_back2login.setOnClickListener(this);
		btn_registerbp_confirm.setOnClickListener(this);
		btn_registerbp_send_sms.setOnClickListener(this);

		btn_binding_phone_binding.setOnClickListener(this);
		btn_binding_phone_latter.setOnClickListener(this);
		btn_binding_phone_send_sms.setOnClickListener(this);
		btn_customer_back.setOnClickListener(this);
		tv_customer_visit_web.setOnClickListener(this);
	}

	// 判断是否是手机号码
	private boolean isPhoneNumEqualsRegex(String params)
			throws PatternSyntaxException {
		boolean flag = false;
		// Accepts 11 digits: a listed prefix then eight digits; e.g. 13812345678 matches through
		// 13[0-9], while 15412345678 fails because 154 is excluded.
		String phoneNumRegex = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$";// 手机号码的正则表达式
		if (params.matches(phoneNumRegex)) {
			flag = true;
		}
		return flag;
	}

	public static boolean isHKPhoneLegal(String params)
			throws PatternSyntaxException {
		boolean flag = false;
		// Eight digits starting with 5, 6, 8 or 9; e.g. 91234567 matches, 71234567 does not.
		String phoneNumRegex = "^(5|6|8|9)\\d{7}$";// 手机号码的正则表达式
		if (params.matches(phoneNumRegex)) {
			flag = true;
		}
		return flag;
	}

	public boolean isEmpty(String params) {
		// Does not trim, so a string of spaces counts as non-empty; callers trim first.
		return (params == null) || ("".equals(params));
	}

	private boolean checkUpInputDataIsLegal() throws PatternSyntaxException {
		// Stores into the userName and phoneNum fields that forgetPassword reads on its worker
		// thread, so this check has to run before forgetPassword.
		userName = et_findpass_input_username.getText().toString().trim();
		if (isEmpty(userName)) {
			Toasts.makeTextLong(
					context,
					context.getString(RHelper.getStringResIDByName(context,
							"pgame_sdk_text_no_username")));
			return false;
		}
		phoneNum = et_findpass_input_phone.getText().toString().trim();
		if (isEmpty(phoneNum)) {
			Toasts.makeTextLong(
					context,
					context.getString(
							RHelper.getStringResIDByName(
									context,
									"pgame_sdk_tv_findpass_tips_phonenum_can_not_be_null")));
			return false;
		}
		// Only the 11-digit mainland format is accepted here; isHKPhoneLegal is not consulted.
		if (isPhoneNumEqualsRegex(phoneNum) == false) {
			Toasts.makeText(context,
					RHelper
							.getStringResIDByName(context,
									"pgame_sdk_tv_findpass_tips_phonenum_illegal"));
			return false;
		}
		return true;
	}

	private void setCustomerData() {
		if (customerService == null) {
			// Falls back to the customer data saved in preferences when none has been set.
			customerService = mSharePreUtil.getCustomerService();
		}
		tv_customer_talk_to.setText(findtAndMergeString(
				"pgame_sdk_tv_customer_talk_to", customerService.serviceQQ));
		tv_customer_email.setText(findtAndMergeString(
				"pgame_sdk_tv_customer_email", customerService.serviceEmail));
		tv_customer_visit_web.setText(findtAndMergeString(
				"pgame_sdk_tv_customer_visit_web",
				customerService.officialSite));
		tv_customer_number.setText(findtAndMergeString(
				"pgame_sdk_tv_customer_number", customerService.serviceTel));
	}

	// 获取密码框前面的两个图标, 判断点击状态
	public void hightLightIcon(View v) {
		// Identity comparison against the two login inputs; any other view leaves both icons
		// unchanged.
		if (v == et_login_input_username) {
			btn_login_user_icon.setPressed(true); // 点击后变亮
			btn_login_password_icon.setPressed(false);
		} else if (v == et_login_input_pass) {
			btn_login_user_icon.setPressed(false); // 点击后变暗
			btn_login_password_icon.setPressed(true); // 点击后变亮
		}
	}

	/**
	 * Written by checkUpInputDataIsLegal on the main thread and read by forgetPassword's worker
	 * thread.
	 */
	String userName;
	String phoneNum;

	/**
	 * Sends GET_SMSCODE_FAILED unless the server returns code 7008 with a non-empty message, which
	 * becomes GET_SMSCODE_SUCCESS. A failure carries the server message, or a generic retry text
	 * when the message is empty; e.g. any code with an empty message gives the retry text. A null
	 * response sends 3, shown as the timeout toast.
	 */
	private void forgetPassword() {
		dialogUtil.showLoadingDialod("");
		new Thread() {
			public void run() {
				JSONObject jsonObject = userManager.findPassword(userName,
						phoneNum);
				if (jsonObject != null) {
					Message msg = Message.obtain();
					msg.what = GET_SMSCODE_FAILED;
					SmsCodeResult result = new SmsCodeResult(jsonObject);
					String code = result.getCode();
					String message = result.getMessage();

					if (!isEmpty(message)) {
						if ("7008".equals(code)) {
							msg.what = GET_SMSCODE_SUCCESS;
						} else {
							msg.obj = message;
						}
					} else {
						msg.obj = "请求失败，请稍后再试";
					}

					System.out.println("msg.waht" + msg.what + "\nmsg.obj"
							+ msg.obj);
					handler.sendMessage(msg);
				} else { // 没有返回结果
					handler.sendEmptyMessage(3);
				}
				// Dismissed from the worker thread after the message is queued; LoginHandler also
				// dismisses on every message.
				dialogUtil.dismissDialod();
			}
		}.start();
	}

	/**
	 * Registers on a new thread with its own UserManager. Server code 2 means success: the account
	 * is saved to preferences, remembered as current, marked for auto login and copied to the SD
	 * card when one is present, then message 4 is sent. Any other code sends 5 with the parsed
	 * user for its message; a null response sends 3.
	 */
	void register(final String username, final String password) {
		if (username != null && password != null) {
			dialogUtil.showLoadingDialod();
			new Thread(new Runnable() {
				public void run() {
					UserManager userManager = new UserManager(context, handler);
					JSONObject result = userManager
							.register(username, password);
					if (result != null) {
						Message msg = Message.obtain();
						Bundle bundle = new Bundle();
						User user = userManager.parseJSON(result);
						if (user != null && user.getCode() == 2) {
							UserDeclare.visitList = true;
							userManager.saveDataToXML(result, username);
							OtherManager
									.rememberCurrentUserName(context, username);
							OtherManager.setAuto(context, true);
							UserDeclare.setUser(user);
							UserDeclare.saveUserToSP(context, result);
							// SD card copy errors are printed and ignored, so the preferences save
							// still counts as success.
							if (FileUtils.checkSDCard()) {
								SDCardUtil sdCardUtil = new SDCardUtil();
								try {
									sdCardUtil.saveDataBySDCard(result,
											user.getUsername());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// 4 makes LoginHandler sign in with the saved data of the remembered
							// name, which was set to this username just above.
							msg.what = 4;
						} else {
							msg.what = 5;

						}
						bundle.putSerializable("user", user);
						msg.setData(bundle);
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(3);
					}

				}

			}).start();
		} else {
			// Reached only when a null username or password is passed.
			Toasts.makeText(context, context.getString(RHelper
					.getStringResIDByName(context, "text_input_error")));
		}

	}

	/**
	 * Binds a quick-login account to the given username and password. On code 13 the bound data is
	 * saved under the new username in preferences and on SD card, the quick-login record is
	 * overwritten with null, the name is remembered, and message 4 signs in. Other codes send
	 * QUICK_LOGIN (2), which shows the server message; a null parsed user sends 3.
	 */
	private void bingdingQuickLoginRequest(final String username,
			final String password, final String quickLoginUsername) {
		dialogUtil.showLoadingDialod();
		final Message message = new Message();
		new Thread(new Runnable() {
			public void run() {
				JSONObject jsonObject = userManager.bindingQuickLoginData(
						username, password, quickLoginUsername);
				User user = userManager.parseJSON(jsonObject);
				if (user != null) {
					Bundle data = new Bundle();
					data.putSerializable("user", user);
					message.setData(data);
					if (user.getCode() == BINGDING_SUCCESS) {
						userManager.saveDataToXML(jsonObject, username);// 数据绑定成功保存完绑定后的数据

						SDCardUtil sdCardUtil = new SDCardUtil();
						sdCardUtil.saveDataBySDCard(jsonObject, username);

						userManager.saveQuickLoginData(null, true);
						OtherManager.rememberCurrentUserName(context, username);

						// Server id, role id and role name are read from the still-stored previous
						// user before setUser below replaces it.
						user.setServerid(UserDeclare.getUser(context)
								.getServerid());
						user.setRoleid(UserDeclare.getUser(context).getRoleid());
						user.setRolename(UserDeclare.getUser(context)
								.getRolename());
						UserDeclare.setUser(user);
						UserDeclare.saveUserToSP(context, jsonObject);
						message.what = 4;
					} else {
						message.what = QUICK_LOGIN;
					}
				} else {
					message.what = 3;// 网络差或者请求超时
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	// 快速登录
	void quickLogin(JSONObject result) {
		Message msg = new Message();
		if (result != null) {
			Bundle bundle = new Bundle();
			User user = userManager.parseJSON(result);
			// Set before the code check, so a failed response also replaces currentUser.
			UserManager.currentUser = user;
			bundle.putSerializable("user", user);
			msg.setData(bundle);
			if (user != null && user.getCode() == 2) {
				UserDeclare.visitList = true;
				userManager.saveDataToXML(result, user.getUsername());
				OtherManager.rememberCurrentUserName(context,
						user.getUsername());
				OtherManager.setAuto(context, true);
				UserDeclare.setUser(user);
				UserDeclare.saveUserToSP(context, result);
				registerType = PASSWORD_TYPE;
				msg.what = FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE;
			} else {
				msg.what = 5;
			}
		} else {
			msg.what = 3;
		}
		handler.sendMessage(msg);
	}

	/**
	 * 合并SD卡和本地保存的账号, 并把当前账号填入登录框
	 */
	void loadUser() {
		// Reads both name lists on the main thread, merges on a worker thread, then fills the
		// login box back on the main thread through handler.post.
		dialogUtil.showLoadingDialod();
		sdCardUtil = new SDCardUtil();
		final ArrayList<String> sdLists = sdCardUtil.getAllName(context);
		final ArrayList<String> sharepreLists = userManager.getSavaUserNames();
		new Thread() {
			public void run() {
				// For every preferences name, each SD name that differs from it is parsed and
				// saved to preferences under bind_username when set, else username. E.g.
				// preferences [a, b] and SD [a]: the pass for a skips it, but the pass for b
				// copies a.
				for (String sharepreName : sharepreLists) {
					for (String sdName : sdLists) {
						if (!sharepreName.equals(sdName)) {
							try {
								String jsonString = sdCardUtil
										.getJsonByName(sdName);
								if (jsonString == null) {
									continue;
								}
								JSONObject json = new JSONObject(jsonString);
								User user = userManager.parseJSON(json);

								String bind_username = user.getBind_username();
								if (bind_username != null
										&& !bind_username.equals("")) {
									userManager.saveDataToXML(json,
											bind_username);
								} else {
									userManager.saveDataToXML(json,
											user.getUsername());
								}

							} catch (JSONException e) {
								e.printStackTrace();
								// A JSON error marks loading finished and may close the dialog,
								// but the loops keep going.
								isLoadUserFinish = true;
								if (isgetSdkRuntimeConfFinish
										&& isLoadUserFinish) {
									dialogUtil.dismissDialod();
								}
							}
						}
					}
				}

				if (sharepreLists.size() == 0) {// 本地没有数据也要把过滤过的外部数据包括第三方账号写入到SP里;
					// Nothing saved anywhere: EMPTY_USER_LIST is sent and the login box stays
					// empty.
					if (sdLists == null || sdLists.size() <= 0) {
						handler.sendEmptyMessage(EMPTY_USER_LIST);
						return;
					}
					// 临时存储外部的账户数据:主要是过滤掉外部的第三方登录的账户;
					ArrayList<String> temp = new ArrayList<String>();
					// temp starts as all SD names; a file whose data.isOauth is true has the
					// username stored in its data removed from temp and is not saved, e.g. SD [x,
					// y] with y marked isOauth leaves names [x].
					temp.addAll(sdLists);
					try {
						for (String tempName : sdLists) {
							String jsonString = sdCardUtil
									.getJsonByName(tempName);
							if (jsonString == null) {
								continue;
							} else {
								JSONObject jsonObject = new JSONObject(
										jsonString);
								JSONObject jsonData = jsonObject
										.optJSONObject("data");
								if (jsonData != null) {
									boolean isOauth = jsonData.optBoolean(
											"isOauth", false);
									if (isOauth) {
										String optString = jsonData.optString(
												"username", "");
										temp.remove(optString);
										continue;
									}
								}
							}
							JSONObject json = new JSONObject(jsonString);

							User user = userManager.parseJSON(json);

							boolean isOauth = user.isOauth();// 第三方账号;
							if (isOauth) {
								names.remove(user.getUsername());
							}
							String bind_username = user.getBind_username();
							if (bind_username != null
									&& !bind_username.equals("")) {
								userManager.saveDataToXML(json, bind_username);
							} else {
								userManager.saveDataToXML(json,
										user.getUsername());
							}

						}
						// names is assigned only after the loop, or in the catch with whatever
						// temp holds by then.
						names = temp;
					} catch (JSONException e) {
						e.printStackTrace();
						names = temp;
						isLoadUserFinish = true;
						if (isgetSdkRuntimeConfFinish && isLoadUserFinish) {
							dialogUtil.dismissDialod();
						}
					}
					// currentname comes from the SD card here because preferences hold no
					// accounts.
					currentname = sdCardUtil.getFristNameBySDCard(sdLists,
							context);
				} else {// 本地有数据
					// Read again after the merge loops, so SD accounts copied above are included.
					names = userManager.getSavaUserNames();
					currentname = UserManager.getCurrentName(context);
				}

				// View updates must run on the main thread, so the result is posted there.
				handler.post(new Runnable() {
					@Override
					public void run() {
						isLoadUserFinish = true;
						if (isgetSdkRuntimeConfFinish && isLoadUserFinish) {
							dialogUtil.dismissDialod();
						}
						showOrGoneListname(names);

						// Prefers the remembered name when it is in the list, otherwise the first
						// entry; e.g. names [a, b] with currentname c gives a.
						if (!names.isEmpty()) {
							if (currentname != null && !currentname.equals("")
									&& names.contains(currentname)) {
								cName = currentname;
							} else {
								cName = names.get(0);
							}
							if (cName != null && !cName.equals("")) {
								// Setting the username fires UsernameInputTextWatcherListener,
								// which clears the password and resets loginType, so the
								// placeholder and SIGN_TYPE have to be set after it.
								et_login_input_username.setText(cName);
								et_login_input_pass.setText("******");
								loginType = SIGN_TYPE;
							}
						}
					}
				});

			};
		}.start();
	}

	// 显示那个ListView
	private void showOrGoneListname(ArrayList<String> names) {
		if (names.size() > 1) {// 有历史账号就显示
			boolean visitList = UserDeclare.visitList;
		}
	};

	/**
	 * volatile because each flag is written on its own worker thread and read by the other;
	 * whichever finishes last closes the dialog.
	 */
	volatile boolean isgetSdkRuntimeConfFinish = false;
	volatile boolean isLoadUserFinish = false;

	/**
	 * Fetches runtime configuration with a UserManager that has no handler, parses it and applies
	 * logging settings, then sets its finish flag. After that it reads the URL saved under "image"
	 * in the "cof" preferences and passes it to imageLoader on a further thread.
	 */
	private void getSdkRuntimeConf() {

		dialogUtil.showLoadingDialod("");
		new Thread(new Runnable() {
			@Override
			public void run() {
				UserManager manager = new UserManager(context, null);
				String result = manager.getSdkRuntimeConf();
				manager.parseCof(result);
				mSharePreUtil.setLogger();
				Print.out("getSdkRuntimeConf============" + result);
				isgetSdkRuntimeConfFinish = true;
				if (isgetSdkRuntimeConfFinish && isLoadUserFinish) {
					dialogUtil.dismissDialod();
				}
				SharedPreferences defaultSharedPreferences = getSharedPreferences(
						"cof", Context.MODE_PRIVATE);
				final String url = defaultSharedPreferences.getString("image",
						"");
				new Thread() {
					public void run() {
						imageLoader.isBitmapExit(url);
					};
				}.start();
			}
		}).start();
	}

	/**
	 * A null username or password does nothing; the click handler already rejects empty ones.
	 * Success needs server code LOGIN_SUCCESS.
	 */
	private void login(final String username, final String password) {
		if (username != null && password != null) {
			dialogUtil.showLoginingDialod();
			new Thread(new Runnable() {
				public void run() {
					JSONObject result = userManager.login(username, password);
					loginResult(userManager, result, LOGIN_SUCCESS, username);
				}
			}).start();
		}
	}

	/**
	 * Signs in with saved account data instead of a password: the user is looked up in
	 * preferences, then in the SD card JSON under the same name. If neither has it or the JSON is
	 * malformed, auto login is turned off and the dialog closed with no message to the handler;
	 * otherwise autoLogin runs and needs code LOGIN_AUTO_SUCCESS.
	 */
	private void loginBySgin(final String username) {
		if (username != null && !username.equals("")) {
			dialogUtil.showLoginingDialod();
			new Thread(new Runnable() {
				public void run() {
					User user = userManager.getUser(context, username);
					if (user == null) {
						try {
							String userData = sdCardUtil.getJsonByName(username);
							if (userData != null && !userData.equals("")) {
								user = userManager.parseJSON(new JSONObject(
										userData));
							}
							if (user == null) {// 本地没有数据
								OtherManager.setAuto(context, false);
								dialogUtil.dismissDialod();
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							OtherManager.setAuto(context, false);
							dialogUtil.dismissDialod();
							return;
						}
					}
					JSONObject result = userManager.autoLogin(user);
					loginResult(userManager, result, LOGIN_AUTO_SUCCESS,
							username);
				}
			}).start();
		}
	}

	/**
	 * Shared by password and saved-data sign-in; succeed is the server code that counts as
	 * success. Success always sends what 1, after saving the response to preferences under the
	 * typed username, remembering it, enabling auto login and copying to the SD card when present.
	 * Other codes send 2 with the parsed user; a null response sends 3.
	 */
	void loginResult(UserManager userManager, JSONObject result,
			int succeed, String username) {
		if (result != null) {
			System.out.println("result: " + result);
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			User user = userManager.parseJSON(result);
			// Assigned even when the code check fails.
			UserManager.currentUser = user;
			if (user != null && user.getCode() == succeed) { // 普通用户
				msg.what = 1;// 返回当前用户数据
				UserDeclare.visitList = true;
				userManager.saveDataToXML(result, username);
				OtherManager.rememberCurrentUserName(context, username);
				OtherManager.setAuto(context, true);
				UserDeclare.setUser(user);
				UserDeclare.saveUserToSP(context, result);

				if (FileUtils.checkSDCard()) {// 存到SD卡
					if (sdCardUtil == null) {
						sdCardUtil = new SDCardUtil();
					}
					try {
						sdCardUtil.saveDataBySDCard(result, username);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {
				msg.what = 2;
			}
			bundle.putSerializable("user", user);
			msg.setData(bundle);
			handler.sendMessage(msg);
		} else {
			handler.sendEmptyMessage(3); // 网络差
		}
	}

	// 提示
	void complain(String message) {
		Toasts.makeText(context, message);
	}

	/**
	 * Entry point for the register button on the login panel.
	 */
	private void quickLoginResult() {
		quickLoginRequest();
	}

	/**
	 * Requests a generated account on a worker thread and hands the raw response to quickLogin on
	 * that same thread.
	 */
	private void quickLoginRequest() {
		dialogUtil.showLoadingDialod();
		new Thread(new Runnable() {
			public void run() {
				JSONObject result = userManager.quickLogin();
				Log.e(TAG, "result===== " + result);
				quickLogin(result);
			}
		}).start();
	}


	/**
	 * Runs on the main thread. The loading dialog is closed first for every message, then msg.what
	 * picks the reaction; the user comes from the "user" bundle entry, so it is null for messages
	 * that only set obj.
	 */
	final class LoginHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dialogUtil.dismissDialod();
			User user = (User) msg.getData().getSerializable("user");
			System.err.println("msg.what: " + msg.what);

			Intent intent;
			switch (msg.what) {
			case 1:
				// Sign-in succeeded. An account with bind_phone "0" that is not third-party goes
				// to the binding panel first and the callback fires from there; otherwise the user
				// goes to the caller with its username blanked and the activity closes.
				boolean isOauth = user.isOauth();
				System.out.println(" 0*001  用户是否绑定了手机=" + isOauth);
				System.out.println("user.name===" + user.getUsername());
				String isBindingPhone = user.getBind_phone();
				if ("0".equals(isBindingPhone) && !isOauth) {
					showBindingPhoneView();// 绑定手机界面
					break;
				}
				intent = new Intent();
				user.setUsername("");
				intent.putExtra("user", user);
				if (lastCallBack != null) {
					lastCallBack.onEventDispatch(resultCode, intent);
					System.out.println("----**---handleMessage_lastCallBack !");
				}
				finish();
				break;
			case 9:
				complain(user.getMessage());
				break;
			// Quick-login success carries a user and opens registration prefilled with its
			// generated credentials; SMS and registration errors carry only a string.
			case FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE:
				// 获取验证码等出错时没有用户数据,只提示错误信息
				if (user == null) {
					complain((String) msg.obj);
					break;
				}
				complain(user.getMessage());
				showRegisterView();
				et_register_input_username.setText(user.getUsername());
				et_register_input_pass.setText(user.getPassword());
				break;
			case 2:
				complain(user.getMessage());
				break;
			case 3:
				complain(context.getString(RHelper.getStringResIDByName(context,
						"pgame_sdk_text_timeout")));
				break;
			case 4:// 注册成功，进行登录
				Toast.makeText(
						context,
						context.getString(RHelper.getStringResIDByName(context,
								"pgame_sdk_register_of_user_success")), Toast.LENGTH_SHORT)
						.show();
				loginBySgin(UserManager.getCurrentName(context));// 注册成功直接登录
				break;
			case 5:
				complain(user.getMessage());
				break;
			case 6:// 密码找回成功
				complain(getResources().getString(
						RHelper.getStringResIDByName(context,
								"pgame_sdk_text_findpass_ok")));
				break;
			case 7:// 密码找回失败
				complain(user.getMessage());
				break;
			case GET_SMSCODE_FAILED:
				String veriMsg = (String) msg.obj;
				Toasts.makeText(context, veriMsg);
				break;
			case GET_SMSCODE_SUCCESS:
				System.out.println("msg.waht" + msg.what + "\nmsg.obj"
						+ msg.obj);
				System.out.println("-----------------------------------");
				System.out.println(getApplication().getClass().getName()
						+ "_获取验证码成功");
				Toast.makeText(context, "短信已下发成功", Toast.LENGTH_SHORT).show();

				break;
			// Code 21 means the phone is bound: the flag is set, the current saved user is
			// dispatched to the caller and the activity finishes. The server message is toasted in
			// every case.
			case BINDING_RESULT:
				Reslut mResult = (Reslut) msg.obj;
				String code = mResult.getCode();
				if ("21".equals(code)) {
					UserManager.isPhoneBing = "1";
					User bUser = userManager.getUser(context, UserManager
							.getCurrentName(context));
					Intent intent2 = new Intent();
					bUser.setUsername("");
					intent2.putExtra("user", bUser);
					if (lastCallBack != null) {
						lastCallBack.onEventDispatch(resultCode, intent2);
					}
					finish();
				}

				String bingMsg = mResult.getMessage();
				showToast(bingMsg);

				break;
			case 0:
				System.out.println("LoginHandler_msg.obj" + msg.obj
						+ "\nmsg.what" + msg.what);
				System.out.println("********************");
				break;
			case BINDING_EXCEPTION:
				String ecMessage = (String) msg.obj;
				showToast(ecMessage);
				break;
			case SENDCODERESULT:

				Reslut sReslut = (Reslut) msg.obj;
				showToast(sReslut.getMessage());
				break;
			case SENDOAUTHRESULT:
				String sendOauthMessage = (String) msg.obj;
				showToast(sendOauthMessage);
				break;
			// Phone registration verified: the phone number becomes the username and register runs
			// with the chosen password.
			case SENDCODESUCCESS:
				HashMap<String, String> map = (HashMap<String, String>) msg.obj;
				String username = map.get("username");
				String password = map.get("password");
				if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
					register(username, password);
				}
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	@Override
	public void onClick(View v) throws PatternSyntaxException {
		// The clicked id is compared with ids looked up by name on each click; the first matching
		// branch runs.
		int id = v.getId();
		if (id == findViewIdByName("tv_to_customer")) {
			Intent intent = new Intent(context, CustomerServiceActivity.class);
			startActivity(intent);

		} else if (id == findViewIdByName("btn_login_findpass")
				|| id == findViewIdByName("btn_login_losspassword_click")) {
			btn_login_losspassword.setPressed(true);
			setFindpassView();
		} else if (id == findViewIdByName("btn_login")) {
			String username = et_login_input_username.getText().toString()
					.trim();
			String password = et_login_input_pass.getText().toString().trim();

			// PASSWORD_TYPE needs both fields; SIGN_TYPE only checks that the placeholder is still
			// there and signs in with saved data. Usernames are lowercased before sending.
			switch (loginType) {
			case PASSWORD_TYPE:
				if (username == null || username.equals("")) {
					Toasts.makeText(
							context,
							context.getString(RHelper.getStringResIDByName(
									context, "pgame_sdk_text_no_username")));
					return;
				} else if (password == null || password.equals("")) {
					Toasts.makeText(
							context,
							context.getString(RHelper.getStringResIDByName(
									context, "pgame_sdk_text_no_password")));
					return;
				}
				login(username.toLowerCase(), password);

				break;

			case SIGN_TYPE:
				if (password == null || password.equals("")) {
					Toasts.makeText(
							context,
							context.getString(RHelper.getStringResIDByName(
									context, "pgame_sdk_text_no_password")));
					return;
				}
				loginBySgin(username.toLowerCase());
				break;
			}
		} else if (id == findViewIdByName("btn_to_register")) {// 登陆界面上的立即注册按钮
			// Starts a quick login that generates an account rather than opening the registration
			// panel.
			quickLoginResult();
		} else if (id == findViewIdByName("btn_register_confirm")) {
			String username = et_register_input_username.getText().toString()
					.trim();
			String password = et_register_input_pass.getText().toString()
					.trim();

			// Compares against the current saved account, which after a quick login holds the
			// generated credentials; a change to either field switches to registering the typed
			// pair.
			User user = userManager.getUser(context,
					UserManager.getCurrentName(context));
			if (!username.equals(user.getUsername())
					|| !password.equals(user.getPassword())) {
				registerType = REGIST_SUCCESS;
			}

			switch (registerType) {
			case PASSWORD_TYPE:
				if (username == null || username.equals("")) {
					Toasts.makeText(
							context,
							context.getString(RHelper.getStringResIDByName(
									context, "pgame_sdk_text_no_username")));
					return;
				} else if (password == null || password.equals("")) {
					Toasts.makeText(
							context,
							context.getString(RHelper.getStringResIDByName(
									context, "pgame_sdk_text_no_password")));
					return;
				}
				login(username.toLowerCase(), password);

				break;

			case REGIST_SUCCESS:
				if (TextUtils.isEmpty(username)) {
					showMessage(context.getString(RHelper.getStringResIDByName(
							context, "pgame_sdk_text_no_username")));
					return;
				}
				if (TextUtils.isEmpty(password)) {
					showMessage(context.getString(RHelper.getStringResIDByName(
							context, "pgame_sdk_text_no_password")));
					return;
				}
				// Password rules are those of ValidateUtil.isPasswordLegal.
				if (!ValidateUtil.isPasswordLegal(password)) {
					showMessage(context.getString(RHelper.getStringResIDByName(
							context, "pgame_sdk_text_password_ilegal")));
					return;
				}

				dialogUtil.showLoginingDialod();
				register(username, password);
				break;
			}
		} else if (id == findViewIdByName("btn_register_back")) {
			showLoginView();
		} else if (id == findViewIdByName("text_back2login")) {
			showLoginView();
		} else if (id == findViewIdByName("btn_findpass_ok")) {

			// Fills userName and phoneNum before the request thread reads them.
			if (checkUpInputDataIsLegal() == true) {
				forgetPassword();
			}

		} else if (id == findViewIdByName("btn_findpass_back")) {
			showLoginView();
		} else if (id == findViewIdByName("text_registerbp_back2login")) {
			showLoginView();
		} else if (id == findViewIdByName("btn_changepass_back")) {
			showLoginView();
		} else if (id == findViewIdByName("btn_login_showList_click")) {// 点击显示历史记录
			// Always resets the arrow icon and hides the list first; the list is shown again only
			// if it was hidden and names is non-empty, so each click toggles it.
			btn_login_showList_click.setBackgroundResource(RHelper
					.getDrawableResIDByName(context,
							"pgame_sdk_login_userlist_down_icon"));
			lv_userlist.setVisibility(View.GONE);
			float height = et_login_input_username.getLayoutParams().height;
			if (v_user_list_input_username_background.isShown()) {
				v_user_list_input_username_background.setVisibility(View.GONE);
				lv_userlist.setVisibility(View.GONE);
			} else {
				v_user_list_input_username_background.setVisibility(View.GONE);
				lv_userlist.setVisibility(View.GONE);
				if (names != null && !names.isEmpty()) {
					v_user_list_input_username_background
							.setVisibility(View.VISIBLE);
					lv_userlist.setVisibility(View.VISIBLE);

					DisplayMetrics dm = getResources().getDisplayMetrics();
					if (adapter == null) {
						// The adapter is built once and then reused with the latest names.
						adapter = new UserListAdapter(context, names, dm, 15F);
					} else {
						adapter.setUserNameList(names);
					}
					lv_userlist.setAdapter(adapter);
					adapter.notifyDataSetChanged();

				} else {
					Toasts.makeText(
							context,
							context.getString(RHelper.getStringResIDByName(
									context, "pgame_sdk_no_history_record")));
					lv_userlist.setVisibility(View.GONE);
					v_user_list_input_username_background
							.setVisibility(View.GONE);
				}
			}
		} else if (id == findViewIdByName("btn_findpass_customer")) {// 点击找回密码界面点了客服按钮
			// Remembered so that back from the customer panel returns to recovery.
			isFindpass2Customer = true;
			setCustomerData();
			ll_customer.setVisibility(View.VISIBLE);
			ll_findpass.setVisibility(View.GONE);
		} else if (id == findViewIdByName("cb_register_agreement")) {
			DeviceUtils.openUrlByBrowser(context,
					mSharePreUtil.getAgreementUrl());
		} else if (id == findViewIdByName("btn_login_customer")) {
			setCustomerData();
			ll_customer.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.GONE);
			isFindpass2Customer = false;
		} else if (id == findViewIdByName("btn_customer_back")) {
			if (!isFindpass2Customer) {
				ll_customer.setVisibility(View.GONE);
				ll_login.setVisibility(View.VISIBLE);
			} else {
				ll_customer.setVisibility(View.GONE);
				ll_findpass.setVisibility(View.VISIBLE);
			}
		} else if (id == findViewIdByName("tv_customer_visit_web")) {
			// customerService was filled by setCustomerData when the customer panel was opened
			// from either button.
			DeviceUtils.openUrlByBrowser(context, customerService.officialSite);
		} else if (id == findViewIdByName("btn_registerbp_by_username")) {
			showRegisterView();
		} else if (id == findViewIdByName("btn_register_by_phone")) {
			showRegisterByPhoneView();
		} else if (id == findViewIdByName("btn_registerbp_back")) {
			showLoginView();
		} else if (id == findViewIdByName("text_registerp_back2login")) {
			showLoginView();
		} else if (id == findViewIdByName("btn_registerbp_confirm")) {
			registerByPhone();
		} else if (id == findViewIdByName("btn_registerbp_send_sms")) {
			String phone = et_registerbp_phone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				showToast("手机号码不能为空");
				return;
			}
			// The same ValidateUtil phone check guards the registration send-code, bind and
			// binding send-code buttons.
			if (!ValidateUtil.isPhoneNumEqualsRegex(phone)) {
				showToast("手机号码非法");
				return;
			}
			getVerificationCode(phone);
		} else if (id == findViewIdByName("btn_binding_phone_binding")) {
			String phone = et_binding_phone_input_phone.getText().toString()
					.trim();
			if (TextUtils.isEmpty(phone)) {
				showToast("手机号码不能为空");
				return;
			}
			if (!ValidateUtil.isPhoneNumEqualsRegex(phone)) {
				showToast("手机号码非法");
				return;
			}
			String veriCode = et_binding_phone_input_sms.getText().toString().trim();
			if (TextUtils.isEmpty(veriCode)) {
				showToast("请输入验证码");
				return;
			}
			sendVerificationCode(phone, veriCode);
		} else if (id == findViewIdByName("btn_binding_phone_latter")) {
			// "Later" skips binding: the current saved account goes to the caller with its
			// username blanked, as after a normal sign-in.
			User user = userManager.getUser(context, UserManager
					.getCurrentName(context));
			Intent intent2 = new Intent();
			user.setUsername("");
			intent2.putExtra("user", user);
			if (lastCallBack != null) {
				lastCallBack.onEventDispatch(resultCode, intent2);
			}
			finish();
		} else if (id == findViewIdByName("btn_binding_phone_send_sms")) {
			String phone = et_binding_phone_input_phone.getText().toString()
					.trim();
			if (TextUtils.isEmpty(phone)) {
				showToast("手机号码不能为空");
				return;
			}
			if (!ValidateUtil.isPhoneNumEqualsRegex(phone)) {
				showToast("手机号码非法");
				return;
			}
			getVerificationCode(phone);
		} else if (id == findViewIdByName("pgame_sdk_oauth_weibo_button")) {

		}
	}

	/**
	 * Verifies the SMS code for binding. A response becomes BINDING_RESULT with its code and
	 * message, a default text when the message is empty; any exception, including from a null
	 * response, becomes BINDING_EXCEPTION. The finally block sends exactly one message per call.
	 */
	private void sendVerificationCode(final String phoneNum,
			final String veriCode) {
		dialogUtil.showLoadingDialod("");
		new Thread() {
			public void run() {
				Message msg = Message.obtain();
				try {
					JSONObject jsonObject = userManager.valSmsCode(phoneNum,
							veriCode);
					msg.what = BINDING_RESULT;
					String message = jsonObject.optString("message", "");
					String code = jsonObject.optString("code", "");
					if (StringUtil.isEmpty(message)) {
						message = "绑定手机号码失败，请确认输入的验证码是否正确";
					}
					Reslut reslut = new Reslut(code, message);
					msg.obj = reslut;
				} catch (Exception e) {
					msg.what = BINDING_EXCEPTION;
					msg.obj = "绑定账号异常";
					e.printStackTrace();
				} finally {
					handler.sendMessage(msg);
					dialogUtil.dismissDialod();
				}
			}
		}.start();
	}

	/**
	 * Validates on the main thread in the order phone present, phone format, code, password
	 * present, password rule, showing a dialog for the first failure; only a fully valid form
	 * reaches the server.
	 */
	private void registerByPhone() {
		String phone = et_registerbp_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showMessage("手机号码不能为空");
			return;
		}
		if (!ValidateUtil.isPhoneNumEqualsRegex(phone)) {
			showMessage("手机号码非法");
			return;
		}
		String sms = et_registerbp_input_sms.getText().toString().trim();
		if (TextUtils.isEmpty(sms)) {
			showMessage("验证码不能为空");
			return;
		}
		String password = et_registerbp_input_pass.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			showMessage("密码不能为空");
			return;
		}
		if (!ValidateUtil.isPasswordLegal(password)) {
			showMessage("密码长度非法");
			return;
		}
		sendVerificationCodeForRegister(phone, sms, password);
	}

	/**
	 * Code 21 means the SMS code is valid: obj becomes a map with the phone as username plus the
	 * password, sent as SENDCODESUCCESS so LoginHandler registers. Other codes send SENDCODERESULT
	 * with the message; exceptions send FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE with a string.
	 * LoginHandler closes the dialog on receipt.
	 */
	private void sendVerificationCodeForRegister(
			final String phoneNum, final String veriCode, final String password) {
		dialogUtil.showLoadingDialod("");
		new Thread() {
			public void run() {
				Message msg = Message.obtain();
				try {
					JSONObject jsonObject = userManager.valSmsCodeForRegister(
							phoneNum, veriCode);
					System.out.println("jsonObject:" + jsonObject);
					msg.what = SENDCODERESULT;
					String message = jsonObject.optString("message", "");
					String code = jsonObject.optString("code", "");
					if (StringUtil.isEmpty(message)) {
						message = "注册失败，请确认输入的验证码是否正确";
					}
					msg.obj = new Reslut(code, message);
					if (code.equals("21")) {
						msg.what = SENDCODESUCCESS;
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("username", phoneNum);
						map.put("password", password);
						msg.obj = map;
					}
				} catch (Exception e) {
					msg.what = FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE;
					msg.obj = "绑定账号异常";
					e.printStackTrace();
				} finally {
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	/**
	 * Modal message whose button closes it, used for registration form errors instead of a toast.
	 */
	private void showMessage(String message) {
		DialogUtil.showDialog(this, message, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogUtil.dismiss();
			}
		});
	}

	/**
	 * Used by phone registration and binding. Code 20 means the SMS was sent; any other non-empty
	 * code sends GET_SMSCODE_FAILED with the server message, while an empty code sends the generic
	 * retry text. A null response or an exception sends FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE with
	 * an error string.
	 */
	private void getVerificationCode(final String phoneNum) {
		dialogUtil.showLoadingDialod();
		new Thread() {
			public void run() {
				Message msg = Message.obtain();
				msg.obj = "请求失败，请稍后再试";
				try {
					JSONObject jsonObject = userManager
							.getSmsCodeForRegister(phoneNum);
					if (jsonObject != null) {
						System.out.println("jsonObject:::" + jsonObject);
						msg.what = GET_SMSCODE_FAILED;
						SmsCodeResult result = new SmsCodeResult(jsonObject);
						String code = result.getCode();
						if (!isEmpty(code)) {
							if ("20".equals(code)) {
								msg.what = GET_SMSCODE_SUCCESS;
							}
							msg.obj = result.getMessage();
						} else {
							msg.obj = "请求失败，请稍后再试";
						}
						System.out.println("getVerificationCode_msg.obj="
								+ msg.obj + "\nmsg.what=" + msg.what);
						handler.sendMessage(msg);
					} else { // 没有返回结果

						msg.what = FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE;
						msg.obj = "获取验证码异常";
						System.out.println("getVerificationCode_msg.obj1="
								+ msg.obj + "\nmsg.what=" + msg.what);
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					msg.what = FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE;
					msg.obj = "获取验证码异常";
					System.out.println("getVerificationCode_msg.obj2="
							+ msg.obj + "\nmsg.what=" + msg.what);
					handler.sendMessage(msg);
					e.printStackTrace();
				} finally {
					dialogUtil.dismissDialod();
				}
			};
		}.start();
	}

	/**
	 * 打开登录界面
	 * 
	 * @param requestCode
	 *            请求标记
	 * @param callback
	 *            回调函数接口的引用
	 * @param activity
	 *            启动登录界面的Activity
	 */
	public static void login(int requestCode,
			final ITopSDKEventsListener callback, Activity activity) {
		// Both static fields are overwritten on every call, so only the latest caller's listener
		// and code receive results.
		Intent intent = new Intent(activity, LoginActivity.class);
		lastCallBack = callback;
		resultCode = requestCode;
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 把登录结果回调给调用方
	 * 
	 * @param data
	 *            用户信息的集合
	 */
	public static void succeed(Intent data) {
		// Needs a prior call to login(int, ...), the only place lastCallBack is set.
		lastCallBack.onEventDispatch(resultCode, data);
	}

	/**
	 * 监听:输入用户名框的状态<br>
	 * 当输入框是输入密码或者输入验证码的状态时,重新输入用户名,就无法自动登录了
	 */
	class UsernameInputTextWatcherListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Any change, including setText from code, clears the password and returns to password
			// login, so a saved-data sign-in is not used for a name the user has edited.
			et_login_input_pass.setText("");
			if (loginType != PASSWORD_TYPE) {
				loginType = PASSWORD_TYPE;
			}
		}
	}

	/**
	 * 监视: 输入密码框的状态<br>
	 * 当光标从输入用户名框切换到输入密码框,更改两个输入框前面的小图标颜色<br>
	 * 光标在输入密码框的时候,密码框自动清空
	 */
	class MyTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touching the password box discards the placeholder; returning false lets the
			// EditText still handle the touch for focus and cursor.
			if (v == et_login_input_pass) {
				et_login_input_pass.setText("");
				if (loginType != PASSWORD_TYPE) {
					loginType = PASSWORD_TYPE;
				}
			}
			hightLightIcon(v);
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActivity = false;
		// Closes any dialog a worker thread may have left open.
		if (dialogUtil != null) {
			dialogUtil.dismissDialod();
		}
	}

	@Override
	protected void onResume() {
		// Only while the login panel is visible: focus moves to the username box and the
		// highlights are reset.
		if (ll_login.isShown()) {
			btn_login_user_icon.setPressed(true);
			btn_login_losspassword.setPressed(false);
			et_login_input_pass.clearFocus();
			et_login_input_username.setFocusable(true);
			et_login_input_username.setFocusableInTouchMode(true);
			et_login_input_username.requestFocus();
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A name picked in UserListActivity fills the login box in SIGN_TYPE, the same way as
		// picking from the drop-down list.
		if (resultCode == UserListActivity.resultCode) {
			String name = data.getStringExtra("name");
			if (name != null && !name.equals("")) {
				et_login_input_username.setText(name);
				et_login_input_pass.setText("******");
				loginType = SIGN_TYPE;
			}
			return;
		}
		// Other results restore the recovery or login panel by request code.
		if (requestCode == FIND_CUSTOMER_REQUEST_CODE) {
			ll_findpass.setVisibility(View.VISIBLE);
		}
		if (requestCode == FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE) {
			ll_login.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 重写返回键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 按了返回键
			// Back does nothing while the binding panel is visible.
			if(ll_binding_phone.isShown()){
				return true;
			}
			
			// Returns to login when the login panel is hidden and either the customer panel was
			// not entered from recovery or the recovery panel is showing; the customer panel
			// entered from recovery goes back to recovery; anything else finishes.
			if ((!ll_login.isShown() && !isFindpass2Customer)
					|| (!ll_login.isShown() && ll_findpass.isShown())) {
				showLoginView();
				return true;
			}
			if (ll_customer.isShown() && isFindpass2Customer) {// 如果在客服界面
				setFindpassView();
				return true;
			}
			finish();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Same saving as loginResult's success branch, except preferences are keyed by the user's own
	 * username and the auto-login flag is left unchanged.
	 */
	private void openLoginSuccessOperation(JSONObject result, User user,
			String username) {
		UserDeclare.visitList = true;
		userManager.saveDataToXML(result, user.getUsername());
		OtherManager.rememberCurrentUserName(context, username);
		UserDeclare.setUser(user);
		UserDeclare.saveUserToSP(context, result);

		if (FileUtils.checkSDCard()) {// 存到SD卡
			SDCardUtil sdCardUtil = new SDCardUtil();
			try {
				sdCardUtil.saveDataBySDCard(result, username);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 点击item(显示选择好的用户名)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes names directly, which matches the adapter built from the same list.
		String name = names.get(position);
		if (name != null && !name.equals("")) {
			et_login_input_username.setText(name);
			et_login_input_pass.setText("******");
			loginType = SIGN_TYPE;
			v_user_list_input_username_background.setVisibility(View.GONE);
			lv_userlist.setVisibility(View.GONE);
		}
	}

}
