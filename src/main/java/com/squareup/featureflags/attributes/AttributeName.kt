package com.squareup.featureflags.attributes

/**
 * The names of the device attributes flags can be targeted by.
 */
enum class AttributeName(val attributeKey: String) {
  AndroidSdkVersion("android_sdk_version"),
  DeviceModel("device_model"),
}
