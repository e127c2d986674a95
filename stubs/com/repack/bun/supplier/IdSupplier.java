package com.repack.bun.supplier;

/**
 * Part of the stand-in for the device's OAID service (a device service, not rebuilt here).
 */
public interface IdSupplier {

    String getOAID();
}
