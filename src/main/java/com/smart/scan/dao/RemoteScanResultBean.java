package com.smart.scan.dao;

/**
 * A scan result as it is kept on the server: the record's fields plus, for an all-text file
 * set, the files' content as JSON in place of their links.
 */
public class RemoteScanResultBean extends ScanResultBean {

    private String remoteFileJson;
    private String remoteResFileJson;
    private String remoteDataFileJson;

    public String getRemoteFileJson() {
        return remoteFileJson;
    }

    public void setRemoteFileJson(String remoteFileJson) {
        this.remoteFileJson = remoteFileJson;
    }

    public String getRemoteResFileJson() {
        return remoteResFileJson;
    }

    public void setRemoteResFileJson(String remoteResFileJson) {
        this.remoteResFileJson = remoteResFileJson;
    }

    public String getRemoteDataFileJson() {
        return remoteDataFileJson;
    }

    public void setRemoteDataFileJson(String remoteDataFileJson) {
        this.remoteDataFileJson = remoteDataFileJson;
    }
}
