/*
 * Pairs one scan result with a checked flag that starts false for each new wrapper.
 */
package app.docgroup;

import com.smart.scan.dao.ScanResultBean;

public class ScanResultWrapper {
    public ScanResultBean result;
    public boolean checked;

    public ScanResultWrapper(ScanResultBean result) {
        this.checked = false;
        this.result = result;
    }
}
