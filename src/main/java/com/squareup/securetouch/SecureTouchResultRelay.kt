package com.squareup.securetouch

import javax.inject.Inject

/** Where the outcome of a secure-touch PIN entry would go back to the reader; see [SecureTouchRequestManager]. */
class SecureTouchResultRelay @Inject constructor()
