package com.melvitra.support.architecture;

/**
 * View of an MVP contract.
 *
 * @param <P> the presenter type
 */
public interface BaseView<P> {
}
