/*
 * Checks the upload result getResult gives for each ReceivedResponse kind: both Okay kinds count
 * as SUCCESS, even a body that refuses the batch. Server, network and expired-session errors give
 * RETRY.
 */
package com.squareup.unifiedeventing

import com.squareup.logdriver.uploading.LogBatchUploader.Result.FAILURE
import com.squareup.logdriver.uploading.LogBatchUploader.Result.RETRY
import com.squareup.logdriver.uploading.LogBatchUploader.Result.SUCCESS
import com.squareup.receiving.ReceivedResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class UnifiedEventingBatchUploaderTest {
  @Test fun anAnswerIsKeptRetriedOrDropped() {
    assertEquals(SUCCESS, ReceivedResponse.Okay.Accepted("sent").getResult())
    assertEquals(SUCCESS, ReceivedResponse.Okay.Rejected("refused by its body").getResult())
    assertEquals(RETRY, ReceivedResponse.Error.ServerError(503).getResult())
    assertEquals(RETRY, ReceivedResponse.Error.NetworkError.getResult())
    assertEquals(RETRY, ReceivedResponse.Error.SessionExpired(null).getResult())
    // A client error with status 400 is the only case shown that gives FAILURE.
    assertEquals(FAILURE, ReceivedResponse.Error.ClientError(null, 400).getResult())
  }
}
