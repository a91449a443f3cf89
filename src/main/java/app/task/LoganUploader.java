/*
 * Sends a log payload by HTTP POST and returns the response body, and builds a header map
 * describing the device and app version. The upload address is fixed in the constructor, using a
 * QA host when debug is forced. upload takes its URL and headers as arguments, so it is paired
 * with uploadUrl and buildHeaders only by its caller.
 */
package app.task;

import android.util.Log;

import com.dianping.logan.d_2;

import io.agora.rtc.internal.DeviceUtils;

import app.jump2.AppVersionInfo;
import app.jump2.DebugFlags;

import app.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LoganUploader extends d_2 {

    public String uploadUrl;

    public LoganUploader() {

        // The host is chosen once, at construction, so changing forced debug later does not change
        // this uploader's target.
        uploadUrl = (DebugFlags.isForceDebug() ? "https://qa.upload.example/logan-server" : "https://upload.example") + "/logan/upload.json";
    }

    /**
     * Returns the response bytes only for HTTP 200. Any other status, or an I/O or URL error,
     * gives null after the exception is printed.
     */
    public final byte[] upload(String url, InputStream in, Map<String, String> headers) {
        URL u = null;
        byte[] result = null;
        byte[] buffer = new byte[2048];
        int length = -1;
        InputStream is = null;
        HttpURLConnection connection = null;
        OutputStream os = null;
        try {
            u = new URL(url);
            connection = (HttpURLConnection) u.openConnection();

            // Headers are added before the output stream is opened, because HttpURLConnection
            // rejects request properties once it has connected.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            // Connecting and each read wait at most 15 seconds (15 * 1000 ms).
            connection.setReadTimeout(15 * 1000);
            connection.setConnectTimeout(15 * 1000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");

            os = connection.getOutputStream();
            // Copies the input in chunks of up to 2048 bytes until end of stream, writing only the
            // bytes read each time.
            while ((length = in.read(buffer)) != -1) {
                Log.d("LoganTest", new String(buffer));
                os.write(buffer, 0, length);
            }
            os.flush();
            // getResponseCode completes the request and blocks until the status line arrives.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                is = connection.getInputStream();
                while ((length = is.read(buffer)) != -1) {
                    outStream.write(buffer, 0, length);
                }
                result = outStream.toByteArray();
            }
        } catch (final ProtocolException e) {
            e.printStackTrace();
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The caller's input stream is closed here too, so it cannot be reused after the call,
            // even when the upload fails.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != connection) {
                connection.disconnect();
            }
        }
        return result;
    }

    public final HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "binary/octet-stream");
        headers.put("client", "android");
        // fileDate is the current day, formatted as a four-digit year, month and day joined by
        // dashes.
        headers.put("fileDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis()));
        headers.put("appId", "com.example.shadduck");
        headers.put("unionId", "android_" + DeviceUtils.getDeviceId());
        // Concatenating with an empty string turns the device id into text, so a null id is sent
        // as the text null.
        headers.put("deviceId", "" + AppConfig.getDeviceId());
        headers.put("buildVersion", AppVersionInfo.getBuildVersion());
        headers.put("appVersion", AppVersionInfo.getVersionName());
        headers.put("platform", "1");

        return headers;
    }
}
