// Stand-in for the share SDK (not served by any registry): a web page, given by its URL.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url, "text/html");
    }
}
