/*
 * Single-method callback for a rewarded ad that was watched to the end.
 */
package ads;

/** Told when a rewarded ad was watched to the end. */
public interface AdListener {
	void success();
}
