package functions;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;
import kotlin.jvm.functions.Function0;

/** Makes the message codec of a pigeon API on first use (SmsApi's codec is kind 10). */
public final class CodecFactory implements Function0<MessageCodec<Object>> {

    public final int kind;

    public CodecFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public MessageCodec<Object> invoke() {
        return new StandardMessageCodec();
    }
}
