package com.squareup.cdp

/** The format of the object an event is about, such as "landscape" or "portrait". */
typealias ObjectFormat = String
