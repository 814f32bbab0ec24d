/*
 * Callback contract that receives one SecureTouchResult through onResult.
 */
package com.squareup.securetouch

interface SecureTouchWorkflowResultRunner {

  fun onResult(result: SecureTouchResult)
}
