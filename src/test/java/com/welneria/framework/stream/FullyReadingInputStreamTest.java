package com.welneria.framework.stream;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class FullyReadingInputStreamTest {

  /** Hands out at most two bytes a read, as a slow network stream does. */
  private static InputStream trickle(byte[] data) {
    return new FilterInputStream(new ByteArrayInputStream(data)) {
      @Override
      public int read(byte[] b, int off, int len) throws IOException {
        return super.read(b, off, Math.min(len, 2));
      }
    };
  }

  @Test
  void readsFullBufferFromTricklingStream() throws IOException {
    InputStream in = new FullyReadingInputStream(trickle("abcdefgh".getBytes()));
    byte[] buffer = new byte[5];
    assertEquals(5, in.read(buffer, 0, 5));
    assertEquals("abcde", new String(buffer));
    // The rest is shorter than the buffer: what is there, then the end
    assertEquals(3, in.read(buffer, 0, 5));
    assertEquals("fgh", new String(buffer, 0, 3));
    assertEquals(-1, in.read(buffer, 0, 5));
  }
}
