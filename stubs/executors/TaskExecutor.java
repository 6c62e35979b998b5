// Stand-in for a camera library's camera task executor.
package executors;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
