package unnamed;

/**
 * An interface to abstract callback methods for the results of a request.
 */
public interface ResponseCallback {
	/**
	 * The method that is called when a request has been processed.
	 * @param success if true then the request succeeded.
	 * @param statusCode a result code of the request.
	 * @param details the result of the request, for example a message String.
	 */
	public void onResult(boolean success, int statusCode, Object details);
}
