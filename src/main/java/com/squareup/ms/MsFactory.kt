package com.squareup.ms

/** Makes the Minesweeper (device-integrity) sessions of the reader stack. */
interface MsFactory
