/*
 * Lists the user's elderly relatives in a web page and lets the page change a relative's photo.
 * The page sends an upload message through the JS bridge. baseWVJBResponseCallback stores the
 * relative's id and offers camera or gallery. Either image goes through startPhotoZoom to a square
 * crop, and the cropped picture is scaled, Base64-encoded and posted by
 * ModifyServiceUserPhotoTask, which tells the page when it succeeds. Request codes 1 to 4 in
 * onActivityResult link these steps, while mImageName, tempUri and serviceUserId carry state
 * between them. The header title and the Add button follow the page being shown, list or detail.
 */
package com.dalrerio.kinsfolk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.modifyserviceuserphoto.ModifyServiceUserPhotoInfo;
import com.dalrerio.kinsfolk.util.DialogUtils;
import com.dalrerio.kinsfolk.util.FileUtil;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.ImageUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.ActionSheet;
import com.dalrerio.kinsfolk.widget.dialog.LoadingDialog;
import com.dalrerio.kinsfolk.widget.jsbridge.WVJBWebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 我的老人
 */
public class OldPeopleActivity extends BaseWebViewActivity {
    /**
     * The same object as this, used from the anonymous listeners and the inner task, where this
     * would refer to those objects instead.
     */
    private OldPeopleActivity mActivity;
    /**
     * Target file of the crop step: set in startPhotoZoom and read back when request code 3
     * returns.
     */
    private Uri tempUri;

    /**
     * 上传图片时的图片名称
     */
    private String mImageName;

    /**
     * 上传图片时服务号ID
     */
    private String serviceUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        getHeaderLayout().setCenterTitle(R.string.mine_oldpeoplemsg);
        getHeaderLayout().getCenterImage().setVisibility(View.GONE);

        getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
        getHeaderLayout().getLeftText().setText(R.string.common_return);
        getHeaderLayout().getRightText().setText(R.string.common_add);
        // Adds 20 pixels to the right padding of the Add text and keeps the other three paddings
        // as they are.
        getHeaderLayout().getRightText().setPadding(getHeaderLayout().getRightText().getPaddingLeft(), getHeaderLayout().getRightText().getPaddingTop(), getHeaderLayout().getRightText().getPaddingRight() + 20, getHeaderLayout().getRightText().getPaddingBottom());
        loadUrl("https://server.example/thefamily_server/qs/html/oldpeoplemsg.html?userId=" + sUtil.get("kinsfolkId", "") + "&Token=" + sUtil.get("Token", ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        getHeaderLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On any page other than the list (its URL lacks oldpeoplemsg), the button steps
                // back one page in the WebView and restores the list title and the Add button. On
                // the list itself it leaves the activity.
                if (mWebView.getUrl().indexOf("oldpeoplemsg") < 0) {
                    mWebView.goBack();
                    getHeaderLayout().getCenterText().setText(R.string.mine_oldpeoplemsg);
                    getHeaderLayout().getRightText().setVisibility(View.VISIBLE);
                } else {
                    mActivity.onBackPressed();
                    mActivity.finish();
                }
            }
        });
        getHeaderLayout().getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, OldPeopleAddActivity.class);
                // Request code 4: when the add screen returns, onActivityResult reloads the list
                // through the page's initData function, whatever the result code.
                startActivityForResult(intent, 4);
            }
        });
    }


    @Override
    protected void baseWVJBResponseCallback(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        // The bridge message is expected in the form upload:<id>. For upload:42 the split gives
        // [upload, 42], so serviceUserId becomes 42 and is kept for the later upload request.
        // Messages that do not start with upload are ignored.
        if (StringUtil.isNotNil(data.toString()) && data.toString().startsWith("upload")) {
            serviceUserId = data.toString().split(":")[1];
            ActionSheet menu = new ActionSheet(mActivity);
            menu.setCancelButtonTitle(R.string.common_cancel);
            menu.addItems(getResources().getStringArray(R.array.mine_photo_type));
            menu.setItemClickListener(new ActionSheet.MenuItemClickListener() {
                @Override
                public void onItemClick(int itemPosition) {
                    switch (itemPosition) {
                        case 0:
                            // When isPretendLogin is set, both choices show a dialog instead of
                            // opening the camera or the gallery.
                            if (sUtil.get("isPretendLogin", false)) {
                                new DialogUtils(mActivity).pretendLoginDialog().show();
                            } else {
                                // The name carries a timestamp so each shot gets its own file.
                                // onActivityResult rebuilds the same path from mImageName to find
                                // the photo.
                                mImageName = "eagle_kinsfolk_" + System.currentTimeMillis() + ".jpg";
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile((new File(Environment.getExternalStorageDirectory(), mImageName))));
                                // Request code 2: the camera writes the full-size image to the
                                // external storage root under mImageName.
                                startActivityForResult(intent, 2);
                            }
                            break;
                        case 1:
                            if (sUtil.get("isPretendLogin", false)) {
                                new DialogUtils(mActivity).pretendLoginDialog().show();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                // Request code 1: the picked image comes back as the data URI of
                                // the result intent.
                                startActivityForResult(intent, 1);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            menu.setCancelableOnTouchMenuOutside(true);
            menu.showMenu();
        }
    }

    @Override
    protected boolean baseShouldOverrideUrlLoading(WebView webView, String url) {
        // login: links open the login screen and close this one. For other links the header is
        // adjusted: the list page shows the Add button, the detail page hides it, and both keep
        // the list title. In every case the base class still decides whether the load is
        // overridden.
        if (url.startsWith("login:")) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            startActivity(intent);
            finish();
        } else if (url.indexOf("oldpeoplemsg") > 0) {
            getHeaderLayout().getCenterText().setText(R.string.mine_oldpeoplemsg);
            getHeaderLayout().getRightText().setVisibility(View.VISIBLE);
        } else if (url.indexOf("oldpeopledetail") > 0) {
            getHeaderLayout().getCenterText().setText(R.string.mine_oldpeoplemsg);
            getHeaderLayout().getRightText().setVisibility(View.GONE);
        }
        return super.baseShouldOverrideUrlLoading(webView, url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        // Back with WebView history: from a detail page it restores the list header and steps back
        // in the WebView; from any other page it leaves the activity. Without history the key goes
        // to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            if (mWebView.getUrl().indexOf("oldpeopledetail") > 0) {

                getHeaderLayout().getCenterText().setText(R.string.mine_oldpeoplemsg);
                getHeaderLayout().getRightText().setVisibility(View.VISIBLE);

                mWebView.goBack();
            } else {
                mActivity.onBackPressed();
                mActivity.finish();
            }
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    // 1: 相册选图, 2: 拍照, 3: 裁剪完成, 4: 添加老人返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4:
                // Runs the page's initData function so the list refreshes after the add screen
                // closes.
                loadUrl("javascript:initData()");
                break;
            case 1:
                // The picked URI is passed on to cropping. A cancelled pick gives null data, and
                // nothing happens.
                if (data != null) {
                    if (data.getData() != null) {
                        startPhotoZoom(data.getData());
                    }
                }
                break;
            case 2:
                // Rebuilds the camera's output path. If the camera was cancelled the file does not
                // exist and no crop starts.
                File temp = new File(Environment.getExternalStorageDirectory() + "/" + mImageName);
                if (temp != null && temp.exists()) {
                    startPhotoZoom(Uri.fromFile(temp));
                }
                break;
            case 3:
                // Only a successful crop is read. The crop activity wrote its output to tempUri,
                // which is decoded here and passed on for upload. If decoding yields null, the
                // upload is skipped.
                if (resultCode == RESULT_OK) {
                    try (InputStream inputStream = this.getContentResolver().openInputStream(tempUri)) {
                        Bitmap photo = BitmapFactory.decodeStream(inputStream);

                        if (photo != null) {
                            setPicToView(photo);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the system crop activity for a square 200 by 200 JPEG written to small.jpg under
     * FileUtil.getFileSavePath(). The same file is reused for every crop, and the result arrives
     * as request code 3.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        tempUri = Uri.fromFile(new File(FileUtil.getFileSavePath() + "/small.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }

    /**
     * Scales the cropped image to 200 by 200 with ImageUtil.zoomImage and compresses it as JPEG at
     * quality 100. It then sends the image as a data:image/jpeg;base64 URI together with
     * serviceUserId. Only the scaled copy is recycled, and only after its bytes have been taken.
     */
    private void setPicToView(Bitmap photo) {
        if (photo != null) {
            Bitmap newPhoto = ImageUtil.zoomImage(photo, 200.0, 200.0);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            newPhoto.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] buffer = baos.toByteArray();
            new ModifyServiceUserPhotoTask().execute(serviceUserId, "data:image/jpeg;base64," + Base64.encodeToString(buffer, Base64.DEFAULT));
            newPhoto.recycle();
        }
    }

    /**
     * Posts the new photo on a background thread; params[0] is the relative's id and params[1] the
     * data URI. An EagleException is passed to the UI thread as progress so its message can be
     * shown, and the null result then skips the success handling.
     */
    private class ModifyServiceUserPhotoTask extends AsyncTask<String, EagleException, String> {
        @Override
        protected String doInBackground(String... params) {
            String resultJson = null;
            try {
                resultJson = HttpUtil.getRequestByToken("https://server.example/thefamily_server/json/kinsfolk/customer/kinsfolk/modifyServiceUserPhoto", GsonUtil.beanToGson(new ModifyServiceUserPhotoInfo(params[0], params[1])));
            } catch (EagleException e) {
                e.printStackTrace();
                publishProgress(e);
            }
            return resultJson;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the inherited mLoadingDialog so that onPostExecute can
            // dismiss it.
            mLoadingDialog = new LoadingDialog(mActivity);
            mLoadingDialog.setTips(R.string.upload_loading);
            mLoadingDialog.show();
        }

        @Override
        protected void onPostExecute(String resultJson) {
            mLoadingDialog.dismiss();
            // A null or empty reply only closes the dialog. Otherwise a code of Sucess shows a
            // success toast and sends success to the page over the bridge. Any other code shows
            // the reply's value as the message.
            if (StringUtil.isNotNil(resultJson)) {
                Result result = GsonUtil.gsonToBean(resultJson, Result.class);
                if (result.getCode().equals("Sucess")) {
                    ToastUtil.showDefaultToastLong(mActivity, R.string.mine_modifyserviceuserphoto_success);
                    webViewClient.send("success", new WVJBWebViewClient.WVJBResponseCallback() {
                        @Override
                        public void callback(Object data) {
                        }
                    });
                } else {
                    ToastUtil.showDefaultToastLong(mActivity, result.getValue().toString());
                }
            }
            super.onPostExecute(resultJson);
        }

        @Override
        protected void onProgressUpdate(EagleException... values) {
            // Only the first exception is shown; doInBackground publishes at most one.
            super.onProgressUpdate(values);
            ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());
        }
    }
}
