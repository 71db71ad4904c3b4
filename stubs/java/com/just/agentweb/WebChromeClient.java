/* Stand-in for AgentWeb (not served by the registry): small working replacement, written from the app's calls. */
package com.just.agentweb;

/**
 * The browser-UI callbacks an app hands to AgentWeb. AgentWeb's own chrome client updates the
 * progress bar and applies the PermissionInterceptor, then passes every event on to this one.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
