// Stand-in for a camera library's executor provider: hands out the one shared direct executor.
package threads;

import executors.SharedExecutor;

public final class ExecutorProvider {
    private static final SharedExecutor EXECUTOR = new SharedExecutor();

    private ExecutorProvider() {
    }

    public static SharedExecutor executor() {
        return EXECUTOR;
    }
}
