/*
 * Handles the string a WebView returns from a script evaluation. It counts the callback as
 * received, parses a JSON object for its text, optionally prefixes the page title, and adds the
 * result with the view's position and size to a shared content collector. The callback that finds
 * the collector's pending count at zero submits the collector to the scanner's sink.
 */
package ads.util;

import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewContentReceiver implements ValueCallback<String> {
    public final WebViewContentTask task;

    public WebViewContentReceiver(WebViewContentTask task) {
        this.task = task;
    }


    @Override
    public final void onReceiveValue(String valueStr) {
        WebViewContentTask task = this.task;
        AdContentScanner adScanner = (AdContentScanner) task.scanner;
        ContentCollector contentFetchTask = (ContentCollector) task.collector;
        WebView webView = (WebView) task.webView;
        boolean useJsonFormat = task.useJsonFormat;
        Objects.requireNonNull(adScanner);
        synchronized (contentFetchTask.lock) {
            // The count drops before parsing, so empty, malformed or failing values still count as
            // received.
            contentFetchTask.pendingCount--;
        }
        try {
            try {
                if (!TextUtils.isEmpty(valueStr)) {
                    // optString yields an empty string when "text" is missing.
                    String textOut = new JSONObject(valueStr).optString("text");

                    // The title goes on its own line before the text unless skipTitle is set or
                    // the page has no title.
                    if (!adScanner.skipTitle && !TextUtils.isEmpty(webView.getTitle())) {
                        String title = webView.getTitle();
                        textOut =
                                new StringBuilder(String.valueOf(title).length() + 1 + String.valueOf(textOut).length()).append(title).append("\n").append(textOut).toString();
                    }

                    contentFetchTask.addContent(textOut, useJsonFormat,  webView.getX(), webView.getY(),  webView.getWidth(),
                            webView.getHeight());

                }
            } catch (JSONException e) {
                logging.AdLog.debug("Json string may be malformed.");
            }
            // Hand the collected content on once the last pending callback has arrived.
            boolean allReceived;
            synchronized (contentFetchTask.lock) {
                // Example: with two evaluations pending, the first callback leaves 1 and submits
                // nothing, while the second leaves 0 and submits.
                allReceived = contentFetchTask.pendingCount == 0;
            }
            if (allReceived) {
                adScanner.collectorSink.submit(contentFetchTask);
            }
        } catch (Throwable th) {
            // Any other failure, including one from submit, is logged and reported with the app's
            // context and version info instead of being rethrown.
            logging.AdLog.error("Failed to get webview content.", th);
            AppState appState = adsinternal.AdServices.instance.appState;
            CrashReporter.forContext(appState.context, appState.versionInfo).report(th, "ContentFetchTask.processWebViewContent");
        }
    }
}
