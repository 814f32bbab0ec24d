package com.squareup.securetouch

import javax.inject.Inject

/**
 * Where a reader's request to show its secure-touch PIN pad would go. No reader here has secure
 * touch (see [NoSecureTouchFeature]), so none comes.
 */
class SecureTouchRequestManager @Inject constructor()
