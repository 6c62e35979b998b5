// Stand-in for a camera library's shared direct executor: runs each task at once on the calling thread.
package executors;

import java.util.concurrent.Executor;

public final class SharedExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
