// Stand-in for the maker's SDK push overlay, which cannot be had: instead of loading the push
// message from the server it shows the message's id.
package com.telbero.android.lib.view.custom.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SGInterjectionOverlay extends FrameLayout {

    private final TextView messageView;

    public SGInterjectionOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageView = new TextView(context);
        addView(messageView);
    }

    public void showPushMessage(String pushMessageId) {
        messageView.setText(pushMessageId);
        setVisibility(VISIBLE);
    }
}
