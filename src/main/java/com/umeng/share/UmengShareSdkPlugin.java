/*
 * Connects a Flutter method channel named "umeng_share" to the Umeng share SDK on Android. Dart
 * calls arrive in onMethodCall, which hands each one by name to SDK setup, a log toggle, five
 * share helpers or an install check. Each share helper checks its arguments and maps the platform
 * key through PLATFORM_MAP. It then builds a media object, starts a ShareAction on the current
 * activity and answers the Dart call with true as soon as the share is started. The real outcome
 * arrives later through the share listener, which posts onShareSuccess, onShareError or
 * onShareCancel back over the same channel on the main thread. Platform credentials are registered
 * only in init, so shares started before it run without them, and activity results are passed to
 * UMShareAPI while an activity is attached.
 */
package com.umeng.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one channel, one application context and at most one activity at a time; the ActivityAware
 * callbacks below set and clear the activity.
 */
public class UmengShareSdkPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, PluginRegistry.ActivityResultListener {

    private static final String TAG = "UmengShareSdkPlugin";

    /**
     * Keys are lowercase and every caller lowercases its input before lookup, so "WeChat" and
     * "wechat" both resolve; any other key ends in a PLATFORM_ERROR reply.
     */
    private static final Map<String, SHARE_MEDIA> PLATFORM_MAP = new HashMap<String, SHARE_MEDIA>() {{
        put("wechat", SHARE_MEDIA.WEIXIN);
        put("wechatmoments", SHARE_MEDIA.WEIXIN_CIRCLE);
        put("sina", SHARE_MEDIA.SINA);
    }};

    /**
     * Set in onAttachedToEngine and set to null on engine detach; the notify methods skip posting
     * while it is null.
     */
    private MethodChannel mChannel;
    /**
     * Null before attachment and between detach and reattach; every share helper checks it and
     * replies NO_ACTIVITY instead of sharing.
     */
    private Activity mActivity;
    /**
     * Application context from the engine binding, used for resources, the package manager and
     * UMImage construction, so it does not change with the activity.
     */
    private Context mContext;
    /**
     * Bound to the main looper so that replies and channel invocations made from other threads are
     * moved onto the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so the same binding that received the result listener can remove it on detach.
     */
    private ActivityPluginBinding activityBinding;

    /**
     * 根据本地路径构建 UMImage 对象，网络地址或文件不存在时使用应用图标
     */
    private UMImage buildThumbImage(String thumbImagePath) {
        // Only non-empty local paths are tried; an http or https address skips straight to the app
        // icon, so a remote thumbnail is never used here.
        if (!TextUtils.isEmpty(thumbImagePath)
                && !thumbImagePath.startsWith("http://") && !thumbImagePath.startsWith("https://")) {
            File imageFile = new File(thumbImagePath);
            if (imageFile.exists()) {
                return new UMImage(mContext, imageFile);
            }
        }

        // decodeResource returns null when the icon resource cannot be decoded as a bitmap, which
        // is why a second fallback follows.
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(),
                mContext.getApplicationInfo().icon);
        if (thumb != null) {
            return new UMImage(mContext, thumb);
        }

        // Last resort: a 1x1 white bitmap, so callers always get a non-null UMImage to pass to
        // setThumb.
        Bitmap emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        emptyBitmap.eraseColor(Color.WHITE);
        return new UMImage(mContext, emptyBitmap);
    }

    /**
     * Replies at once when already on the main thread and otherwise posts the reply to mHandler;
     * any Throwable from success is printed rather than thrown back to the caller.
     */
    private void executeOnMain(final MethodChannel.Result result, final Object value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                result.success(value);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            mHandler.post(() -> {
                try {
                    result.success(value);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * 读取 AndroidManifest meta-data
     */
    private String getMetaDataString(String key) {
        // Returns null for a missing context or key, an absent entry or a failed lookup, so init
        // treats all of these the same as an unset value.
        if (mContext == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && appInfo.metaData.containsKey(key)) {
                // Bundle.getString gives null when the stored value is not a String, for example a
                // purely numeric manifest value stored as a number.
                return appInfo.metaData.getString(key);
            }
        } catch (Exception e) {
            Log.w(TAG, "Read metadata failed: " + key, e);
        }
        return null;
    }

    /**
     * 获取 UMShareListener
     */
    private UMShareListener getShareListener() {
        // A new listener is built for each share; it holds no state and only forwards each outcome
        // to the matching notify method.
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                notifyShareSuccess(platform.toString());
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Log.e(TAG, "Share error: " + platform + ", " + t.getMessage());
                // t.getMessage() can be null, and that null is sent to Dart as the error payload.
                notifyShareError(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                notifyShareCancel();
            }
        };
    }

    /**
     * Each notify method posts to the main handler and only checks whether the channel exists;
     * when it is null the event is dropped without a trace.
     */
    private void notifyShareSuccess(final String platform) {
        if (mChannel != null) {
            mHandler.post(() -> {
                try {
                    mChannel.invokeMethod("onShareSuccess", platform);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    private void notifyShareError(final String error) {
        if (mChannel != null) {
            mHandler.post(() -> {
                try {
                    mChannel.invokeMethod("onShareError", error);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    private void notifyShareCancel() {
        if (mChannel != null) {
            mHandler.post(() -> {
                try {
                    mChannel.invokeMethod("onShareCancel", null);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * 初始化 SDK
     */
    private void init(MethodCall call, final MethodChannel.Result result) {
        // Values start from manifest meta-data and are then replaced by any non-empty argument of
        // the same role, so an argument wins over the manifest and an empty string never clears a
        // manifest value.
        try {
            // Used unchanged when the arguments carry no non-empty androidAppKey, because no
            // meta-data key is read for it.
            String androidAppKey = "YOUR_UMENG_APP_KEY";
            String channel = "";
            String wechatAppId = getMetaDataString("WX_APP_ID");
            String wechatAppSecret = getMetaDataString("WX_APP_SECRET");
            String weiboAppKey = getMetaDataString("WEIBO_APP_KEY");
            String weiboAppSecret = getMetaDataString("WEIBO_APP_SECRET");
            String weiboRedirectUrl = getMetaDataString("WEIBO_REDIRECT_URL");

            // Null when Dart passes no arguments; the defaults read above then stand.
            Map<String, String> args = call.arguments();
            if (args != null) {
                String value;

                value = args.get("androidAppKey");
                if (!TextUtils.isEmpty(value)) {
                    androidAppKey = value;
                }

                value = args.get("channel");
                if (!TextUtils.isEmpty(value)) {
                    channel = value;
                }

                value = args.get("wechatAppId");
                if (!TextUtils.isEmpty(value)) {
                    wechatAppId = value;
                }

                value = args.get("wechatAppSecret");
                if (!TextUtils.isEmpty(value)) {
                    wechatAppSecret = value;
                }

                value = args.get("weiboAppKey");
                if (!TextUtils.isEmpty(value)) {
                    weiboAppKey = value;
                }

                value = args.get("weiboAppSecret");
                if (!TextUtils.isEmpty(value)) {
                    weiboAppSecret = value;
                }

                value = args.get("weiboRedirectUrl");
                if (!TextUtils.isEmpty(value)) {
                    weiboRedirectUrl = value;
                }
            }

            // The SDK is initialised before the platform configs are set; a throw here skips all
            // platform setup and replies INIT_ERROR.
            UMConfigure.init(mContext, androidAppKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);

            // Only the app id gates the wechat setup; the secret is passed even when it is null.
            if (!TextUtils.isEmpty(wechatAppId)) {
                PlatformConfig.setWeixin(wechatAppId, wechatAppSecret);
                // The authority is the package name plus ".provider", for example
                // "com.example.app" becomes "com.example.app.provider".
                PlatformConfig.setWXFileProvider(mContext.getPackageName() + ".provider");
            }

            // The weibo setup needs all three values; if any one is empty, none is registered.
            if (!TextUtils.isEmpty(weiboAppKey) && !TextUtils.isEmpty(weiboAppSecret) && !TextUtils.isEmpty(weiboRedirectUrl)) {
                PlatformConfig.setSinaWeibo(weiboAppKey, weiboAppSecret, weiboRedirectUrl);
            }

            if (mActivity != null) {
                // The returned instance is discarded; the call is made only when an activity is
                // attached.
                UMShareAPI.get(mActivity);
            }

            executeOnMain(result, null);
        } catch (Exception e) {
            Log.e(TAG, "Init error: " + e.getMessage(), e);
            result.error("INIT_ERROR", e.getMessage(), null);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot see, which maps to
     * false; on Android 11 and later that includes installed packages not visible to this app.
     */
    private boolean isAppInstalled(final String packageName) {
        if (mContext == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The argument is a single platform string, not a map; it is checked against PLATFORM_MAP
     * first so that unknown keys get PLATFORM_ERROR rather than false.
     */
    private void isPlatformInstalled(MethodCall call, final MethodChannel.Result result) {
        try {
            String platform = call.arguments();
            if (TextUtils.isEmpty(platform)) {
                result.error("PARAM_ERROR", "platform is required", null);
                return;
            }

            String platformName = platform.toLowerCase();
            SHARE_MEDIA share_media = PLATFORM_MAP.get(platformName);
            if (share_media == null) {
                result.error("PLATFORM_ERROR", "Unsupported platform: " + platform, null);
                return;
            }

            boolean installed = false;
            // Both wechat keys check the same package, and together with the sina branch every key
            // in PLATFORM_MAP is covered.
            if ("wechat".equals(platformName) || "wechatmoments".equals(platformName)) {
                installed = isAppInstalled("com.tencent.mm");
            } else if ("sina".equals(platformName)) {
                installed = isAppInstalled("com.sina.weibo");
            }

            executeOnMain(result, installed);
        } catch (Exception e) {
            Log.e(TAG, "Check platform error: " + e.getMessage(), e);
            result.error("CHECK_ERROR", e.getMessage(), null);
        }
    }

    private boolean isWechatPlatform(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE;
    }

    /**
     * 截断字符串到指定UTF-8字节数，避免截断多字节字符
     */
    private String truncateUtf8(String text, int maxBytes) {
        // Null or empty text and a limit of zero or less are returned unchanged, with no
        // truncation.
        if (TextUtils.isEmpty(text) || maxBytes <= 0) {
            return text;
        }

        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length <= maxBytes) {
            return text;
        }

        int byteCount = 0;
        int charIndex = 0;

        // Steps by code point, using Character.charCount, so a surrogate pair moves the index by
        // two and its four UTF-8 bytes are counted as one unit.
        while (charIndex < text.length()) {
            int codePoint = text.codePointAt(charIndex);
            String charStr = new String(Character.toChars(codePoint));
            int charByteCount = charStr.getBytes(StandardCharsets.UTF_8).length;

            if (byteCount + charByteCount > maxBytes) {
                break;
            }

            byteCount += charByteCount;
            charIndex += Character.charCount(codePoint);
        }

        return text.substring(0, charIndex);
    }

    /**
     * 分享文本
     */
    private void shareText(MethodCall call, final MethodChannel.Result result) {
        // Arguments must be a map of strings; if the map is null the get call throws and the catch
        // replies SHARE_ERROR.
        try {
            Map<String, String> args = call.arguments();
            String text = args.get("text");
            String platform = args.get("platform");

            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(platform)) {
                result.error("PARAM_ERROR", "text and platform are required", null);
                return;
            }

            SHARE_MEDIA share_media = PLATFORM_MAP.get(platform.toLowerCase());
            if (share_media == null) {
                result.error("PLATFORM_ERROR", "Unsupported platform: " + platform, null);
                return;
            }

            // The activity is checked only after the argument and platform checks, so bad input is
            // reported before NO_ACTIVITY.
            if (mActivity == null) {
                result.error("NO_ACTIVITY", "Activity is not available", null);
                return;
            }

            new ShareAction(mActivity)
                    .setPlatform(share_media)
                    .withText(text)
                    .setCallback(getShareListener())
                    .share();

            // true means the share was started, not that it succeeded; the result comes later
            // through the listener events.
            executeOnMain(result, true);
        } catch (Exception e) {
            Log.e(TAG, "Share text error: " + e.getMessage(), e);
            result.error("SHARE_ERROR", e.getMessage(), null);
        }
    }

    /**
     * 分享图片
     */
    private void shareImage(MethodCall call, final MethodChannel.Result result) {
        try {
            // Read as Map<String, Object> so that a non-String "text" value is ignored instead of
            // failing a cast.
            Map<String, Object> args = call.arguments();
            String imagePath = (String) args.get("imagePath");
            String platform = (String) args.get("platform");
            String text = args.get("text") instanceof String ? (String) args.get("text") : null;

            if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(platform)) {
                result.error("PARAM_ERROR", "imagePath and platform are required", null);
                return;
            }

            SHARE_MEDIA share_media = PLATFORM_MAP.get(platform.toLowerCase());
            if (share_media == null) {
                result.error("PLATFORM_ERROR", "Unsupported platform: " + platform, null);
                return;
            }

            UMImage image;
            // Remote addresses are passed to UMImage as is; local paths must point to an existing
            // file, or the call replies FILE_ERROR before the activity is checked.
            if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
                image = new UMImage(mContext, imagePath);
            } else {
                File imageFile = new File(imagePath);
                if (!imageFile.exists()) {
                    result.error("FILE_ERROR", "Image file not found: " + imagePath, null);
                    return;
                }
                image = new UMImage(mContext, imageFile);
            }

            if (mActivity == null) {
                result.error("NO_ACTIVITY", "Activity is not available", null);
                return;
            }

            ShareAction shareAction = new ShareAction(mActivity)
                    .setPlatform(share_media)
                    .setCallback(getShareListener());

            // With a caption, a ShareContent carries both text and image; without one, only the
            // image is attached.
            if (!TextUtils.isEmpty(text)) {
                ShareContent shareContent = new ShareContent();
                shareContent.mText = text;
                shareContent.mMedia = image;
                shareAction.setShareContent(shareContent);
            } else {
                shareAction.withMedia(image);
            }

            shareAction.share();
            executeOnMain(result, true);
        } catch (Exception e) {
            Log.e(TAG, "Share image error: " + e.getMessage(), e);
            result.error("SHARE_ERROR", e.getMessage(), null);
        }
    }

    /**
     * 分享链接
     */
    private void shareWebPage(MethodCall call, final MethodChannel.Result result) {
        try {
            // The thumbnail is optional: buildThumbImage falls back to the app icon when it is
            // empty, remote or missing.
            Map<String, String> args = call.arguments();
            String url = args.get("url");
            String title = args.get("title");
            String description = args.get("description");
            String thumbImage = args.get("thumbImage");
            String platform = args.get("platform");

            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(platform)) {
                result.error("PARAM_ERROR", "url and platform are required", null);
                return;
            }

            SHARE_MEDIA share_media = PLATFORM_MAP.get(platform.toLowerCase());
            if (share_media == null) {
                result.error("PLATFORM_ERROR", "Unsupported platform: " + platform, null);
                return;
            }

            UMWeb web = new UMWeb(url);

            if (!TextUtils.isEmpty(title)) {
                // Only WEIXIN and WEIXIN_CIRCLE targets are limited, the title to 512 UTF-8 bytes
                // and the description below to 1024; sina gets the full text.
                if (isWechatPlatform(share_media)) {
                    title = truncateUtf8(title, 512);
                }
                web.setTitle(title);
            }

            if (!TextUtils.isEmpty(description)) {
                if (isWechatPlatform(share_media)) {
                    description = truncateUtf8(description, 1024);
                }
                web.setDescription(description);
            }

            // A thumbnail is always set, even when no thumbImage argument was given, because of
            // the fallback chain.
            web.setThumb(buildThumbImage(thumbImage));

            if (mActivity == null) {
                result.error("NO_ACTIVITY", "Activity is not available", null);
                return;
            }

            new ShareAction(mActivity)
                    .setPlatform(share_media)
                    .withMedia(web)
                    .setCallback(getShareListener())
                    .share();

            executeOnMain(result, true);
        } catch (Exception e) {
            Log.e(TAG, "Share web page error: " + e.getMessage(), e);
            result.error("SHARE_ERROR", e.getMessage(), null);
        }
    }

    /**
     * 分享音乐
     */
    private void shareMusic(MethodCall call, final MethodChannel.Result result) {
        try {
            // Same flow as shareWebPage, except that title and description are never truncated for
            // any platform.
            Map<String, String> args = call.arguments();
            String musicUrl = args.get("musicUrl");
            String title = args.get("title");
            String description = args.get("description");
            String thumbImage = args.get("thumbImage");
            String platform = args.get("platform");

            if (TextUtils.isEmpty(musicUrl) || TextUtils.isEmpty(platform)) {
                result.error("PARAM_ERROR", "musicUrl and platform are required", null);
                return;
            }

            SHARE_MEDIA share_media = PLATFORM_MAP.get(platform.toLowerCase());
            if (share_media == null) {
                result.error("PLATFORM_ERROR", "Unsupported platform: " + platform, null);
                return;
            }

            UMusic music = new UMusic(musicUrl);
            if (!TextUtils.isEmpty(title)) {
                music.setTitle(title);
            }
            if (!TextUtils.isEmpty(description)) {
                music.setDescription(description);
            }

            music.setThumb(buildThumbImage(thumbImage));

            if (mActivity == null) {
                result.error("NO_ACTIVITY", "Activity is not available", null);
                return;
            }

            new ShareAction(mActivity)
                    .setPlatform(share_media)
                    .withMedia(music)
                    .setCallback(getShareListener())
                    .share();

            executeOnMain(result, true);
        } catch (Exception e) {
            Log.e(TAG, "Share music error: " + e.getMessage(), e);
            result.error("SHARE_ERROR", e.getMessage(), null);
        }
    }

    /**
     * 分享视频
     */
    private void shareVideo(MethodCall call, final MethodChannel.Result result) {
        try {
            // Same flow as shareMusic with a UMVideo; the URL is required, and title, description
            // and thumbnail follow the same optional rules.
            Map<String, String> args = call.arguments();
            String videoUrl = args.get("videoUrl");
            String title = args.get("title");
            String description = args.get("description");
            String thumbImage = args.get("thumbImage");
            String platform = args.get("platform");

            if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(platform)) {
                result.error("PARAM_ERROR", "videoUrl and platform are required", null);
                return;
            }

            SHARE_MEDIA share_media = PLATFORM_MAP.get(platform.toLowerCase());
            if (share_media == null) {
                result.error("PLATFORM_ERROR", "Unsupported platform: " + platform, null);
                return;
            }

            UMVideo video = new UMVideo(videoUrl);
            if (!TextUtils.isEmpty(title)) {
                video.setTitle(title);
            }
            if (!TextUtils.isEmpty(description)) {
                video.setDescription(description);
            }

            video.setThumb(buildThumbImage(thumbImage));

            if (mActivity == null) {
                result.error("NO_ACTIVITY", "Activity is not available", null);
                return;
            }

            new ShareAction(mActivity)
                    .setPlatform(share_media)
                    .withMedia(video)
                    .setCallback(getShareListener())
                    .share();

            executeOnMain(result, true);
        } catch (Exception e) {
            Log.e(TAG, "Share video error: " + e.getMessage(), e);
            result.error("SHARE_ERROR", e.getMessage(), null);
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // The application context is kept here, so helpers that use mContext work only after the
        // engine attaches.
        mContext = flutterPluginBinding.getApplicationContext();
        // The channel name must match the one used on the Dart side, or no calls arrive.
        mChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "umeng_share");
        mChannel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            String method = call.method;

            if ("init".equals(method)) {
                init(call, result);
            } else if ("setLogEnable".equals(method)) {
                // A null argument turns logging off, the same as false.
                Boolean enable = call.arguments();
                UMConfigure.setLogEnabled(enable != null && enable);
                executeOnMain(result, null);
            } else if ("shareText".equals(method)) {
                shareText(call, result);
            } else if ("shareImage".equals(method)) {
                shareImage(call, result);
            } else if ("shareWebPage".equals(method)) {
                shareWebPage(call, result);
            } else if ("shareMusic".equals(method)) {
                shareMusic(call, result);
            } else if ("shareVideo".equals(method)) {
                shareVideo(call, result);
            } else if ("isPlatformInstalled".equals(method)) {
                isPlatformInstalled(call, result);
            } else {
                result.notImplemented();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage(), e);
            result.error("ERROR", e.getMessage(), null);
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Clearing the handler stops new calls; after mChannel is null, later share outcomes are
        // dropped by the notify methods.
        mChannel.setMethodCallHandler(null);
        mChannel = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // The result listener is registered here so that onActivityResult receives results
        // delivered to the host activity.
        mActivity = binding.getActivity();
        activityBinding = binding;
        binding.addActivityResultListener(this);
    }

    @Override
    public void onDetachedFromActivity() {
        // Removes the listener from the same binding that added it, then clears the activity so
        // that shares reply NO_ACTIVITY.
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
            activityBinding = null;
        }
        mActivity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Same teardown as a full detach; onReattachedToActivityForConfigChanges then restores
        // both the activity and the listener.
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
            activityBinding = null;
        }
        mActivity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // Repeats the attach steps with the new binding, because the teardown above removed the
        // listener from the old one.
        mActivity = binding.getActivity();
        activityBinding = binding;
        binding.addActivityResultListener(this);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mActivity != null) {
            UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
        }
        return false;
    }
}
