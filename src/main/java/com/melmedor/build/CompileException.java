package com.melmedor.build;

/**
 * A compile that cannot go on; the message is the reason shown to the user.
 */
public class CompileException extends Exception {

  public CompileException(String message) {
    super(message);
  }
}
