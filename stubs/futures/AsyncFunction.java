// Stand-in for a library's asynchronous function: turns an input into a future of the output.
package futures;

import concurrent.PendingResult;

public interface AsyncFunction<I, O> {
    PendingResult<O> apply(I input) throws Exception;
}
