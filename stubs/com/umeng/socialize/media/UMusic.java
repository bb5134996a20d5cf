// Stand-in for the share SDK (not served by any registry): a piece of music, given by its URL.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    public UMusic(String url) {
        super(url, "audio/*");
    }
}
