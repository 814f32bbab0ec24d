package com.squareup.ui.main

import com.squareup.container.ContainerTreeKey

/** A key of the point-of-sale screens, under which other keys' scopes are built. */
abstract class RegisterTreeKey : ContainerTreeKey()
