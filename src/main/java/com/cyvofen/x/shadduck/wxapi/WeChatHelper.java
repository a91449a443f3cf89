/*
 * Wraps one shared WeChat SDK handle that callers reach through static methods. The handle is
 * created and registered on first use from the application instance and reused afterwards. Sharing
 * builds a WXMediaMessage, either a webpage or an image, with a title, a description and a
 * thumbnail kept under a size limit, and sends it to a chat or the timeline. Other helpers launch
 * a mini program or pass incoming intents to a handler. This class's own IWXAPIEventHandler
 * callbacks do nothing.
 */
package com.cyvofen.x.shadduck.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.cyvofen.x.shadduck.ShadduckApp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.agora.rtm.R;

import app.jump2.ResUtils;
import app.jump2.StringUtil;

public class WeChatHelper implements IWXAPIEventHandler {
    public enum AuthType {
        LOGIN,
        PHONE_LOGIN,
        CLASS_LIST
    }

    public static IWXAPI api;

    /** What the pending WeChat auth is for. */
    public static AuthType requestType = AuthType.LOGIN;

    public static void sendRequest(BaseReq req) {
        getApi().sendReq(req);
    }

    public static IWXAPI getApi() {
        // Because creation is lazy, ShadduckApp.instance must already be set when this is first
        // called.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(ShadduckApp.instance, "");
            api.registerApp("");
        }
        return api;
    }

    public static void handleIntent2(Intent intent, IWXAPIEventHandler handler) {
        getApi().handleIntent(intent, handler);
    }

    public static boolean isWeChatInstalled() {
        return getApi().isWXAppInstalled();
    }

    public static boolean sendMessage(WXMediaMessage message, boolean toSession) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // When toSession is true the message goes to a chat; when it is false it goes to the
        // moments timeline.
        req.scene = !toSession ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The current time in milliseconds serves as the transaction id, so requests sent in
        // different milliseconds get distinct ids.
        req.transaction = "" + System.currentTimeMillis();
        req.message = message;
        return getApi().sendReq(req);
    }

    /** Opens a WeChat mini program: its user name, the page path and the program type. */
    public static boolean jumpToWeChatMiniApp(String path, int miniProgramType, String userName) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = miniProgramType;
        return getApi().sendReq(req);
    }

    /** Shares an image to a WeChat chat. */
    public static boolean shareImageToWeChatDialog(String content, String description, Bitmap image, Bitmap thumbBitmap) {
        return sendMessage(buildMessage(null, image, content, description, thumbBitmap), true);
    }

    /** Shares an image to the WeChat moments timeline. */
    public static boolean shareImageToWeChatScene(String content, String description, Bitmap image, Bitmap thumbBitmap) {
        return sendMessage(buildMessage(null, image, content, description, thumbBitmap), false);
    }

    public static WXMediaMessage buildMessage(String webUrl, Bitmap image, String content, String description, Bitmap thumbBitmap) {
        WXMediaMessage msg;
        // A non-empty URL takes precedence: the image argument is then ignored and the message is
        // a webpage link. The share methods above pass null, so they always send the image.
        if (!TextUtils.isEmpty(webUrl)) {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = webUrl;
            msg = new WXMediaMessage(webPage);
        } else {
            WXImageObject imgObj = new WXImageObject(image);
            msg = new WXMediaMessage(imgObj);
        }
        msg.title = content;
        // A null or empty description falls back to the app_name string resource.
        msg.description = !StringUtil.isNotEmpty(description) ? ResUtils.getString(R.string.app_name) : description;
        // 设置微信缩略图
        Bitmap thumb;
        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            long byteCount = thumbBitmap.getByteCount();
            // Thumbnails over 128 KiB are scaled down. Each side is divided by ratio = bytes /
            // 131072, which shrinks the byte count by the square of the ratio. For example, a
            // 512x512 ARGB_8888 bitmap of 1,048,576 bytes gives ratio 8 and a 64x64 result of
            // 16,384 bytes.
            if (byteCount > (128 * 1024)) {
                float ratio = 1f * byteCount / (128 * 1024);
                thumb = Bitmap.createScaledBitmap(thumbBitmap,
                        (int) (thumbBitmap.getWidth() / ratio), (int) (thumbBitmap.getHeight() / ratio),
                        true);
            } else {
                thumb = thumbBitmap;
            }
        } else {
            // Without a usable thumbnail, a drawable resource is drawn over a rectangle filled
            // with a color resource, in a new bitmap of the same size, so transparent parts of the
            // icon show that color.
            Bitmap icon = BitmapFactory.decodeResource(ShadduckApp.instance.getResources(), 2131165269);
            int defaultColor = ResUtils.getColor2(2131034407);
            thumb = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), icon.getConfig());
            Canvas canvas = new Canvas(thumb);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(defaultColor);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), p);
            p.reset();
            canvas.drawBitmap(icon, 0, 0, p);
            // The decoded icon is needed only until its pixels are drawn into thumb, so it is
            // recycled here.
            icon.recycle();
        }
        msg.setThumbImage(thumb);

        return msg;
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

    }
}
