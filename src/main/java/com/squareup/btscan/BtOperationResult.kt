package com.squareup.btscan

/** The outcome of a Bluetooth operation: its [Success.value], or why it [Failed]. */
sealed class BtOperationResult<out T> {
  data class Success<out T>(val value: T) : BtOperationResult<T>()

  sealed class Failed : BtOperationResult<Nothing>() {
    data object AlreadyRunning : Failed()

    data object BtNotSupported : Failed()

    data object BtDisabled : Failed()

    data object BtPermissionNotGranted : Failed()
  }
}
