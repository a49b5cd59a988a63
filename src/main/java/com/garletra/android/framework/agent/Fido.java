/*
 * Keeps one process-wide client for a bound IFidoService and turns each request into an AgentAPI
 * JSON message sent through the service's processXmlCommand. Each public request puts its JSON at
 * index 0 of a list and hands the list to fido(). fido() rebinds if the stub is missing or its
 * binder is dead, then blocks on a semaphore until the main-looper handler reports the service
 * connected. Connection.sendXmlCommand maps the returned integer to a ResultType and requires the
 * service reply at index 1, which Response or the callers then parse. Reconnection reuses the
 * Context stored by the last init. processInProgress lets cancelProcess send a Cancel only while
 * process runs.
 */
package com.garletra.android.framework.agent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.garletra.android.framework.Version;
import com.garletra.android.framework.agent.api.AgentAPI;
import com.garletra.android.framework.agent.api.MfacOut;
import com.garletra.android.framework.agent.api.NotifyResultIn;
import com.garletra.android.framework.agent.api.OstpIn;
import com.garletra.android.framework.agent.api.OstpOut;
import com.garletra.android.framework.service.IFidoService;
import com.garletra.android.utils.JsonObjectAdapter;
import com.garletra.android.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorrotro.android.client.appsdk.ResultType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class Fido {
	
    //region Objects
	
    private static Context mContext = null;
    
    /**
     * Constants indexed by ordinal; validate turns the service's integer result into a ResultType
     * through this array.
     */
    private static ResultType[] mResultTypeValues = ResultType.values();
    
    /**
     * Set while process waits on the service so cancelProcess knows a Cancel is worth sending;
     * volatile and written under cancelLock so other threads see it.
     */
    private volatile boolean processInProgress = false;
    private final Object cancelLock = new Object();
    
    
    private static Fido mFido;
    private Connection mFidoConnection = null;
    /**
     * Fair semaphore that starts with no permits, so fido() blocks on acquire until the handler
     * below releases one.
     */
    private Semaphore mLock = new Semaphore(0, true);
    /**
     * Runs on the main looper, so a thread waiting in fido() wakes only if the main thread is free
     * to deliver the message.
     */
    private Handler mFidoReconnectedHandler = new Handler(Looper.getMainLooper()) {
	
    	@Override
      public void handleMessage (Message message) {
    		// Each message gives one permit, matching one acquire in fido()'s wait loop.
    		mLock.release();
      }
	
    };
    
    //endregion
    
    
    //region Classes
    
    public static class ServiceException extends Exception {
		
    	private static final long serialVersionUID = 1L;
    	
    	private ServiceException(String reason) {
    		super(reason);
    	}
    }
    
    public static class RequestException extends Exception {
		
    	private static final long serialVersionUID = 1L;
    	
    	private RequestException(String reason) {
    		super(reason);
    	}
    }

    /**
     * Use to indicate the result of registration process
     *
     */
    public static class Response {
    	
    	private ResultType mStatus;
    	private String mMessage = "";
    	private List<String> mRegisteredUsers = new ArrayList<String>();
    	private List<String> mSyncedRegTokens = new ArrayList<String>();

        private String mResponseParams;
        private String mRegistrationID = null;

    	/**
    	 * Parses the reply as AgentAPI, then its Out element as OstpOut, copying the message, user
    	 * lists, params and registration ID. A null reply keeps the empty defaults. Any parsing
    	 * failure becomes a ServiceException.
    	 */
    	public Response(ResultType status, String xml) throws ServiceException {
	    	super();
    		mStatus = status;
	    	try {
	    		Gson gson = JsonObjectAdapter.GsonBuilder().create();
	    		
	    		if (xml != null) {
            AgentAPI api = gson.fromJson(xml, AgentAPI.class);
            if (api.Out != null) {
              OstpOut ostpOut = gson.fromJson(api.Out, OstpOut.class);
              mMessage = ostpOut.response;
              mRegisteredUsers = ostpOut.registeredUsers;
              mSyncedRegTokens = ostpOut.syncedRegTokens;
              mResponseParams = ostpOut.responseParams;
              mRegistrationID = ostpOut.registrationID;
            }
	    		}
        } catch (Exception e) {
	    		throw new ServiceException("Failed to parse response");
        }
    	}
	
    	public ResultType status() {
    		return mStatus;
    	}
	
    	public String message() {
    		return mMessage;
    	}
	
    	public List<String> registeredUserList() {
    		return mRegisteredUsers;
    	}

        public List<String> syncedRegTokens() {
            return mSyncedRegTokens;
        }
        
        /**
         * Use to check if the user is already registered
         * @return true if the user is already registered otherwise false
         */
        public boolean isRegistered() {
        	// The list becomes null when the reply's Out lacks registeredUsers, so both null and
        	// empty count as not registered.
        	return mRegisteredUsers != null && mRegisteredUsers.size() != 0;
        }

        public String getResponseParams() {
            return mResponseParams;
        }
        
        public void setResponseParams(String responseParams) {
            mResponseParams = responseParams;
        }
            
        public String getRegistrationID() {
            return mRegistrationID;
        }
    }
    
    //endregion
    
    
    //region Singleton
    
    private Fido() {
    }
    
    /**
     * Returns Fido instance.
     *
     * @return the Fido instance
     */
    public static Fido Instance() {
    	// Creation happens under the class lock so concurrent first calls share one instance.
    	synchronized (Fido.class) {
    		if (mFido == null) {
    			mFido = new Fido();
    		}
    	}
	
    	return mFido;
    }
    
    //endregion
    
    
    //region Init
    
    /**
     * Calling this function connects Fido APK service and initializes it.
     *
     * @param context       (Activity) context of running app
     * @param servConnHandler handler notified once the service connection attempt is finished
     * @return the result type
     */
    public ResultType init(Context context, Handler servConnHandler) {
    	ResultType status;
	
    	synchronized (Fido.class) {
    		// A different Context drops the current binding first, because that Connection was
    		// bound through the old Context; the same Context keeps it.
    		if (mContext == null) {
    			mContext = context;
    		}
    		else if (!mContext.equals(context)) {
    			uninit();
    			mContext = context;
    		}
    	}
	
    	// An existing connection answers at once, and the handler is still messaged so a waiter is
    	// released.
    	if (mFidoConnection != null) {
    		Logger.i("TEST","Connection already exist");
    		servConnHandler.sendEmptyMessage(0);
    		status = ResultType.SUCCESS;
    	}
    	else {
    		List<String> servicePackageName = new ArrayList<String>();
    		// Case 0 reads the first entry of servicePackageName, so the version check must have
    		// added one there.
    		switch (Version.checkServiceVersion(context, IFidoService.class.getName(), servicePackageName)) {
    			case -1:
    				// Cases -1, 1 and the default message the handler immediately; a successful
    				// bind messages it later from onServiceConnected.
    				servConnHandler.sendEmptyMessage(0);
    				status = ResultType.NOT_INSTALLED;
    				break;
    			case 0:
    				try {
    					Connection connection = new Connection(mContext, servConnHandler);
    					// The connection is kept only when bindService accepts the request; the
    					// service stub itself arrives later in onServiceConnected.
    					if (connection.bindService(servicePackageName.get(0))) {
    						status = ResultType.SUCCESS;
    						mFidoConnection = connection;
    					}
    					else
    						status = ResultType.NOT_INSTALLED;
					} catch (ServiceException e) {
						status = ResultType.NOT_INSTALLED;
						// The Connection constructor throws only for a null handler or Context.
						mFido.uninit();
					}
    				break;
    			case 1:
    				servConnHandler.sendEmptyMessage(0);
    				status = ResultType.NOT_COMPATIBLE;
    				break;
    			default:
    				servConnHandler.sendEmptyMessage(0);
    				throw new EnumConstantNotPresentException(null, "service version returned illegal state"); 
    		}
    	}
	
    	return status;
    }
    
    //endregion 

    
    //region Uninit
    
    /**
     * Call this when Fido functionality is no longer needed.
     * We recommend to call this whenever global Fido object is no longer needed, e.g. when Application is killed.
     */
    public void uninit() {
    	// Unbinds and forgets the connection; the next request through fido() binds again with the
    	// stored Context.
    	if (mFidoConnection != null) {
    		mFidoConnection.unbindService();
    	}
    	mFidoConnection = null;
    }
    //endregion
    
    
    //region Ostp
    
    public Response process(OstpIn ostpIn, String origin, String serverInfo) throws ServiceException, RequestException {
        Response result;
        
        Gson gson = JsonObjectAdapter.GsonBuilder().create();
        
        AgentAPI agentApi = new AgentAPI();
        agentApi.Op = AgentAPI.OpType.OSTP.name();
        agentApi.Origin = origin;
        
        // Only request, checkPolicyOnly, requestParams and deferredCommit are carried over; a null
        // ostpIn sends an empty OstpIn.
        OstpIn ostpInObj = new OstpIn();
        if (ostpIn != null) {
            ostpInObj.request = ostpIn.request;
            ostpInObj.checkPolicyOnly = ostpIn.checkPolicyOnly;
            ostpInObj.requestParams = ostpIn.requestParams;
            ostpInObj.deferredCommit = ostpIn.deferredCommit;
        }
        
        agentApi.ServerInfo = serverInfo;
        agentApi.In = (JsonObject) gson.toJsonTree(ostpInObj);
        
        List<String> strings = new ArrayList<String>();
        strings.add(gson.toJson(agentApi));
        ResultType status = ResultType.CANCELED;
        // fido() returns before the remote call and releases its lock, so cancelProcess on another
        // thread can send Cancel while this call blocks.
        synchronized (cancelLock) {
            processInProgress = true;
        }
        try {
            status = fido().sendXmlCommand(strings);
            // Index 1 holds the service reply; validate has already required it to be present.
            result = new Response(status, strings.get(1));
            
        } catch (ServiceException e) {
            throw e;
        } catch (RequestException e) {
            throw e;
        } finally {
            // The flag is cleared on success and on failure alike, so a later cancelProcess sends
            // nothing.
            synchronized (cancelLock) {
            	  processInProgress = false;
            }
        }
        
        return result;
    }
    
    /**
     * Passes caller-built AgentAPI JSON straight through and returns the reply JSON. On a service
     * or request failure it returns an AgentAPI whose Result is NOT_INSTALLED. It never marks
     * itself in progress, so cancelProcess sends no Cancel for it.
     */
    public String processJson(String ostpInAgentApi) { 

        List<String> ostpInAgentApiList = new ArrayList<String>();
        ostpInAgentApiList.add(ostpInAgentApi); // list: idx0 - Input, idx1 - Output

        Gson gson = JsonObjectAdapter.GsonBuilder().create();
        
        AgentAPI agentApi = new AgentAPI();
        
        try {
            fido().sendXmlCommand(ostpInAgentApiList);
        } catch (ServiceException e) {
            agentApi.Result = ResultType.NOT_INSTALLED;
            // Inserted at index 1 so the final get(1) returns it even when the service left no
            // reply.
            ostpInAgentApiList.add(1, gson.toJson(agentApi));
        } catch (RequestException e) {
            agentApi.Result = ResultType.NOT_INSTALLED;
            ostpInAgentApiList.add(1, gson.toJson(agentApi));
        } finally {
            synchronized (cancelLock) {
            	  processInProgress = false;
            }
        }
        
        return ostpInAgentApiList.get(1);
    }
    
    /**
     * Sends a Cancel op only while process is running; connection and request failures are
     * swallowed.
     */
    public void cancelProcess() {
        try {
            boolean processInProgressCopy;
            
            synchronized (cancelLock) {
                processInProgressCopy = processInProgress;
            }
            
            if (processInProgressCopy) {
                
                Gson gson = JsonObjectAdapter.GsonBuilder().create();
                
                AgentAPI agentApi = new AgentAPI();
                agentApi.Op = AgentAPI.OpType.Cancel.name();
                
                List<String> strings = new ArrayList<String>();
                strings.add(gson.toJson(agentApi));
                
                fido().sendXmlCommand(strings); // Cancel
            }
        } catch (ServiceException e) {
        } catch (RequestException e) {
        }
    }
    
    /**
     * Returns the service's ResultType without parsing the reply; any exception, not only service
     * ones, maps to FAILURE.
     */
    public ResultType NotifyResponse(String regID) {
        try {
            Gson gson = JsonObjectAdapter.GsonBuilder().create();
            
            NotifyResultIn notifyResultIn = new NotifyResultIn();
            notifyResultIn.regId = regID;
            
            AgentAPI agentApi = new AgentAPI();
            agentApi.Op = AgentAPI.OpType.NotifyResult.name();
            agentApi.In = (JsonObject) gson.toJsonTree(notifyResultIn);
            
            List<String> strings = new ArrayList<String>();
            strings.add(gson.toJson(agentApi));        
            
            return fido().sendXmlCommand(strings);
        } catch (Exception e) {
            return ResultType.FAILURE;
        }
    }
    
    /**
     * A null regID starts nothing and never calls the callback. From Honeycomb on, the task runs
     * on the thread pool executor so it runs alongside other AsyncTasks.
     */
    public void NotifyResponse(String regID, ProcessCallbacks callback) {
        if (regID != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new NotifyTask().executeOnExecutor(NotifyTask.THREAD_POOL_EXECUTOR, regID, callback);
            } else {
                new NotifyTask().execute(regID, callback);
            }
        }    
    }
    
    
    /**
     * Sends the same request as the synchronous NotifyResponse, off the main thread, and hands the
     * result to the callback on the main thread in onPostExecute.
     */
    class NotifyTask extends AsyncTask<Object,  Void, ResultType> {
    	
        ProcessCallbacks callBack = null;

        private NotifyTask() {
        }

        @Override
        protected ResultType doInBackground(Object... params) {
            String regID = null;

            // Parameters are positional, regID first and callback second; missing ones stay null.
            if (params.length > 0) {
                regID = (String) params[0];
            }
            
            if (params.length > 1) {
                callBack = (ProcessCallbacks) params[1];
            }
            
            try {
                
                Gson gson = JsonObjectAdapter.GsonBuilder().create();
                
                NotifyResultIn notifyResultIn = new NotifyResultIn();
                notifyResultIn.regId = regID;
                
                AgentAPI agentApi = new AgentAPI();
                agentApi.Op = AgentAPI.OpType.NotifyResult.name();
                agentApi.In = (JsonObject) gson.toJsonTree(notifyResultIn);
                
                List<String> strings = new ArrayList<String>();
                strings.add(gson.toJson(agentApi));        
                
                ResultType status = fido().sendXmlCommand(strings);
                // Parsing the reply means a malformed reply ends as FAILURE through the catch,
                // unlike the synchronous overload.
                Response response = new Response(status, strings.get(1));

                return response.status();
            } catch (Exception e) {
                return ResultType.FAILURE;
            }
        }
        
        @Override
        protected void onPostExecute(ResultType result) {
            if (callBack != null) {
            	callBack.NotifyResponseCompleted(result);
            }
        }
    }
    
    // mfac
    
    public MfacOut getMFACInfo() throws ServiceException, RequestException {
        Gson gson = JsonObjectAdapter.GsonBuilder().create();
        
        AgentAPI agentApi = new AgentAPI();
        agentApi.Op = AgentAPI.OpType.MFAC.name();
        
        List<String> ostpInAgentApiList = new ArrayList<String>();
        ostpInAgentApiList.add(gson.toJson(agentApi)); 
        
        ResultType status = fido().sendXmlCommand(ostpInAgentApiList); // MFAC
        
        // A status other than SUCCESS, or a reply without Out, yields null instead of an
        // exception; connection and request failures still throw from sendXmlCommand.
        if (status == ResultType.SUCCESS) {
            
            agentApi = gson.fromJson(ostpInAgentApiList.get(1), AgentAPI.class);
            
            if (agentApi.Out != null) {
                return gson.fromJson(agentApi.Out, MfacOut.class);                
            } else {
                return null;
            }
            
        } else {
            return null;
        }
    }
    
    //endregion
    

    //region Private
    
    static class Connection {
    	
        private static final String TAG = Connection.class.getSimpleName();
      
        /**
         * Null until onServiceConnected and again after disconnect or unbind; fido() and
         * sendXmlCommand treat null as no service.
         */
        private IFidoService mFidoService = null;
        private ServiceConnection mServiceConnection = null;
        private Context mContext = null;
      
        private Connection(Context context, final Handler servConnHandler) throws ServiceException {
            super();
            if (servConnHandler == null || context == null) throw new ServiceException("Invalid parameter exception");
            
            mContext = context;
            mFidoService = null;
            
            mServiceConnection = new ServiceConnection() {
            	  
            	public void onServiceConnected(ComponentName className, IBinder service) {
	                // The stub is stored before the handler is messaged, so fido()'s loop sees it
	                // set when it wakes.
	                mFidoService = IFidoService.Stub.asInterface(service);
	                servConnHandler.sendEmptyMessage(0);
            	}
	    	      
            	public void onServiceDisconnected(ComponentName className) {
	                mFidoService = null;
            	}
            };
        }
        
        private boolean bindService(String servicePackageName) {
        	Intent intent = new Intent(IFidoService.class.getName()).setPackage(servicePackageName);
        	return mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
        
        private void unbindService() {
        	try {
        		// unbindService throws IllegalArgumentException for a connection that is not
        		// registered; that is logged rather than propagated.
        		mContext.unbindService(mServiceConnection);
        	} catch (IllegalArgumentException e) {
        		Logger.e(TAG, "failed unbinding service", e);
        	}
        	mFidoService = null;
        }
        
        /**
         * The service gets the list with the request at index 0, and the reply is read from index
         * 1. A missing stub or a RemoteException drops the connection through uninit, so the next
         * fido() call rebinds.
         */
        private ResultType sendXmlCommand(List<String> params) throws ServiceException, RequestException {
      	
    	  	int result;
    	  	
    	  	try {
    	  		if (mFidoService == null) {
		            mFido.uninit();
                throw new ServiceException("Service disconnected");
    		  }
	      
    	  		result = mFidoService.processXmlCommand(params);
    	  		return validate(result, params.size() > 1 ? params.get(1) : null);
        } catch (RemoteException e) {
        	mFido.uninit(); //remove connection if exists
            throw new ServiceException("Remote exception");
        }
        }
    
    	/**
    	 * Indexes 0 to length-1 are ResultType ordinals and need a reply string; an index equal to
    	 * length is a request error; anything else, including negatives, is a service error.
    	 * Example: with five constants, 2 returns the third constant, 5 throws RequestException,
    	 * and 7 or -1 throws ServiceException. A present reply string becomes the exception
    	 * message.
    	 */
    	private ResultType validate(int idx, String errorString) throws ServiceException, RequestException {

    		String error = "Validate string is null";

    		if(errorString != null) error = errorString;

    		if((idx >= 0) && (idx < mResultTypeValues.length) )
    		{
    			ResultType resultType = mResultTypeValues[idx];

    			// a valid result must come with an output string
    			if (errorString == null)
    				throw new ServiceException(error);

          return resultType;
    		} 
    		else if ( idx == mResultTypeValues.length )
    			throw new RequestException(error);
    		else
    			throw new ServiceException(error);
    	}	
    }
    
  /**
   * Returns a live service connection, reconnecting and waiting for it if needed.
   *
   * @return the current connection
   * @throws ServiceException if the service could not be connected
   */
  private synchronized Connection fido() throws ServiceException {
    // A stub that is null, or whose binder fails pingBinder, counts as dead and is unbound. The
    // null test comes first, so the ping never dereferences a missing stub.
    if (
        ((mFidoConnection != null) && (mFidoConnection.mFidoService == null)) || 
        ((mFidoConnection != null) && ( !mFidoConnection.mFidoService.asBinder().pingBinder() ))
        )
    {
      mFido.uninit();
    }
    
    if (mFidoConnection == null) {
      try {
        if (mFido.init(mContext, mFidoReconnectedHandler).equals(ResultType.SUCCESS)) {
          // A permit left by an earlier message can wake the loop before the stub arrives, so it
          // waits again until the stub is set or uninit clears the connection.
          do {
            mLock.acquire();
          } while (mFidoConnection != null && mFidoConnection.mFidoService == null);
        } else {
          // A non-SUCCESS init goes through the same catch, so every failure here surfaces as
          // ServiceException.
          throw new InterruptedException();
        }
      } catch (InterruptedException e) {
        throw new ServiceException("Fido not connected");
      }
      
      // The connection can be cleared during the wait, so its absence afterwards is also a
      // failure.
      if (mFidoConnection == null) {
        throw new ServiceException("Fido not connected");
      }      
    }
    
    return mFidoConnection;
  }
    
  //endregion
}
