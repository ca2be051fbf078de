/*
 * Back-event handler that first offers the event to an optional interceptor and otherwise steps
 * the WebView back through its history.
 */
package unnamed;

import android.webkit.WebView;

import com.just.agentweb.EventInterceptor;
import com.just.agentweb.IEventHandler;

public class WebViewBackHandler implements IEventHandler {
    public EventInterceptor interceptor;
    public WebView webView;

    public WebViewBackHandler(WebView webView, EventInterceptor eventInterceptor) {
        this.webView = webView;
        this.interceptor = eventInterceptor;
    }

    @Override // com.just.agentweb.IEventHandler
    public boolean a() {
        EventInterceptor eventInterceptor = this.interceptor;
        // When event() returns true, the interceptor has consumed the event and the WebView is
        // left alone.
        if (eventInterceptor != null && eventInterceptor.event()) {
            return true;
        }
        WebView webView = this.webView;
        // Returning false when there is no WebView or no history tells the caller the event was
        // not handled.
        if (webView == null || !webView.canGoBack()) {
            return false;
        }
        this.webView.goBack();
        return true;
    }

    public static final WebViewBackHandler create(WebView webView, EventInterceptor eventInterceptor) {
        return new WebViewBackHandler(webView, eventInterceptor);
    }
}
