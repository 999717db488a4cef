package com.smart.scan.homepage.document.adapter;

import com.smart.scan.dao.ScanResultBean;

/**
 * Row actions of DocumentAdapter that the host list carries out.
 */
public interface CallBack {

    void delete();

    void update(ScanResultBean data);

    void selectedStatusChange();
}
