/*
 * Converts banner entities into lists for image display: mixed sources that prefer an image URL
 * over a resource ID, resource IDs only, or image URLs only. Each method returns null for a null
 * list and an empty list for an empty one.
 */
package home.sections;

import android.text.TextUtils;

import com.smart.scan.homepage.home.bean.BannersInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class BannerConverter {

    /**
     * 将 List<BannersInfoEntity> 转换为 List<Object>
     */
    public static List<Object> toSourceList(List<BannersInfoEntity> banners) {
        if (banners == null) {
            return null;
        }
        
        // Null entries and entries with neither an image nor a nonzero resource ID are skipped, so
        // the result can be shorter than the input. Example: [image a; resource 0 and no image;
        // null] gives [a].
        List<Object> sources = new ArrayList<>();
        for (BannersInfoEntity entity : banners) {
            if (entity == null) {
                continue;
            }
            // 优先使用 image URL（网络图片）
            String image = entity.getImage();
            if (!TextUtils.isEmpty(image)) {
                sources.add(image);
            } else if (entity.getResId() != 0) {
                sources.add(entity.getResId());
            }
        }
        return sources;
    }

    /**
     * 将 List<BannersInfoEntity> 转换为 List<Integer> (本地资源ID)
     */
    public static List<Integer> toResIds(List<BannersInfoEntity> banners) {
        if (banners == null) {
            return null;
        }
        
        List<Integer> resIds = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            // One ID is added per banner, position for position, including 0 for banners without a
            // resource.
            resIds.add(banners.get(i).getResId());
        }
        return resIds;
    }

    /**
     * 将 List<BannersInfoEntity> 转换为 List<String> (网络URL)
     */
    public static List<String> toImageUrls(List<BannersInfoEntity> banners) {
        if (banners == null) {
            return null;
        }
        
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            // Keeps one URL per position: a null entry becomes an empty string, and other entries
            // pass getImage through as returned.
            urls.add((null == banners.get(i)) ? "" : banners.get(i).getImage());
        }
        return urls;
    }
}
