/*
 * Fetches a URL with GET and reads the body as a version check for the splash screen. Volley first
 * calls parseNetworkResponse, which decodes the body with the charset from the headers and builds
 * a cache entry from the Date, Cache-Control, Expires, Last-Modified and ETag headers.
 * deliverResponse then parses the text as JSON and compares the required minimum version with the
 * installed versionCode. It then tells the Splash activity, reached through the listener, to show
 * a forced update dialog or to move on. The listener is read under a lock and must be a
 * SplashCallbacks.
 */
package app.network;

import android.content.pm.PackageInfo;

import app.callbacks.SplashCallbacks;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.vallerel.naturephotoeditor.photoframe.activities.Splash;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

/**
 * A canned request for getting the response body as a string
 */
public class StringRequest extends Request<String> {

    /**
     * deliverResponse copies mListener into a local while holding this lock, then uses only the
     * local.
     */
    public final Object lock = new Object();

    /**
     * Listener interface for responses
     */
    public Response.Listener<String> mListener;

    /**
     * Creates a new GET request.
     *
     * @param url      URL to fetch
     * @param listener Listener to receive the String response
     * @param errorListener Error listener
     */
    public StringRequest(String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
            super(Method.GET, url, errorListener);
        mListener = listener;
    }

    @Override
    public void deliverResponse(String response) {
        Response.Listener<String> listener;
        synchronized (lock) {
            // The copy is used after the lock is released, so the JSON work and the activity calls
            // do not run while holding the lock.
            listener = mListener;
        }
        if (listener != null) {
            // Precondition: the listener must be a SplashCallbacks. Any other type fails this cast
            // with a ClassCastException, which is raised before the try block starts.
            Splash activity = ((SplashCallbacks) listener).splash;

            try {
                // The body must be a JSON object whose "data" object holds an int "minversion" and
                // the strings "title" and "message". A missing key or a malformed body throws here
                // and falls to the catch below.
                JSONObject responseObj = new JSONObject(response);
                JSONObject object = responseObj.getJSONObject("data");
                int minversion = object.getInt("minversion");
                String title = object.getString("title");
                String message = object.getString("message");
                PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);

                // When minversion is -9, neither branch runs, so this method neither shows the
                // dialog nor navigates.
                if (minversion != -9) {
                    // Example: installed versionCode 5 with minversion 7 shows the forced update
                    // dialog. versionCode 7 with minversion 7 navigates on.
                    if (pInfo.versionCode < minversion)
                        activity.showForceUpdateDialog(title,message);
                    else
                        activity.navigateAfterDelay();
                }

            } catch (Exception e) {
                // Any failure, whether bad JSON, a missing key or a failed package lookup, still
                // moves the splash screen on.
                e.printStackTrace();
                activity.navigateAfterDelay();
            }

        }
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes with the charset taken from the headers. If the JVM does not support that
            // charset name, the platform default charset is used instead.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }

        long now = System.currentTimeMillis();
        // Stays null when the response has no header map, so the string is delivered but nothing
        // is cached.
        Cache.Entry cacheEntry = null;
        Map<String, String> headers = response.headers;
        if (headers != null) {
            long serverDate = 0;
            long serverExpires = 0;
            long softExpire = 0;
            long finalExpire = 0;
            long maxAge = 0;
            long staleWhileRevalidate = 0;
            boolean useCacheHeaders = false;
            boolean mustRevalidate = false;

            String serverEtag;
            String headerValue;

            headerValue = headers.get("Date");
            if (headerValue != null) {
                serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
            }

            headerValue = headers.get("Cache-Control");
            if (headerValue != null) {
                // Set as soon as a Cache-Control header exists, even with no recognised token. In
                // that case maxAge stays 0 and the entry soft-expires at the moment of parsing.
                useCacheHeaders = true;
                // Figure out the max age if set, must-revalidate, and stale-while-revalidate,
                // ignoring other Cache-Control tokens (eg: no-transform, private, public, etc).
                final String[] tokens = headerValue.split(",", 0);
                for (int i = 0; i < tokens.length; i++) {
                    final String token = tokens[i].trim();
                    if (token.equals("no-cache") || token.equals("no-store")) {
                        // Returns at once with no cache entry and skips the remaining tokens and
                        // headers.
                        return Response.success(parsed, null);
                    } else if (token.startsWith("max-age=")) {
                        try {
                            // substring(8) drops the "max-age=" prefix. If the value does not
                            // parse, maxAge keeps its earlier value, which is 0 unless an earlier
                            // max-age token set it.
                            maxAge = Long.parseLong(token.substring(8));
                        } catch (Exception e) {
                            // No-op
                        }
                    } else if (token.startsWith("stale-while-revalidate=")) {
                        try {
                            // substring(23) drops the "stale-while-revalidate=" prefix. A bad
                            // value is ignored in the same way as for max-age.
                            staleWhileRevalidate = Long.parseLong(token.substring(23));
                        } catch (Exception e) {
                            // No-op
                        }
                    } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                        mustRevalidate = true;
                    }
                }
            }

            headerValue = headers.get("Expires");
            if (headerValue != null) {
                serverExpires = HttpHeaderParser.parseDateAsEpoch(headerValue);
            }

            headerValue = headers.get("Last-Modified");
            // Stays 0 when the response has no Last-Modified header.
            long lastModified = 0;
            if (headerValue != null) {
                lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
            }

            serverEtag = headers.get("ETag");

            // Cache-Control takes precedence over an Expires header, even if both exist and Expires
            // is more restrictive.
            if (useCacheHeaders) {
                // The entry is soft-expired after max-age; stale-while-revalidate extends the
                // final expiry unless must-revalidate is present.
                softExpire = now + maxAge * 1000;
                // Example: max-age=60 with stale-while-revalidate=30 gives softExpire = now +
                // 60000 and finalExpire = now + 90000. Adding must-revalidate makes both now +
                // 60000.
                if (!mustRevalidate) {
                    finalExpire = softExpire + staleWhileRevalidate * 1000;
                } else {
                    finalExpire = softExpire;
                }
            } else if (serverDate > 0 && serverExpires >= serverDate) {
                // Expires is applied as an offset from the server's Date onto the local clock. For
                // example, an Expires 300000 ms after Date gives now + 300000. If neither branch
                // applies, both expiries stay 0.
                softExpire = now + (serverExpires - serverDate);
                finalExpire = softExpire;
            }

            // An entry is built whenever headers exist, even when both expiries are 0.
            cacheEntry = new Cache.Entry();
            cacheEntry.data = response.data;
            cacheEntry.etag = serverEtag;
            cacheEntry.ttl = finalExpire;
            cacheEntry.softTtl = softExpire;
            cacheEntry.serverDate = serverDate;
            cacheEntry.lastModified = lastModified;
            cacheEntry.responseHeaders = headers;
            // Both the header map and the full header list are kept on the entry.
            cacheEntry.allResponseHeaders = response.allHeaders;
        }

        return Response.success(parsed, cacheEntry);
    }
}
