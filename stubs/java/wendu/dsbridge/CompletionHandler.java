/* Stand-in for DSBridge (wendu.dsbridge) CompletionHandler: how an asynchronous API method hands
 * its result back to the page. */
package wendu.dsbridge;

public interface CompletionHandler<T> {

    /** Delivers the final result; the page's callback is then released. */
    void complete(T retValue);

    /** Finishes without a result. */
    void complete();

    /** Delivers an intermediate result; the page's callback stays for more. */
    void setProgressData(T value);
}
