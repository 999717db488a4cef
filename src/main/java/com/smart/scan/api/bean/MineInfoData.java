package com.smart.scan.api.bean;

import com.smart.scan.homepage.home.bean.BannersInfoEntity;
import com.smart.scan.homepage.tool.bean.ToolInfoEntity;

import java.util.List;

/** The mine tab configuration (GET /app/config/mine, or assets/data/def_mine.json). */
public class MineInfoData extends ToolInfoEntity {
    private List<BannersInfoEntity> banners;
    private String withdrawLink;

    public List<BannersInfoEntity> getBanners() {
        return banners;
    }

    public String getWithdrawLink() {
        return withdrawLink;
    }
}
