package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the account server of the account SDK (com.welnoTec.gamesdk.manager.UserManager),
 * under /account/&lt;action&gt;: form parameters in, {"code", "message", "data"} out. Accounts,
 * SMS codes and the reports received live in memory; a test may read and change them, and the
 * runtime configuration served by "conf" ({@link #conf}). Each request and its answer are printed,
 * with the SMS that a phone receives.
 */
public class AccountServer implements HttpHandler {

    /** Accounts by user name: userid, username, password, sign, accesstoken, logintime, phone, bind_phone, bind_username. */
    public static final Map<String, JSONObject> accounts = Collections.synchronizedMap(new HashMap<>());
    /** The last SMS code sent to each phone (what the player would read on the phone). */
    public static final Map<String, String> smsCodes = Collections.synchronizedMap(new HashMap<>());
    /** Runtime configuration served by "conf"; {@link #reset()} sets the defaults. */
    public static final Map<String, String> conf = Collections.synchronizedMap(new LinkedHashMap<>());
    public static final List<Map<String, String>> heartbeats = Collections.synchronizedList(new ArrayList<>());
    public static final List<Map<String, String>> networkErrors = Collections.synchronizedList(new ArrayList<>());
    public static final List<Map<String, String>> roleReports = Collections.synchronizedList(new ArrayList<>());

    private static final List<String> verifiedPhones = Collections.synchronizedList(new ArrayList<>());
    private static final Random random = new Random();
    private static int nextUserId = 10001;

    static {
        reset();
    }

    /** Forgets every account, code and report and restores the default configuration. */
    public static synchronized void reset() {
        accounts.clear();
        smsCodes.clear();
        heartbeats.clear();
        networkErrors.clear();
        roleReports.clear();
        verifiedPhones.clear();
        conf.clear();
        conf.put("heartbeat_frequency", "300");
        conf.put("image", "");
        conf.put("android_link", "");
        conf.put("remember_password", "1");
        conf.put("logger", "1");
        conf.put("agreement_url", "http://127.0.0.1/agreement.html");
        conf.put("serviceQQ", "800012345");
        conf.put("serviceEmail", "service@example.com");
        conf.put("officialSite", "http://127.0.0.1/");
        conf.put("serviceTel", "400-000-0000");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServers.form(exchange);
        String path = exchange.getRequestURI().getPath();
        String action = path.substring(path.lastIndexOf('/') + 1);
        try {
            JSONObject answer = answer(action, p);
            String sms = answer != null && answer.optInt("code") == 20
                    ? " (SMS to " + p.get("phone") + ": " + smsCodes.get(p.get("phone")) + ")" : "";
            System.out.println("account server: " + action + " " + p + " -> " + answer + sms);
            StandInServers.send(exchange, answer == null ? 404 : 200,
                    answer == null ? "{\"code\":-404,\"message\":\"unknown action\"}" : answer.toString());
        } catch (JSONException e) {
            StandInServers.send(exchange, 500, "{\"code\":-500,\"message\":\"" + e.getMessage() + "\"}");
        }
    }

    private static synchronized JSONObject answer(String action, Map<String, String> p) throws JSONException {
        String name = p.getOrDefault("username", "");
        String password = p.getOrDefault("password", "");
        String phone = p.getOrDefault("phone", "");
        JSONObject account = accounts.get(name);
        switch (action) {
            case "login":
                if (account == null || !account.getString("password").equals(password)) {
                    return result(-1, "用户名或密码错误");
                }
                return loggedIn(account, 1);
            case "autologin":
                if (account == null || !account.getString("sign").equals(p.get("sign"))) {
                    return result(-5, "登录已失效，请输入密码");
                }
                return loggedIn(account, 5);
            case "register":
                if (account != null) {
                    return result(-2, "用户名已存在");
                }
                if (!name.matches("[A-Za-z0-9_]{6,20}") || password.length() < 6) {
                    return result(-2, "用户名或密码不合法");
                }
                account = create(name, password);
                if (verifiedPhones.remove(name)) {
                    account.put("phone", name).put("bind_phone", "1");
                }
                return loggedIn(account, 2);
            case "quickregister": {
                String quick;
                do {
                    quick = "qk" + (100000 + random.nextInt(900000));
                } while (accounts.containsKey(quick));
                JSONObject answer = loggedIn(create(quick, String.valueOf(100000 + random.nextInt(900000))), 2);
                answer.getJSONObject("data").put("password", accounts.get(quick).getString("password"));
                return answer;
            }
            case "bind": {
                JSONObject quick = accounts.get(p.getOrDefault("quickname", ""));
                if (quick == null || !quick.getString("sign").equals(p.get("sign"))) {
                    return result(-13, "绑定失败，快速登录账号无效");
                }
                if (account != null || !name.matches("[A-Za-z0-9_]{6,20}") || password.length() < 6) {
                    return result(-13, "用户名已存在或不合法");
                }
                accounts.remove(quick.getString("username"));
                quick.put("username", name).put("password", password).put("bind_username", name);
                accounts.put(name, quick);
                return loggedIn(quick, 13);
            }
            case "sms":
                if (!phone.matches("1\\d{10}")) {
                    return result(-20, "手机号码不正确");
                }
                for (JSONObject used : accounts.values()) {
                    if (phone.equals(used.optString("phone")) || phone.equals(used.optString("username"))) {
                        return result(-21, "该手机号码已被使用");
                    }
                }
                smsCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
                return result(20, "验证码已发送");
            case "checksms":
                if (phone.isEmpty() || !p.getOrDefault("smscode", "").equals(smsCodes.get(phone))) {
                    return result(22, "验证码错误");
                }
                if (name.isEmpty()) {
                    smsCodes.remove(phone);
                    verifiedPhones.add(phone);
                    return result(21, "验证成功");
                }
                if (account == null || !account.getString("sign").equals(p.get("sign"))) {
                    return result(23, "绑定失败，请重新登录");
                }
                smsCodes.remove(phone);
                account.put("phone", phone).put("bind_phone", "1");
                return result(21, "绑定成功");
            case "findpassword":
                if (account == null || !phone.equals(account.optString("phone"))) {
                    return result(7009, "用户名与绑定的手机号码不符");
                }
                return result(7008, "密码已通过短信发送到绑定的手机");
            case "heartbeat":
                heartbeats.add(p);
                return result(1, "ok");
            case "networkerror":
                networkErrors.add(p);
                return result(1, "ok");
            case "role":
                roleReports.add(p);
                return result(1, "ok");
            case "conf":
                return result(1, "ok").put("data", new JSONObject(conf));
            default:
                return null;
        }
    }

    private static JSONObject create(String name, String password) throws JSONException {
        JSONObject account = new JSONObject().put("userid", String.valueOf(nextUserId++)).put("username", name)
                .put("password", password).put("sign", Long.toHexString(random.nextLong()))
                .put("phone", "").put("bind_phone", "0").put("bind_username", "");
        accounts.put(name, account);
        return account;
    }

    /** A login answer: a new access token and login time, and the account without its password and phone. */
    private static JSONObject loggedIn(JSONObject account, int code) throws JSONException {
        account.put("accesstoken", Long.toHexString(random.nextLong()))
                .put("logintime", String.valueOf(System.currentTimeMillis() / 1000));
        JSONObject data = new JSONObject(account.toString());
        data.remove("password");
        data.remove("phone");
        data.put("openuid", account.getString("userid")).put("nickname", account.getString("username"))
                .put("sex", "0").put("isOauth", false);
        return result(code, code == 2 ? "注册成功" : code == 13 ? "绑定成功" : "登录成功").put("data", data);
    }

    private static JSONObject result(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }
}
