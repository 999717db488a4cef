/*
 * Holds home screen content: feature and banner lists, a VIP entry, a response code and a loaded
 * flag.
 */
package feature.category;

import com.smart.scan.homepage.home.bean.BannersInfoEntity;
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity;
import com.smart.scan.homepage.home.bean.VipEntryData;

import java.util.List;

public class HomeData {
    public boolean loaded;

    public List<FeaturesInfoEntity> features;
    public List<BannersInfoEntity> banners;
    public VipEntryData vipEntry;
    public int code;
}
