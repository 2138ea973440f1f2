package com.talrirex.chexiaochong.util;

import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * 版本更新策略：发现新版本时弹窗询问用户；下载不弹进度窗，下载完不自动安装。
 * SettingActivity's hasUpdate does nothing itself, so the update dialog is the only way the user
 * learns of a new version.
 */
public class Strategy implements UpdateStrategy {

    @Override
    public boolean isShowUpdateDialog(Update update) {
        return true;
    }

    @Override
    public boolean isShowDownloadDialog() {
        return false;
    }

    @Override
    public boolean isAutoInstall() {
        return false;
    }
}
