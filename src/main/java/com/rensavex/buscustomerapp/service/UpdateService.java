/*
 * Downloads a newer APK with the system DownloadManager and starts the installer once the download
 * finishes. onStartCommand reads the "apkUrl" extra, builds the progress notification, and deletes
 * any earlier copy of the fixed-name APK file. It then enqueues the download, whose id is kept in
 * mTaskId. A receiver registered for ACTION_DOWNLOAD_COMPLETE calls checkDownloadStatus, which
 * looks up that id and, on success, has installAPK open the file through a FileProvider content
 * URI (API 24+) or a file URI. The receiver is unregistered in onDestroy only if it was
 * registered.
 */
package com.rensavex.buscustomerapp.service;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.rensavex.buscustomerapp.App;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.ToastUtils;
import com.umeng.commonsdk.statistics.common.MLog;

import java.io.File;

/**
 * 最新App版本下载器:
 * <p>
 * 下载:DownloadManager
 * 安装:FileProvider / Uri.fromFile
 */
public class UpdateService extends Service {

    /**
     * Read once when the class loads, so App.getContext() must already return a context by then;
     * it also forms the FileProvider authority used in installAPK.
     */
    private static final String PACKAGE_NAME = App.getContext().getPackageName();

    private static final String APP_NAME = "胖哒";

    private NotificationManager notificationManager;
    /**
     * Stays null until initNotify runs, and notifyUser checks for this.
     */
    private NotificationCompat.Builder builder;

    // 当前下载进度
    private int mProceess = -1;
    private String apkURL;

    private DownloadManager downloadManager;
    /**
     * Set by downloadAPK before the receiver is registered, so checkDownloadStatus always has an
     * id and a manager to query.
     */
    private long mTaskId;

    /**
     * Tracked because unregisterReceiver throws IllegalArgumentException for a receiver that is
     * not registered, which would happen in onDestroy if no download was ever started.
     */
    private boolean receiverRegistered;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores the broadcast's extras and re-queries the status of mTaskId instead.
            checkDownloadStatus();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent == null) {
            // initNotify has not run on this path, so builder is null and notifyUser returns
            // without posting anything.
            notifyUser("下载失败", 0);
        } else {
            apkURL = intent.getStringExtra("apkUrl");
            initNotify();
            initFileDir();
            if (apkURL != null && !"".equals(apkURL)) {
                notifyUser("下载开始", 0);
                // Removes a copy left over from an earlier run, so installAPK, which reads this
                // same fixed name, finds only the new download.
                File file=new File(getExternalFilesDir(""), "胖哒.apk");
                if(file.exists()){
                    file.delete();
                }
                downloadAPK(apkURL);
            } else {
                // An empty or missing URL stops the service right away, and no receiver is
                // registered.
                notifyUser("下载失败", 0);
                stopSelf();
            }

        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 初始化通知栏
     */
    private void initNotify() {
        builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(APP_NAME);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher));
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * 通过 DownloadManager 下载安装包，并监听下载完成广播
     *
     * @param url 安装包地址
     */
    private void downloadAPK(String url) {

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(true);

        // For a URL whose path ends in app.apk, the extension is "apk", which MimeTypeMap then
        // looks up to get the MIME type passed to the request.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);

        String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        request.setMimeType(mimeString);
        // 设置 Notification
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        request.setVisibleInDownloadsUi(true);

        // 设置 Download's FileName!!!
        request.setDestinationInExternalFilesDir(this, "", "胖哒.apk");

        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // The returned id is the only link to this download; checkDownloadStatus filters its query
        // by it.
        mTaskId = downloadManager.enqueue(request);

        // Registered only after enqueue, so a completion broadcast cannot reach
        // checkDownloadStatus before mTaskId is set.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        receiverRegistered = true;
    }

    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mTaskId);
        Cursor cursor = downloadManager.query(query);
        // No row means the download no longer exists for this id, and nothing is done.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // Paused, pending and running only log, and the service waits for the next
                // completion broadcast.
                case DownloadManager.STATUS_PAUSED:
                    MLog.i(">>>下载暂停");
                case DownloadManager.STATUS_PENDING:
                    MLog.i(">>>下载延迟");
                case DownloadManager.STATUS_RUNNING:
                    MLog.i(">>>正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    MLog.i(">>>下载完成");
                    installAPK();
                    break;
                case DownloadManager.STATUS_FAILED:
                    //下载失败
                    MLog.i(">>>下载失败");
                    ToastUtils.show("下载失败");
                    stopSelf();
                    break;
            }
        }

    }


    protected void installAPK() {

        Log.i("UpdateLog","下载1");

        File file=new File(getExternalFilesDir(""), "胖哒.apk");

        if(!file.exists()){
            return;
        }

        Log.i("UpdateLog","下载完成");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the installer activity is started from a Service context rather than an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, file URIs passed to another app raise FileUriExposedException, so the
            // file is shared through a content URI whose authority must match the declared
            // provider; the grant flag lets the installer read it.
            Uri contentUri = FileProvider.getUriForFile(this, PACKAGE_NAME + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);

    }

    private void initFileDir() {
    }

    /**
     * Posts under id 0, so each call replaces the previous notification. A progress value strictly
     * between 0 and 100 shows a bar, while 0 or 100 hide it. For example, notifyUser("下载开始", 0)
     * shows the text with "0%" and no bar.
     */
    private void notifyUser(String result, int progress) {
        if (builder == null) {
            return;
        }

        if (progress > 0 && progress < 100) {
            builder.setProgress(100, progress, false);
        } else {
            builder.setProgress(0, 0, false);
        }
        builder.setContentInfo(progress + "%");
        builder.setContentText(result);
        notificationManager.notify(0, builder.build());
    }

    private void getContentIntent() {

        File file = new File("/mnt/sdcard/com.voga.readcool/readcool.apk");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(this, PACKAGE_NAME + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);

    }
}
