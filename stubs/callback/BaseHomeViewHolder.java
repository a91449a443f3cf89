// Stand-in for the Logan SDK's command-logger interface, under the obfuscated name the app uses.
package callback;

/** Told of each Logan command and the code it ended with. */
public interface BaseHomeViewHolder {
    void logCommand(String cmd, int code);
}
