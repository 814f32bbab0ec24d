package com.squareup.cardreader

/** Makes a reader's transport-security feature, which encrypts its link to the app. */
interface TransportSecurityFeatureFactory
