package com.melvitra.support.webservices.v2.domain;

/**
 * Marks an item of the domain layer.
 */
public interface Item {
}
