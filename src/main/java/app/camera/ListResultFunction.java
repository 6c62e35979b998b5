package app.camera;

import function.Mapper;

import java.util.List;

/** Passes on the list of results that a combined future gathered. */
public final class ListResultFunction implements Mapper<List<Object>, List<Object>> {
    public final int kind;

    public ListResultFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public List<Object> apply(List<Object> results) {
        return results;
    }
}
