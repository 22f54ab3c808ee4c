package cn.shumaguo.net.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for cn.shumaguo's AjaxParams (stubs/): a request's form parameters, in order, and
 * their application/x-www-form-urlencoded text.
 */
public class AjaxParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public AjaxParams() {
    }

    /** A null key or value is left out. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public String getParamString() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return getParamString();
    }
}
