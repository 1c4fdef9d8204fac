/*
 * Lets the user compose a post from a title, an abstract and up to three gallery images, then
 * submits it in two network steps. Picked images arrive through onActivityResult, which keeps
 * selectList (shown by the grid adapter) and files (what gets uploaded) in step. The next-step
 * click validates the input and calls getFile, which uploads the images as one multipart form. On
 * success the upload's response message is handed to getRelease, which posts the text with the
 * stored id and token and the "type" intent extra. A successful post lowers the matching stored
 * remaining count and closes the screen.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.adapter.GridImageAdapter;
import com.seltavan.legalaffairs.handrelease.app.MyApplication;
import com.seltavan.legalaffairs.handrelease.data.bean.SMSBean;
import com.seltavan.legalaffairs.handrelease.data.net.UserNetWorks;
import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.seltavan.legalaffairs.handrelease.data.utils.Utils;
import com.seltavan.legalaffairs.handrelease.view.base.BaseActivity;
import com.seltavan.legalaffairs.handrelease.view.view.FullyGridLayoutManager;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;

public class ReleaseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.Edit_Abstract)
    EditText EditAbstract;
    @BindView(R.id.Edit_Title)
    EditText EditTitle;
    @BindView(R.id.Button_Next_Step)
    Button ButtonNextStep;


    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Grid adapter created in initRecyclerView; it displays selectList and is refreshed after each
     * picker result.
     */
    GridImageAdapter adapter;
    /**
     * Files sent by getFile, one per entry of selectList, each built from the media path; it stays
     * empty until the picker returns, and an empty list blocks submission.
     */
    List<File> files = new ArrayList<>();
    /**
     * Current picker selection; it is passed back to the picker so earlier choices stay ticked,
     * and it is replaced as a whole by each picker result.
     */
    List<LocalMedia> selectList = new ArrayList<>();
    @Override
    protected int getLayout() {
        return R.layout.activity_release;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Binding must come before initListener and initRecyclerView because both use the bound
        // title and recycler views.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(ReleaseActivity.this);
        initListener();
        initRecyclerView();
        //动态申请SD卡读写权限
        RxPermissions rxPermission = new RxPermissions(ReleaseActivity.this);
        // The request completes asynchronously. Granting it clears the picture library's cache
        // directory, while a denial only shows a toast and leaves the screen usable.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(ReleaseActivity.this);
                        } else {
                            Toast.makeText(ReleaseActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void setData() {

    }

    @OnClick({R.id.Button_Next_Step, R.id.Edit_Abstract})
    public void onViewClicked(View view) {
        // A click on the abstract field also reaches this method but matches no case, so only the
        // next-step button acts here.
        switch (view.getId()) {
            case R.id.Button_Next_Step:
                // Checks run in the order abstract, title, images, and only the first missing item
                // is reported; for example, with a title and images but an empty abstract, only
                // the content prompt appears.
                if (Utils.isEmpty(EditAbstract.getText().toString())){
                    JUtils.Toast("请输入您想发布的内容…");
                }else if (Utils.isEmpty(EditTitle.getText().toString())){
                    JUtils.Toast("请输入您想发布的标题…");
                }else if (files.size() == 0){
                    JUtils.Toast("请选择图片");
                }else{
                    getFile(files);
                    // The dialog is dismissed in every callback of getFile and getRelease, on both
                    // success and error.
                    showDialogNoCancel();
                }
                break;
        }
    }

    private void initListener() {
        // The left part of the title bar acts as a back button that simply finishes the activity.
        title.getLeft_Layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.getView();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    private void initRecyclerView() {
        // Three columns per row, matching the picker's span count and the three-image limit set on
        // the adapter below.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(ReleaseActivity.this, 3, OrientationHelper.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new GridImageAdapter(ReleaseActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(3);
        recycler.setAdapter(adapter);
        // Tapping a thumbnail previews it according to its media type. The position indexes the
        // selectList field, so the adapter's list and this field must stay the same list.
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards the get call while nothing has been picked yet.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ReleaseActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ReleaseActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ReleaseActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * 选择回调
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Request code 188 here must match the case in onActivityResult, or the result is
            // ignored. Passing selectList keeps the current choices selected, so the returned list
            // is the full selection rather than only the new additions.
            PictureSelector.create(ReleaseActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)//主题样式设置
                    .maxSelectNum(3)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .hideBottomControls(true)// 是否隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188);//结果回调onActivityResult code
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                // 图片选择结果回调
                if (resultCode == Activity.RESULT_OK) {
                    // The field is replaced rather than filled, so the adapter is pointed at the
                    // new list just below, and the item click listener reads the field and sees
                    // the new list as well.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 结果包含全部已选图片，文件列表随之重建
                    files.clear();
                    for (LocalMedia media : selectList){
                        files.add(new File(media.getPath()));
                    }
                    adapter.setList(selectList);
                    // A full refresh is used because the whole selection may have changed, not
                    // just one item.
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Builds a form-data body with one "image[]" part per file, each named after its file, and
     * uploads it. Status "200" chains into getRelease with the response message as the images
     * value. Status "210" with the log-in-again message exits the app, and any other outcome only
     * shows the server message.
     */
    public void getFile(List<File> files) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        for (File f : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), f);
            //TODO 根据文件的后缀名，获得文件类型

           builder.addFormDataPart("image[]", f.getName(), requestBody); //TODO 根据文件名设置contentType

        }
        UserNetWorks.getTaskImages(builder.build(), new Subscriber<SMSBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismissDialog();
            }

            @Override
            public void onNext(SMSBean dataBean) {
                dismissDialog();
                if (dataBean.getStatus().equals("200")) {
                    // The wait dialog stays up until the post answers, so no second submit goes out.
                    showDialogNoCancel();
                    // The upload's message is not shown to the user; it is passed on unchanged as
                    // the images field of the post.
                    getRelease(dataBean.getMessage());
                }else if(dataBean.getStatus().equals("210")){
                    if (dataBean.getMessage().equals("请重新登录")){
                        MyApplication.getInstance().exitApp();
                    }else{
                        JUtils.Toast(dataBean.getMessage());
                    }
                }else{
                    JUtils.Toast(dataBean.getMessage());
                }
            }
        });
    }

    /**
     * Posts the release with the id and token saved in preferences (an empty string when absent),
     * the "type" extra that opened this screen, the current title and abstract texts, and the
     * images value from the upload. On status "200" it shows the message, lowers the remaining
     * count for that type and finishes. Status "202" with the log-in-again message exits the app,
     * and other statuses only show the message, keeping the screen open.
     */
    public void getRelease(String images) {
        UserNetWorks.getRelease(SharedPreferencesUtils.getString("id", "String", ""),SharedPreferencesUtils.getString("token", "String", ""),
                getIntent().getStringExtra("type"),EditTitle.getText().toString(),EditAbstract.getText().toString(),images, new Subscriber<SMSBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissDialog();

                    }

                    @Override
                    public void onNext(SMSBean dataBean) {
                        dismissDialog();
                        if (dataBean.getStatus().equals("200")) {
                            JUtils.Toast(dataBean.getMessage());
                            // Types "1", "2" and "3" map to the keys chu_remain, zhong_remain and
                            // gao_remain. The stored string is parsed, reduced by one and saved
                            // back, so "5" becomes "4"; any other type leaves every count
                            // unchanged.
                            if (getIntent().getStringExtra("type").equals("1")){
                                SharedPreferencesUtils.putString("chu_remain", "String", (Integer.valueOf(SharedPreferencesUtils.getString("chu_remain", "String", "")) -1)+"");
                            }else if (getIntent().getStringExtra("type").equals("2")){
                                SharedPreferencesUtils.putString("zhong_remain", "String", (Integer.valueOf(SharedPreferencesUtils.getString("zhong_remain", "String", "")) -1)+"");
                            }else if (getIntent().getStringExtra("type").equals("3")){
                                SharedPreferencesUtils.putString("gao_remain", "String", (Integer.valueOf(SharedPreferencesUtils.getString("gao_remain", "String", "")) -1)+"");
                            }
                            // The activity finishes only on success, so after a failure the
                            // entered text and images remain for another try.
                            finish();
                        }else if(dataBean.getStatus().equals("202")){
                            if (dataBean.getMessage().equals("请重新登录")){
                                MyApplication.getInstance().exitApp();
                            }else{
                                JUtils.Toast(dataBean.getMessage());
                            }
                        }else{
                            JUtils.Toast(dataBean.getMessage());
                        }
                    }
                });
    }
}
