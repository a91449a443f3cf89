/*
 * Pushes strings from native code into the fragment's page or title. Type 0 calls the page's
 * jsBridgeCallJS, type 1 calls bcz_alipay.onPayResult with the string wrapped as
 * resultStatus={...}, and any other type sets the title text. Each branch does nothing when the
 * binding or its view is null.
 */
package app.userh5;

import android.webkit.WebView;
import android.widget.TextView;

import com.cyvofen.x.shadduck.databinding.FragmentUserH5Binding;
import com.cyvofen.shadduck.utils.Logger;

public final class WebTask implements Runnable {

    public final int type;
    public final UserH5Fragment fragment;
    public final String arg;

    public WebTask(final String s, final UserH5Fragment userH5Fragment) {
        this.type = 0;
        this.arg = s;
        this.fragment = userH5Fragment;
    }

    /**
     * Any n other than 0 or 1 selects the title branch.
     */
    public WebTask(final UserH5Fragment userH5Fragment, final String s, final int n) {
        this.type = n;
        this.fragment = userH5Fragment;
        this.arg = s;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                final UserH5Fragment userH5Fragment = this.fragment;
                final String s = this.arg;
                final FragmentUserH5Binding binding = userH5Fragment.binding;
                if (binding == null) {
                    break;
                }
                final WebView webView = binding.web;
                if (webView == null) {
                    break;
                }
                // For s = abc the call becomes bcz_alipay.onPayResult("resultStatus={abc}"), a
                // double-quoted argument, so double quotes must be escaped too.
                webView.evaluateJavascript("javascript:bcz_alipay.onPayResult(\"resultStatus={" + escapeJsString(s) + "}\")", null);
                break;
            case 0:
                final String s2 = this.arg;
                final UserH5Fragment userH5Fragment2 = this.fragment;
                // The argument is single-quoted, which is why escapeJsString also escapes single
                // quotes.
                final String javaScript = "javascript:jsBridgeCallJS('" + escapeJsString(s2) + "')";
                Logger.debug("UserH5Page", "url is " + javaScript);
                final FragmentUserH5Binding binding2 = userH5Fragment2.binding;
                if (binding2 == null) {
                    break;
                }
                final WebView webView2 = binding2.web;
                if (webView2 == null) {
                    break;
                }
                webView2.evaluateJavascript(javaScript, null);
                break;
            default:
                final UserH5Fragment userH5Fragment3 = this.fragment;
                final String s3 = this.arg;
                final FragmentUserH5Binding binding3 = userH5Fragment3.binding;
                TextView titleText;
                if (binding3 == null) {
                    titleText = null;
                }
                else {
                    titleText = binding3.txtTitle;
                }
                if (titleText != null) {
                    titleText.setText((CharSequence)s3);
                    break;
                }
                break;
        }
    }

    /**
     * Makes a string fit inside a single- or double-quoted JavaScript literal. A null input gives
     * the bare text null, which ends up in the quotes as a four-letter string.
     */
    private static String escapeJsString(final String s) {
        if (s == null) {
            return "null";
        }
        final StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                // U+2028 and U+2029 count as line terminators in older JavaScript engines, so left
                // raw they could cut the literal short.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default:
                    // Other control characters below 0x20 become six-character escapes, e.g. char
                    // 0x1b becomes backslash, u, 0, 0, 1, b.
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    }
                    else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }
}
