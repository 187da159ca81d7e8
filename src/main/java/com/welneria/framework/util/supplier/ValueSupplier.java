/*
 * Supplier whose get forwards to compute, so implementations define only compute.
 */
package com.welneria.framework.util.supplier;

import java.util.function.Supplier;

public interface ValueSupplier<T> extends Supplier<T> {
   @Deprecated
   T compute();

   @Override
   default T get() {
      return this.compute();
   }}
