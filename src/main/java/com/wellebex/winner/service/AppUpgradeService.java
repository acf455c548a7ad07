/*
 * Copies the mDownloadUrl extra into the downloadurl extra, then hands the start intent to
 * DownLoadService, which downloads and installs the package.
 */
package com.wellebex.winner.service;

import android.content.Intent;

import com.wellebex.obmbase.service.DownLoadService;

/**
 * 应用升级：下载 mDownloadUrl 指向的安装包并在完成后安装，下载与安装由 DownLoadService 完成。
 */
public class AppUpgradeService extends DownLoadService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is passed to the superclass unchanged.
        if (intent != null) {
            intent.putExtra("downloadurl", intent.getStringExtra("mDownloadUrl"));
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
