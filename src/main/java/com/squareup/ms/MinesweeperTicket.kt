package com.squareup.ms

/** The device's ticket from Minesweeper, the reader stack's device-integrity service. */
interface MinesweeperTicket
