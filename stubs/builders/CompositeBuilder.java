// Stand-in for a library's map builder; the (KeyedDecoder) form only carries a decoder.
package builders;

import codec.KeyedDecoder;

import com.google.android.recaptcha.internal.k7;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CompositeBuilder {
    private final Map<Object, Object> entries;
    public final KeyedDecoder decoder;

    public CompositeBuilder() {
        this(4, 4);
    }

    public CompositeBuilder(int expectedKeys, int expectedValuesPerKey) {
        this.entries = new LinkedHashMap<>(expectedKeys * expectedValuesPerKey);
        this.decoder = null;
    }

    public CompositeBuilder(KeyedDecoder decoder) {
        this.entries = new LinkedHashMap<>();
        this.decoder = decoder;
    }

    public CompositeBuilder put(Object key, Object value) {
        entries.put(key, value);
        return this;
    }

    public k7 build() {
        return new k7(entries);
    }
}
