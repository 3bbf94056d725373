/*
 * Runs the login, phone-code, registration and password screens against a local AccountServer.
 * Before each test the server starts on a free port and the account.server property points
 * HttpUtil at it. Standard output is also copied into a buffer, so the emailed codes the server
 * prints can be read, while SMS codes come from the SMSSDK log. Server answers arrive on OkHttp
 * threads and reach the screens through the main looper, so helpers poll with await and idle the
 * looper before checking toasts and started activities.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import accountserver.AccountServer;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.MainActivity;
import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

import device.Host;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Used for every phone-code and registration step; the SMS log lines put +86 in front of it.
     */
    private static final String PHONE = "13800138000";

    private AccountServer server;
    private PrintStream stdout;
    /**
     * Collects everything printed to standard output during a test; awaitMailCode searches it.
     */
    private final ByteArrayOutputStream mail = new ByteArrayOutputStream();

    @Before
    public void startServer() throws Exception {
        stdout = System.out;
        // The tee keeps output on the console while the buffer collects it; UTF-8 keeps non-ASCII
        // text readable in the buffer.
        System.setOut(new PrintStream(new Tee(stdout, mail), true, "UTF-8"));
        server = new AccountServer();
        // Port 0 lets the system pick a free port, which getPort then reports.
        server.start(0);
        // Set only after start, since the port is known only then; HttpUtil reads the property on
        // each request.
        System.setProperty("account.server", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        // Teardown runs in reverse order of setup, with the real standard output restored last.
        System.clearProperty("account.server");
        server.stop();
        System.setOut(stdout);
    }

    @Test
    public void registerThroughPhoneCodeAndEmailCode() throws Exception {
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        // Registering goes through the phone check first; extra 0 makes RegistActivity follow it,
        // while 1, seen in the forgot-password test, makes ChangePwdActivity follow.
        click(login, R.id.btn_regist);
        Intent toCode = nextStarted(CodeActivity.class);
        assertEquals(0, toCode.getIntExtra("nextActivity", -1));

        CodeActivity code = passPhoneCode(toCode, PHONE, 1);
        Intent toRegist = nextStarted(RegistActivity.class);
        assertEquals(PHONE, toRegist.getStringExtra("phonenum"));
        // The code screen finishes itself once it has opened the next one.
        assertTrue(code.isFinishing());

        RegistActivity regist = Host.start(RegistActivity.class, toRegist);
        type(regist, R.id.edit_username, "anna");
        type(regist, R.id.edit_passward, "secret1");
        type(regist, R.id.edit_confirmpwd, "secret1");
        type(regist, R.id.edit_email, "anna@example.org");
        click(regist, R.id.btn_sendcode);
        // The server prints the mail instead of sending it, and the code is read from the captured
        // output.
        type(regist, R.id.edit_emailcode, awaitMailCode("anna@example.org"));
        click(regist, R.id.btn_regist);

        assertEquals("注册成功", awaitToast());
        assertTrue(regist.isFinishing());
        // The new account logs in with its phone number as account, checked straight against the
        // server.
        assertEquals("true", post("/app/LoginServlet", "account", PHONE, "password", "secret1"));
    }

    @Test
    public void eachPhoneCheckOpensOneNextScreenForItsOwnNumber() {
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        // Two numbers in a row, two sends each, so an earlier code screen that still reacted would
        // show as an extra started activity or a wrong number.
        for (String phone : new String[] {"13911112222", "15055556666"}) {
            click(login, R.id.btn_regist);
            passPhoneCode(nextStarted(CodeActivity.class), phone, 2);
            assertEquals(phone, nextStarted(RegistActivity.class).getStringExtra("phonenum"));
            // Exactly one activity was started for each check.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        }
    }

    @Test
    public void aPhoneCheckLeftAfterSendingItsCodeHearsNoLaterCheck() {
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        click(login, R.id.btn_regist);
        // launch, unlike start, keeps the controller so the test can destroy the screen itself.
        ActivityController<CodeActivity> code = Host.launch(CodeActivity.class, nextStarted(CodeActivity.class));
        type(code.get(), R.id.edit_phonenum, PHONE);
        click(code.get(), R.id.btn_sendkey);
        String sms = smsCode(PHONE);
        // The screen is destroyed before any code check happens.
        code.pause().stop().destroy();

        click(login, R.id.btn_codestyle);
        type(login, R.id.edit_account, PHONE);
        type(login, R.id.edit_key, sms);
        click(login, R.id.btn_login);
        // Waits until the login screen's code check has run; the destroyed code screen must not
        // answer it by starting its next screen.
        await(() -> ShadowLog.getLogsForTag("SMSSDK").stream().anyMatch(log -> log.msg.startsWith("code check")));
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void loginWithAccountOpensMainAndIsRefilled() throws Exception {
        // Creates the account directly on the server, bypassing the UI, with PHONE as its number.
        register("anna", "secret1");
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        type(login, R.id.edit_account, "anna");
        type(login, R.id.edit_key, "wrong");
        click(login, R.id.btn_login);
        assertEquals("登录失败", awaitToast());
        // A failed login keeps the screen open.
        assertFalse(login.isFinishing());

        type(login, R.id.edit_key, "secret1");
        click(login, R.id.btn_login);
        nextStarted(MainActivity.class);
        assertTrue(login.isFinishing());

        // A fresh login screen shows the last successful account and password.
        LoginActivity again = Host.start(LoginActivity.class, new Intent());
        assertEquals("anna", text(again, R.id.edit_account));
        assertEquals("secret1", text(again, R.id.edit_key));
    }

    @Test
    public void forgotPasswordChangesItThroughPhoneCode() throws Exception {
        register("anna", "secret1");
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        // In account mode this button opens the forgot-password path; in code mode it sends the
        // SMS code.
        click(login, R.id.btn_founction);
        Intent toCode = nextStarted(CodeActivity.class);
        assertEquals(1, toCode.getIntExtra("nextActivity", -1));

        passPhoneCode(toCode, PHONE, 1);
        ChangePwdActivity change = Host.start(ChangePwdActivity.class, nextStarted(ChangePwdActivity.class));
        type(change, R.id.edit_newpwd, "secret2");
        type(change, R.id.edit_confirmpwd, "secret2");
        click(change, R.id.btn_next);

        assertEquals("修改成功", awaitToast());
        assertTrue(change.isFinishing());
        assertEquals("true", post("/app/LoginServlet", "account", "anna", "password", "secret2"));
        // The old password must no longer work.
        assertEquals("false", post("/app/LoginServlet", "account", "anna", "password", "secret1"));
    }

    @Test
    public void codeLoginWithSmsCode() {
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        click(login, R.id.btn_codestyle);
        // Code mode relabels the function button as the send-code button.
        assertEquals(login.getString(R.string.btn_sendcode), text(login, R.id.btn_founction));
        type(login, R.id.edit_account, PHONE);
        click(login, R.id.btn_founction);
        String sms = smsCode(PHONE);

        // other gives a six-digit code that is certainly not the real one.
        type(login, R.id.edit_key, other(sms));
        click(login, R.id.btn_login);
        assertEquals("验证码错误", awaitToast());
        assertFalse(login.isFinishing());

        type(login, R.id.edit_key, sms);
        click(login, R.id.btn_login);
        nextStarted(MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginEmptyFields() {
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        type(login, R.id.edit_account, "");
        type(login, R.id.edit_key, "secret1");
        click(login, R.id.btn_login);
        // The toast is read without await, as these checks answer right away on the main thread.
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edit_account, "anna");
        type(login, R.id.edit_key, "");
        click(login, R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // After switching to code mode, the empty key field is reported as a missing code.
        click(login, R.id.btn_codestyle);
        click(login, R.id.btn_login);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeEmptyFieldsAndCountdown() {
        CodeActivity code = Host.start(CodeActivity.class, new Intent().putExtra("nextActivity", 0));
        Button send = code.findViewById(R.id.btn_sendkey);
        click(code, R.id.btn_sendkey);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Without a phone number no countdown starts and the button stays usable.
        assertTrue(send.isEnabled());
        // A code with no phone number still reports the missing phone, so the phone is checked
        // first.
        type(code, R.id.edit_key, "123456");
        click(code, R.id.btn_next);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        type(code, R.id.edit_phonenum, PHONE);
        type(code, R.id.edit_key, "");
        click(code, R.id.btn_next);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        click(code, R.id.btn_sendkey);
        // One second in, the countdown has started and the button is disabled.
        Host.idle(Duration.ofSeconds(1));
        assertFalse(send.isEnabled());
        // At 61 seconds the 60-second countdown has ended and the original label is back.
        Host.idle(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals(code.getString(R.string.btn_sendcode), send.getText().toString());
    }

    @Test
    public void registEmptyFieldsAndMismatch() {
        RegistActivity regist = Host.start(RegistActivity.class, new Intent().putExtra("phonenum", PHONE));
        click(regist, R.id.btn_regist);
        // The order of these toasts is the order the screen checks its fields in: username,
        // password, email, matching confirmation, then email code.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.edit_username, "anna");
        click(regist, R.id.btn_regist);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.edit_passward, "secret1");
        click(regist, R.id.btn_regist);
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.edit_email, "anna@example.org");
        type(regist, R.id.edit_confirmpwd, "secret2");
        click(regist, R.id.btn_regist);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.edit_confirmpwd, "secret1");
        click(regist, R.id.btn_regist);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        click(regist, R.id.btn_sendcode);
        type(regist, R.id.edit_emailcode, other(awaitMailCode("anna@example.org")));
        click(regist, R.id.btn_regist);
        // Read without await: the wrong-code answer is expected at once, before any server round
        // trip.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(regist.isFinishing());
    }

    @Test
    public void changePwdEmptyFieldsAndMismatch() {
        ChangePwdActivity change = Host.start(ChangePwdActivity.class, new Intent().putExtra("phonenum", PHONE));
        // Checks run new password, confirmation, then whether the two match.
        click(change, R.id.btn_next);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edit_newpwd, "secret2");
        click(change, R.id.btn_next);
        assertEquals("确认密码不能为空", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edit_confirmpwd, "secret3");
        click(change, R.id.btn_next);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }

    //the phone check of CodeActivity, as started by the intent: send the SMS code (again once the
    //button's 60 s have run out), enter the last one, next; the screen finishes and, as on a phone, goes
    private CodeActivity passPhoneCode(Intent toCode, String phone, int sends) {
        // The controller is kept so the screen can be destroyed after its check.
        ActivityController<CodeActivity> controller = Host.launch(CodeActivity.class, toCode);
        CodeActivity code = controller.get();
        type(code, R.id.edit_phonenum, phone);
        for (int i = 0; i < sends; i++) {
            // Advancing the looper clock 61 s before each send lets any earlier countdown end so
            // the send button is enabled; with sends = 2 the code typed is the one from the second
            // send.
            Host.idle(Duration.ofSeconds(61));
            click(code, R.id.btn_sendkey);
        }
        // smsCode returns the newest SMS, the one from the last send.
        type(code, R.id.edit_key, smsCode(phone));
        click(code, R.id.btn_next);
        // Lets the check's posted result start the next screen before the screen is destroyed.
        idle();
        controller.pause().stop().destroy();
        return code;
    }

    private void register(String username, String password) throws Exception {
        // Expects the server's answer body to be exactly the success text.
        assertEquals("注册成功", post("/app/RegisterServlet",
                "username", username, "password", password, "phonenumber", PHONE));
    }

    private String post(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // form holds name, value pairs in turn: account, anna, password, secret1 gives
        // account=anna&password=secret1. An odd count throws ArrayIndexOutOfBoundsException at
        // form[i + 1].
        for (int i = 0; i < form.length; i += 2) {
            // Only values are URL-encoded; names are sent as given.
            body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                    .append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection)
                new URL("http://127.0.0.1:" + server.getPort() + path).openConnection();
        // Enabling output makes HttpURLConnection send a POST instead of a GET.
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // Reading the input stream sends the request and waits for the whole answer; an error
        // status makes it throw an IOException.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String smsCode(String phone) {
        // Runs pending main-looper work so the latest send has been logged.
        idle();
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
        // Always the newest SMSSDK entry; an empty log makes get(-1) throw
        // IndexOutOfBoundsException.
        String last = sms.get(sms.size() - 1).msg;
        assertTrue(last, last.startsWith("SMS to +86 " + phone + ":"));
        // The code is the last six characters of the log message.
        return last.substring(last.length() - 6);
    }

    private String awaitMailCode(String email) {
        // Pattern.quote makes the dots in the address match only dots.
        Pattern line = Pattern.compile("mail to " + Pattern.quote(email) + ": verification code (\\d{6})");
        await(() -> line.matcher(mail.toString()).find());
        Matcher m = line.matcher(mail.toString());
        // find stops at the earliest mail to that address in the buffer.
        m.find();
        return m.group(1);
    }

    private static String other(String code) {
        // Maps any code to one of two fixed codes that differs from it: 000000 gives 111111, and
        // 123456 gives 000000.
        return code.equals("000000") ? "111111" : "000000";
    }

    private static String awaitToast() {
        // Robolectric clears recorded toasts between tests, so any toast found here came from this
        // test.
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent nextStarted(Class<? extends Activity> expected) {
        // Takes the recorded intent off the queue and checks its target class.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    //the HTTP answers come on OkHttp's thread and are posted to the main looper
    private static void await(BooleanSupplier done) {
        // Polls for up to 5 s, every 10 ms, idling the main looper each round so posted callbacks
        // run before the condition is checked.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted wait ends the test as a failure.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Copies each byte to two streams; only the single-byte write is overridden, so OutputStream's
     * array writes pass through it byte by byte.
     */
    private static class Tee extends OutputStream {
        private final OutputStream a, b;

        Tee(OutputStream a, OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public void write(int c) throws java.io.IOException {
            a.write(c);
            b.write(c);
        }
    }
}
