/*
 * Static helpers that read network state: connectivity type through the application context held
 * in ShadduckApp.instance, proxy settings from system properties, VPN use from interface names,
 * and DNS from a getprop command. The Wi-Fi, mobile and connected checks all go through
 * getNetworkInfo, which gives null when the service or an active network is absent, so each of
 * them returns false then.
 */
package com.cyvofen.x.shadduck.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyvofen.x.shadduck.ShadduckApp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkUtil {

  private static final String TAG = "NetworkUtil";

  public static NetworkInfo getNetworkInfo() {
    ConnectivityManager manager = (ConnectivityManager)
        getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    if (manager == null) {
      return null;
    }

    return manager.getActiveNetworkInfo();
  }

  public static boolean isUsingWifi() {
    NetworkInfo networkInfo = getNetworkInfo();
    return networkInfo != null
        && networkInfo.isConnected()
        && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
  }

  public static boolean isUsingMobile() {
    NetworkInfo networkInfo = getNetworkInfo();
    return networkInfo != null
        && networkInfo.isConnected()
        && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
  }

  public static boolean isConnected() {
    NetworkInfo networkInfo = getNetworkInfo();
    return networkInfo != null && networkInfo.isConnected();
  }

  /**
   * Declared to throw SecurityException, since reading the subscriber ID needs phone-state
   * permission.
   */
  public static String getProvider(Context context) throws SecurityException {
    TelephonyManager iPhoneManager = (TelephonyManager)
        context.getSystemService(Context.TELEPHONY_SERVICE);
    if (iPhoneManager == null) {
      // Three different fallbacks: this text without a telephony service, "unknow" without a
      // subscriber ID, and null for an unmatched prefix.
      return "未知";
    }

    String IMSI = iPhoneManager.getSubscriberId();
    if (IMSI == null) {
      return "unknow";
    }

    // The carrier is chosen by subscriber ID prefix; two prefixes map to the same name.
    if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
      return "中国移动";
    } else if (IMSI.startsWith("46001")) {
      return "中国联通";
    } else if (IMSI.startsWith("46003")) {
      return "中国电信";
    }

    return null;
  }

  public static boolean isProxy() {
    String proxyAddress = System.getProperty("http.proxyHost");
    String portStr  = System.getProperty("http.proxyPort");
    // A missing port becomes -1, so a proxy is reported only when a non-empty host and a port are
    // both set.
    int proxyPort  = Integer.parseInt((portStr != null ? portStr : "-1"));
    return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
  }

  /**
   * 判断是否正在使用VPN网络
   */
  public static boolean isUsingVPN() {
    try {
      Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
      if (interfaces == null) {
        return false;
      }

      while (interfaces.hasMoreElements()) {
        NetworkInterface networkInterface = interfaces.nextElement();
        // Only interfaces that are up and carry at least one address are matched by name.
        if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0) {
          // VPN usually using this two interfaces
          if ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName())) {
            return true;
          }
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

    return false;
  }


  public static String getLocalDNS() {
    String dnsAddress = null;
    Process p = null;
    try {
      // Reads only the first output line; the result is null on failure or empty output, and the
      // process is destroyed either way.
      p = Runtime.getRuntime().exec("getprop net.dns1");
      BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
      try {
        dnsAddress = in.readLine();
      } finally {
        in.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (p != null) {
        p.destroy();
      }
    }
    return dnsAddress;
  }

  private static Context getAppContext() {
    return ShadduckApp.instance;
  }

  private static String formatIpAddress(int ip) {
    return (ip & 0xFF) + "." +
        ((ip >> 8) & 0xFF) + "." +
        ((ip >> 16) & 0xFF) + "." +
        (ip >> 24 & 0xFF);
  }

}
