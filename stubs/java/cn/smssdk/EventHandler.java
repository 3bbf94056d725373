// Stand-in for the SMS SDK's event handler (cn.smssdk.EventHandler): callers override afterEvent.
package cn.smssdk;

public class EventHandler {
    //event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR (data is then a Throwable)
    public void afterEvent(int event, int result, Object data) {
    }
}
