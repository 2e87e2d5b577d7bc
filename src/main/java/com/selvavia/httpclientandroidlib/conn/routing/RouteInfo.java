package com.selvavia.httpclientandroidlib.conn.routing;

import com.selvavia.httpclientandroidlib.HttpHost;

/**
 * Read-only interface for route information.
 */
public interface RouteInfo {

    /**
     * PLAIN exists in both TunnelType and LayerType as distinct constants, so compare only within
     * one enum.
     */
    enum TunnelType { PLAIN, TUNNELLED }

    enum LayerType { PLAIN, LAYERED }

    int a();

    boolean c();

    HttpHost d();

    HttpHost e();

    /**
     * Indicates whether the route is secured.
     *
     * @return {@code true} if the route is secured, {@code false}
     *         otherwise
     */
    boolean isSecure();

}
