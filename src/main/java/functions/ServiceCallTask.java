/*
 * Runnable that, when run, calls reset on the service's delegate.
 */
package functions;

public final class ServiceCallTask implements Runnable {

  public final int mode;
  public final ServiceCaller service;


  public ServiceCallTask(ServiceCaller service, int mode) {
    this.mode = mode;
    this.service = service;
  }

  @Override
  public final void run() {
    // Mode 0 and every other mode both reset.
    switch (mode) {
      case 0:
        service.delegate.reset();
        break;
      default:
        service.delegate.reset();
    }
  }
}
