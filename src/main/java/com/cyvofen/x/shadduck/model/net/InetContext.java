/*
 * Holds the server domain constants and prepares WebViews for the app's pages.
 * setCommonWebSettings applies shared settings and a user-agent suffix. It then builds cookie
 * strings for the access token, the supported pay methods and the user id, and writes them for the
 * app domain through setCookies. isAppPage decides whether a URL belongs to the API host or to one
 * of the app page domains.
 */
package com.cyvofen.x.shadduck.model.net;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.login.ui.ServiceConfig;
import app.model.UserInfo2;
import com.cyvofen.x.shadduck.model.login.LoginPersistence;
import com.cyvofen.x.shadduck.utils.ContainerUtil;
import com.cyvofen.x.shadduck.utils.DebugUtil;
import com.cyvofen.x.shadduck.utils.ManifestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class InetContext {

    public static final String
            PRODUCTION_SERVER   = "https://api.kidsapp.example";

    public static final String KIDS_DEV         = "https://dev.kidsapp.example";

    private static final String LOCAL_TEST_SERVER_DOMAIN = "http://172.17.10.1:8080";
    public static final String QA_DOMAIN         = "https://qa.kidsapp.example";

    public static final String SERVER_DOMAIN    = PRODUCTION_SERVER;

    public static final String SERVER_LOCAL_DOMAIN    = "http://203.0.113.10:8234/";

    public static final String STATS_PRODUCTION_DOMAIN = "https://log.kidsapp.example";
    /**
     * Chosen once at class load: the QA domain in debug builds, otherwise production.
     */
    public static final String STATS_SERVER_DOMAIN = DebugUtil.isDebug() ? QA_DOMAIN : STATS_PRODUCTION_DOMAIN;

    //卡片H5
    public static final String H5_SERVER_DOMAIN    = "https://h5.kidsapp.example";
    public static final String H5_PRODUCTION_SERVER   = "https://h5.kidsapp.example";


    public static final String CYVOFEN_DOMAIN = "kidsapp.example";

    // The domains of the pages the app itself opens (its H5, student-class, guide and growth pages)
    private static final String[] APP_PAGE_DOMAINS = {CYVOFEN_DOMAIN, "app.example", "h5.example", "prekids.example"};

    private static final String COOKIE_USER_ID = "user_id";



    public static void setCommonWebSettings(WebView webView, Activity activity)
    {
        WebSettings s = webView.getSettings();

        s.setAllowContentAccess(true);
        //设置支持访问文件
        s.setAllowFileAccess(true);
        // File access is allowed, but pages loaded from file URLs cannot read other file URLs.
        s.setAllowFileAccessFromFileURLs(false);
        s.setAllowContentAccess(true);
        //设置支持JavaScriipt
        s.setJavaScriptEnabled(true);
        s.setSupportZoom(true);
        // Fixed at 100 so the system font-size setting does not rescale pages.
        s.setTextZoom(100);
        s.setAppCacheEnabled(true);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        //在不需要手势条件即可播放视频
        s.setMediaPlaybackRequiresUserGesture(false);

        s.setJavaScriptCanOpenWindowsAutomatically(true);

        String userAgentString = s.getUserAgentString();
        String userAgent = userAgentString;

        // Worked example: "Mozilla/5.0 X" becomes "Mozilla/5.0 X channel/kids xapp_android/" plus
        // the version name. An empty agent becomes just "channel/kids xapp_android/" plus the
        // version name.
        if (ContainerUtil.isEmpty(userAgentString)) {
            userAgent = "channel/kids xapp_android";
        }
        else {
            userAgent += " channel/kids xapp_android";
        }

        userAgent += "/" + ManifestUtil.getVersionName();

        s.setUserAgentString(userAgent);
        s.setDomStorageEnabled(true); //dom storage

        s.setAppCachePath(activity.getCacheDir().getAbsolutePath());


        // This setting is static, so it applies to every WebView in the process, not only this
        // one.
        WebView.setWebContentsDebuggingEnabled(DebugUtil.isDebug());

        // Mixed-content mode is applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setMixAllow(s);
        }

        UserInfo2 userInfo = LoginPersistence.getUserInfo();
        // The token comes from the stored user info, not from the access-token key. It is "" when
        // no user is stored.
        String accessToken = userInfo != null ? userInfo.getToken() : "";

        HashMap<String, String> cobd = new HashMap<>();
        cobd.put("access_token", accessToken);
        // 告知后端客户端能够支持的支付方式
        cobd.put("Pay-Support", "weixin_app:alipay_mob_client");

        // Each getUserId call parses the user JSON again. The cookie is left out when no valid id
        // exists.
        if (LoginPersistence.getUserId() != LoginPersistence.INVALID_ID) {
            cobd.put(COOKIE_USER_ID, "" + LoginPersistence.getUserId());
        }

        setCookies(activity, getCookieStringsList(cobd), webView.getSettings());
    }

    /**
     * Whether url is a page of the app's own origins: the API host or one of APP_PAGE_DOMAINS, over
     * http(s). The web views' JS bridges act only for such pages.
     */
    public static boolean isAppPage(String url) {
        // A null URL is parsed as "", which has no scheme and so returns false.
        Uri page = Uri.parse(url == null ? "" : url);
        String host = page.getHost() == null ? "" : page.getHost().toLowerCase(Locale.ROOT);
        if (!("https".equals(page.getScheme()) || "http".equals(page.getScheme())) || page.getUserInfo() != null) {
            return false;
        }
        // The authority includes any port, so the host and port must both equal those of the API
        // host.
        if (String.valueOf(page.getAuthority()).equals(Uri.parse(ServiceConfig.getApiHost()).getAuthority())) {
            return true;
        }
        for (String domain : APP_PAGE_DOMAINS) {
            // Worked example: "m.kidsapp.example" matches by suffix, but "otherkidsapp.example"
            // does not, because the suffix starts with a dot.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(21)
    private static void setMixAllow(WebSettings s) {
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    private static void setCookies(Activity activity, List<String> strCookies, WebSettings s) {
        if (activity == null || strCookies == null || s == null) {
            return;
        }

        // createInstance must run before the CookieSyncManager.getInstance call below, which
        // throws IllegalStateException otherwise.
        CookieSyncManager.createInstance(activity);
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);

        for (int i = 0; i < strCookies.size(); ++i) {
            // Empty entries are skipped, so only non-empty cookie strings reach the manager.
            if (ContainerUtil.isEmpty(strCookies.get(i))) {
                continue;
            }

            // The cookie is set against the bare domain, and the Domain attribute in each string
            // extends it to subdomains.
            cm.setCookie(CYVOFEN_DOMAIN, strCookies.get(i));
        }

        CookieSyncManager.getInstance().sync();
    }

    private static List<String> getCookieStringsList(HashMap<String, String> cookieMap) {

        List<String> cookies = new ArrayList<>();

        if (cookieMap != null) {
            for (String key : cookieMap.keySet()) {
                String value = cookieMap.get(key);

                // Worked example: "access_token=abc;Domain=.kidsapp.example;Path = /". The cookies
                // come out in HashMap iteration order, which is unspecified.
                cookies.add(String.format("%s=%s;Domain=.%s;Path = /", key, value, CYVOFEN_DOMAIN));
            }
        }

        return cookies;
    }

}
