// Stand-in for a protocol interpreter's program reader: reads big-endian words from a program's bytes.
package streams;

import com.google.android.recaptcha.internal.K9;
import com.google.android.recaptcha.internal.M_2;
import com.google.android.recaptcha.internal.W9;
import com.google.android.recaptcha.internal.X8;

public final class ProgramReader {
    private final byte[] bytes;
    private final int start;
    private int position;
    public Object plainDecoder;
    public Object decoder;

    public ProgramReader(X8 source, int start, M_2 decoder) {
        this.bytes = source.bytes;
        this.start = start;
        this.position = start;
        this.decoder = decoder;
    }

    public void seek(long offset) throws K9, W9 {
        if (offset < 0) {
            throw new K9();
        }
        if (start + offset > bytes.length) {
            throw new W9();
        }
        position = (int) (start + offset);
    }

    public long position() {
        return position - start;
    }

    public int readInt() throws W9 {
        return (int) read(4);
    }

    public long readLong() throws W9 {
        return read(8);
    }

    private long read(int count) throws W9 {
        if (position + count > bytes.length) {
            throw new W9();
        }
        long value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 8) | (bytes[position++] & 0xFF);
        }
        return value;
    }
}
