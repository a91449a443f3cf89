// Stand-in for the Alipay SDK's business context of one payment call (an internal class of
// com.alipay.sdk, under the name the code imports): it only marks which call a record belongs to.
package bizcontext;

public class BizContext {
}
