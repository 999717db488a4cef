/*
 * Holds one download record for storage: an adcode with a file length, a splitter and start and
 * end positions, all tagged through the @hi class annotation and the @hj field annotations. It
 * also builds the text condition that picks records by adcode.
 */
package app.location.overlay;

import com.amap.api.col.overlay.hi;
import com.amap.api.col.overlay.hj;

/**
 * Download information object.
 */
@hi(a = "update_item_download_info")
public class DownloadInfo {
    @hj(a = "mAdcode", b = 6)
    public String adcode = "";
    @hj(a = "fileLength", b = 5)
    public long fileLength = 0;
    @hj(a = "splitter", b = 2)
    public int splitter = 0;
    @hj(a = "startPos", b = 5)
    public long startPos = 0;
    @hj(a = "endPos", b = 5)
    public long endPos = 0;

    /**
     * Constructor.
     */
    public DownloadInfo() {

    }

    /**
     * Constructor.
     */
    public DownloadInfo(String adcode, long fileLength, int splitter, long startPos, long endPos) {
        this.adcode = adcode;
        this.fileLength = fileLength;
        this.splitter = splitter;
        this.startPos = startPos;
        this.endPos = endPos;
    }

    public static String buildAdcodeClause(String adcode) {
        StringBuilder builder = new StringBuilder();
        // Wraps the adcode in single quotes after the column name, so "110000" gives
        // mAdcode='110000'. A null adcode gives mAdcode='null'.
        builder.append("mAdcode").append("=").append("'").append(adcode).append("'");
        return builder.toString();
    }
}
