/*
 * Builds GLibThirdPayDialog in a Robolectric activity, clicks its three buttons and then sends a
 * back key. The two listeners set on the builder are tied to the thirdalipay and thirdweixin
 * buttons, and the cancel button calls neither. Back reports code 2 with the static feeIndex to
 * the static a5PayCallback and then dismisses the dialog.
 */
package com.raldador.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Button;

import com.raldador.race.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GLibThirdPayDialogTest {
    private final ArrayList<String> heard = new ArrayList<>();

    @Test
    public void buttonsCallTheirListenersAndBackCancelsThePayment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GLibThirdPayDialog dialog = new GLibThirdPayDialog.Builder(activity)
                .setMessageButtonClickListener((d, which) -> heard.add("alipay " + which))
                .setAnZhiButtonClickListener((d, which) -> heard.add("weixin " + which))
                .create();
        dialog.show();
        Button alipay = dialog.findViewById(R.id.thirdalipay);
        assertEquals("Alipay", alipay.getText().toString());
        alipay.performClick();
        dialog.findViewById(R.id.thirdweixin).performClick();
        dialog.findViewById(R.id.thirdcancel).performClick();
        // which is -1, DialogInterface.BUTTON_POSITIVE, for both buttons; the cancel click adds
        // nothing.
        assertEquals("[alipay -1, weixin -1]", heard.toString());

        // feeIndex and a5PayCallback are static, so values set here stay for any later code in the
        // same JVM.
        GLibThirdPayDialog.feeIndex = 5;
        GLibThirdPayDialog.a5PayCallback = (code, index) -> heard.add(code + "/" + index);
        // Back is consumed and reports 2 for fee 5 through the static callback.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("[alipay -1, weixin -1, 2/5]", heard.toString());
        assertFalse(dialog.isShowing());
    }
}
