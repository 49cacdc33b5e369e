/*
 * Stand-in for the Baidu single-player SDK's platform entry (sign-in and exit), which can't be had
 * here. Its answers are JSON with "function_code" and, for an account, "bd_uid": sign-in succeeds
 * (7000) with an account id made once for this install and kept in its own preferences; the
 * password change answers 7007 with the same id. The exit asks the user in a plain dialog and
 * answers only when the user confirms. Answers come on the main thread.
 */
package com.bridetra.platform.single;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

public class DKPlatform {
    private static final DKPlatform instance = new DKPlatform();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static DKPlatform getInstance() {
        return instance;
    }

    public void invokeBDInit(Context context, IDKSDKCallBack callback) {
    }

    public void invokeBDLogin(Activity activity, IDKSDKCallBack callback) {
        answer(callback, 7000, accountId(activity));
    }

    public void invokeBDModifyPwd(Activity activity, IDKSDKCallBack callback) {
        answer(callback, 7007, accountId(activity));
    }

    public void invokeBDExit(Activity activity, final IDKSDKCallBack callback) {
        new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", (d, w) -> callback.onResponse("{\"function_code\":0}"))
                .setNegativeButton("Cancel", null)
                .show();
    }

    private String accountId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("dkplatform", Context.MODE_PRIVATE);
        String uid = prefs.getString("bd_uid", null);
        if (uid == null) {
            uid = String.valueOf(100000000L + new Random().nextInt(900000000));
            prefs.edit().putString("bd_uid", uid).apply();
        }
        return uid;
    }

    private void answer(final IDKSDKCallBack callback, int code, String uid) {
        try {
            final String json = new JSONObject().put("function_code", code).put("bd_uid", uid).toString();
            main.post(() -> callback.onResponse(json));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
