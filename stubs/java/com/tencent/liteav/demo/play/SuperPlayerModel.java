/* Stand-in for the Tencent LiteAV SuperPlayer demo module (not served by the registry): plain renderer stand-in that records what it is told to play and reports playback through the callbacks the app registers; written from the app's calls. */
package com.tencent.liteav.demo.play;

import java.util.ArrayList;

/** What to play: the same video in several clarities, and the clarity to start with. */
public class SuperPlayerModel {

    /** One clarity of the video: its URL and its label ("超清", "高清", "标清" ...). */
    public static class SuperPlayerURL {
        public String url;
        public String qualityName;

        public SuperPlayerURL(String url, String qualityName) {
            this.url = url;
            this.qualityName = qualityName;
        }
    }

    public ArrayList<SuperPlayerURL> multiURLs;
    /** Index into multiURLs to play first. */
    public int playDefaultIndex;
}
