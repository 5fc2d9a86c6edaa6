/*
 * Clickable span whose click does nothing and which draws its text in the fixed color #3e609e with
 * no underline, in place of the default link style.
 */
package com.ralnero.cheers.ui.detail.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoLineCllikcSpan extends ClickableSpan {

    @Override
    public void onClick(View view) {

    }

    //setUnderlineText(true)——>有下划线
    //setUnderlineText(false)——>去除下划线
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#3e609e"));
        ds.setUnderlineText(false);
    }
}
