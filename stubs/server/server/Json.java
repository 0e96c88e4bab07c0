// Stand-in for the app's backend (stubs/server): small helpers that build the JSON shapes the app's beans read.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    /** Nulls are left out: several legacy beans read a missing LOGIN as "session fine". */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** An object from key, value pairs, in order. */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @SafeVarargs
    static <T> List<T> l(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The /app/* envelope: {RETCODE, MSG, USERINFO{...}, DATA}. */
    static Map<String, Object> app(int code, String msg, Data.User u, Object data) {
        return o("RETCODE", code, "MSG", msg, "USERINFO", userInfo(u), "DATA", data);
    }

    static Map<String, Object> ok(Data.User u, Object data) {
        return app(200, "成功", u, data);
    }

    static Map<String, Object> userInfo(Data.User u) {
        if (u == null) {
            return o("NICENAME", "", "USERID", 0, "MEMBERCLASS", 0, "TOKEN", "", "ISTOKEN", 0);
        }
        return o("NICENAME", u.uName, "USERID", Integer.parseInt(u.uID), "MEMBERCLASS", Integer.parseInt(u.member),
                "TOKEN", u.token, "ISTOKEN", 1);
    }

    /** {RESULT, MSG} or any RESULT-style legacy answer. */
    static Map<String, Object> result(String result, String msg) {
        return o("RESULT", result, "MSG", msg);
    }

    /** Legacy answer for a request whose uID/token pair is not valid: LOGIN FALSE, as the code checks. */
    static Map<String, Object> loginFalse() {
        return o("LOGIN", "FALSE", "RESULT", "FALSE", "MSG", "登录失效");
    }
}
