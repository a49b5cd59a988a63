/*
 * Groups in-flight foundation Operations and Retrofit Calls under a tag chosen by the caller, so
 * they can be cancelled together. Both maps are read and changed only inside synchronized(this)
 * blocks.
 */
package unnamed;

import com.paypal.android.foundation.core.operations.Operation;

import java.util.HashMap;
import java.util.LinkedList;

import retrofit2.Call;

public class RequestTracker {

	private HashMap<String, LinkedList> operationsByTag = new HashMap<String, LinkedList>();
	private HashMap<String, LinkedList> callsByTag = new HashMap<String, LinkedList>();

	public void addOperation(String tag, Operation operation) {
		synchronized (this) {
			// The first item for a tag creates its list; adding the same item again stores it
			// twice, so it will be cancelled twice.
			if(operationsByTag.get(tag) == null) {
				LinkedList list = new LinkedList<Operation>();
				list.add(operation);
				operationsByTag.put(tag, list);
			} else {
				operationsByTag.get(tag).add(operation);
			}
		}
	}

	public void addCall(String tag, Call operation) {
		synchronized (this) {
			if(callsByTag.get(tag) == null) {
				LinkedList list = new LinkedList<Call>();
				list.add(operation);
				callsByTag.put(tag, list);
			} else {
				callsByTag.get(tag).add(operation);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void cancelAll(String tag) {
		synchronized (this) {
			// Cancel all the PayPal operations
			if (operationsByTag.containsKey(tag)) {
				LinkedList<Operation> operationsToBeCancelled = operationsByTag.get(tag);
				for (Operation op : operationsToBeCancelled) {
					op.cancel();
				}
				operationsToBeCancelled.clear();
				operationsByTag.remove(tag);
			}

			// Cancel all the retrofit calls
			if (callsByTag.containsKey(tag)) {
				LinkedList<Call> callsToBeCancelled = callsByTag.get(tag);
				for (Call call : callsToBeCancelled) {
					call.cancel();
				}
				callsToBeCancelled.clear();
				callsByTag.remove(tag);
			}
		}
	}
}
