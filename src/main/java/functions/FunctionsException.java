package functions;

import java.util.HashMap;

/**
 * Error type for Cloud Functions, carrying the "firebase_functions" domain, a message and
 * optional details.
 */
public final class FunctionsException extends Throwable {

  public final String domain;

  public final String message;

  public final HashMap details;

  /**
   * Extends Throwable rather than Exception, so catch (Exception) blocks miss it; details keeps
   * the caller's map reference.
   */
  public FunctionsException(String message, HashMap details) {
    this.domain = "firebase_functions";
    this.message = message;
    this.details = details;
  }

  @Override
  public final String getMessage() { return this.message; }
}
