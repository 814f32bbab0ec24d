package com.squareup.cardreaders

/** Tells which version of the reader stack the app runs. */
interface CardreaderStackVersionProvider
