package com.squareup.cardreader

/** Whether the server has revoked readers' secure sessions, shared by all readers. */
interface SecureSessionRevocationState
