// Stand-in for a shortened pigeon codec holder (x0.b_2): o() gives the codec.
package x0;

import io.flutter.plugin.common.StandardMessageCodec;

public class b_2 {
    private static final StandardMessageCodec CODEC = new StandardMessageCodec();
    public static StandardMessageCodec o() { return CODEC; }
}
