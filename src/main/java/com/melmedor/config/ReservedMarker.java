/*
 * Empty package-private class with no members or behaviour of its own.
 */
package com.melmedor.config;

class ReservedMarker {
}
