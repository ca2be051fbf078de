package unnamed;

import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.just.agentweb.WebListenerManager;

public class AgentWebDelegate extends AgentWebBase {

    /**
     * Must be set through setAgentWeb before setDownloadListener is called with a null listener,
     * because the fallback reads it.
     */
    public com.just.agentweb.b agentWeb;

    @Override
    public WebListenerManager setDownloadListener(WebView webView, DownloadListener downloadListener) {
        // Without a listener of its own, fall back to one built from the attached AgentWeb
        return super.setDownloadListener(webView, downloadListener == null ? DownloadListenerFactory.create(agentWeb.g(), webView, agentWeb.m()) : downloadListener);
    }

    @Override
    public void setAgentWeb(com.just.agentweb.b agentWeb) {
        this.agentWeb = agentWeb;
    }
}
