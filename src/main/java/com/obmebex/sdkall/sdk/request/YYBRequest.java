/*
 * Connects the game's shared SDK layer (AllMainRequest) to YSDK login, payment and anti-addiction,
 * with a second mode chosen when the platform field apexl is "1", in which login and role reports
 * go through LoginActivity and UserManager instead. The YSDK login runs doThirdLogin, then the
 * cached login record or the QQ/WeChat chooser, then letUserLogin and checkToken, and loadData2
 * handles the server's reply as what=1. Payment runs pay, then checkBalance (what=2), then a
 * confirm dialog, then requestToCost (what=3); a low-balance reply opens YSDK recharge, and a
 * successful recharge in OnPayNotify sends the deduction again. payInfo, orderId, loginType, uid,
 * payCount and costRetries live on the single instance and are shared by these asynchronous
 * callbacks. ml and mp start empty, so every call takes the YSDK branch until doThridInit copies
 * them from the platform info.
 */
package com.obmebex.sdkall.sdk.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.shumaguo.net.http.AjaxParams;

import com.welnoTec.gamesdk.LoginActivity;
import com.welnoTec.gamesdk.UserDeclare;
import com.welnoTec.gamesdk.entity.User;
import com.welnoTec.gamesdk.interfa.ITopSDKEventsListener;
import com.welnoTec.gamesdk.manager.UserManager;
import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.dexutils.ShwoActivity;
import com.obmebex.sdkall.entity.Args;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.UserInfos;
import com.obmebex.sdkall.entity.YybEntitys;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.request.Api;
import com.obmebex.sdkall.response.ActionsResponse;
import com.obmebex.sdkall.response.BanlanceRespose;
import com.obmebex.sdkall.response.LoginResponse;
import com.obmebex.sdkall.response.RequestCostRespose;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.utils.LogUtil;
import com.obmebex.sdkall.utils.Utils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tmgp.oasis.mnzj.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per process serves as the game's SDK adapter, as the YSDK anti-addiction listener
 * and as an uncaught-exception handler; inner YSDKUserListener objects take the login, wakeup,
 * crash and pay callbacks and feed results back into the same instance state.
 */
public class YYBRequest extends AllMainRequest implements Thread.UncaughtExceptionHandler, AntiAddictListener {

    public final static String TAG = YYBRequest.class.getSimpleName();
    /**
     * Static copy of the first instance's context, so the static executeInstruction can build its
     * dialog and popup without an instance reference.
     */
    private static Context context;
    private static YYBRequest instance;

    /**
     * Casts mCtx to Activity, so the first getInstance call must pass an Activity or it throws
     * ClassCastException. YSDKApi.onCreate runs before the listeners are set and before
     * handleIntent, so the launching intent is handled with listeners already in place.
     */
    private YYBRequest(Context mCtx) {
        super(mCtx);
        context = mCtx;
        Constants.getInstance().setDebug(false);
        Constants.getInstance().setLogFalg(false);
        // Channel comes from the manifest meta-data key com_game_channel; doThridInit overwrites
        // it with a fixed value when ml is "1".
        Constants.channel = Utils.getMeTaData(mCtx, "com_game_channel");
        YSDKApi.onCreate((Activity) mCtx);
        // Two separate YSDKUserListener objects are registered, one for user events and one for
        // crash-report hooks; they hold no state of their own and both write into this instance.
        YSDKApi.setUserListener(new YSDKUserListener());
        YSDKApi.setBuglyListener(new YSDKUserListener());
        // Passes the starting activity's intent to YSDK so a launch from another app can be
        // reported through OnWakeupNotify.
        YSDKApi.handleIntent(((Activity) mCtx).getIntent());
        YSDKApi.setAntiAddictListener(this);
    }

    /**
     * Lazily builds the single instance on the first call; later calls ignore mCtx and return the
     * instance bound to the first context.
     */
    public static YYBRequest getInstance(Context mCtx) {
        LogUtil.log("------- QuanYouRequest " + "getInstance" + " -------");
        if (instance == null) {
            instance = new YYBRequest(mCtx);

        }
        return instance;
    }

    private YybPayDialog payDialog;
    /**
     * Set by letUserLogin after the platform check and sent as loginType with both the balance and
     * the deduction requests, so a pay started before a YSDK login sends "0".
     */
    private String loginType = "0";//2代表微信，1代表QQ ，当前支付方式为哪种登录类型
    private YYBDialog dialog;
    private boolean isChongZhi = false;
    /**
     * Filled from the balance reply or the low-balance deduction reply and sent by requestToCost;
     * the failure branches of OnPayNotify reset it to null so the next attempt does not reuse it.
     */
    private String orderId;//订单号，用于同一个订单在调用中间层进行支付时是否为新的订单
    private QYPayInfo payInfo;
    /**
     * rate and goods are copied from payInfo when a balance or deduction reply arrives, and are
     * used in the confirm dialog and in the repeated-recharge warning text.
     */
    private int rate;
    private String goods;
    /**
     * Counts successful YSDK recharges for the current pay() call. Trace: the first recharge
     * success raises it 0→1 and deducts, the second raises it 1→2 and deducts, and the third finds
     * 2 and shows the warning dialog instead. That path does not raise it, so every later success
     * also shows the dialog until pay() or a successful deduction resets it to 0.
     */
    private int payCount;
    private int costRetries;//扣费请求失败后已重发的次数
    private static int platform = ePlatform.None.val();
    /**
     * Replaced by each sdkRoleInfo call; its server and role fields go into the '#'-joined string
     * passed to ShwoActivity.
     */
    private RoleInfos roleInfos = new RoleInfos();
    private String ml = "";//微端属性，用来判断是否为微端
    private String mp = "";//支付属性，用来判断支付是否为应用宝
    private String ms = "";
    /**
     * Holds the YSDK open_id or the userid from the login activity, and loadData2 reports it as
     * both userId and platformUserId on success, so it has to be set before the server check is
     * sent.
     */
    private String uid;
    private User user;
    /**
     * Becomes true only in doThridInit; onResume forwards to YSDK only after that, so resumes
     * before init do not reach YSDKApi.onResume.
     */
    boolean times = false;

    //微端登录回调
    ITopSDKEventsListener loginCallBack = new ITopSDKEventsListener() {
        @Override
        public void onEventDispatch(int eventType, Intent data) {
            LogUtil.log("------ loginCallBack 1 ------");
            user = (User) data.getSerializableExtra("user");
            if (user != null) {
                LogUtil.log("Sdk-user-->" + user.toString());
                String openuid = user.getOpenuid();
                String nickname = user.getNickname();
                String sex = user.getSex();
                String logintime = user.getLogintime();
                String Sign = user.getSign();
                uid = user.getUserid();
                // Note the argument order: the userid goes first and becomes the "userid" key in
                // getJsonStr, and uid is set just before so loadData2 can report it.
                checkToken(uid, openuid, nickname, sex, logintime, Sign);
            }
        }
    };

    @Override
    public String getSDKVersionName() {
        return "1.6.8";
    }

    /**
     * 应用宝的游戏ID
     */
    @Override
    public String getTargetPlatgormId() {
        return "160136";
    }

    /**
     * QuanyouRequest的自定义初始化
     */
    @Override
    public void doThridInit(final OnThirdSdkListener listener) {
        LogUtil.log("------- QuanYouRequest " + "init" + " --------");
        ml = this.getplatformInfo().apexl;
        mp = this.getplatformInfo().apexp;
        Constants.testStr = this.getplatformInfo().yysqp;
        // In ml="1" mode the manifest channel read in the constructor is replaced by this fixed
        // channel value, which also goes into the ShwoActivity string.
        if (ml.equals("1")) {
            Constants.channel = "160068";
        }
        times = true;
        listener.onInitSucces();
    }

    /**
     * QuanYouRequest自定义登陆
     */
    @Override
    public void doThirdLogin(OnThirdSdkListener listener) {
        LogUtil.log("--------- QuanYouRequest " + "login" + " --------");
        if (ml.equals("1")) {
            if (!UserDeclare.isLoginActivity()) {
                LogUtil.log("------ login 1 ------");
                // Request code 10002 is used for the first login; sdkSwitchUser uses 10001.
                LoginActivity.login(10002, loginCallBack, (Activity) mCtx);
            }
        } else {
            UserLoginRet ret = new UserLoginRet();
            YSDKApi.getLoginRecord(ret);
            LogUtil.log("UserLoginRet Cach --->>" + ret.toString());
            if (ret.getAccessToken() == null || ret.getAccessToken().equals("")) {
                showLoginDialog();
            } else {
                LogUtil.log("------------start ---------------");
                LogUtil.log("ret AccessToken-->>" + ret.toString());
                LogUtil.log("------------end---------------");
                letUserLogin();
            }
        }

    }

    /**
     * 如果登陆授权过期，则调用该方法
     */

    private void showLoginDialog() {
        LogUtil.log("---------------- showLoginDialog ----------------");
        YSDKApi.onResume((Activity) mCtx);
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        LogUtil.log("--第一次showLoginDialog()时的ret--->>" + ret.toString());
        if (ret.getAccessToken() == null || ret.getAccessToken().equals("")) {
            shwoLogin();
        } else {
            LogUtil.log("------------start ---------------");
            LogUtil.log("ret AccessToken-->>" + ret.toString());
            LogUtil.log("------------end---------------");
            letUserLogin();
        }
    }

    /**
     * 选择登陆方式的界面 调用登陆的方法
     */

    private void shwoLogin() {
        LogUtil.log("------shwoLogin()--------");
        if (dialog == null) {
            dialog = new YYBDialog((Activity) mCtx, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    switch (v.getId()) {
                        case 1:
                            YSDKApi.login(ePlatform.QQ);
                            break;
                        case 2:
                            YSDKApi.login(ePlatform.WX);
                            break;
                    }
                }
            });
            dialog.show();
        } else {
            dialog.show();
        }
    }

    /**
     * 登陆成功后到服务器校验
     */
    public void letUserLogin() {
        ((Activity) mCtx).runOnUiThread(new Runnable() {

            @Override
            public void run() {

                UserLoginRet ret = new UserLoginRet();
                YSDKApi.getLoginRecord(ret);
                LogUtil.log("-----letUserLogin() --start--");
                LogUtil.log("ret-->>" + ret.toString());
                LogUtil.log("-----letUserLogin() --end--");
                LogUtil.log("----- ret.platform -->>" + ret.platform);
                // Record platform 1 is QQ and 2 is WeChat, mapped to loginType "1" and "2". uid is
                // set before checkToken because loadData2 reports it when the reply arrives. Any
                // other platform value logs out of YSDK and reports login failure -26.
                if (ret.platform == 1) {
                    LogUtil.log("-----checkToken 0 ----");
                    uid = ret.open_id;
                    checkToken("1", uid, ret.getAccessToken());
                    loginType = "1";
                } else if (ret.platform == 2) {
                    LogUtil.log("-----checkToken 1 ----");
                    uid = ret.open_id;
                    checkToken("2", uid, ret.getAccessToken());
                    loginType = "2";
                } else {
                    YSDKApi.logout();
                    getTargetsdkListener().onLoginFail("登陆验证失败", -26);
                }
            }
        });

    }

    /**
     * 应用宝登陆验证中间服务器
     *
     * @param loginType 判断登陆类型
     * @param openuid   用户openid
     * @param token     登陆时验证的token
     */

    private void checkToken(String loginType, String openuid, String token) {
        Args args = new Args();
        args.args = getJsonStr(loginType, openuid, token);
        checkTokenByServer(args);
    }

    private void checkToken(String userid, String openuid, String nickname, String sex, String logintime, String Sign) {
        Args args = new Args();
        args.args = getJsonStr(userid, openuid, nickname, sex, logintime, Sign);
        checkTokenByServer(args);
    }

    /**
     * 应用宝登陆校验所传参数组装成json
     *
     * @param loginType 判断登陆类型
     * @param openuid   用户openid
     * @param token     登陆时验证的token
     */
    private String getJsonStr(String loginType, String openuid, String token) {
        String json = "";
        JSONObject obj = new JSONObject();
        try {
            obj.put("loginType", loginType);
            obj.put("openid", openuid);
            obj.put("openkey", token);
            json = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Same shape for the login-activity user, with the keys userid, openuid, nickname, sex,
     * logintime and Sign (capital S kept).
     */
    private String getJsonStr(String userid, String openuid, String nickname, String sex, String logintime, String Sign) {
        String json = "";
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", userid);
            obj.put("openuid", openuid);
            obj.put("nickname", nickname);
            obj.put("sex", sex);
            obj.put("logintime", logintime);
            obj.put("Sign", Sign);
            json = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 重写AllMainActivity的该方法，返回的code为1005跳转第三方自定义的登陆界面。
     */
    @Override
    public void loadEmptyData2(int what, Response response) {
        hideDialog();
        LogUtil.log("loadEmptyData2-->> " + "code:" + response.getCode() + " | " + "msg:" + response.getMessage() + " | " + "what:" + what);

        if( response.getCode() == 1005){
            shwoLogin();
        }
    }

    /**
     * 重写AllMainRequest的该方法,主要用来处理返回的结果，走不同的流程
     *
     * @param what     参数用来判断调用的接口
     * @param response
     */

    @Override
    public void loadData2(int what, Response response) {
        LogUtil.log("----------- " + "TargetRequest callback " + "loadData2 -----------");
        LogUtil.log("response code:" + response.getCode() + " | msg:" + response.getMessage() + " | what:" + what);
        ChargeResult result = new ChargeResult();
        switch (what) {//根据自定义的what值，走不同的流程
            case 1://自定义的登陆接口
                CallbackInfo callbackInfo = new CallbackInfo();
                // The reply is cast and its data and args are read before the code is checked, so
                // even a failed login reply must carry a data object.
                LoginResponse loginResponse = (LoginResponse) response;
                ActionsResponse ar = loginResponse.getData();
                UserInfos infos = ar.getArgs();
                LogUtil.log("args-->>" + infos.toString());
                if (response.getCode() == 15) {
                    hideDialog();
                    callbackInfo.platformUserId = callbackInfo.userId = uid;
                    LogUtil.log("check token back--->>>" + callbackInfo.userId + " | " + callbackInfo.platformUserId);
                    getTargetsdkListener().onLoginSuccess(callbackInfo);
                } else {
                    // Any code other than 15 logs out of YSDK in both modes, shows the
                    // expired-login toast and passes the server's message and code to onLoginFail.
                    LogUtil.log("----------- " + "loadData2 fail fail fail ---------" + response.getCode());
                    hideDialog();
                    YSDKApi.logout();//登出

                    Toast.makeText(mCtx, "您的登录已过期，请重新登录授权", Toast.LENGTH_SHORT).show();
                    getTargetsdkListener().onLoginFail(response.getMessage(), response.getCode());
                }
                break;
            case 2://查询余额接口
                hideDialog();
                // A code other than 15 shows a toast and returns without calling onPay, so the
                // game gets no pay result on this path.
                if (response.getCode() != 15) {
                    showToastTips("查询余额失败");
                    return;
                }
                BanlanceRespose br = (BanlanceRespose) response;
                YybEntitys ye = br.getData();
                if (ye != null) {
                    rate = payInfo.getRate();
                    goods = payInfo.getGameGold();
                    LogUtil.log("rate--->>>" + rate);
                    // The balance and ret strings are parsed here, so a non-numeric value throws
                    // NumberFormatException out of loadData2.
                    double balance = Double.parseDouble(ye.getBalance());
                    int payresultCode = Integer.valueOf(ye.getRet());
                    LogUtil.log("----ChargeResult-----" + ye.toString());
                    LogUtil.log("------>" + "  " + payresultCode + "  " + "<------");
                    if (payresultCode == 0) {
                        payDialog = new YybPayDialog(mCtx, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payDialog.dismiss();
                               // When mp is "1" and the balance reply's QyPy flag is "1", the
                               // confirm button opens ShwoActivity with the same '#'-joined string
                               // as pay(). Otherwise it keeps the reply's order id and sends the
                               // deduction.
                               if( mp.equals("1")&& ye.getQyPy()!=null &&  ye.getQyPy().equals("1") ){
                                   String str = getSession().userId + "#" + Utils.getNOXMeTaData(mCtx, "com_game_name") + "#" + roleInfos.getServerId() + "#" + Constants.channel + "#" + roleInfos.getRoleId() + "#" + roleInfos.getRoleName() + "#" + payInfo.getMoney() + "#" + payInfo.getCallBackStr() + "#" + Utils.getNOXMeTaData(mCtx, "com_pakage_num");
                                   LogUtil.log("str--->>>" + str);
                                   Intent intent = new Intent(mCtx, ShwoActivity.class);
                                   intent.putExtra("data", str);
                                   mCtx.startActivity(intent);
                               }else {
                                   orderId = ye.getOrderId();
                                   requestToCost(payInfo);//请求实际支付支付的话只需要调用该方法
                               }
                            }
                        });
                        // Both amounts are money × rate divided by a manifest ratio. Example:
                        // money 6, rate 10 and dialog_money_product_ratio "1" give "gold*60". The
                        // button label compares money × rate with the balance: with a balance of
                        // 50, 60 > 50 selects the "余额不足，立即充值6元" text, and otherwise it shows plain
                        // "立即充值".
                        payDialog.showDialog(payInfo.getGameGold() + "*" + payInfo.getMoney() * rate / Integer.parseInt(Utils.getMeTaData(mCtx, "dialog_money_product_ratio")), "" + payInfo.getMoney() * rate / Integer.parseInt(Utils.getMeTaData(mCtx, "dialog_money_bi_ratio")) , "" + balance, payInfo.getMoney() * rate > balance ? "游戏币余额不足，立即充值" + payInfo.getMoney() + "元" : "立即充值");
                        Log.e("1payInfo.getMoney() ", "" + payInfo.getMoney() * rate / 10);
                    } else if (payresultCode == 1001) {
                        Toast.makeText(mCtx, "查询余额失败，参数错误！", Toast.LENGTH_SHORT).show();
                    } else if (payresultCode == 1018) {
                        Toast.makeText(mCtx, "查询余额失败，登陆校验失败！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mCtx, "查询余额失败，请检查网络配置！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3://请求实际支付接口
                hideDialog();
                // Any code other than 15 resends the deduction with the current payInfo and
                // orderId, at most three times in a row; then the pay fails with -36. payCount is
                // left unchanged on this path.
                if (response.getCode() != 15) {
                    if (costRetries++ < 3) {
                        showToastTips("请求扣费失败再次请求中");
                        requestToCost(payInfo);//请求实际支付
                    } else {
                        getmSdkListener().onPay(-36);
                    }
                    return;
                }
                // A code-15 reply ends the failure streak, so a later failure in the same pay gets
                // three fresh resends.
                costRetries = 0;
                RequestCostRespose rcr = (RequestCostRespose) response;
                YybEntitys yes = rcr.getData();
                LogUtil.log("yes------>>" + yes);
                if (yes != null) {
                    // The reply is stored under yyb_info before it is handled. deleteInfo for
                    // pay_info and yyb_info runs only after ret 0, so after low balance or failure
                    // both stored copies remain.
                    Storeges.saveYYBInfo(mCtx, "yyb_info", yes);
                    rate = payInfo.getRate();
                    goods = payInfo.getGameGold();
                    int payresultCode = Integer.valueOf(yes.getRet());
                    LogUtil.log("payresultCode------>>" + payresultCode + "  " + "rate:" + rate);
                    if (payresultCode == 0) {//后台扣费成功，游戏内发放道具
                        LogUtil.log("------------ " + "后台扣费成功" + " ------------");
                        // The game is told of success before payCount and the stored copies are
                        // reset.
                        getmSdkListener().onPay(0);
                        payCount = 0;
                        isChongZhi = true;
                        Storeges.deleteInfo(mCtx, "pay_info", "yyb_info");

                    } else if (payresultCode == 1004 || payresultCode == 1002215) {//若扣费返回1004or1002215，表示当前余额不足
                        LogUtil.log("------------ " + "余额不足 进行充值" + " ------------");
                        // The low-balance reply carries a new order id. It replaces the old one,
                        // so the deduction sent after the recharge uses the same order that
                        // gotoYybChongzhi passes to YSDK.
                        orderId = null;
                        orderId = yes.getOrderId();
                        LogUtil.log("1004orderId=======>>>" + orderId);
                        gotoYybChongzhi(payInfo, yes);
                    } else if (payresultCode == 1018) {//登陆失败，应重新登陆

                        LogUtil.log("--------------1- " + "后台扣费失败" + " -------------------");
                        LogUtil.log("登录验证失败");
                        getmSdkListener().onPay(-36);

                    } else {//扣费失败
                        hideDialog();
                        LogUtil.log("-------------2- " + "后台扣费失败" + " --------------------");
                        getmSdkListener().onPay(-36);

                    }
                } else {
                    LogUtil.log("-------------3- " + "后台扣费失败" + " --------------------");
                    hideDialog();
                    getmSdkListener().onPay(-36);
                }

                break;
        }
    }

    @Override
    public void OnCreate(Activity activity) {
    }

    /**
     * 应用宝登出
     */
    @Override
    public void doThridLogout(OnThirdSdkListener listener) {
        if (!ml.equals("1")) {
            YSDKApi.logout();
        }
        getTargetsdkListener().onLogoutSuccess();
    }

    /**
     * 显示浮动
     */
    @Override
    public void showFlaot(Activity currentAct) {

        if (!isLogin()) {
            return;
        }
        if (ml.equals("1")) {
        } else {
            YSDKApi.onResume(currentAct);
        }
    }

    /**
     * 隐藏浮动
     */
    @Override
    public void hideFlaot(Activity currentAct) {

        if (!isLogin()) {
            return;
        }
        if (ml.equals("1")) {
            return;
        }


        YSDKApi.onPause(currentAct);

    }

    /**
     * 自定义支付调用接口
     */
    @Override
    public void doThirdPay(QYPayInfo payInfo, ChargeResult chargeResult, OnThirdSdkListener listenner) {
    }

    /**
     * 应用宝支付
     */

    @Override
    public void pay(QYPayInfo payInfo) {
        this.payInfo = payInfo;
        payCount = 0;
        costRetries = 0;
        //判断支付信息是否完整
        if (TextUtils.isEmpty(payInfo.getRoleId()) || TextUtils.isEmpty(payInfo.getRoleId()) || TextUtils.isEmpty(payInfo.getRoleName())) {
            LogUtil.log("提交的订单参数不足 必须参数没有找到");
            getmSdkListener().onPay(-31);
            return;
        }
        if (!payInfo.getNoticeUrl().matches("^http[s]{0,1}://.*?")) {
            LogUtil.log("回调地址格式错误");
            getmSdkListener().onPay(-32);
            return;
        }

        if (payInfo.getCallBackStr() != null && payInfo.getCallBackStr().length() > 255) {
            LogUtil.log("回传信息过长");
            getmSdkListener().onPay(-31);
            return;
        }

        if (!isLogin()) {
            ((Activity) mCtx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    getmSdkListener().onPay(-33);
                }
            });
            return;
        } else {
            // Only when both ml and mp are "1" does pay skip the balance check and hand the order
            // to ShwoActivity; every other combination shows a progress dialog and queries the
            // balance first.
            if (ml.equals("1") && mp.equals("1")) {
                // Nine fields joined by '#': session user id, game name meta-data, server id,
                // channel, role id, role name, money, callback text and package-number meta-data.
                // Server and role come from the last sdkRoleInfo call, not from payInfo.
                String str = getSession().userId + "#" + Utils.getNOXMeTaData(mCtx, "com_game_name") + "#" + roleInfos.getServerId() + "#" + Constants.channel + "#" + roleInfos.getRoleId() + "#" + roleInfos.getRoleName() + "#" + payInfo.getMoney() + "#" + payInfo.getCallBackStr() + "#" + Utils.getNOXMeTaData(mCtx, "com_pakage_num");
                LogUtil.log("str--->>>" + str);
                Intent intent = new Intent(mCtx, ShwoActivity.class);
                intent.putExtra("data", str);
                mCtx.startActivity(intent);
            } else {
                showDialog("正在查询...");
                checkBalance(payInfo);
            }
            return;
        }
    }

    /**
     * 查询余额
     */
    private void checkBalance(QYPayInfo payInfo) {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("accessToken", ret.getAccessToken());
        map.put("openId", ret.open_id);
        map.put("payToken", ret.getPayToken());
        map.put("pf", ret.pf);
        map.put("loginType", loginType);
//        需要登陆渠道id（登陆时从返回参数中获得）
        map.put("pfkey", ret.pf_key);
        //拉起应用宝支付时传入的回调信息
        map.put("callBackInfo", payInfo.getCallBackStr());
        //货币需要为以分为单位
        map.put("money", payInfo.getMoney() * 100);
        map.put("roleId", payInfo.getRoleId());
        //同步游戏服
        map.put("syncGameUrl", payInfo.getNoticeUrl());
        map.put("roleName", payInfo.getRoleName());
        // Reads the server id from getGameRoleInfo, while the ShwoActivity string uses the
        // roleInfos field.
        map.put("serverId", getGameRoleInfo() == null ? "0" : getGameRoleInfo().getServerId());
        map.put("userAccount", getSession().userId);
        LogUtil.log("map+++++" + map);
        Api.create().checkBanlance((Activity) mCtx, getParams(map), 2);
    }

    /**
     * 实际的支付请求
     */
    private void requestToCost(QYPayInfo payInfo) {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("accessToken", ret.getAccessToken());
        map.put("openId", ret.open_id);
        map.put("payToken", ret.getPayToken());
        map.put("pf", ret.pf);
        map.put("loginType", loginType);
        map.put("pfkey", ret.pf_key);
        map.put("callBackInfo", payInfo.getCallBackStr());
        map.put("money", payInfo.getMoney() * 100);
        map.put("roleId", payInfo.getRoleId());
        map.put("syncGameUrl", payInfo.getNoticeUrl());
        map.put("roleName", payInfo.getRoleName());
        map.put("serverId", getGameRoleInfo() == null ? "0" : getGameRoleInfo().getServerId());
        //查询余额返回的订单号
        map.put("orderId", orderId);
        LogUtil.log("requestToCost orderid=====>>>" + orderId);
        LogUtil.log("map++++++++++++++" + map);
        Api.create().requestCost((Activity) mCtx, getParams(map), 3);
    }

    /**
     * The amount sent to YSDK recharge is money × rate divided by the dialog_money_ratio
     * meta-data. Example: money 6, rate 10 and ratio "1" give "60". The zone is "1", and the
     * low-balance reply's order id is passed as the extra string. A new YSDKUserListener gets the
     * result in OnPayNotify. payType is only logged.
     */
    private void gotoYybChongzhi(QYPayInfo payInfo, YybEntitys yes) {
        int payType = payInfo.getPayType();
        LogUtil.log("paytype=" + payType);
        YSDKApi.recharge(
                "1",
                String.valueOf(payInfo.getMoney() * payInfo.getRate() / Integer.parseInt(Utils.getMeTaData(mCtx, "dialog_money_ratio"))),
                false
                ,
                null,
                yes.getOrderId(),
                new YSDKUserListener());
    }

    /**
     * 应用宝自定义退出不显示自带退出
     */
    @Override
    public void doThridExit(OnThirdSdkListener listener) {
        listener.onExitSuccess();

    }

    @Override
    public boolean isexitbyExitView() {
        return false;
    }

    /**
     * 收集角色信息
     */
    @Override
    public void sdkRoleInfo(RoleInfos roleInfo) {
        super.sdkRoleInfo(roleInfo);
        if (roleInfo == null) {
            return;
        }

        roleInfos = roleInfo;

        // Info type 0 is role creation, 1 is entering the game and 2 is a level-up; a null server
        // id skips the report.
        switch (roleInfo.getInfoType()) {

            case 0://角色创建

                if (roleInfo.getServerId() != null) {
                    if (ml.equals("1")) {
                        UserManager.setRole(mCtx, roleInfo.getRoleId(), roleInfo.getRoleName());
                    } else {
                        // createRoleTime and roleLevel are parsed as long here, so non-numeric
                        // values throw NumberFormatException; only the ml="1" level-up call below
                        // is wrapped in try/catch.
                        YSDKApi.reportGameRoleInfo(roleInfo.getServerId(), roleInfo.getServerName(), roleInfo.getRoleId(), roleInfo.getRoleName(), Long.parseLong(roleInfo.getCreateRoleTime()), Long.parseLong(roleInfo.getRoleLevel()), -1l, null);
                        // Creation and entry also start the YSDK anti-addiction timer; a level-up
                        // only reports.
                        YSDKApi.setAntiAddictGameStart();
                    }
                }

                break;

            case 1://角色进入
                if (roleInfo.getServerId() != null) {
                    if (ml.equals("1")) {
                        UserManager.setServer(mCtx, roleInfo.getServerId(), roleInfo.getServerName());
                    } else {
                        YSDKApi.reportGameRoleInfo(roleInfo.getServerId(), roleInfo.getServerName(), roleInfo.getRoleId(), roleInfo.getRoleName(), Long.parseLong(roleInfo.getCreateRoleTime()), Long.parseLong(roleInfo.getRoleLevel()), -1l, null);
                        YSDKApi.setAntiAddictGameStart();
                    }
                }

                break;

            case 2://角色升级
                if (roleInfo.getServerId() != null) {
                    if (ml.equals("1")) {
                        try {
                            UserManager.setRank(mCtx, roleInfo.getRoleLevel());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        YSDKApi.reportGameRoleInfo(roleInfo.getServerId(), roleInfo.getServerName(), roleInfo.getRoleId(), roleInfo.getRoleName(), Long.parseLong(roleInfo.getCreateRoleTime()), Long.parseLong(roleInfo.getRoleLevel()), -1l, null);
                    }
                }

                break;
            default:
                LogUtil.log("The InfoType is null");

        }
    }

    /**
     * 切换账号
     */
    @Override
    public void sdkSwitchUser() {
        if (ml.equals("1")) {
            getTargetsdkListener().onLogoutSuccess();
            LoginActivity.login(10001, loginCallBack, (Activity) mCtx);
        } else {
            YSDKApi.logout();
            getTargetsdkListener().onLogoutSuccess();
            showLoginDialog();
        }
    }

    @Override
    public void sdkOncreate() {
        super.sdkOncreate();
        LogUtil.log("---------  " + "oncreate" + " --------------");
    }

    @Override
    public void onResume(Activity activity) {
        LogUtil.log("---------  " + "onResume" + " --------------");
        if (ml.equals("1")) {
            LogUtil.log("---------  " + "equals" + " --------------");
        } else {
            LogUtil.log("--------- YSDKApi is " + "onResume" + " --------" + times);
            if (times) {
                YSDKApi.onResume(activity);
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        LogUtil.log("---------  " + "onPause" + " --------------");
        if (ml.equals("1")) {

        } else {
            YSDKApi.onPause(activity);
        }

    }

    @Override
    public void sdkDestroy() {
        if (ml.equals("1")) {

        } else {
            YSDKApi.setAntiAddictGameEnd();//防沉迷判断
            YSDKApi.onDestroy((Activity) mCtx);
        }
    }

    @Override
    public void onReStart(Activity activity) {
        LogUtil.log("---------  " + "onReStart" + " --------------");
        if (ml.equals("1")) {

        } else {
            YSDKApi.onRestart(activity);
        }

    }

    @Override
    public void onStart(Activity activity) {
        LogUtil.log("---------  " + "onStart" + " --------------");
    }

    @Override
    public void onStop(Activity activity) {
        LogUtil.log("---------  " + "onStop" + " --------------");
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.log("---------  " + "onActivityResult" + " --------------");
        if (ml.equals("1")) {

        } else {
            YSDKApi.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.log("---------  " + "onNewIntent" + " --------------");
        if(ml.equals("1")){

        }else {
            YSDKApi.handleIntent(intent);
        }


    }

    @Override
    public void setcurrentmCtx(Activity activity) {
    }

    /**
     * Acts only when ret is 0. The listed rule families all reach the same break, so every family,
     * listed or not, is passed to executeInstruction with the game's listener.
     */
    @Override
    public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {
        if (antiAddictRet.ret == 0) {
            switch (antiAddictRet.ruleFamily) {
                case "xg_work_noplay":
                case "xg_work_tip":
                case "xg_holiday_noplay":
                case "xg_holiday_tip":
                case "xg_guset":
                case "xg_alltime_noplaytime":
                    break;
            }
            executeInstruction(antiAddictRet, getTargetsdkListener());
        }
    }

    @Override
    public void onTimeLimitNotify(AntiAddictRet antiAddictRet) {
        if (antiAddictRet.ret == 0) {
            switch (antiAddictRet.ruleFamily) {
                case "xg_work_noplay":
                case "xg_work_tip":
                case "xg_holiday_noplay":
                case "xg_holiday_tip":
                case "xg_guset":
                case "xg_alltime_noplaytime":
                    break;
            }
            executeInstruction(antiAddictRet, getTargetsdkListener());
        }
    }

    /**
     * Inner listener with no state of its own; the login, pay and wakeup callbacks read and write
     * the outer instance's fields.
     */
    class YSDKUserListener implements UserListener, BuglyListener, PayListener {
        //        登录
        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            LogUtil.log("-------------------OnLoginNotify 1----------------\n ret= " + ret.toString());
            if (isLogin()){
                return ;
            }

            LogUtil.log("ret-->\n" + ret.toString() + "\n<---");
            LogUtil.log("---------------OnLoginNotify() 2 -------------");
            switch (ret.flag) {
                case 0://登录成功
                    LogUtil.log("--------------- eFlag.Succ -----------------");
                    final String openId = ret.open_id;
                    final String pf = ret.pf;
                    final String pfkey = ret.pf_key;
                    LogUtil.log("openId=" + openId + ";pf=" + pf + ";pfkey=" + pfkey);

                    // Flag 0 keeps the record's platform in the static field and starts the server
                    // check. The error flags below show a toast, log out, report -26 and reopen
                    // the chooser.
                    platform = ret.platform;

                    letUserLogin();
                    break;
                case 1004:
                    showToastTips("手机未安装手Q，请安装后重试");
                    YSDKApi.logout();
                    getTargetsdkListener().onLoginFail("登录失败", -26);
                    shwoLogin();
                    break;
                // Unlike the other QQ errors, flag 1005 reopens the chooser without calling
                // onLoginFail.
                case 1005:
                    showToastTips("手机手Q版本太低，请升级后重试");
                    YSDKApi.logout();
                    shwoLogin();
                    break;
                case 1001:
                    showToastTips("用户取消授权，请重试");
                    YSDKApi.logout();
                    getTargetsdkListener().onLoginFail("登录失败", -26);
                    shwoLogin();
                    break;
                case 1002:
                    showToastTips("QQ登录失败，请重试");
                    YSDKApi.logout();
                    getTargetsdkListener().onLoginFail("登录失败", -26);
                    shwoLogin();
                    break;
                case 1003:
                    showToastTips("QQ登录异常，请重试");
                    YSDKApi.logout();
                    getTargetsdkListener().onLoginFail("登录失败", -26);
                    shwoLogin();
                    break;
                // --- 微信相关
                case 2000:
                    ((Activity) mCtx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToastTips("请先安装微信客户端。");
                        }
                    });
                    getTargetsdkListener().onLoginFail("未安装微信客户端", -26);
                    YSDKApi.logout();
                    shwoLogin();
                    break;
                case 2001:
                    showToastTips("手机微信版本太低，请升级后重试");
                    YSDKApi.logout();
                    getTargetsdkListener().onLoginFail("登录失败", -26);
                    shwoLogin();
                    break;
                case 2002:
                    showToastTips("用户取消授权，请重试");
                    YSDKApi.logout();
                    getTargetsdkListener().onLoginFail("登录失败", -26);
                    shwoLogin();
                    break;
                case 2003:
                    showToastTips("用户拒绝了授权，请重试");
                    YSDKApi.logout();
                    getTargetsdkListener().onLoginFail("登录失败", -26);
                    shwoLogin();
                    break;
                case 2004:
                    showToastTips("微信登录失败，请重试");
                    YSDKApi.logout();
                    getTargetsdkListener().onLoginFail("登录失败", -26);
                    shwoLogin();
                    break;
                // Flag 3103 reports failure but does not reopen the chooser. Flag 3100 only
                // reopens it, with no logout and no failure report.
                case 3103://未实名认证
                    showToastTips("您的账号没有进行实名认证，请实名认证后重试");
                    YSDKApi.logout();
                    getTargetsdkListener().onLoginFail("登录失败", -26);
                    break;
                case 3100://登录态失效
                    shwoLogin();
                    break;
                default:
                    YSDKApi.logout();
                    LogUtil.log("---- go to default " + "登录失败" + " ----");
                    getTargetsdkListener().onLoginFail("登录失败", -26);
                    shwoLogin();
                    break;
            }
        }

        //从掉线到重新拉起
        @Override
        public void OnWakeupNotify(WakeupRet ret) {
            LogUtil.log("-------OnWakeupNotify()-----------");
            LogUtil.log("OnWakeupNotify()--->\n" + ret.toString() + "\n<----");
            if (3302 == ret.flag) {
                YSDKApi.logout();
                LogUtil.log("-----OnWakeupNotify-----拉起帐号-------------");
            } else if (ret.flag == 3303) {
                LogUtil.log("----OnWakeupNotify------异帐号-------------");
            } else if (ret.flag == 3301) {
                LogUtil.log("-----OnWakeupNotify-------无有效票据-----------");
                YSDKApi.logout();
            } else {
                LogUtil.log("------OnWakeupNotify-------其他----------");
                YSDKApi.logout();
            }
        }

        //        支付回调
        @Override
        public void OnPayNotify(PayRet ret) {
            LogUtil.log("--------OnPayNotify----------");
            LogUtil.log("-----------------OnPayNotify()---------------");
            LogUtil.log("---->\n" + ret.ret + "\n<---");
            LogUtil.log(ret.payState + " | " + ret.flag);
            if (ret.ret == 0) {
                LogUtil.log("--------------应用宝支付成功---------------");
                switch (ret.payState) {
                    case 0://支付成功
                        LogUtil.log("用户支付成功，支付金额" + ret.realSaveNum + ";使用渠道：" + ret.payChannel + ";发货状态：" + ret.provideState + ";业务类型：" + ret.extendInfo + ";建议查询余额：" + ret.toString());
                        if (payCount == 2) {
                            ((Activity) mCtx).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // The warning can be closed only through its button, because
                                    // it cannot be cancelled by touch or back. Pressing it shows
                                    // the progress text and sends the deduction for the same
                                    // payInfo and orderId.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
                                    builder.setMessage("同一订单已进行了多次充值，注意1元=" + rate + goods + "," + "建议修改充值数量为更大的值。");
                                    builder.setTitle("提示");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            showDialog("充值成功，扣费中...");
                                            requestToCost(payInfo);
                                            dialog.cancel();
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setCancelable(false);
                                    alertDialog.show();
                                }
                            });
                        } else {
                            // Counts this recharge and stores payInfo under pay_info before
                            // deducting; the stored copy is deleted only after a successful
                            // deduction.
                            payCount++;
                            Storeges.savePayInfo(mCtx, "pay_info", payInfo);
                            requestToCost(payInfo);
                        }
                        break;

                    case 2:
                        LogUtil.log("-------- 支付失败 ---------");
                        orderId = null;
                        getmSdkListener().onPay(-36);
                        break;

                    case 1:
                        LogUtil.log("-------- 取消支付 ---------");
                        orderId = null;
                        getmSdkListener().onPay(-36);
                        break;
                    case -1:
                        LogUtil.log("-------- 支付失败 ---------");
                        orderId = null;
                        getmSdkListener().onPay(-36);
                        break;

                    default:
                        LogUtil.log("-------- default------" + ret.payState);
                        orderId = null;
                        break;
                }
            } else {
                switch (ret.flag) {
                    case 3100://登录态失效
                        showToastTips("登陆态过期，请重新登陆：" + ret.toString());
                        orderId = null;
                        YSDKApi.logout();
                        break;

                    case 4001:
                        LogUtil.log("用户取消支付：" + ret.toString());
                        getmSdkListener().onPay(-36);
                        orderId = null;
                        break;

                    case 4002:
                        LogUtil.log("支付失败，参数错误" + ret.toString());
                        getmSdkListener().onPay(-36);
                        orderId = null;
                        break;

                    default:
                        LogUtil.log("支付异常" + ret.toString());
                        getmSdkListener().onPay(-36);
                        orderId = null;
                        break;
                }
            }
        }

        @Override
        public byte[] OnCrashExtDataNotify() {
            LogUtil.log("--------OnCrashExtDataNotify----------");
            return null;
        }

        @Override
        public String OnCrashExtMessageNotify() {
            LogUtil.log("--------OnCrashExtMessageNotify----------");
            return null;
        }
//        社交关系接口回调

        @Override
        public void OnRelationNotify(UserRelationRet uRelationRet) {
            LogUtil.log("--------OnRelationNotify----------");
        }

    }//UserListener BuglyListener PayListener

    /**
     * Turns every value into text with ""+val, so money 600 becomes "600" and a null orderId or
     * token becomes the text "null". HashMap gives no order, so parameters are added and logged in
     * no fixed order.
     */
    private AjaxParams getParams(HashMap<String, Object> map) {
        AjaxParams param = new AjaxParams();
        Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
        System.out.println("=================================================================");
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter
                    .next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            LogUtil.log(key + " : " + val + "   ");
            param.put("" + key, "" + val);
        }
        System.out.println("=================================================================");
        return param;

    }

    /**
     * Uses a long toast on whatever thread calls it; callers in YSDK callbacks use it without
     * posting to the UI thread.
     */
    public void showToastTips(String tips) {
        Toast.makeText(mCtx, tips, Toast.LENGTH_LONG).show();
    }

    //记录程序的报错信息
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Intent intent = new Intent("com.crash.start");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("message", ex.getMessage());
        mCtx.startActivity(intent);
        Log.e("AAA", "uncaughtException ====>>  " + ex);

    }

    /**
     * True while an anti-addiction dialog or popup is showing. Instructions that arrive meanwhile
     * are dropped without being shown or reported, and only the dialog's button or the popup's
     * close button sets it back to false.
     */
    public static boolean mAntiAddictExecuteState = false;

    /**
     * Type 0 does nothing. Types 1 and 2 show a non-cancellable alert with the rule's title and
     * content, and type 3 shows a 1000×1000 popup loading the rule's URL. When modal is 1, closing
     * either one logs out of YSDK and reports logout to the listener. Each shown instruction is
     * reported to YSDK with the current time right after it appears.
     */
    public static void executeInstruction(AntiAddictRet antiAddictRet, final OnThirdSdkListener listener) {
        final int modal = antiAddictRet.modal;
        int type = antiAddictRet.type;
        switch (type) {
            case 0:
                break;
            case 1:
            case 2: {
                if (!mAntiAddictExecuteState) {
                    changeExecuteState(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(antiAddictRet.title);
                    builder.setMessage(antiAddictRet.content);
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (modal == 1) {
                                YSDKApi.logout();//应用宝登出
                                listener.onLogoutSuccess();//通知登出
                            }
                            changeExecuteState(false);
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                    YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                }
                break;
            }
            case 3: {
                if (!mAntiAddictExecuteState) {
                    changeExecuteState(true);
                    // Uses the static context saved by the constructor to inflate the popup
                    // layout.
                    View popwindowView = View.inflate(context, R.layout.pop_window_web_layout, null);
                    WebView webView = (WebView) popwindowView.findViewById(R.id.pop_window_webview);
                    Button closeButton = (Button) popwindowView.findViewById(R.id.pop_window_close);
                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true); //支持js
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl(antiAddictRet.url);
                    // Sets the size to 1000 by 1000 pixels. The popup accepts touches but not
                    // outside touches, so only the close button dismisses it.
                    final PopupWindow popupWindow = new PopupWindow(popwindowView, 1000, 1000);
                    popupWindow.setTouchable(true);
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (modal == 1) {
                                YSDKApi.logout();
                                listener.onLogoutSuccess();
                            }
                            popupWindow.dismiss();
                            changeExecuteState(false);
                        }
                    });
                    popupWindow.showAtLocation(popwindowView, Gravity.CENTER, 0, 0);
                    YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * The only writer of mAntiAddictExecuteState, called when an instruction is shown and when it
     * is dismissed.
     */
    private static void changeExecuteState(boolean state) {
        mAntiAddictExecuteState = state;
    }
}
