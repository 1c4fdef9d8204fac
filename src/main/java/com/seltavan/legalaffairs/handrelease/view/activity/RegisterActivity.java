/*
 * Collects a phone number, SMS code, password, an EditTourLeader number, an ID photo and agreement
 * consent, then registers through two server calls. The photo comes from the gallery or camera
 * through selectDialog and onActivityResult, which keep it in files and set icon_path. Tapping the
 * verification label runs getSMS and, on success, getButton's 60-second countdown. Tapping OK
 * checks the form, then getFile uploads the photo and hands the returned message to getRegister,
 * which closes the screen on success. Each reply treats status "200" as success and "202" with one
 * fixed message as a signal to exit the app.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.utils.JUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.app.MyApplication;
import com.seltavan.legalaffairs.handrelease.data.bean.SMSBean;
import com.seltavan.legalaffairs.handrelease.data.net.UserNetWorks;
import com.seltavan.legalaffairs.handrelease.data.utils.DownTimer;
import com.seltavan.legalaffairs.handrelease.data.utils.Utils;
import com.seltavan.legalaffairs.handrelease.view.base.BaseActivity;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.Edir_Phone)
    EditText EdirPhone;
    @BindView(R.id.Edit_Verification)
    EditText EditVerification;
    @BindView(R.id.Text_Verification)
    TextView TextVerification;
    @BindView(R.id.Edit_Password)
    EditText EditPassword;
    @BindView(R.id.Edit_TourLeader)
    EditText EditTourLeader;
    @BindView(R.id.Check_Agree)
    CheckBox CheckAgree;
    @BindView(R.id.Text_Agreement)
    TextView TextAgreement;
    @BindView(R.id.Button_OK)
    Button ButtonOK;
    @BindView(R.id.Image_Photo)
    ImageView ImagePhoto;
    @BindView(R.id.Layout_Photo)
    LinearLayout LayoutPhoto;
    /**
     * Holds at most one photo, because each pick clears it before adding. getFile uploads whatever
     * is in it.
     */
    List<File> files = new ArrayList<>();

    /**
     * FileProvider URI for camera_pic.jpg in the app's external user_icon folder, built once in
     * init; the camera writes to it and onActivityResult reads it back.
     */
    Uri camera_path;

    /**
     * Request codes let onActivityResult tell which picker returned; they only need to differ.
     */
    private static final int CODE_GALLERY_REQUEST = 1;
    private static final int CODE_CAMERA_REQUEST = 2;

    // "0" until an ID card photo has been picked, then "1"
    String icon_path = "0";


    DownTimer timer;
    /**
     * Countdown step in milliseconds; getButton also derives the total from it, so 1000 gives 60
     * ticks over 60 seconds.
     */
    public static int Interval = 1000;


    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Binding must come before any field use below, or the fields are still null.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        title.getLeft_Layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.getView();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        Drawable drawable = getResources().getDrawable(R.drawable.checkbox_style);
        // setCompoundDrawables draws a drawable only within bounds already set on it, so the box
        // is sized here as a square one twentieth of the screen width, e.g. 54 px on a 1080 px
        // screen.
        drawable.setBounds(0, 0, outMetrics.widthPixels / 20, outMetrics.widthPixels / 20);
        CheckAgree.setCompoundDrawables(drawable, null, null, null);


        File outputImage = getExternalFilesDir("user_icon");
        // The authority must match the FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException. Every capture targets the same file name, so a new shot
        // overwrites the last.
        camera_path = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(outputImage, "camera_pic.jpg"));


    }

    @Override
    protected void setData() {

    }

    @Override
    protected void onDestroy() {
        // A countdown still running would go on updating this closed screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(int type, Bundle extra) {
        super.onEventMainThread(type, extra);
        // An event of type 2 ticks the agreement box; every other type is handled only by the base
        // class.
        if (type == 2) {
            CheckAgree.setChecked(true);
        }
    }

    @OnClick({R.id.Button_OK, R.id.Text_Verification, R.id.Image_Photo, R.id.Text_Agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Button_OK:
                // Checks run in this order and stop at the first failure with its own toast, so a
                // user with no photo hears nothing about the other fields yet.
                if (icon_path.equals("0")) {
                    JUtils.Toast("\u8bf7\u9009\u62e9\u8eab\u4efd\u8bc1\u6b63\u9762\u7167");
                    return;
                }
                // The phone must pass Utils.isChinaPhoneLegal, while the remaining text fields
                // only need to be non-empty.
                if (!Utils.isChinaPhoneLegal(EdirPhone.getText().toString())) {
                    JUtils.Toast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                    return;
                }
                if (Utils.isEmpty(EditVerification.getText().toString())) {
                    JUtils.Toast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                    return;
                }
                if (Utils.isEmpty(EditPassword.getText().toString())) {
                    JUtils.Toast("\u8bf7\u8f93\u5165\u5bc6\u7801");
                    return;
                }
                if (Utils.isEmpty(EditTourLeader.getText().toString())) {
                    JUtils.Toast("\u8bf7\u8f93\u5165\u9886\u961f\u624b\u673a\u53f7");
                    return;
                }
                if (!CheckAgree.isChecked()) {
                    JUtils.Toast("\u8bf7\u52fe\u9009\u7528\u6237\u534f\u8bae");
                    return;
                }
                // The non-cancelable dialog stays up until a reply or error from the upload
                // dismisses it.
                showDialogNoCancel();
                // files holds one entry here, because icon_path becomes "1" only after a file is
                // added; an empty list would make the multipart build throw.
                getFile(files);

                break;
            case R.id.Image_Photo:
                selectDialog();
                break;
            case R.id.Text_Verification:
                // Requesting a code needs only a valid phone number, not the rest of the form.
                if (!Utils.isChinaPhoneLegal(EdirPhone.getText().toString())) {
                    JUtils.Toast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                    return;
                }
                showDialogNoCancel();
                getSMS();
                break;
            case R.id.Text_Agreement:
                startActivity(new Intent(this, AgreementActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning on cancel keeps the gallery branch from reading a data Intent that may be
        // null, and leaves any previous photo in place.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                files.clear();
                // Clearing first keeps at most one photo, so a second pick replaces the first.
                files.add(Utils.uriToFile(data.getData(), RegisterActivity.this));
                // Memory and disk caches are skipped because camera shots reuse one file name, and
                // a cached copy would show the old picture.
                Glide.with(this)
                        .load(files.get(0))
                        .apply(new RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)).into(ImagePhoto);
                icon_path = "1";
                break;
            case CODE_CAMERA_REQUEST:

                files.clear();
                // The camera branch ignores data; the image is read from camera_path, where
                // EXTRA_OUTPUT told the camera to save it.
                files.add(Utils.uriToFile(camera_path, RegisterActivity.this));
                Glide.with(this)
                        .load(files.get(0))
                        .apply(new RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)).into(ImagePhoto);

                icon_path = "1";

                break;
        }

    }


    public void getButton() {
        // Disabled for the whole countdown so no second code can be requested until onFinish turns
        // it back on.
        TextVerification.setEnabled(false);
        timer = new DownTimer();
        // Total is Interval * 60, i.e. 60000 ms with the default 1000.
        timer.setTotalTime(Interval * 60);
        timer.setIntervalTime(Interval);
        timer.setTimerListener(new DownTimer.TimeListener() {
            @Override
            public void onInterval(long l) {
                // l is the remaining time in milliseconds, shown in whole seconds by integer
                // division: 45500 shows 45, followed by the label text.
                TextVerification.setText(l / 1000 + "\u79d2\u540e\u518d\u8bd5");
            }

            @Override
            public void onFinish() {
                TextVerification.setEnabled(true);
                TextVerification.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
            }
        });
        timer.start();
    }

    public void selectDialog() {
//加载底部弹出框
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // The sheet spans the screen width minus 16 dp and sits 8 dp above the bottom; the params
        // are read after setContentView, which gives the view its parent's layout params.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - Utils.dp2px(this, 16f);
        layoutParams.bottomMargin = Utils.dp2px(this, 8f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        TextView XiCe_pickPhoto = contentView.findViewById(R.id.XiCe_pickPhoto);
        XiCe_pickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_pickPhoto = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The pick returns a content URI in data.getData(), which onActivityResult turns
                // into a File.
                intent_pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent_pickPhoto, CODE_GALLERY_REQUEST);
                bottomDialog.dismiss();
            }
        });
        TextView XiJi_takePhoto = contentView.findViewById(R.id.XiJi_takePhoto);
        XiJi_takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // EXTRA_OUTPUT makes the camera save the full image at camera_path instead of
                // returning it in the result Intent.
                intentCamera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, camera_path);
                startActivityForResult(intentCamera, CODE_CAMERA_REQUEST);
                bottomDialog.dismiss();
            }
        });
        // The two pick options dismiss the sheet after launching their activity; cancel only
        // dismisses.
        TextView cancel_TextView = contentView.findViewById(R.id.cancel_TextView);
        cancel_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    public void getFile(List<File> files) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        for (File file : files) {
            // Each file is sent as a form part named "filed[]" with type image/png, whatever its
            // real format; with the one photo this is a single part.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            multipartBuilder.addFormDataPart("filed[]", file.getName(), fileBody);

        }
        MultipartBody requestBody = multipartBuilder.build();
        // On "200" the reply's message becomes the path argument of getRegister, so registration
        // runs only after the upload succeeds.
        UserNetWorks.getIdPhoto(requestBody, new Subscriber<SMSBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error only the dialog closes; the user sees no message.
                dismissDialog();
                e.printStackTrace();
            }

            @Override
            public void onNext(SMSBean bean) {
                dismissDialog();
                if (bean.getStatus().equals("200")) {
                    getRegister(bean.getMessage());

                } else if (bean.getStatus().equals("202")) {
                    // A "202" with this exact message exits the whole app through MyApplication;
                    // any other "202" message is shown as a toast.
                    if (bean.getMessage().equals("\u8bf7\u91cd\u65b0\u767b\u5f55")) {
                        MyApplication.getInstance().exitApp();
                    } else {
                        JUtils.Toast(bean.getMessage());
                    }
                } else {
                    JUtils.Toast(bean.getMessage());
                }

            }
        });
    }

    public void getSMS() {
        // The phone number is read again here; it is the same text onViewClicked has just
        // validated.
        UserNetWorks.getSMS("1", EdirPhone.getText().toString(), new Subscriber<SMSBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                e.printStackTrace();
            }

            @Override
            public void onNext(SMSBean bean) {
                dismissDialog();
                if (bean.getStatus().equals("200")) {
                    JUtils.Toast(bean.getMessage());
                    // The countdown starts only after the server accepts, so a failed request
                    // leaves the label usable at once.
                    getButton();
                } else if (bean.getStatus().equals("202")) {
                    if (bean.getMessage().equals("\u8bf7\u91cd\u65b0\u767b\u5f55")) {
                        MyApplication.getInstance().exitApp();
                    } else {
                        JUtils.Toast(bean.getMessage());
                    }
                } else {
                    JUtils.Toast(bean.getMessage());
                }

            }
        });
    }

    /**
     * path is the message returned by the upload. On "200" the screen closes. Replies are handled
     * the same way as in getFile.
     */
    public void getRegister(String path) {
        // Arguments go in this order: phone, password, EditTourLeader text, uploaded path,
        // verification code. The text fields are read when the upload reply arrives, so edits made
        // during the upload are what gets sent.
        UserNetWorks.getRegister(EdirPhone.getText().toString(), EditPassword.getText().toString(),
                EditTourLeader.getText().toString(),path, EditVerification.getText().toString(), new Subscriber<SMSBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(SMSBean bean) {
                        dismissDialog();
                        if (bean.getStatus().equals("200")) {
                            finish();
                            JUtils.Toast("\u6ce8\u518c\u6210\u529f");
                        } else if (bean.getStatus().equals("202")) {
                            if (bean.getMessage().equals("\u8bf7\u91cd\u65b0\u767b\u5f55")) {
                                MyApplication.getInstance().exitApp();
                            } else {
                                JUtils.Toast(bean.getMessage());
                            }
                        } else {
                            JUtils.Toast(bean.getMessage());
                        }

                    }
                });
    }

}
