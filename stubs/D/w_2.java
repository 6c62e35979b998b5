// Stand-in for Flutter's BasicMessageChannel under a shortened name (D.w_2): F sends a message to Dart on its channel, recorded by the messenger stand-in (method "message") with its reply, a Consumer that the Dart side answers there.
package D;

import io.flutter.plugin.common.BinaryMessenger;
import java.util.function.Consumer;
import messaging.SmsRequestPermission;

public class w_2 {
    public final int a;
    public final String b;
    public final BinaryMessenger c;
    public final Object d;
    public final Object e;

    public w_2(int a, String b, BinaryMessenger c, Object d, Object e) {
        this.a = a; this.b = b; this.c = c; this.d = d; this.e = e;
    }

    public void F(Object message, Object reply) {
        SmsRequestPermission answer = !(reply instanceof Consumer) ? null : new SmsRequestPermission() {
            @Override public void send(Object value) { ((Consumer<Object>) reply).accept(value); }
        };
        c.getSentToDart().add(new BinaryMessenger.SentCall(b, "message", message, answer));
    }
}
