// Stand-in for the share SDK (not served by any registry): an image given by URL, local file or bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {
    public final File file;
    public final Bitmap bitmap;

    public UMImage(Context context, String url) {
        this(url, null, null);
    }

    public UMImage(Context context, File file) {
        this(null, file, null);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this(null, null, bitmap);
    }

    private UMImage(String url, File file, Bitmap bitmap) {
        super(url, "image/*");
        this.file = file;
        this.bitmap = bitmap;
    }
}
