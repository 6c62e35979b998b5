// Stand-in for a shortened library class (A.h_2): a channel reply that wraps a result holder of a kind; nothing reads Dart's answer.
package A;

import io.flutter.plugin.common.BasicMessageChannel;

public class h_2 implements BasicMessageChannel.Reply<Object> {
    public final Object a;
    public final int b;
    public h_2(Object a, int b) { this.a = a; this.b = b; }

    @Override public void reply(Object value) { }
}
