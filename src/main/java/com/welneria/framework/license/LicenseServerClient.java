package com.welneria.framework.license;

import java.net.DatagramPacket;

/**
 * Client side of the floating licence server.
 */
public interface LicenseServerClient {

  /**
   * Told when another machine announces the same licence key.
   */
  interface CollisionListener {
    void onLicenseCollision(DatagramPacket packet);
  }
}
