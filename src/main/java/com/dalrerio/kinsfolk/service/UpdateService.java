/*
 * Downloads an update apk from a url given in the starting intent, shows progress and outcome in
 * one notification, and opens the system installer. onHandleIntent sets up the shared notification
 * builder, starts an asynchronous download, and blocks on a latch until a success or failure
 * callback arrives. Progress callbacks update the notification directly, while outcomes go as
 * messages to a Handler that rewrites the same notification. A downloaded file is installed only
 * when its package name and signing certificates match the running app.
 */
package com.dalrerio.kinsfolk.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.ActivityCollector;
import com.dalrerio.kinsfolk.util.FileUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

//升级apk的服务方法,通过intent传入apk存放URL
public class UpdateService extends IntentService {

    private static final String TAG = UpdateService.class.getSimpleName();


    /**
     * Shared notification state, set in onHandleIntent and reused by updateProgress and the
     * handler; both stay null until the first intent is handled.
     */
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;

    public UpdateService() {
        super(TAG);
    }

    /**
     * what codes for messages sent to the handler below; a DOWN_OK message must carry the apk path
     * as a String in obj.
     */
    private static final int DOWN_ERROR = 0;
    private static final int DOWN_OK = 1;

    /**
     * Created with no Looper, so it binds to the looper of the thread that constructs the service;
     * each case reposts notification id 0, replacing the progress shown earlier.
     */
    final Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case DOWN_ERROR:// 下载失败
                    mBuilder.setContentText(getString(R.string.download_error));
                    // The content intent wraps an empty Intent and replaces the one set by earlier
                    // updates; FLAG_CANCEL_CURRENT drops any matching pending intent first.
                    PendingIntent pendingintent = PendingIntent.getActivity(UpdateService.this, 0, new Intent(),
                            PendingIntent.FLAG_CANCEL_CURRENT);
                    mBuilder.setContentIntent(pendingintent);
                    mNotifyManager.notify(0, mBuilder.build());
                    break;
                case DOWN_OK:// 下载成功
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File((String) msg.obj)),
                            "application/vnd.android.package-archive");
                    mBuilder.setContentText(getString(R.string.download_success))
                            .setProgress(0, 0, false);
                    PendingIntent installPendingIntent = PendingIntent.getActivity(UpdateService.this, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(installPendingIntent);
                    Notification noti = mBuilder.build();
                    // Assigning FLAG_AUTO_CANCEL replaces any other flags, so a tap dismisses the
                    // notification after it launches the installer.
                    noti.flags = Notification.FLAG_AUTO_CANCEL;
                    mNotifyManager.notify(0, noti);
                    break;
            }
        }
    };

    //安装下载的apk
    private void installApk(File file, Context context) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // A Service is not an Activity, so the installer activity has to be started in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        ActivityCollector.finishAll();
    }

    //校验下载的apk与当前应用的包名和签名一致
    private boolean isSameSignedPackage(File file) {
        // Returns false whenever anything is off: an unparsable archive, no signatures, a
        // different package name, or a missing installed package. Signatures are compared as sets,
        // so order and duplicates don't matter; for example, archive {A} against installed {A, B}
        // fails.
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            Set<Signature> archiveSignatures = new HashSet<Signature>(Arrays.asList(archiveInfo.signatures));
            Set<Signature> installedSignatures = new HashSet<Signature>(Arrays.asList(installedInfo.signatures));
            return archiveSignatures.equals(installedSignatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        // A new builder and manager are created for each intent and titled with the app label and
        // icon.
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle(getString(getApplicationInfo()
                .labelRes)).setSmallIcon(getApplicationInfo().icon);
        //从intent中获取更新包的地址
        final String apk_download_url = intent.getStringExtra("apk_download_url");
        String apk_download_ver = intent.getStringExtra("apk_download_ver");
        // With version extra 2.1 the file is <save path>/Kinsfolk_2.1.apk; without that extra,
        // string concatenation yields Kinsfolk_null.apk.
        final String targetPath = FileUtil.getFileSavePath() + "/Kinsfolk_" + apk_download_ver + ".apk";
        Log.i(TAG, "apk_download_ver: " + apk_download_ver);
        Log.i(TAG, "apk_download_url: " + apk_download_url);
        Log.i(TAG, "targetPath: " + targetPath);
        HttpUtils httpUtils = new HttpUtils(600000);
        // The download is asynchronous; an IntentService stops once this method returns, so it
        // waits below until the download has ended.
        final CountDownLatch ended = new CountDownLatch(1);
        httpUtils.download(apk_download_url, targetPath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // Counting down first means onHandleIntent's wait is released even if the
                // verification or install below throws.
                ended.countDown();
                Log.i(TAG, "download success");
                File apkFile = new File(targetPath);
                // A file that fails the signature check is deleted and reported as a download
                // error, so it is never offered for install.
                if (!isSameSignedPackage(apkFile)) {
                    Log.i(TAG, "download verify fail");
                    apkFile.delete();
                    Message message = handler.obtainMessage();
                    message.what = DOWN_ERROR;
                    handler.sendMessage(message);
                    return;
                }
                Message message = handler.obtainMessage();
                message.what = DOWN_OK;
                // The handler's DOWN_OK case reads this path back to build the install
                // notification; installApk then also opens the installer directly.
                message.obj = targetPath;
                handler.sendMessage(message);
                installApk(apkFile, UpdateService.this);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ended.countDown();
                Log.i(TAG, "download fail");
                Message message = handler.obtainMessage();
                message.what = DOWN_ERROR;
                handler.sendMessage(message);
                error.printStackTrace();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                Log.i(TAG, "download current：" + current);
                super.onLoading(total, current, isUploading);
                // The check avoids dividing by zero when total is not positive. For example,
                // current 500000 of total 2000000 gives 500000*100/2000000 = 25; the product is a
                // long, so large files don't overflow.
                if (total > 0) {
                    updateProgress((int) (current * 100 / total));
                }
            }
        });
        try {
            // On interrupt, the interrupt flag is restored and the method returns without waiting
            // for the download.
            ended.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }


    /**
     * Rewrites the shared builder with a determinate 0 to 100 bar and the formatted percent text,
     * then reposts it as notification id 0.
     */
    private void updateProgress(int progress) {
        mBuilder.setContentText(getString(R.string.download_progress, progress)).setProgress(100, progress, false);
        PendingIntent pendingintent = PendingIntent.getActivity(this, 0, new Intent(),
                PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingintent);
        mNotifyManager.notify(0, mBuilder.build());
    }
}
