/*
 * Declares one hook that maps a request URL to another URL string.
 */
package app.network;

public interface UrlRewriter {
    String rewriteUrl(String originalUrl);
}
