// Stand-in for the SMS SDK (cn.smssdk.SMSSDK), a sign-in service no registry serves. It makes a code
// for the phone, logs it as its "SMS" (tag "SMSSDK"), checks each submitted code against it (and logs
// the check) and tells the registered handlers later, as the service would (after the call has
// returned), from the main looper.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {
    public static final int RESULT_COMPLETE = 1;
    public static final int RESULT_ERROR = 0;

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final String TAG = "SMSSDK";

    private static final List<EventHandler> handlers = new ArrayList<>();

    //phone -> last code sent to it
    private static final Map<String, String> codes = new HashMap<>();

    private static final Random random = new Random();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    //"sends" a new code: the log line is the SMS
    public static void getVerificationCode(String country, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        Log.i(TAG, "SMS to +" + country + " " + phone + ": verification code " + code);
        afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phone);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        Log.i(TAG, "code check for +" + country + " " + phone);
        if (code.equals(codes.get(phone))) {
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
        } else {
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("wrong verification code for +" + country + " " + phone));
        }
    }

    //callers set their state right after the call, so the handlers hear of it only afterwards
    private static void afterEvent(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : new ArrayList<>(handlers)) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
