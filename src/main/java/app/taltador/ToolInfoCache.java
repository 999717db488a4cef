package app.taltador;

import com.smart.scan.homepage.home.model.DefaultData;
import com.smart.scan.homepage.tool.bean.ToolInfoEntity;

import app.home.cache.HomeInfoCache;
import util.KeyValueStore;

public class ToolInfoCache {

    /**
     * Stored info, or the default tools if nothing is stored, always goes to HomeInfoCache before
     * it is returned.
     */
    public static ToolInfoEntity getToolInfo(){
        ToolInfoEntity info = KeyValueStore.getObject("tool", "key_tool_info",ToolInfoEntity.class);
        if (info == null) {
            info = DefaultData.getInstance().loadDefaultTools();
        }
        HomeInfoCache.cacheToolFeatures(info);
        return info;
    }

    /**
     * Only a non-null entity whose valid() is true is stored. Others are dropped silently.
     */
    public static void saveToolInfo(ToolInfoEntity toolInfoEntity){
        if(toolInfoEntity != null && toolInfoEntity.valid()){
            KeyValueStore.putObject("tool", "key_tool_info",toolInfoEntity);
        }
    }
}
