package functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A functions service: keeps the data sent through it, in order, until it is reset. */
public class FunctionsService {

    /** The default instance of the service. */
    public static final FunctionsService DEFAULT = new FunctionsService();

    private final List<HashMap> sent = new ArrayList<>();

    public synchronized void send(HashMap data) {
        sent.add(data);
    }

    public synchronized void reset() {
        sent.clear();
    }

    /** The data sent since the last reset, in order. */
    public synchronized List<HashMap> getSent() {
        return new ArrayList<>(sent);
    }
}
