/* Stand-in for ShareSDK (Mob; not served by the registry): plain stand-in: no platform client is installed, so share and sign-in report an error or cancel through the listener the app set; written from the app's calls. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * The one-click share panel. It lists the platforms whose client is installed; here none is, so
 * {@link #show} tells the user so instead of opening the panel.
 */
public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "share \"" + title + "\" (" + (url != null ? url : titleUrl) + "): " + text
                + (imagePath != null ? " [" + imagePath + "]" : ""));
        Toast.makeText(context, "没有可用于分享的客户端", Toast.LENGTH_SHORT).show();
    }
}
