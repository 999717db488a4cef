package com.smart.scan.homepage.user.ui;

import com.lib.account.data.UserInfoData;
import com.smart.scan.api.bean.BeInvitedTaskProgressData;
import com.smart.scan.homepage.home.bean.BannersInfoEntity;

import java.util.List;

/** The mine tab as its presenter drives it. */
public interface IUserView {

    void showBanners(List<BannersInfoEntity> bannerInfoEntities);

    void hideOrShowWithdrawLink(boolean needShow);

    void showUserPhoto(String userPhotoUrl);

    void showDefaultPhoto();

    void showUserName(String userName);

    void showVipLabel(boolean showEdition);

    void showUserInfo(int resId, String title, String time, int iconRes);

    void showBeInvitedTaskProgressView(BeInvitedTaskProgressData data);

    void hideBeInvitedTaskProgressView();

    void hideInputInviteCode();

    void updateInvite(UserInfoData data);

    void showHideLoading(boolean isShow);

    void showOrHideSyncView(Boolean needPush);
}
