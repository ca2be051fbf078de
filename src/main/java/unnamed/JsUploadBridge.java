/*
 * Lets page JavaScript start a file upload. A call to uploadFile passes the activity, values from
 * the web wrapper and the requested type to WebViewUtils.showFileChooser. When the chooser's
 * callback fires, the bridge calls the page function uploadFileResult with the message's String
 * payload or null. The wrapper and activity are held only weakly, so a call made after either is
 * gone is dropped without action.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.just.agentweb.QuickCallJs;

import java.lang.ref.WeakReference;

public class JsUploadBridge {

    public String simpleName;

    public WeakReference webRef = null;

    public WeakReference activityRef = null;


    public JsUploadBridge(com.just.agentweb.b webRef, Activity activity) {
        this.simpleName = getClass().getSimpleName();
        this.webRef = new WeakReference(webRef);
        activityRef = new WeakReference(activity);
    }

    /**
     * 通过js将调用对应的方法
     */
    @JavascriptInterface
    public void uploadFile() {
        // With no argument, any MIME type is accepted.
        this.uploadFile("*/*");
    }

    @JavascriptInterface
    public void uploadFile(String type) {
        AppLog.log(simpleName, type + "  " + activityRef.get() + "  " + webRef.get());
        // Both referents must still be alive, since the chooser needs the activity and values from
        // the web wrapper.
        if (activityRef.get() == null || webRef.get() == null) {
            return;
        }
        WebViewUtils.showFileChooser((Activity) activityRef.get(),
                ((com.just.agentweb.b) webRef.get()).o().a()
                , null
                , null
                , ((com.just.agentweb.b) webRef.get()).m()
                , null
                , type
                , new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        // The callback can run long after the chooser opened, so the wrapper is
                        // checked again before the result is sent.
                        if (webRef.get() != null) {
                            QuickCallJs js = ((com.just.agentweb.b) webRef.get()).l();
                            js.a(
                                    "uploadFileResult",
                                    msg.obj instanceof String ? (String) msg.obj : null
                            );
                        }
                        // Returning true marks the message as handled.
                        return true;
                    }
                });
    }
}
