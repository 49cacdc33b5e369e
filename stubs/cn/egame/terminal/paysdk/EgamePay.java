/*
 * Stand-in for the telecom pay SDK's exit entry, which can't be had here: a plain dialog asks the
 * user, and the listener hears exit() on confirm or cancel() on cancel.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;

public class EgamePay {
    public static void exit(Activity activity, final EgameExitListener listener) {
        new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", (d, w) -> listener.exit())
                .setNegativeButton("Cancel", (d, w) -> listener.cancel())
                .setCancelable(false)
                .show();
    }
}
