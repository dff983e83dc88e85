package com.melvitra.push;

/**
 * Gets every incoming cloud message, with the title and body already taken from its notification
 * or data payload.
 */
public abstract class MelvitraCloudMessageParser<M> {

  public abstract void onCloudMessage(String title, String body, M cloudMessage);
}
