/*
 * Runnable that, when run, passes the stored map to send on the service's delegate, reading the
 * delegate at run time.
 */
package functions;

import java.util.HashMap;

public final class MapDispatchTask implements Runnable {

  public final int mode;
  public final ServiceCaller service;
  public final HashMap data;


  public MapDispatchTask(ServiceCaller service, HashMap data, int mode) {
    this.mode = mode;
    this.service = service;
    this.data = data;
  }

  @Override
  public final void run() {
    // Mode 0 and every other mode take the same send call.
    switch (mode) {
      case 0:
        service.delegate.send(data);
        break;
      default:
        service.delegate.send(data);
        break;
    }
  }
}
