package logging;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.google.gson.Gson;

import java.util.Map;

/**
 * The stats log sender (CyaStatsHelper): an Aliyun SLS producer set up by {@link #configure} with
 * the credentials CyaStatsHelper.refreshToken fetched. Logs sent before that are dropped.
 * lastErrorCode is the result code of the last batch; 6 means the credentials have expired.
 */
public class Logger {

    /** Values of the order being placed, sent with the order events. */
    public static class Session {
        public String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    private static class Holder {
        static final Logger INSTANCE = new Logger();
    }

    public static Logger getInstance() {
        return Holder.INSTANCE;
    }

    private final Gson gson = new Gson();

    private final Session session = new Session();

    private volatile int lastErrorCode;

    private volatile LogProducerClient client;

    private Logger() {
    }

    public int getLastErrorCode() {
        return lastErrorCode;
    }

    public Session getSession() {
        return session;
    }

    /** Builds a new producer for the given log store endpoint and temporary credentials. */
    public synchronized void configure(String endpoint, String accessKeyId, String accessKeySecret, String securityToken) {
        LogProducerConfig config = new LogProducerConfig();
        config.setEndpoint(endpoint);
        config.setAccessKeyId(accessKeyId);
        config.setAccessKeySecret(accessKeySecret);
        config.setSecurityToken(securityToken);
        LogProducerClient previous = client;
        client = new LogProducerClient(config, new LogProducerCallback() {
            @Override
            public void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes) {
                lastErrorCode = resultCode;
            }
        });
        if (previous != null) {
            previous.destroyLogProducer();
        }
        lastErrorCode = 0;
    }

    /** Sends one log of the given topic; values that are not strings are sent as JSON. */
    public void sendLog(String topic, Map<String, ?> fields) {
        LogProducerClient current = client;
        if (current == null) {
            return;
        }
        Log log = new Log();
        log.putContent("__topic__", topic);
        for (Map.Entry<String, ?> entry : fields.entrySet()) {
            Object value = entry.getValue();
            log.putContent(entry.getKey(), value instanceof String ? (String) value : gson.toJson(value));
        }
        current.addLog(log);
    }
}
