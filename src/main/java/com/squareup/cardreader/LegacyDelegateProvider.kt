package com.squareup.cardreader

/** Gives the reader stack's legacy delegate, which reader features report to. */
interface LegacyDelegateProvider
