/*
 * Shows a WebView's fullscreen video view in a separate container over the activity content, and
 * restores the previous state afterwards. Entering through a records the requested orientation and
 * forces landscape. It turns on the two window flags it finds unset, recording each one, then
 * hides the WebView and adds the custom view. Leaving through b restores the orientation and the
 * recorded flags, and removes and hides the custom view and its container. It then notifies the
 * callback and shows the WebView again. event leaves fullscreen and returns true when a video is
 * showing, and returns false otherwise.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.util.Pair;

import com.just.agentweb.EventInterceptor;
import com.just.agentweb.IVideo;

import java.util.HashSet;
import java.util.Set;

public class VideoFullscreenHelper implements IVideo, EventInterceptor {

    public Activity activity;

    public WebChromeClient.CustomViewCallback customViewCallback;

    public ViewGroup fullscreenContainer;

    public View fullscreenView;

    /**
     * Holds a (flag, 0) pair for each window flag this helper turned on, so that b clears only
     * those flags.
     */
    public Set savedFlags;

    /**
     * The orientation requested before fullscreen began, which b restores.
     */
    public int savedOrientation;
    public WebView webView;

    public VideoFullscreenHelper(Activity activity, WebView webView) {
        this.savedFlags = null;
        this.fullscreenView = null;
        this.fullscreenContainer = null;
        this.activity = activity;
        this.webView = webView;
        this.savedFlags = new HashSet();
    }

    @Override // com.just.agentweb.IVideo
    public void a(View customView, WebChromeClient.CustomViewCallback customViewCallback) {
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            // Saved only when no custom view is showing, so a repeated call does not overwrite the
            // original orientation with landscape.
            if (this.fullscreenView == null) {
                this.savedOrientation = activity.getRequestedOrientation();
            }
            activity.setRequestedOrientation(0); // landscape
            Window window = activity.getWindow();
            // keep the screen on
            if ((window.getAttributes().flags & 128) == 0) {
                // The pair stores the flag first and 0 second; for example, 128 is kept as (128,
                // 0), which b later uses to clear that bit.
                Pair pair = new Pair(128, 0);
                window.setFlags(128, 128);
                this.savedFlags.add(pair);
            }
            // hardware acceleration
            if ((window.getAttributes().flags & 16777216) == 0) {
                Pair pair2 = new Pair(16777216, 0);
                window.setFlags(16777216, 16777216);
                this.savedFlags.add(pair2);
            }
            View view = this.fullscreenView;
            // If a custom view is already showing, the new one is refused by calling its hidden
            // callback at once; the orientation and flags above have still been applied.
            if (view != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }
            WebView webView = this.webView;
            if (webView != null) {
                webView.setVisibility(8);
            }
            // The container is created only once and added to the activity's content view; later
            // calls reuse it.
            if (this.fullscreenContainer == null) {
                ViewGroup viewGroup1 = (FrameLayout) activity.findViewById(android.R.id.content);
                FrameLayout frameLayout = new FrameLayout(activity);
                this.fullscreenContainer = frameLayout;
                frameLayout.setBackgroundColor(-16777216);
                viewGroup1.addView(this.fullscreenContainer);
            }
            this.customViewCallback = customViewCallback;
            this.fullscreenView = customView;
            this.fullscreenContainer.addView(customView);
            this.fullscreenContainer.setVisibility(0);
        }
    }

    @Override // com.just.agentweb.IVideo
    public void b() {
        // Does nothing when no custom view is showing, so a repeated call has no effect.
        if (this.fullscreenView != null) {
            Activity activity = this.activity;
            if (activity != null) {
                activity.setRequestedOrientation(this.savedOrientation);
            }
            if (!this.savedFlags.isEmpty()) {
                // clear the window flags that were added when entering fullscreen
                for (Pair pair : (Set<Pair>) this.savedFlags) {
                    // setFlags(pair.second, pair.first) sets the value 0 under a mask of just that
                    // flag, which clears only the bit this helper set.
                    this.activity.getWindow().setFlags(((Integer) pair.second).intValue(), ((Integer) pair.first).intValue());
                }
                // Cleared so that the next fullscreen entry records its flags afresh.
                this.savedFlags.clear();
            }
            this.fullscreenView.setVisibility(8);
            ViewGroup viewGroup = this.fullscreenContainer;
            if (viewGroup != null) {
                viewGroup.removeView(this.fullscreenView);
            }
            ViewGroup viewGroup2 = this.fullscreenContainer;
            if (viewGroup2 != null) {
                viewGroup2.setVisibility(8);
            }
            WebChromeClient.CustomViewCallback customViewCallback = this.customViewCallback;
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            // Cleared before the WebView is shown again, so isVideoShowing reports false from this
            // point on.
            this.fullscreenView = null;
            WebView webView = this.webView;
            if (webView != null) {
                webView.setVisibility(0);
            }
        }
    }

    public boolean isVideoShowing() {
        return this.fullscreenView != null;
    }

    @Override
    public boolean event() {
        // Returns false when nothing is showing, leaving the event unhandled; otherwise it exits
        // fullscreen and reports the event as consumed.
        if (!isVideoShowing()) {
            return false;
        }
        b();
        return true;
    }
}
