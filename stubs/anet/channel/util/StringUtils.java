// Stand-in for the string helper of Taobao's anet network library (anet.channel.util, part of the
// ACCS SDK): only the blank check its callers use.
package anet.channel.util;

public class StringUtils {
    /** True for null, "" and text made only of whitespace. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
