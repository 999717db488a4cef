// Stand-in for the maker's download-manager library (com.providers.downloads, served by no registry):
// what a running download reports to its caller.
package com.providers.downloads;

public interface DownloadNotifier {
    void notifyPathChange(String path);

    void notifyProgress(long downloadId, long sumReceive, long sumTotal);

    void notifyStatus(int status, int reason);
}
