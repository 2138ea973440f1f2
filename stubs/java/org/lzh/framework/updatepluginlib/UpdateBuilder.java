/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib) UpdateBuilder: one update check.
 * check() tells the CheckCallback onCheckStart, then on a background thread creates the CheckWorker
 * class (public no-argument constructor), lets it request the config's URL, parses the answer with
 * the config's UpdateParser and asks the UpdateChecker whether it is an update. Back on the main
 * thread the callback hears hasUpdate(update), noUpdate() or onCheckError(t). For an update the
 * UpdateStrategy decides whether a dialog offers it (on the activity in front) before the
 * DownloadNotifier is called; cancelling the dialog is reported as onUserCancel(). */
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.base.FileChecker;
import org.lzh.framework.updatepluginlib.base.UpdateChecker;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;

import java.lang.reflect.Field;
import java.util.Map;

public class UpdateBuilder {

    private final String url;
    private final UpdateParser updateParser;
    private Class<? extends CheckWorker> checkWorker;
    private UpdateChecker updateChecker;
    private UpdateStrategy updateStrategy;
    private CheckCallback checkCallback;
    private DownloadNotifier downloadNotifier;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateBuilder(UpdateConfig config) {
        url = config.getUrl();
        updateParser = config.getUpdateParser();
    }

    public static UpdateBuilder create(UpdateConfig config) {
        return new UpdateBuilder(config);
    }

    public UpdateBuilder setCheckWorker(Class<? extends CheckWorker> checkWorker) {
        this.checkWorker = checkWorker;
        return this;
    }

    public UpdateBuilder setUpdateChecker(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
        return this;
    }

    public UpdateBuilder setUpdateStrategy(UpdateStrategy updateStrategy) {
        this.updateStrategy = updateStrategy;
        return this;
    }

    public UpdateBuilder setCheckCallback(CheckCallback checkCallback) {
        this.checkCallback = checkCallback;
        return this;
    }

    /**
     * Accepted for the library's shape; nothing is downloaded, so there is no file to check.
     */
    public UpdateBuilder setFileChecker(FileChecker fileChecker) {
        return this;
    }

    public UpdateBuilder setDownloadNotifier(DownloadNotifier downloadNotifier) {
        this.downloadNotifier = downloadNotifier;
        return this;
    }

    public void check() {
        mainHandler.post(() -> {
            if (checkCallback != null) {
                checkCallback.onCheckStart();
            }
        });
        new Thread(() -> {
            try {
                if (checkWorker == null || updateParser == null || TextUtils.isEmpty(url)) {
                    throw new IllegalStateException("update check needs a worker, a parser and a url");
                }
                CheckWorker worker = checkWorker.getConstructor().newInstance();
                String response = worker.check(new CheckEntity().setUrl(url));
                final Update update = updateParser.parse(response);
                final boolean hasUpdate = update != null && (updateChecker == null || updateChecker.check(update));
                mainHandler.post(() -> onChecked(update, hasUpdate));
            } catch (final Throwable t) {
                mainHandler.post(() -> {
                    if (checkCallback != null) {
                        checkCallback.onCheckError(t);
                    }
                });
            }
        }, "update-check").start();
    }

    private void onChecked(Update update, boolean hasUpdate) {
        if (!hasUpdate) {
            if (checkCallback != null) {
                checkCallback.noUpdate();
            }
            return;
        }
        if (checkCallback != null) {
            checkCallback.hasUpdate(update);
        }
        Activity activity = topActivity();
        if (activity == null) {
            return;
        }
        if (updateStrategy != null && !updateStrategy.isShowUpdateDialog(update)) {
            download(update, activity);
            return;
        }
        String version = update.getVersionName() == null ? "" : update.getVersionName();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version)
                .setMessage(update.getUpdateContent())
                .setCancelable(!update.isForced())
                .setPositiveButton("立即更新", (dialog, which) -> download(update, activity));
        if (!update.isForced()) {
            builder.setNegativeButton("以后再说", (dialog, which) -> {
                if (checkCallback != null) {
                    checkCallback.onUserCancel();
                }
            });
        }
        builder.show();
    }

    private void download(Update update, Activity activity) {
        if (downloadNotifier != null) {
            downloadNotifier.create(update, activity);
        }
    }

    /**
     * The resumed activity, read from the framework's ActivityThread (the library tracks it with
     * lifecycle callbacks registered at start-up, which this stand-in has no hook for). Falls back
     * to any live activity; null if none can be found.
     */
    @SuppressWarnings("unchecked")
    private static Activity topActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<Object, Object> records = (Map<Object, Object>) activitiesField.get(thread);
            Activity live = null;
            for (Object record : records.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    continue;
                }
                Field pausedField = record.getClass().getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    return activity;
                }
                live = activity;
            }
            return live;
        } catch (Exception e) {
            return null;
        }
    }
}
