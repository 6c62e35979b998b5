// Stand-in for a protocol interpreter's keyed program decoder: keeps its seed and table, decodes nothing.
package codec;

public final class KeyedDecoder {
    public final int seed;
    public final int[] table;

    public KeyedDecoder(int seed, int[] table) {
        this.seed = seed;
        this.table = table;
    }
}
