/*
 * Hosts an Egret native player for the game and links it to the QYManager SDK. On creation it
 * configures the player and registers the interfaces the script can call. It then downloads
 * index.json on a worker thread, saves it under the app's files/assets folder, reads a url from it
 * with Gson, and posts that url through the main-thread handler to startGame, which initializes
 * the player and shows its view. Script calls such as _initSdk, _onLogin, _pay and the _onReport
 * ones become QYManager calls, and SDK results return through mListener as callExternalInterface
 * messages. Lifecycle events go to QYManager, and resume and pause also go to the player.
 */
package com.game.buluolmz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {

    private final String TAG = "MainActivity";
    private String cachUrl = "";
    /**
     * Message code for the url hand-off from the download thread to the handler; only messages
     * with this what value start the game.
     */
    private final int VIEW_INIT_HANDLER = 1001;

    /**
     * Built during field initialization on the thread that creates the activity, so it delivers on
     * the main looper; this is how the worker thread in DownLoad passes the url back to where the
     * player is started.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == VIEW_INIT_HANDLER) {
                Bundle data = msg.getData();
                String url = data.getString("url");
                //用下载到的地址启动游戏
                Log.e("---url2", url);
                startGame(url);
            }
            // Returning false lets Handler.handleMessage run as well, and that does nothing here
            // because it is not overridden.
            return false;
        }
    });

    /**
     * Receives QYManager results and relays successful ones to the game script; for init, login
     * and logout a nonzero statusCode is dropped without telling the script.
     */
    SDKListener mListener = new SDKListener() {
        /**
         * 初始化回调
         */
        @Override
        public void onInit(int statusCode) {
            if(0 == statusCode){
                Log.d(TAG, "sdk初始化成功");
                nativeAndroid.callExternalInterface("_initSdk_success", "Get message: initsdk_callback from java");
            }

        }

        /**
         * 登陆回调,此回调内完成游戏角色登入逻辑
         */
        @Override
        public void onLogin(Object obj, int statusCode) {
            if(0 == statusCode){
                CallbackInfo callbackInfo=(CallbackInfo)obj;
                LogUtil.log("callbackInfo==>>"+callbackInfo.toString());
                // The payload uses single-quoted keys and wraps each string value in % signs
                // instead of quotes, with channel fixed to qy; for example, userId 42 gives
                // 'zid':%42%. The script side has to read this exact shape.
                nativeAndroid.callExternalInterface("_onLogin_","{'status':"+callbackInfo.statusCode+",'zid':%"+callbackInfo.userId+"%,'platformUserId':%"+callbackInfo.platformUserId+"%,'channel':%qy%,'timeStamp':%"+callbackInfo.timestamp+"%,'dToken':%"+callbackInfo.sign+"%,'desc':%"+callbackInfo.desc+"%,'channelId':%"+callbackInfo.platformId+"%}");
            }

        }

        /**
         * 注销回调
         */
        @Override
        public void onLogout(int statusCode) {
            if(0 == statusCode){
                nativeAndroid.callExternalInterface("_onLogout_success", "Get message: _onLogout_success from java");
            }
        }

        /**
         * 支付回调
         */
        @Override
        public void onPay(int statusCode) {

        }

        /**
         * sdk关闭回调
         */
        @Override
        public void onExit(int statusCode) {
            LogUtil.log("exitcode:"+statusCode);
            // Only a zero code ends the app: the SDK is torn down first, then this activity and
            // the splash activity are finished, and the process kill comes last because nothing
            // after it would run.
            if(0 == statusCode){
                QYManager.getInstace().sdkDestroy();
                MainActivity.this.finish();
                SplashActivity.splashActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }

    };

    QYPayInfo paymentInfo = new QYPayInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The player has to exist first because the GL ES check is a method on it.
        nativeAndroid = new EgretNativeAndroid(this);

        // Without OpenGL ES 2.0 support onCreate stops here: no interfaces are registered and no
        // download starts, so the game never loads.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * 设置调试模式，发布时请使用false
         *
         * Set to debug mode. When release, please use the false.
         */
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;

        /**
         * 开启沉浸式，并使用刘海区
         */
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;

        Intent intent = this.getIntent();
        // getStringExtra returns null when the launching intent carries no preloadPath.
        nativeAndroid.config.preloadPath = intent.getStringExtra("preloadPath");

        // Interfaces are registered before the download begins, so they are in place before
        // startGame initializes the player.
        setExternalInterfaces();
        try {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            URL url = new URL("https://resource.gamehost.example/index.json");
            // DownLoad returns at once; the game starts later, when the worker thread posts the
            // url to the handler.
            DownLoad(url);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private EgretNativeAndroid nativeAndroid;

    /**
     * Called on the main thread from the handler. If initialize fails, the player view is never
     * set and only a toast is shown.
     */
    private void startGame(String url) {

        if (!nativeAndroid.initialize(url)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        // The caller is already on the UI thread, so runOnUiThread runs this body immediately
        // instead of queuing it.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setContentView(nativeAndroid.getRootFrameLayout());

            }
        });

    }

    /**
     * Fetches url on a new thread, stores the body as files/assets/index.json, decodes it into
     * indexData and forwards its url field to the handler; on failure it shows one toast instead.
     */
    public void DownLoad(final URL url) {

        /**开启新线程去连接网络和下载文件**/
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                HttpURLConnection conn = null;
                try {
                    String path = getApplicationContext().getFilesDir().getAbsolutePath();
                    System.out.println(path);

                    //确保assets目录存在
                    File dir = new File(path + "/assets");
                    // getFilesDir already exists, so mkdir only needs to create the last level,
                    // assets.
                    if (!dir.exists()) {
                        dir.mkdir();//创建文件夹
                    }
                    /**创建文件**/
                    File file = new File(dir.getAbsolutePath(), "index.json");
                    if (file.exists()) {
                        System.out.println(path);
                    }
                    // Opening the stream here empties any index.json left from an earlier run,
                    // before the request is even made.
                    fos = new FileOutputStream(file);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Connecting and each read of the body wait at most 5000 ms.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    int code = conn.getResponseCode();
                    // Any other status is a failure like the exceptions below: the game is not started.
                    if (code == 200) {
                        /**获得服务器返回的输入流**/
                        InputStream is = conn.getInputStream();
                        /**把该输入流转换成字节数组**/
                        byte[] data = getData(is);
                        is.close();
                        /**利用FileOutputStream将数组写入本地文件**/
                        fos.write(data);
                        System.out.println("下载成功");
                        // Decoded with the platform default charset. An empty body makes Gson
                        // return null, so the next call throws and control reaches the catch
                        // below.
                        String jsonData = new String(data);
                        Gson gson = new Gson();
                        indexData jsonDatas = gson.fromJson(jsonData, indexData.class);
                        System.out.println("Decoded json : " + jsonDatas.blzlm());
                        String url = jsonDatas.url();

                        // The url crosses to the main thread inside the message's Bundle under the
                        // key url, which handleMessage reads back.
                        Message msg = new Message();
                        msg.what = VIEW_INIT_HANDLER;

                        Bundle data1 = new Bundle();
                        data1.putString("url", url);
                        msg.setData(data1);
                        handler.sendMessage(msg);
                        Log.e("---url", url);
                    } else {
                        throw new Exception("index.json: HTTP " + code);
                    }
                } catch (Exception e) {
                    // All failures end here: a toast tells the player, and the game is not started.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.this, "游戏资源下载失败，请检查网络后重新进入", Toast.LENGTH_LONG).show();
                        }
                    });
                } finally {
                    // The file and the connection are released on every path, failures included.
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 将输入流转换成字节数据
     *
     * @param is
     * @return
     * @throws Exception byte[]
     */
    public byte[] getData(InputStream is) throws Exception {
        // Reads in chunks of up to 5000 bytes until read returns -1; a 12,000-byte body takes at
        // least three reads, for example 5000, 5000 and 2000. An empty stream gives an empty
        // array. The caller closes the stream.
        byte[] buffer = new byte[5000];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return bos.toByteArray();
    }

    /**
     * Maps script-side names to handlers. The names starting with @ only log, and sendToNative
     * echoes its message back through sendToJS. The rest go to QYManager, and the report and pay
     * messages are first parsed from JSON by Gson.
     */
    private void setExternalInterfaces() {
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get messagesendToNative: " + message);
                nativeAndroid.callExternalInterface("sendToJS", "Get message: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onState: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onError: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onJSError: " + message);
            }
        });

        nativeAndroid.setExternalInterface("_initSdk", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message_initSdk: " + message);
                SdkInitInfo init = new SdkInitInfo();
                init.setmCtx(MainActivity.this);
                // The result comes back through mListener.onInit, which sends _initSdk_success to
                // the script only on status 0.
                QYManager.getInstace().init(init,mListener);
            }
        });

        nativeAndroid.setExternalInterface("_onLogin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                Log.d(TAG, "Get message_onLogin: " + message);
                // The outcome arrives in mListener.onLogin, not as a return value.
                QYManager.getInstace().login();
            }
        });

        nativeAndroid.setExternalInterface("_onReport1", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                Log.d(TAG, "Get message_onReport1: " + message);
                Gson gson = new Gson();
                // The message must be JSON matching jsonDataFromJs. Which kind of report this is
                // depends on the type field that getRoleInfo copies, not on which of the three
                // _onReport interfaces received it.
                jsonDataFromJs jsonData =  gson.fromJson(message,jsonDataFromJs.class);
                Log.d(TAG, "jsonData_onReport1==>>" + jsonData);
                QYManager.getInstace().sdkRoleInfo(getRoleInfo(jsonData));

            }
        });

        nativeAndroid.setExternalInterface("_onReport2", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                Log.d(TAG, "Get message_onReport2: " + message);
                Gson gson = new Gson();
                jsonDataFromJs jsonData =  gson.fromJson(message,jsonDataFromJs.class);
                Log.d(TAG, "jsonData_onReport2==>>" + jsonData);
                QYManager.getInstace().sdkRoleInfo(getRoleInfo2(jsonData));

            }
        });

        nativeAndroid.setExternalInterface("_onReport3", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                Log.d(TAG, "Get message_onReport3: " + message);
                Gson gson = new Gson();
                jsonDataFromJs jsonData =  gson.fromJson(message,jsonDataFromJs.class);
                Log.d(TAG, "jsonData_onReport2==>>" + jsonData);
                QYManager.getInstace().sdkRoleInfo(getRoleInfo3(jsonData));
            }
        });

        nativeAndroid.setExternalInterface("_pay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                Log.d(TAG, "Get message_pay: " + message);
                Gson gson = new Gson();
                payDataFromJs jsonData =  gson.fromJson(message,payDataFromJs.class);
                Log.d(TAG, "jsonData_pay==>>" + jsonData);
                QYManager.getInstace().pay(getPayInfo(jsonData));
            }
        });
        nativeAndroid.setExternalInterface("_onLogout", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message_onLogout: " + message);
                QYManager.getInstace().logout();
            }
        });
        nativeAndroid.setExternalInterface("_onSwitchUser", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message_onSwitchUser: " + message);
                /**
                 * 可以直接一行代码调用切换账号
                 */
                QYManager.getInstace().sdkSwitchUser();
            }
        });

    }
    /**
     * 硬按键回调，由游戏调用sdk退出
     */
    @Override
    public void onBackPressed() {
        // Back does not close the activity itself; it asks the SDK to exit, and only a zero code
        // in mListener.onExit then finishes the activities and kills the process.
        QYManager.getInstace().sdkExit();
    }

    /**
     * Copies each role field from the script's JSON unchanged, with type becoming the info type.
     * getRoleInfo2 and getRoleInfo3 are identical apart from the log label.
     */
    private RoleInfos getRoleInfo(jsonDataFromJs jsonData){
        RoleInfos roleInfo = new RoleInfos();
        Log.d(TAG, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<typefromjs1>>  "+jsonData.getType());
        roleInfo.setInfoType(jsonData.getType());
        roleInfo.setRoleId(jsonData.getRoleId());
        roleInfo.setRoleLevel(jsonData.getRoleLevel());
        roleInfo.setServerId(jsonData.getServerId());
        roleInfo.setRoleName(jsonData.getRoleName());
        roleInfo.setServerName(jsonData.getServerName());
        roleInfo.setCreateRoleTime(jsonData.getCreateRoleTime());
        roleInfo.setBalance(jsonData.getBalance());
        roleInfo.setPartyName(jsonData.getPartyName());
        roleInfo.setRoleUpLevelTime(jsonData.getRoleUpLevelTime());
        return roleInfo;
    }
    private RoleInfos getRoleInfo2(jsonDataFromJs jsonData){
        RoleInfos roleInfo = new RoleInfos();
        Log.d(TAG, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<typefromjs2>>  "+jsonData.getType());
        roleInfo.setInfoType(jsonData.getType());
        roleInfo.setRoleId(jsonData.getRoleId());
        roleInfo.setRoleLevel(jsonData.getRoleLevel());
        roleInfo.setServerId(jsonData.getServerId());
        roleInfo.setRoleName(jsonData.getRoleName());
        roleInfo.setServerName(jsonData.getServerName());
        roleInfo.setCreateRoleTime(jsonData.getCreateRoleTime());
        roleInfo.setBalance(jsonData.getBalance());
        roleInfo.setPartyName(jsonData.getPartyName());
        roleInfo.setRoleUpLevelTime(jsonData.getRoleUpLevelTime());
        return roleInfo;
    }
    private RoleInfos getRoleInfo3(jsonDataFromJs jsonData){
        RoleInfos roleInfo = new RoleInfos();
        Log.d(TAG, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<typefromjs3>>  "+jsonData.getType());
        roleInfo.setInfoType(jsonData.getType());
        roleInfo.setRoleId(jsonData.getRoleId());
        roleInfo.setRoleLevel(jsonData.getRoleLevel());
        roleInfo.setServerId(jsonData.getServerId());
        roleInfo.setRoleName(jsonData.getRoleName());
        roleInfo.setServerName(jsonData.getServerName());
        roleInfo.setCreateRoleTime(jsonData.getCreateRoleTime());
        roleInfo.setBalance(jsonData.getBalance());
        roleInfo.setPartyName(jsonData.getPartyName());
        roleInfo.setRoleUpLevelTime(jsonData.getRoleUpLevelTime());
        return roleInfo;
    }
    /**
     * Fills the single paymentInfo field instead of a new object, so each call overwrites the
     * previous payment's values. The product id becomes a string by concatenation, so the number
     * 101 turns into 101 as text; pay type 1 and more-charge 0 are fixed for every payment.
     */
    private QYPayInfo getPayInfo(payDataFromJs jsonData){
        paymentInfo.setCpOrderId(jsonData.getOutOrderid());
        paymentInfo.setRoleId(jsonData.getRoleId());
        paymentInfo.setRoleName(jsonData.getRoleName());
        paymentInfo.setCallBackStr(jsonData.getCallBackStr());
        paymentInfo.setProductId(""+jsonData.getProductId());
        paymentInfo.setMoney(jsonData.getMoney());
        paymentInfo.setNoticeUrl("http://www.baidu.com");
        paymentInfo.setPayType(1);
        paymentInfo.setMoreCharge(0);
        paymentInfo.setProductName(jsonData.getProductName());
        paymentInfo.setRate(jsonData.getRate());
        paymentInfo.setGameGold(jsonData.getGameGold());
        paymentInfo.setExStr(jsonData.getExStr());
        return paymentInfo;
    }

    /**
     * Each lifecycle callback here and below is passed to QYManager after the framework call;
     * resume and pause also drive the player.
     */
    @Override
    protected void onResume() {
        super.onResume();
        QYManager.getInstace().onResume(this);
        nativeAndroid.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QYManager.getInstace().onPause(this);
        nativeAndroid.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QYManager.getInstace().onReStart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QYManager.getInstace().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QYManager.getInstace().onNewIntent(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        QYManager.getInstace().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QYManager.getInstace().onStop(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears the SDK down when the activity is destroyed, the same call onExit makes before
        // killing the process.
        QYManager.getInstace().sdkDestroy();
    }
}
