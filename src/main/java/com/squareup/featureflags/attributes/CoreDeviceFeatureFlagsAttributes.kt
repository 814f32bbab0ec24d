package com.squareup.featureflags.attributes

import android.os.Build
import javax.inject.Inject

/**
 * The device attributes sent with flag requests: the device's Android version and model.
 */
class CoreDeviceFeatureFlagsAttributes @Inject constructor() {
  fun attributes(): Set<AdditionalFeatureAttribute<*>> = setOf(
    AdditionalFeatureAttribute.IntAttribute(AttributeName.AndroidSdkVersion, Build.VERSION.SDK_INT),
    AdditionalFeatureAttribute.StringAttribute(AttributeName.DeviceModel, Build.MODEL.orEmpty()),
  )
}
