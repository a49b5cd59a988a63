package com.paypal.android.foundation.biometric.transaction;

import bolts.Continuation;
import bolts.Task;

import com.garletra.android.utils.Logger;
import com.braderix.uaf.app.api.UAFIntentType;
import com.dorrotro.android.client.appsdk.FidoIn;
import com.dorrotro.android.client.appsdk.FidoOut;
import com.dorrotro.android.client.appsdk.IAppSDK;
import com.dorrotro.android.client.appsdk.ResultType;
import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.biometric.model.BiometricResult;
import com.paypal.android.foundation.biometric.model.BiometricResultMap;
import com.paypal.android.foundation.biometric.model.FidoInput;
import com.paypal.android.foundation.biometric.model.FidoResult;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.operations.OperationListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Implements a Fido transaction, calling the Fido sdk
 * to do registration/deregistration/authentication calls.
 */
public class FidoTransaction implements BiometricTransaction {
  private static final DebugLogger logger = DebugLogger.getLogger(FidoTransaction.class);
  private final FidoInput mFidoInput;

  public static String origin = null;

  public FidoTransaction(FidoInput fidoInput) {
    mFidoInput = fidoInput;
  }

  /**
   * Processes the FidoTransaction transaction.
   *
   * 1. Builds the Fido request from the {@link FidoInput}  Eg: Registration Req, DeReg Req, Auth Req
   * 2. Sends the request to the Fido sdk in the background.
   * 3. The Fido response is mapped to a {@link FidoResult} and passed to the
   *    listener on the UI thread.
   *
   * @param listener
   * @return always null; the result is delivered to the listener
   */
  @Override
  public final FidoResult process(final OperationListener<BiometricResult> listener) {
    logger.debug("starting BiometricTransaction process");

    final FidoIn fidoIn = prepareFidoIn(mFidoInput);

    Task.callInBackground(new Callable<FidoOut>() {
      @Override
      public FidoOut call() throws Exception {
        return sendFidoMessage(fidoIn);
      }
    }).continueWith(new Continuation() {
      @Override
      public Object then(Task task) throws Exception {
        FidoOut fidoOut = (FidoOut) task.getResult();

        if (!task.isFaulted() && fidoOut != null) {
          if (fidoOut.fidoStatus == ResultType.SUCCESS) {
            listener.onSuccess(preparePPFidoOut(fidoOut));
          } else if (fidoOut.fidoStatus == ResultType.WAIT_USER_ACTION) {
            ClientMessage msg = ClientMessage.messageWithCode(ClientMessage.Code.BiometricTimedOutWaitingForUserAction, new Exception(preparePPFidoOut(fidoOut).getTitle()));
            listener.onFailure(msg);
          } else if (fidoOut.fidoStatus == ResultType.CANCELED) {
            ClientMessage msg = ClientMessage.messageWithCode(ClientMessage.Code.BiometricUserCancelled, new Exception(preparePPFidoOut(fidoOut).getTitle()));
            listener.onFailure(msg);
          } else {
            ClientMessage msg = ClientMessage.messageWithCode(ClientMessage.Code.BioMetric, new Exception(preparePPFidoOut(fidoOut).getTitle()));
            listener.onFailure(msg);
          }
        } else {
          ClientMessage msg = ClientMessage.messageWithCode(ClientMessage.Code.BioMetric, task.isFaulted() ? task.getError() : new Exception("Fido sdk returned no result"));
          listener.onFailure(msg);
        }

        return null;
      }
    }, FoundationCore.UI_THREAD_EXECUTOR);
    return null;
  }

  /**
   * Calls the Fido sdk to do fido operations.
   *
   * @param fidoIn
   * @return the Fido response, or null if no Fido sdk instance is available
   */
  protected final FidoOut sendFidoMessage(final FidoIn fidoIn) {
    logger.debug("Entering sendFidoMessage");
    synchronized (this) {

      FidoOut result = null;

      //enable Fido sdk logging before each transaction
      Logger.setLogEnabled(true);

      IAppSDK fido = FoundationBiometric.getInstance().getFidoSdk();
      if (fido != null) {
        logger.debug("Fido Intent = " + fidoIn.uafIntent);
        result = fido.process(fidoIn);
      } else {
        //the Fido Sdk failed to instantiate
        logger.error("Exception in Fido Transaction : Can't find IAPPSDK instance");
      }

      return result;
    }
  }

  private FidoIn prepareFidoIn(FidoInput fidoInput) {
    FidoIn fidoIn = new FidoIn();

    if (fidoInput != null) {
      fidoIn.fidoRequest = fidoInput.getFidoMessage();
      fidoIn.checkPolicyOnly = fidoInput.isCheckPolicy();
      fidoIn.requestParams = fidoInput.getRequestParam();
      fidoIn.deferredCommit = false;
      fidoIn.origin = FoundationBiometric.getInstance().getFidoManifestUrl();
      fidoIn.channelBindings = getChannelBindings();

      //For UAF, the intent field indicates whether the request is a uaf operation or a check policy
      if (FoundationBiometric.getInstance().getProtocol().equals(BiometricProtocol.FIDO_UAF)) {
        fidoIn.uafIntent = fidoInput.isCheckPolicy() ? UAFIntentType.CHECK_POLICY.name() : UAFIntentType.UAF_OPERATION.name();
      }

      logger.debug("MFAC request(checkPolicyOnly="
                   + fidoInput.isCheckPolicy()
                   + ", params="
                   + fidoInput.getRequestParam()
                   + "): "
                   + fidoInput.getFidoMessage());
    }
    return fidoIn;
  }

  private FidoResult preparePPFidoOut(FidoOut fidoOut) {
    BiometricResult.Type status = BiometricResultMap.transformFidoResultToStackResult(fidoOut.fidoStatus);
    String message = BiometricResultMap.transformFidoResultToReadable(fidoOut.fidoStatus);
    String fidoMessage = fidoOut.fidoResponse;
    return new FidoResult(status, message, fidoMessage);
  }

  //Fetches channel binding for the registration request
  private Map<String, String> getChannelBindings() {

    Map<String, String> map = new HashMap<>();
    map.put("serverEndPoint", null);
    map.put("tlsServerCertificate", null);
    map.put("cid_pubkey", null);
    map.put("tlsUnique", null);
    return map;
  }
}
