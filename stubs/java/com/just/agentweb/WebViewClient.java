/* Stand-in for AgentWeb (not served by the registry): small working replacement, written from the app's calls. */
package com.just.agentweb;

/**
 * The page-event callbacks an app hands to AgentWeb. AgentWeb's own client handles error pages,
 * the progress bar and links to other apps, and passes every event on to this one.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
