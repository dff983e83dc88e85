package com.melvitra.consent;

/**
 * Switches for the consent dialogs: a contact button (asks Callback.userRequestsContact), a way
 * back from "deny" to the consent dialog, a delete-my-data button after "deny", and an accept
 * button that first scrolls the policy to its end.
 */
public interface GdprUiConfiguration {

  boolean enableContactGdprButton();

  boolean enableChangedMyMindButton();

  boolean enableDeleteUserButton();

  boolean enableAcceptButtonScrollDown();
}
