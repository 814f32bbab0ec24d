package com.squareup.storeandforward

/** The state of the button that takes a payment in offline mode. */
interface OfflineModeButtonState
