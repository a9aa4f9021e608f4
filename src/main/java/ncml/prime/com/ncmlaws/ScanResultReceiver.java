/*
 * Callback that receives either a scan result with a name or a failure exception.
 */
package ncml.prime.com.ncmlaws;

public interface ScanResultReceiver {

    void scanResultData(String scanResult, String name);

    void scanResultData(NoScanResultException e);
}
