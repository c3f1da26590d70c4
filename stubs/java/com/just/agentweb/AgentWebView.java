// Stand-in for AgentWeb's com.just.agentweb.AgentWebView (not served by any registry): the app
// uses it only as a plain WebView inflated from a layout.
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AgentWebView extends WebView {

    public AgentWebView(Context context) {
        super(context);
    }

    public AgentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
