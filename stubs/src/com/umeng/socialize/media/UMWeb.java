// Stand-in for Umeng share's com.umeng.socialize.media.UMWeb: a web page to share (nothing is shared).
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }
}
