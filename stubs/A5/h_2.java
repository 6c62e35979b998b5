// Stand-in for a shortened library class (A5.h_2): a small holder of a kind and two values, used as a reply, a listener and a plugin's pending result (its map b and completion source c); it keeps what it accepts or is answered.
package A5;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class h_2 implements Consumer<Object>, BasicMessageChannel.Reply<Object> {
    public final int a;
    public Object b;
    public Object c;
    public final List<Object> accepted = new ArrayList<>();

    public h_2(int a, Object b, Object c) { this.a = a; this.b = b; this.c = c; }

    @Override public void accept(Object value) { accepted.add(value); }

    @Override public void reply(Object value) { accepted.add(value); }
}
