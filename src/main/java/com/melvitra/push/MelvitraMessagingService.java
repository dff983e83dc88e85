package com.melvitra.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the messaging token and the cloud messages and hands them to the push library that the
 * application set up through PushFactory. The token is never fetched from FirebaseMessaging.
 */
public class MelvitraMessagingService extends FirebaseMessagingService {

  @Override public void onNewToken(String token) {
    PushFactory.get().onNewToken(token);
  }

  @Override public void onMessageReceived(RemoteMessage message) {
    PushFactory.get().onMessageReceived(message);
  }
}
