// Stand-in for the maps plugin's pigeon callback api: its messenger (a) and channel suffix (b).
package C5;

import io.flutter.plugin.common.BinaryMessenger;

public class MapsCallbackApi {
    public BinaryMessenger a;
    public String b = "";
}
