package com.melmedor.runtime.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes to a file that is created only when the first byte is written, so that a run without
 * output leaves no empty file behind.
 */
public class LazyFileOutputStream extends OutputStream {

  private final String fileName;
  private OutputStream out;

  public LazyFileOutputStream(String fileName) {
    this.fileName = fileName;
  }

  private OutputStream getOut() throws IOException {
    if (out == null) out = new FileOutputStream(fileName);
    return out;
  }

  @Override
  public void write(int b) throws IOException {
    getOut().write(b);
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    getOut().write(b, off, len);
  }

  @Override
  public void flush() throws IOException {
    if (out != null) out.flush();
  }

  @Override
  public void close() throws IOException {
    if (out != null) out.close();
  }
}
