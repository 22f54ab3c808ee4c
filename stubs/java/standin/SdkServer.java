package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SDK's server (stubs/), under /sdk/, answering form POSTs with JSON
 * {"code", "message", "data"} (code 15: handled):
 * - init: the platform info (apexl, apexp, yysqp; a test may set them) for a request naming its channel;
 * - check: the login check; code 15 with the user id, a timestamp and a sign for a well-formed check
 *   (QQ/WeChat: loginType 1 or 2, openid, openkey; account: userid, Sign), 1001 for a malformed
 *   one, 1018 for a token in revokedTokens;
 * - balance: opens an order for the user (userAccount) and answers ret 0, the balance (in game
 *   currency, empty until a test sets it or a recharge credits it), the order id and qyPy (= apexp);
 * - cost: deducts the order's amount (money in fen, coinsPerYuan game currency per yuan) from the
 *   balance: ret 0, or 1004 when the balance is short, 1001 for an unknown or paid order.
 * A revoked token answers ret 1018 on balance and cost.
 */
public class SdkServer implements HttpHandler {

    public static volatile String apexl = "0";
    public static volatile String apexp = "0";
    public static volatile String yysqp = "";
    public static volatile int coinsPerYuan = 10;
    /** Game currency per user id. */
    public static final Map<String, Integer> balances = new ConcurrentHashMap<>();
    public static final Set<String> revokedTokens = ConcurrentHashMap.newKeySet();
    /** Actions that answer code 500 with empty data, as a server in trouble does; a test sets them. */
    public static final Set<String> failing = ConcurrentHashMap.newKeySet();
    private static final Map<String, Order> orders = new ConcurrentHashMap<>();
    private static final AtomicInteger orderCount = new AtomicInteger();

    private static class Order {
        final String user;
        final int coins;
        boolean paid;

        Order(String user, int coins) {
            this.user = user;
            this.coins = coins;
        }
    }

    /** Back to the first state: default platform info, no balances, orders or revoked tokens. */
    public static void reset() {
        apexl = "0";
        apexp = "0";
        yysqp = "";
        coinsPerYuan = 10;
        balances.clear();
        revokedTokens.clear();
        failing.clear();
        orders.clear();
    }

    /** What a paid recharge adds to the user's balance. */
    public static void credit(String user, int coins) {
        balances.merge(user, coins, Integer::sum);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServers.form(exchange);
        String action = exchange.getRequestURI().getPath().substring("/sdk/".length());
        String answer;
        switch (failing.contains(action) ? "failing" : action) {
            case "failing":
                answer = answer(500, "服务器繁忙", new JsonObject());
                break;
            case "init":
                answer = init(p);
                break;
            case "check":
                answer = check(p);
                break;
            case "balance":
                answer = balance(p);
                break;
            case "cost":
                answer = cost(p);
                break;
            default:
                StandInServers.send(exchange, 404, answer(404, "no such action", null));
                return;
        }
        System.out.println("sdk server: " + action + " " + p + " -> " + answer);
        StandInServers.send(exchange, 200, answer);
    }

    private static String answer(int code, String message, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer.toString();
    }

    private static String text(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null || value.equals("null") ? "" : value;
    }

    private static String init(Map<String, String> p) {
        if (text(p, "channel").isEmpty()) {
            return answer(1001, "参数错误", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("apexl", apexl);
        data.addProperty("apexp", apexp);
        data.addProperty("yysqp", yysqp);
        return answer(15, "ok", data);
    }

    private static String check(Map<String, String> p) {
        JsonObject args;
        try {
            args = JsonParser.parseString(text(p, "args")).getAsJsonObject();
        } catch (RuntimeException e) {
            args = new JsonObject();
        }
        boolean account = !args.has("loginType");
        String user = field(args, account ? "userid" : "openid");
        String key = field(args, account ? "Sign" : "openkey");
        String type = field(args, "loginType");
        JsonObject info = new JsonObject();
        info.addProperty("userId", user);
        JsonObject data = new JsonObject();
        data.add("args", info);
        if (user.isEmpty() || key.isEmpty() || !(account || type.equals("1") || type.equals("2"))) {
            return answer(1001, "参数错误", data);
        }
        if (revokedTokens.contains(key)) {
            return answer(1018, "登录校验失败", data);
        }
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        info.addProperty("timestamp", timestamp);
        info.addProperty("sign", md5(user + "|" + timestamp + "|" + text(p, "channel")));
        return answer(15, "登录成功", data);
    }

    private static String field(JsonObject json, String key) {
        return json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsString() : "";
    }

    private static String balance(Map<String, String> p) {
        String user = text(p, "userAccount");
        int fen = number(text(p, "money"));
        String ret;
        JsonObject data = new JsonObject();
        if (revokedTokens.contains(text(p, "accessToken"))) {
            ret = "1018";
        } else if (user.isEmpty() || text(p, "roleId").isEmpty() || fen <= 0) {
            ret = "1001";
        } else {
            ret = "0";
            String orderId = "YYB" + System.currentTimeMillis() + "-" + orderCount.incrementAndGet();
            orders.put(orderId, new Order(user, fen * coinsPerYuan / 100));
            data.addProperty("orderId", orderId);
            data.addProperty("qyPy", apexp);
        }
        data.addProperty("ret", ret);
        data.addProperty("balance", String.valueOf(balances.getOrDefault(user, 0)));
        return answer(15, "ok", data);
    }

    private static String cost(Map<String, String> p) {
        Order order = orders.get(text(p, "orderId"));
        JsonObject data = new JsonObject();
        String ret;
        if (revokedTokens.contains(text(p, "accessToken"))) {
            ret = "1018";
        } else if (order == null || order.paid) {
            ret = "1001";
        } else if (balances.getOrDefault(order.user, 0) < order.coins) {
            ret = "1004";
            data.addProperty("orderId", text(p, "orderId"));
        } else {
            balances.merge(order.user, -order.coins, Integer::sum);
            order.paid = true;
            ret = "0";
            data.addProperty("orderId", text(p, "orderId"));
        }
        data.addProperty("ret", ret);
        data.addProperty("balance", String.valueOf(order == null ? 0 : balances.getOrDefault(order.user, 0)));
        return answer(15, "ok", data);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
