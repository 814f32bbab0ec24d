package com.squareup.cdx.payment

/** Something the starter of an interaction asks of it. */
interface InteractionActionApi
