package com.smart.scan.homepage.tool;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lib.remote.RequestCallback;
import com.smart.scan.api.ScanApiRequests;
import com.smart.scan.homepage.tool.bean.ToolInfoEntity;

import app.taltador.ToolInfoCache;

/**
 * Fetches the tools config (GET /app/config/tools). A valid answer is stored in ToolInfoCache and
 * handed to the observers; a failed or empty one changes nothing, so the cached tools stay.
 */
public class ToolViewModel extends ViewModel {
    private final MutableLiveData<ToolInfoEntity> toolInfoLiveData = new MutableLiveData<>();

    public LiveData<ToolInfoEntity> getToolInfoLiveData() {
        return toolInfoLiveData;
    }

    public void loadToolInfo() {
        ScanApiRequests.INSTANCE.fetchToolsInfo(new RequestCallback<ToolInfoEntity>() {
            @Override
            public void onSuccess(ToolInfoEntity data) {
                if (data != null && data.valid()) {
                    ToolInfoCache.saveToolInfo(data);
                    toolInfoLiveData.setValue(ToolInfoCache.getToolInfo());
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }
}
