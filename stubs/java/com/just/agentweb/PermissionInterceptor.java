/* Stand-in for AgentWeb (not served by the registry): small working replacement, written from the app's calls. */
package com.just.agentweb;

/**
 * Asked before a page is given a device permission (camera/microphone, location, files).
 * Returning true stops the request (it is denied); false lets it go on.
 */
public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
