/*
 * Saves the user's mine info in KeyValueStore under the "mine" namespace and the key
 * "key_mine_info", and reads it back. When nothing is stored, loading falls back to DefaultData's
 * mine data and then hands the result to HomeInfoCache.
 */
package mine

import app.home.cache.HomeInfoCache
import com.smart.scan.api.bean.MineInfoData
import com.smart.scan.homepage.home.model.DefaultData
import util.KeyValueStore

class MineInfoHolder {

    companion object MineInfoAccessor {

        fun saveMineInfo(info: MineInfoData?) {
            // Null or invalid info is skipped, so any value saved earlier stays in place.
            if (info != null && info.valid()) {
                KeyValueStore.putObject(
                    "mine",
                    "key_mine_info",
                    info)
            }
        }

        fun loadMineInfo(): MineInfoData? {
            val data = KeyValueStore.getObject(
                "mine",
                "key_mine_info",
                MineInfoData::class.java
            ) ?: DefaultData.getInstance().loadDefaultMine()
            // The cache is refreshed on every load, including when the default data is used.
            HomeInfoCache.cacheMineFeatures(data)
            return data
        }

    }
}
