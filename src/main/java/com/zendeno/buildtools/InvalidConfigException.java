package com.zendeno.buildtools;

/**
 * A build-tool setting that is missing, malformed or conflicts with another one. The tasks carry
 * its message over into their build tool's failure.
 */
public class InvalidConfigException extends Exception {
  public InvalidConfigException(String message) {
    super(message);
  }
}
