/*
 * Checks that the builder joins bytes written as an array slice, one at a time and as a whole
 * array into a single result in write order, across chunk boundaries. It also checks that an empty
 * builder yields an empty array.
 */
package com.welneria.framework.io.buffer;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ByteArrayBuilderTest {

  @Test
  void collectsBytesAcrossChunks() {
    // A 4-byte first chunk: the array write and the single bytes after it fill further chunks
    ByteArrayBuilder builder = new ByteArrayBuilder(4);
    // Offset 2 and length 6 take 234567. With the ten letters and three more bytes, the builder
    // ends up holding 19 bytes, far past the 4-byte first chunk.
    builder.write("0123456789".getBytes(StandardCharsets.US_ASCII), 2, 6);
    for (char c : "abcdefghij".toCharArray()) {
      builder.write(c);
    }
    builder.write("XYZ".getBytes(StandardCharsets.US_ASCII));
    assertArrayEquals("234567abcdefghijXYZ".getBytes(StandardCharsets.US_ASCII), builder.toByteArray());
    assertEquals("234567abcdefghijXYZ", builder.decode(StandardCharsets.US_ASCII));
  }

  @Test
  void emptyBuilderGivesNoBytes() {
    assertEquals(0, new ByteArrayBuilder().toByteArray().length);
  }
}
