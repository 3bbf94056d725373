/*
 * Sends form-encoded POST requests to the account server for login, registration, password change
 * and email codes. Each public method builds a form from its arguments and hands it to post, which
 * resolves the target through serverAddress and enqueues the call on one shared OkHttp client. The
 * caller's Callback therefore runs later on an OkHttp thread, not on the caller's. The system
 * property is read on every request, so setting or clearing it takes effect for the next call.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.ui.login;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

//账号服务器的请求：表单POST，异步，结果交给Callback
public class HttpUtil {
    //设置了系统属性account.server（如http://127.0.0.1:18081）时，用它替换地址的协议、主机和端口，路径不变
    private static final String SERVER_PROPERTY = "account.server";

    /**
     * One client for all requests, so they share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void loginWithOkHttp(String address, String account, String password,
                                       String loginStyle, Callback callback) {
        RequestBody body = new FormBody.Builder()
                .add("account", account)
                .add("password", password)
                .add("loginStyle", loginStyle)
                .build();
        post(address, body, callback);
    }

    public static void registerWithOkHttp(String address, String username, String password,
                                          String phonenumber, Callback callback) {
        RequestBody body = new FormBody.Builder()
                .add("username", username)
                .add("password", password)
                .add("phonenumber", phonenumber)
                .build();
        post(address, body, callback);
    }

    public static void changePwdWithOkHttp(String address, String phonenum, String newPwd,
                                           Callback callback) {
        RequestBody body = new FormBody.Builder()
                .add("phonenum", phonenum)
                .add("newPwd", newPwd)
                .build();
        post(address, body, callback);
    }

    public static void sendEmailCodeWithOkHttp(String address, String email, String code,
                                               Callback callback) {
        RequestBody body = new FormBody.Builder()
                .add("email", email)
                .add("code", code)
                .build();
        post(address, body, callback);
    }

    private static void post(String address, RequestBody body, Callback callback) {
        Request request = new Request.Builder()
                .url(serverAddress(address))
                .post(body)
                .build();
        // enqueue returns at once; the outcome reaches callback.onResponse or callback.onFailure
        // later, so callers get no result when this returns.
        client.newCall(request).enqueue(callback);
    }

    private static HttpUrl serverAddress(String address) {
        // HttpUrl.get throws IllegalArgumentException when the address is not a well-formed http
        // or https URL; the same holds for the property value below.
        HttpUrl url = HttpUrl.get(address);
        String server = System.getProperty(SERVER_PROPERTY);
        // Without the property the caller's address is used as given.
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl serverUrl = HttpUrl.get(server);
        // Only scheme, host and port come from the property; any path in the property value is
        // ignored. When the property names no port, port() gives the scheme's default, 80 for
        // http.
        return url.newBuilder()
                .scheme(serverUrl.scheme())
                .host(serverUrl.host())
                .port(serverUrl.port())
                .build();
    }
}
