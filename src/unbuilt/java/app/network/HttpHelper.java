/*
 * Helpers for a Volley network layer. buildNotModifiedResponse turns a 304 reply into a full
 * response by merging the server's headers with the cached entry's headers and reusing the cached
 * body. logResponse writes a summary line for debug builds or slow requests.
 * readInputStreamToBytes drains a stream into a byte array through pooled buffers, closing the
 * stream and returning both buffers whether or not the read succeeds.
 */
package app.network;

import a4.t_2;

import com.android.volley.Cache;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ByteArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class HttpHelper {
    /**
     * Build a 304 network response based on the cache entry of the request.
     * @param request http request
     * @param responseHeaders response headers returned by the server
     * @return network response
     */
    public static NetworkResponse buildNotModifiedResponse(Request<?> request, long timeSpent, List<Header> responseHeaders) {

        Cache.Entry entry = request.B;
        // Without a cached entry, the 304 response has no body and only the server's headers.
        if (entry == null) {
            return new NetworkResponse(HttpURLConnection.HTTP_NOT_MODIFIED, null,
                    true, timeSpent, responseHeaders);
        }

        // Combine cached and response headers so the response will be complete.
        List<Header> combinedHeaders = new ArrayList<>();
        // Case-insensitive, so a server header and a cached header whose keys differ only in case
        // count as the same key.
        final Set<String> headerNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

        // Server headers go in first and take precedence over cached ones.
        if (!responseHeaders.isEmpty()) {
            combinedHeaders.addAll(responseHeaders);
            for (Header h : responseHeaders) {
                headerNames.add(h.a);
            }
        }

        // Prefers the full cached header list over the map. Precondition: when that list is null,
        // responseHeaders must be non-null, or isEmpty throws a NullPointerException.
        if (entry.allResponseHeaders != null) {
            if (!entry.allResponseHeaders.isEmpty()) {
                for (Header header : entry.allResponseHeaders) {
                    // A cached header is added only when no server header has the same key. For
                    // example, a server "etag" hides a cached "ETag".
                    if (!headerNames.contains(header.a)) {
                        combinedHeaders.add(header);
                    }
                }
            }
        } else {
            if (!entry.responseHeaders.isEmpty()) {
                for (Map.Entry<String, String> header : entry.responseHeaders.entrySet()) {
                    if (!headerNames.contains(header.getKey())) {
                        combinedHeaders.add(new Header(header.getKey(), header.getValue()));
                    }
                }
            }
        }
        // The body comes from the cache, and the not-modified flag is true.
        return new NetworkResponse(HttpURLConnection.HTTP_NOT_MODIFIED, entry.data,
                true, timeSpent, combinedHeaders);
    }

    /**
     * Log the http response when debugging is on or the request took longer than 3 seconds.
     * @param request     http request
     * @param responseContents response content that should be logged
     * @param statusCode http status code.
     */
    public static void logResponse(long handledTime, Request<?> request,
                                   byte[] responseContents, int statusCode) {
        // Logs when debug is on or handledTime is over 3000. For example, 3000 is not logged and
        // 3001 is.
        if (VolleyLog.DEBUG || handledTime > 3000L) {
            VolleyLog.b("HTTP response for request=<%s> [lifetime=%d], [size=%s], " +
                            "[rc=%d], [retryCount=%s]", request, handledTime,
                    responseContents != null ? responseContents.length : "null",
                    statusCode, request.A.b);
        }
    }

    public static byte[] readInputStreamToBytes(InputStream in, int contentLength,
                                                ByteArrayPool bufferPool) throws IOException {
        // Sized from contentLength. Because the stream requests at least 256 bytes, a zero or
        // negative length still works.
        PooledByteArrayOutputStream bytes = new PooledByteArrayOutputStream(bufferPool, contentLength);
        byte[] buffer = null;
        try {
            buffer = bufferPool.getBuf(1024);
            int len;
            // Reads in chunks of at most the borrowed buffer's size until read returns -1 at end
            // of stream.
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            // toByteArray copies just the written bytes into a new array of exact length, so the
            // pooled buffer can go back to the pool.
            return bytes.toByteArray();
        } finally {
            try {
                // A failure while closing is only logged, so it does not replace the result or an
                // earlier exception.
                in.close();
            } catch (IOException e) {
                VolleyLog.d("Error occurred when closing InputStream");
            }
            bufferPool.returnBuf(buffer);
            // Closing the output stream returns its buffer to the pool. It must come last because
            // toByteArray has already copied the data out.
            bytes.close();
        }
    }

    /**
     * Pairs a header name with a t_2 value. Both fields are final and set once in the constructor.
     */
    public static class HeaderEntry {
        public final String name;

        public final t_2 value;

        public HeaderEntry(final String name, final t_2 value) {
            this.name = name;
            this.value = value;
        }
    }
}
