package com.squareup.cardreader

/** Builds firmware updates from firmware kept on the device. */
interface LocalFirmwareUpdateBuilder
