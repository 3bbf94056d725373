// Stand-in for the app's account server (the servlets behind /app/LoginServlet, /app/RegisterServlet,
// /app/ChangePwdServlet and /app/EmailCodeServlet). Keeps its accounts in memory while it runs.
// Run: java accountserver.AccountServer <port>   (HttpUtil reaches it with -Daccount.server=http://127.0.0.1:<port>)
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the four app paths on the loopback address. Each handler decodes the URL-encoded request
 * body into a name-to-value map, passes it to one form method, and replies 200 with that method's
 * plain-text answer in UTF-8. Login, register and changePwd all search the one shared account
 * list: register appends to it, and changePwd edits a matching account in place. Call start before
 * getPort or stop.
 */
public class AccountServer {
    private static class Account {
        String username;
        String password;
        String phone;

        Account(String username, String password, String phone) {
            this.username = username;
            this.password = password;
            this.phone = phone;
        }
    }

    private interface Servlet {
        String answer(Map<String, String> form);
    }

    private final List<Account> accounts = new ArrayList<>();

    private HttpServer server;

    public static void main(String[] args) throws IOException {
        AccountServer accountServer = new AccountServer();
        accountServer.start(Integer.parseInt(args[0]));
        System.out.println("account server listening on port " + accountServer.getPort());
    }

    //port 0: a free port, see getPort()
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/LoginServlet", handler(this::login));
        server.createContext("/app/RegisterServlet", handler(this::register));
        server.createContext("/app/ChangePwdServlet", handler(this::changePwd));
        server.createContext("/app/EmailCodeServlet", handler(this::emailCode));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    //account: username or phone
    private String login(Map<String, String> form) {
        String account = form.get("account");
        String password = form.get("password");
        for (Account a : accounts) {
            if ((a.username.equals(account) || a.phone.equals(account)) && a.password.equals(password)) {
                return "true";
            }
        }
        return "false";
    }

    private String register(Map<String, String> form) {
        String username = form.get("username");
        String phone = form.get("phonenumber");
        for (Account a : accounts) {
            if (a.username.equals(username)) {
                return "用户名已存在";
            }
            if (a.phone.equals(phone)) {
                return "手机号已注册";
            }
        }
        accounts.add(new Account(username, form.get("password"), phone));
        return "注册成功";
    }

    private String changePwd(Map<String, String> form) {
        for (Account a : accounts) {
            if (a.phone.equals(form.get("phonenum"))) {
                a.password = form.get("newPwd");
                return "true";
            }
        }
        return "false";
    }

    //the mail it would send
    private String emailCode(Map<String, String> form) {
        System.out.println("mail to " + form.get("email") + ": verification code " + form.get("code"));
        return "true";
    }

    private static HttpHandler handler(final Servlet servlet) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                //one request at a time: with no executor set, handlers run on the server's one thread
                String answer = servlet.answer(readForm(exchange.getRequestBody()));
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        };
    }

    //application/x-www-form-urlencoded, UTF-8
    private static Map<String, String> readForm(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }
}
