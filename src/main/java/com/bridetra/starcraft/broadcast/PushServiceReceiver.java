/*
 * Handles push service callbacks. On a successful bind whose appid matches debugApiKey, it stores
 * userId and channelId in the PushBinding singleton and saves the binding. On a pass-through
 * message, it parses the payload as JSON and sends a new-message broadcast. The tag, unbind and
 * notification-click callbacks do nothing.
 */
package com.bridetra.starcraft.broadcast;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.bridetra.starcraft.b.PushBinding;
import com.bridetra.starcraft.util.Logger;

import java.util.List;

import org.json.JSONObject;

/**
 * Push消息处理receiver：绑定成功时保存userId和channelId，收到透传消息时发出新消息广播。
 * 
 * @see FrontiaPushMessageReceiver
 * 
 */
public class PushServiceReceiver extends FrontiaPushMessageReceiver {

    /**
     * STATUS_NONE and STATUS_IDLE share the value 0, so a stored status cannot tell them apart.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_ACTIVE = 1;
    /**
     * onBind compares the SDK error code with this value; only a zero code leads to the binding
     * being stored.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_RETRY = 2;
    public static final int RESULT_CANCEL = 3;
    public static final int RESULT_TIMEOUT = 4;
    public static final int RESULT_DENIED = 5;
    public static final int RESULT_ABORTED = 6;
    public static final String PUSH_MESSAGE_KEY = "pushmessage";
    public static final String NOTIFY_ID_KEY = "notifyid";
    public static final String PUSH_NOTIFY_ID_KEY = "pushnotifyid";
    public static final String PUSH_TYPE_KEY = "pushtype";
    public static final String PUSH_TIME_KEY = "push_time";
    public static final int NOTIFICATION_ID = 10101;
    public static final String PUSH_NOTIFICATION_KEY = "pushnotification";
    private static final String LOG_TAG = "PushServiceReceiver";

    private Intent lastIntent;

    private int lastErrorCode;

    private String lastMessage;

    private String lastTitle;

    private String lastContent;

    private String lastExtra;

    private Logger logger = Logger.getLogger(LOG_TAG);

    private static int sReceiveCount = 0;

    /**
     * Stores the binding only when errorCode is 0 and appid equals debugApiKey exactly. A
     * different appid, or any non-zero code, leaves the saved binding unchanged.
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;

        if (errorCode == RESULT_OK) {
            // 只有指定appid的绑定结果才保存userId和channelId
            String debugApiKey="YOUR_PUSH_APP_ID";
            // The comparison is case-sensitive, so an appid that differs only in letter case is
            // ignored.
            if (appid.equals(debugApiKey)) {
                try
                {
                 // userId and channelId are set before the binding is saved. Any exception is
                 // printed and swallowed, so the receiver returns normally.
                 PushBinding.getInstance().setUserId(userId);
                 PushBinding.getInstance().setChannelId(channelId);
    			 PushBinding.getInstance().save();
                }
                catch(Exception e)
                {
                	e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDelTags(Context context, int errorCode,
            List<String> successTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
            String requestId) {
    }

    /**
     * Sends a broadcast only when the message passes the JSON checks below. Otherwise it logs the
     * exception and sends nothing.
     */
    @Override
    public void onMessage(Context context, String message,
            String customContentString) {
        String messageString = "透传消息 message=\"" + message + "\" customContentString="
                + customContentString;
        logger.info("push message: " + messageString);
        try {
            // The message must be a JSON object holding an integer "pushtype" and a string
            // "msgtype". If the text is not JSON or either key is missing, getInt or getString
            // throws. Control then jumps to the catch before the broadcast, so these reads act as
            // a gate, even though the values are not used afterwards.
            JSONObject messseageJo = new JSONObject(message);
            int pushType = messseageJo.getInt(PushServiceReceiver.PUSH_TYPE_KEY);
            String msgType = messseageJo.getString("msgtype");
            // The broadcast carries only the action and no extras, so receivers must fetch the new
            // message data themselves.
            context.sendBroadcast(new Intent(
                    "com.bridetra.starcraft.intent.action.REMIND_NEWMSG"));
        } catch (Exception e) {
            e.printStackTrace();
            logger.info(e.toString());
        }

    }

    @Override
    public void onNotificationClicked(Context context, String title,
            String description, String customContentString) {
    }

    @Override
    public void onSetTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        
    }

}
