// Stand-in for the maker's download-manager library (com.providers.downloads, served by no registry):
// one download record. Status: 1 pending, 2 running, 4 paused, 8 successful, 16 failed, 32 cancelled.
package com.providers.downloads;

public class DownloadEntity {
    public long mId;
    public String mUri;
    public String mDestination;
    public String mActualDes;
    public int mStatus;
    public long mCurrentBytes;
    public long mTotalBytes;
}
