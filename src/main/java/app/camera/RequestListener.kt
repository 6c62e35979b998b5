package app.camera

/**
 * Told when a tracked capture request is done; DispatchRunnable kind 0 logs it while the request
 * leaves the session state's list.
 */
interface RequestListener
