package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Js evaluator for WebView that always performs the evaluation on the main thread.
 **/
public class WebViewJsEvaluator extends JsEvaluatorBase {

    public WebView webView;
    public Handler mainHandler;

    public WebViewJsEvaluator(WebView webView) {
        super(webView);
        // Bound to the main looper regardless of which thread constructs this.
        mainHandler = new Handler(Looper.getMainLooper());
        this.webView = webView;
    }

    /**
     * Runs evaluate later on the main thread, where it then reaches super.
     */
    public final void evaluateOnMainThread(final String js, final ValueCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluate(js, callback);
            }
        });
    }

    @Override
    public void evaluate(String js, ValueCallback callback) {
        // Ensure that the JS evaluation is performed on the main thread
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            // An off-main call returns before any evaluation, and the callback fires later.
            evaluateOnMainThread(js, callback);
        } else {
            super.evaluate(js, callback);
        }
    }

    /**
     * Creates a new instance of WebViewJsEvaluator with the specified WebView
     *
     * @param webView wired webView to evaluate js,
     * @return   WebViewJsEvaluator instance
     */
    public static WebViewJsEvaluator create(WebView webView) {
        return new WebViewJsEvaluator(webView);
    }
}
