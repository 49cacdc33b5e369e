/*
 * Builds a payment-choice dialog from a style, a layout and view ids looked up by name in the
 * app's package, and forwards button taps to caller-supplied listeners. Builder collects the
 * listeners, then create() inflates the layout, wires only the buttons whose listener is set, and
 * records the dialog in a static field. The back-key handler reads three static fields, so
 * dismissDialog, feeIndex and a5PayCallback must all be set before the user can press back.
 */
package com.raldador.lib.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldador.lib.pay.GLibPayCallback;
import com.raldador.lib.util.CommUtils;

public class GLibThirdPayDialog extends Dialog {
    public GLibThirdPayDialog(Context context) {
        super(context);
    }

    public GLibThirdPayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Setters return the builder so calls can be chained; nothing is built until create() runs.
     */
    public static class Builder {
        private Context context;
        DialogInterface.OnClickListener anzhiButtonClickListener;
        private View contentView;
        DialogInterface.OnClickListener cancelButtonClickListener;
        DialogInterface.OnClickListener messageButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAnZhiButtonClickListener(DialogInterface.OnClickListener anzhiButtonClickListener) {
            this.anzhiButtonClickListener = anzhiButtonClickListener;
            return this;
        }

        public Builder setCancelButtonClickListener(DialogInterface.OnClickListener cancelButtonClickListener) {
            this.cancelButtonClickListener = cancelButtonClickListener;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setMessageButtonClickListener(DialogInterface.OnClickListener messageButtonClickListener) {
            this.messageButtonClickListener = messageButtonClickListener;
            return this;
        }

        public GLibThirdPayDialog create() {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Style, layout and view ids are resolved through CommUtils by resource name against
            // this package instead of through generated R constants.
            final GLibThirdPayDialog dialog = new GLibThirdPayDialog(this.context, CommUtils.getResStyles(this.context.getPackageName(), "thirdDialog"));
            View layout = inflater.inflate(CommUtils.getResLayout(this.context.getPackageName(), "paytype_dialog"), null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // A button whose listener was never set gets no click handler from this builder.
            if (this.messageButtonClickListener != null) {
                layout.findViewById(CommUtils.getResId(this.context.getPackageName(), "thirdalipay")).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // All three buttons pass BUTTON_POSITIVE, so a listener cannot tell
                        // from its arguments which button fired. Each button needs its own
                        // listener.
                        Builder.this.messageButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            if (this.anzhiButtonClickListener != null) {
                layout.findViewById(CommUtils.getResId(this.context.getPackageName(), "thirdweixin")).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Builder.this.anzhiButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            if (this.cancelButtonClickListener != null) {
                layout.findViewById(CommUtils.getResId(this.context.getPackageName(), "thirdcancel")).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Builder.this.cancelButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            dialog.setContentView(layout);
            // Each create() call overwrites this static, so onKeyDown dismisses the most recently
            // built dialog, whichever instance receives the key.
            dismissDialog = dialog;
            return dialog;
        }
    }

    /**
     * Shared by every instance; written by create() and read by onKeyDown.
     */
    public static Dialog dismissDialog;
    /**
     * Passed unchanged to the callback on back; it is not assigned anywhere in this class.
     */
    public static int feeIndex;
    /**
     * Not assigned anywhere in this class, yet onKeyDown calls it without a null check, so back
     * pressed before it is set throws NullPointerException.
     */
    public static GLibPayCallback a5PayCallback;

    // Back key reports the payment as cancelled and closes the current dialog
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys keep the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        a5PayCallback.onPayResult(2, feeIndex);
        dismissDialog.dismiss();
        // Returning true consumes the event, so the default Dialog back handling, which would
        // cancel this dialog, does not also run.
        return true;
    }
}
