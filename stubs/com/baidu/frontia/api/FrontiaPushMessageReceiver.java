/*
 * Stand-in for the Baidu Frontia push SDK's receiver base; the push service itself is not rebuilt.
 * It turns the push service's broadcasts into the callbacks a receiver overrides. The actions and
 * extras (all optional; a missing int is 0):
 *   ...api.action.BIND              error_code, app_id, user_id, channel_id, request_id
 *   ...api.action.UNBIND            error_code, request_id
 *   ...api.action.MESSAGE           message, custom_content
 *   ...api.action.NOTIFICATION_CLICKED  title, description, custom_content
 *   ...api.action.SET_TAGS / DEL_TAGS   error_code, success_tags, fail_tags (string lists), request_id
 *   ...api.action.LIST_TAGS         error_code, tags (string list), request_id
 * where ... is com.baidu.frontia.
 */
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.baidu.frontia.api.action.";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = String.valueOf(intent.getAction());
        if (!action.startsWith(ACTION)) {
            return;
        }
        int error = intent.getIntExtra("error_code", 0);
        String request = intent.getStringExtra("request_id");
        List<String> ok = intent.getStringArrayListExtra("success_tags");
        List<String> failed = intent.getStringArrayListExtra("fail_tags");
        switch (action.substring(ACTION.length())) {
            case "BIND":
                onBind(context, error, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
                        intent.getStringExtra("channel_id"), request);
                break;
            case "UNBIND":
                onUnbind(context, error, request);
                break;
            case "MESSAGE":
                onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
                break;
            case "NOTIFICATION_CLICKED":
                onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                        intent.getStringExtra("custom_content"));
                break;
            case "SET_TAGS":
                onSetTags(context, error, ok, failed, request);
                break;
            case "DEL_TAGS":
                onDelTags(context, error, ok, failed, request);
                break;
            case "LIST_TAGS":
                onListTags(context, error, intent.getStringArrayListExtra("tags"), request);
                break;
            default:
                break;
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);
}
