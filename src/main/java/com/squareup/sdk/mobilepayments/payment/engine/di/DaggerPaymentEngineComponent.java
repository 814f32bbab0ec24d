/*
 * Builds the graph that gives a payment engine its three child workflows: QR scan, manual card
 * entry and EMV. A caller gets a factory and passes fourteen collaborators to create. In return it
 * gets a component that keeps, in final fields, the collaborators the workflows need. Each call to
 * getChildWorkflows builds new workflow objects from those stored collaborators. So every workflow
 * the component hands out shares the same client, analytics and reader instances, while no
 * workflow object is reused.
 */
package com.squareup.sdk.mobilepayments.payment.engine.di;

import com.squareup.cardreader.lcr.EcrFeatureNativeInterface;
import com.squareup.cardreaders.Cardreaders;
import com.squareup.cdx.payment.CardreaderPayments;
import com.squareup.payment.CardConverter;
import com.squareup.posencryption.HieroglyphKeyEncryptor;
import com.squareup.qrpushpayments.buyerlink.QrCodeHelper;
import com.squareup.qrpushpayments.service.PushPaymentServiceHelper;
import com.squareup.qrpushpayments.state.PushPaymentBuyerLinkHelper;
import com.squareup.sdk.mobilepayments.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvActionFactory;
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflow;
import com.squareup.sdk.mobilepayments.payment.engine.mke.ManualEntryWorkflow;
import com.squareup.sdk.mobilepayments.payment.engine.qr.QrScanWorkflow;
import com.squareup.sdk.mobilepayments.services.payment.Base64Encoder;
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory;
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceClient;
import com.squareup.settings.server.Features;
import com.squareup.util.bitmap.BitmapConverter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerPaymentEngineComponent {
  private DaggerPaymentEngineComponent() {
  }

  // Returns a new factory on each call. Factories hold no state, so any one of them does the same
  // job; all state lives in the component that create returns.
  public static PaymentEngineComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements PaymentEngineComponent.Factory {
    /**
     * Rejects any null argument before building, so a missing dependency fails here, when the
     * graph is wired, rather than later inside a payment flow.
     */
    @Override
    public PaymentEngineComponent create(PaymentServiceClient paymentServiceClient,
        PushPaymentServiceHelper pushPaymentServiceHelper, QrCodeHelper qrCodeHelper,
        BitmapConverter bitmapConverter, CardreaderPayments cardreaderPayments,
        CreatePaymentRequestFactory createPaymentRequestFactory,
        PushPaymentBuyerLinkHelper pushPaymentBuyerLinkHelper,
        MobilePaymentsSdkAnalytics mobilePaymentsSdkAnalytics, CardConverter cardConverter,
        EcrFeatureNativeInterface ecrFeatureNativeInterface,
        HieroglyphKeyEncryptor hieroglyphKeyEncryptor, Base64Encoder base64Encoder,
        Cardreaders cardreaders, Features features) {
      // Dagger's checkNotNull throws NullPointerException at the first null in argument order, so
      // when several arguments are null only the earliest is reported.
      Preconditions.checkNotNull(paymentServiceClient);
      Preconditions.checkNotNull(pushPaymentServiceHelper);
      Preconditions.checkNotNull(qrCodeHelper);
      Preconditions.checkNotNull(bitmapConverter);
      Preconditions.checkNotNull(cardreaderPayments);
      Preconditions.checkNotNull(createPaymentRequestFactory);
      Preconditions.checkNotNull(pushPaymentBuyerLinkHelper);
      Preconditions.checkNotNull(mobilePaymentsSdkAnalytics);
      Preconditions.checkNotNull(cardConverter);
      Preconditions.checkNotNull(ecrFeatureNativeInterface);
      Preconditions.checkNotNull(hieroglyphKeyEncryptor);
      Preconditions.checkNotNull(base64Encoder);
      Preconditions.checkNotNull(cardreaders);
      Preconditions.checkNotNull(features);
      return new PaymentEngineComponentImpl(paymentServiceClient, pushPaymentServiceHelper, qrCodeHelper, bitmapConverter, cardreaderPayments, createPaymentRequestFactory, pushPaymentBuyerLinkHelper, mobilePaymentsSdkAnalytics, cardConverter, ecrFeatureNativeInterface, hieroglyphKeyEncryptor, base64Encoder, cardreaders, features);
    }
  }

  // Holds its collaborators for the component's whole lifetime. The fields are final, so a
  // component stays bound to one set of dependencies, and changing any of them means creating a
  // new component.
  private static final class PaymentEngineComponentImpl implements PaymentEngineComponent {
    private final PaymentServiceClient paymentServiceClient;

    private final Features features;

    private final Cardreaders cardreaders;

    private final CardreaderPayments cardreaderPayments;

    private final CreatePaymentRequestFactory createPaymentRequestFactory;

    private final MobilePaymentsSdkAnalytics mobilePaymentsSdkAnalytics;

    private final Base64Encoder base64Encoder;

    private final PushPaymentBuyerLinkHelper pushPaymentBuyerLinkHelper;

    private final PushPaymentServiceHelper pushPaymentServiceHelper;

    private final QrCodeHelper qrCodeHelper;

    private final BitmapConverter bitmapConverter;

    private final CardConverter cardConverter;

    private final PaymentEngineComponentImpl paymentEngineComponentImpl = this;

    private PaymentEngineComponentImpl(PaymentServiceClient paymentServiceClientParam,
        PushPaymentServiceHelper pushPaymentServiceHelperParam, QrCodeHelper qrCodeHelperParam,
        BitmapConverter bitmapConverterParam, CardreaderPayments cardreaderPaymentsParam,
        CreatePaymentRequestFactory createPaymentRequestFactoryParam,
        PushPaymentBuyerLinkHelper pushPaymentBuyerLinkHelperParam,
        MobilePaymentsSdkAnalytics mobilePaymentsSdkAnalyticsParam, CardConverter cardConverterParam,
        EcrFeatureNativeInterface ecrFeatureNativeInterfaceParam,
        HieroglyphKeyEncryptor hieroglyphKeyEncryptorParam, Base64Encoder base64EncoderParam,
        Cardreaders cardreadersParam, Features featuresParam) {
      this.paymentServiceClient = paymentServiceClientParam;
      this.pushPaymentServiceHelper = pushPaymentServiceHelperParam;
      this.qrCodeHelper = qrCodeHelperParam;
      this.bitmapConverter = bitmapConverterParam;
      this.pushPaymentBuyerLinkHelper = pushPaymentBuyerLinkHelperParam;
      this.mobilePaymentsSdkAnalytics = mobilePaymentsSdkAnalyticsParam;
      this.cardConverter = cardConverterParam;
      this.cardreaderPayments = cardreaderPaymentsParam;
      this.cardreaders = cardreadersParam;
      this.createPaymentRequestFactory = createPaymentRequestFactoryParam;
      this.base64Encoder = base64EncoderParam;
      this.features = featuresParam;
    }

    /**
     * Not cached: two calls give two distinct QR scan workflows over the same shared push-payment
     * helpers, QR and bitmap utilities, service client and analytics.
     */
    private QrScanWorkflow qrScanWorkflow() {
      return new QrScanWorkflow(paymentServiceClient, pushPaymentServiceHelper, qrCodeHelper, bitmapConverter, pushPaymentBuyerLinkHelper, mobilePaymentsSdkAnalytics);
    }

    private ManualEntryWorkflow manualEntryWorkflow() {
      return new ManualEntryWorkflow(cardConverter);
    }

    /**
     * A new action factory is made for each EMV workflow, so two EMV workflows never share an
     * action factory.
     */
    private EmvActionFactory emvActionFactory() {
      return new EmvActionFactory(mobilePaymentsSdkAnalytics, createPaymentRequestFactory, base64Encoder, cardreaderPayments, cardreaders, features);
    }

    /**
     * Calls emvActionFactory() for the action factory argument. This gives the EMV workflow and
     * its action factory the same cardreaderPayments, cardreaders and analytics instances.
     */
    private EmvWorkflow emvWorkflow() {
      return new EmvWorkflow(cardreaderPayments, cardreaders, emvActionFactory(), mobilePaymentsSdkAnalytics, paymentServiceClient);
    }

    /**
     * The only way to get workflows out of the component. Every call returns a new
     * PaymentEngineChildWorkflows holding three newly built workflows, so a caller that needs one
     * stable set must keep the result.
     */
    @Override
    public PaymentEngineChildWorkflows getChildWorkflows() {
      // Java evaluates arguments left to right, so the workflows are built in the order QR scan,
      // manual entry, then EMV.
      return new PaymentEngineChildWorkflows(qrScanWorkflow(), manualEntryWorkflow(), emvWorkflow());
    }
  }
}
