// Stand-in for the share SDK (not served by any registry): what the shared media have in common.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    public final String url;
    public final String mimeType;
    public String title;
    public String description;
    public UMImage thumb;

    BaseMediaObject(String url, String mimeType) {
        this.url = url;
        this.mimeType = mimeType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
