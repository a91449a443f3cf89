// Stand-in for the Alipay SDK's internal statistics recorder (under the name the code imports):
// the SDK reports such records to its host; here they are dropped.
package statistic;

import bizcontext.BizContext;

public class StatisticRecorder {
    public static void recordException(BizContext context, String category, String name, Throwable throwable) {
    }
}
