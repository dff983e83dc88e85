package com.melvitra.support.webservices.v2.domain;

/**
 * Converts between a domain item and the model a web service sends and receives.
 *
 * @param <I> the item type
 * @param <M> the model type
 */
public interface Mapper<I, M> {

    /**
     * Builds the model to send for the item.
     */
    M transform(I item);

    /**
     * Gives the item for a received model.
     */
    I map(M model);
}
