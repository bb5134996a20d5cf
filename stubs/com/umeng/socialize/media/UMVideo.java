// Stand-in for the share SDK (not served by any registry): a video, given by its URL.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    public UMVideo(String url) {
        super(url, "video/*");
    }
}
