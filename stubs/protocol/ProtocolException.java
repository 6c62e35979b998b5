// Stand-in for a protocol interpreter's failure: a message or an error kind, with its cause or halt position.
package protocol;

import com.google.android.recaptcha.internal.I3_2;
import com.google.android.recaptcha.internal.M2_2;

public class ProtocolException extends Exception {
    public final I3_2 kind;
    public final M2_2 code;
    public final long position;

    public ProtocolException(String message) {
        this(message, null, null, null, -1);
    }

    public ProtocolException(String message, Throwable cause) {
        this(message, cause, null, null, -1);
    }

    public ProtocolException(String message, int position) {
        this(message, null, null, null, position);
    }

    public ProtocolException(I3_2 kind, Throwable cause) {
        this(String.valueOf(kind), cause, kind, null, -1);
    }

    public ProtocolException(I3_2 kind, M2_2 code, long position) {
        this(kind + " " + code + " at " + position, null, kind, code, position);
    }

    private ProtocolException(String message, Throwable cause, I3_2 kind, M2_2 code, long position) {
        super(message, cause);
        this.kind = kind;
        this.code = code;
        this.position = position;
    }
}
