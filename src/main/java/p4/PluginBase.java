package p4;

/** The base type of the provider class JsBridgeUtils.providerClass names. */
public abstract class PluginBase {
}
