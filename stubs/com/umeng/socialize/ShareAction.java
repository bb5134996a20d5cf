// Stand-in for the share SDK (not served by any registry). share() hands what it holds to the platform's app: an
// ACTION_SEND intent started for a result, whose outcome UMShareAPI.onActivityResult passes to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private ShareContent content = new ShareContent();
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        content.mText = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        content.mMedia = media;
        return this;
    }

    public ShareAction setShareContent(ShareContent content) {
        this.content = content;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        String[] config = PlatformConfig.configs.get(platform);
        if (config == null) {
            listener.onError(platform, new Throwable(platform + " is not configured"));
            return;
        }
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(platform, new Throwable(platform.getPackageName() + " is not installed"));
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(platform.getPackageName())
                .putExtra("app_key", config[0])
                .setType("text/plain");
        if (content.mText != null) {
            intent.putExtra(Intent.EXTRA_TEXT, content.mText);
        }
        BaseMediaObject media = content.mMedia;
        if (media != null) {
            intent.setType(media.mimeType)
                    .putExtra("url", media.url)
                    .putExtra(Intent.EXTRA_TITLE, media.title)
                    .putExtra("description", media.description);
            putImage(intent, media instanceof UMImage ? (UMImage) media : media.thumb);
        }
        UMConfigure.log("share to " + platform + ": " + intent.getExtras());
        UMShareAPI.get(activity).start(activity, intent, platform, listener);
    }

    /**
     * A file goes to WeChat as a content URI of the FileProvider set for it, to other apps as a file URI; a bitmap
     * goes as itself, a URL as its URI.
     */
    private void putImage(Intent intent, UMImage image) {
        if (image == null) {
            return;
        }
        if (image.bitmap != null) {
            intent.putExtra("bitmap", image.bitmap);
        } else if (image.file == null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image.url));
        } else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            intent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(activity, PlatformConfig.wxFileProvider, image.file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image.file));
        }
    }
}
