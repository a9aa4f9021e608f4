/*
 * Callback through which a fragment passes a numeric code and a text message upward.
 */
package ncml.prime.com.ncmlaws;

public interface OnFragmentInteractionListener {
    public void onFragmentMessage(int fragmentCode, String message);
}
