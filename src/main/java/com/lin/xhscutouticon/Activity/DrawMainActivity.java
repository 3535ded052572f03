/*
 * Main screen of the app: a grid of saved drawings read from DrawBeanSqlUtil, a side drawer with
 * links and actions, and three entry buttons (camera, local image to IconActivity, local image to
 * ChangeColorActivity). The grid is rebuilt by showListView on every onResume and on every
 * ChangDrawBean posted on EventBus. Registration with EventBus happens in onCreate and is undone
 * in onDestroy, so the event refresh only works while the activity exists. Image picking and
 * camera use are each gated by a permission callback before any screen is started.
 */
package com.lin.xhscutouticon.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lin.xhscutouticon.AD.ADSDK;
import com.lin.xhscutouticon.AD.MyApp;
import com.lin.xhscutouticon.Bean.ChangDrawBean;
import com.lin.xhscutouticon.Bean.SQL.DrawBean;
import com.lin.xhscutouticon.Bean.SQL.DrawBeanSqlUtil;
import com.lin.xhscutouticon.R;
import com.lin.xhscutouticon.Util.ActivityUtil;
import com.lin.xhscutouticon.Util.DataUtil;
import com.lin.xhscutouticon.Util.DebugUtil;
import com.lin.xhscutouticon.Util.LayoutDialogUtil;
import com.lin.xhscutouticon.Util.PhoneUtil;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own view clicks through onClick; the drawer entries built from MyNameDetailView use
 * separate anonymous listeners because that view reports clicks through its own interface.
 */
public class DrawMainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity00";
    private ImageView mTopLeft;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdBtShare;
    private TextView mIdBtExit;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private ImageView mTopSetting;
    private RoundedImageView mIdLogo;
    private MyNameDetailView mIdBtPrivate;
    private MyNameDetailView mIdBtServer;
    private LinearLayout mIdEmptyLayout;
    private GridView mIdListview;
    private LinearLayout mBtCamera;
    private LinearLayout mBtPhoto;
    private LinearLayout mBtChange;
    /**
     * Shared by several click handlers that each build a fresh intent before starting a screen, so
     * its value only matters between assignment and the startActivity call that follows.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_main);
        initView();
        initFirstData();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Outside debug builds the app signature is checked against SignEnum.haifei and the whole
        // app exits on mismatch, before the user can act on the screen.
        if (!DebugUtil.isDebugVersion(MyApp.getContext())) {
            boolean rightSign = YYSDK.getInstance().isRightSign(SignEnum.haifei);
            if (!rightSign) {
                MyApp.getInstance().exit();
            }
        }
    }

    /**
     * 首次启动时清除首次启动标记
     */
    private void initFirstData() {
        // Only writes when the flag is still true, so after the first launch this method just
        // reads the flag and returns.
        boolean firstData = DataUtil.getFirstData(this);
        if (!firstData){
            return;
        }
        DataUtil.setFirstData(this,false);
    }

    /**
     * Reloading here means the grid reflects changes made in other screens (for example an edit in
     * IconActivity) as soon as the user comes back.
     */
    public void onResume() {
        super.onResume();
        showListView();
    }
    private void initView() {
        mTopLeft = findViewById(R.id.top_left);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mTopSetting = findViewById(R.id.top_setting);
        mIdLogo = findViewById(R.id.id_logo);
        mIdBtPrivate = findViewById(R.id.id_bt_private);
        mIdBtServer = findViewById(R.id.id_bt_server);

        mIdBtExit.setOnClickListener(this);
        mTopLeft.setOnClickListener(this);
        mTopSetting.setOnClickListener(this);

        // Privacy and service entries both open WebViewActivity with a title and a page path
        // appended to ADSDK.HOST; the two differ only in those extras.
        mIdBtPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(DrawMainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean b) {

            }
        });
        mIdBtServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(DrawMainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean b) {

            }
        });

        // Opens the store page for this package through a market URI; if no app handles it the
        // exception is caught and an error toast is shown instead of crashing.
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.err("搜索失败");
                }
            }

            @Override
            public void onChecked(boolean b) {

            }
        });

        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                sendMail();
            }

            @Override
            public void onChecked(boolean b) {

            }
        });

        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                shareApk();
            }

            @Override
            public void onChecked(boolean b) {

            }
        });
        mIdEmptyLayout = findViewById(R.id.id_empty_layout);
        mIdListview = findViewById(R.id.id_listview);
        mBtCamera = findViewById(R.id.bt_camera);
        mBtPhoto = findViewById(R.id.bt_photo);
        mBtChange = findViewById(R.id.bt_change);

        mBtCamera.setOnClickListener(this);
        mBtPhoto.setOnClickListener(this);
        mBtChange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the camera and picker cases do nothing further until the
        // permission callback reports success, so a denied permission simply ends the click.
        switch (v.getId()) {
            case R.id.bt_camera: {
                // CameraActivity is started only when the camera permission result b is true.
                YYPerUtils.camera(this, "拍摄图片需要申请相机权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean b, String s) {
                        if (b) {
                            ActivityUtil.skipActivity(DrawMainActivity.this, CameraActivity.class);
                        }
                    }
                });
            }
            break;
            // Same storage-permission and single-picture flow as bt_photo, but the chosen image
            // goes to ChangeColorActivity instead of IconActivity.
            case R.id.bt_change:
                YYPerUtils.sd(this, "选择本地图片需要申请存储权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean b, String s) {
                        if (b) {
                            YYChoseSDK.getInstance(DrawMainActivity.this)
                                    .chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean b) {
                                            // Only the first returned photo is read; an empty
                                            // result list here would throw on get(0).
                                            mIntent = new Intent(DrawMainActivity.this, ChangeColorActivity.class);
                                            mIntent.putExtra("imgPath", photos.get(0).path);
                                            startActivity(mIntent);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                });
                break;
            // Passes the chosen file path as the "imgPath" extra, which is the key the target
            // activity receives.
            case R.id.bt_photo: {
                YYPerUtils.sd(this, "选择本地图片需要申请存储权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean b, String s) {
                        if (b) {
                            YYChoseSDK.getInstance(DrawMainActivity.this)
                                    .chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean b) {
                                            mIntent = new Intent(DrawMainActivity.this, IconActivity.class);
                                            mIntent.putExtra("imgPath", photos.get(0).path);
                                            startActivity(mIntent);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                });
            }
            break;
            case R.id.id_bt_exit:
                MyApp.getInstance().exit();
                break;
            case R.id.top_left:
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            case R.id.top_setting:
                String[] strs = new String[]{"清空数据", "退出系统"};
                // Popup position 0 clears the stored drawings and position 1 exits; other
                // positions fall through the inner switch with no action.
                YYSDK.getInstance().showPopup(this, strs, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int pos, String text) {
                        switch (pos) {
                            case 0:
                                // The row count is checked before showing the dialog, so an empty
                                // table gives a warning toast rather than a pointless
                                // confirmation.
                                List<DrawBean> drawBeans = DrawBeanSqlUtil.getInstance().searchAllRange();
                                if (drawBeans.size()==0){
                                    ToastUtil.warning("请先添加内容");
                                    return;
                                }
                                LayoutDialogUtil.showSureDialog(DrawMainActivity.this, "温馨提示", "清空后将无法恢复，您确定要清空么？", true, true, "取消", "确定清空", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean b) {
                                        if (b) {
                                            // Rows are deleted only when the confirm button result
                                            // b is true; cancelling leaves the table untouched.
                                            DrawBeanSqlUtil.getInstance().delAll();
                                        }
                                    }
                                });
                                break;
                            case 1:
                                MyApp.getInstance().exit();
                                break;
                        }
                    }
                });
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in onCreate so the subscriber is not held by EventBus after
        // the activity is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds a feedback mail with device brand, model, Android version and the IMEI from
     * PhoneUtil, using ACTION_SENDTO with a mailto URI so only mail apps match.
     */
    private void sendMail() {
        try {
            Intent i = new Intent(Intent.ACTION_SENDTO);  //跳转到发送邮箱界面
            String testMode = getString(R.string.pbb);
            String testDevice = PhoneUtil.getBrand();
            String testVersion = getString(R.string.pdn);
            String phoneModel = PhoneUtil.getModel();
            String androidVersion = "【手机版本】: Android" + PhoneUtil.getSystemVersion();
            String phoneIMEI = "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext());
            // Each labelled string resource is followed by its value, with lines joined by
            // newlines and a closing text resource appended at the end.
            String content = testMode + testDevice + "\n" + testVersion + phoneModel + "\n" + androidVersion + "\n" + phoneIMEI + "\n" + getString(R.string.qsn);
            i.setData(Uri.parse("mailto:feedback@mail.example"));//设置收件人邮箱
            // The subject ends with getVersion(), which is an empty string when the package info
            // lookup fails.
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());//邮件主题
            i.putExtra(Intent.EXTRA_TEXT, content);//邮件内容
            startActivity(i);
        } catch (Exception e) {
            // Reached when starting the mail intent or reading device data throws, for example
            // when no app can handle the mailto intent; a warning toast replaces the crash.
            ToastUtil.warning(getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    /**
     * Shares a plain-text store link built from the package name; no file is attached.
     */
    private void shareApk() {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());
        share_intent.setType("text/plain");//设置分享内容的类型
        // Wrapping in a chooser makes the system always show the target list with the given title
        // instead of using a default app.
        share_intent = Intent.createChooser(share_intent, "分享到");
        startActivity(share_intent);
    }

    /**
     * Reads versionName of this package; any failure is logged and turns into an empty string so
     * callers can concatenate it safely.
     */
    private String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Runs on the main thread because showListView touches views; any ChangDrawBean posted
     * elsewhere triggers a full reload from the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangDrawBean changDrawBean) {
        showListView();
    }

    /**
     * Queries all rows, toggles the empty-state layout by the row count, and hands the list to a
     * new adapter.
     */
    private void showListView() {
        List<DrawBean> drawBeans = DrawBeanSqlUtil.getInstance().searchAllRange();
        if (drawBeans.size() > 0) {
            // Reversing flips the query order, so the last row returned by searchAllRange shows
            // first; grid positions therefore index the reversed list.
            Collections.reverse(drawBeans);
            mIdEmptyLayout.setVisibility(View.GONE);
        } else {
            mIdEmptyLayout.setVisibility(View.VISIBLE);
        }
        // A new adapter is set each time instead of updating the old one, so the grid always
        // reflects the fresh query result, also when it is empty.
        mIdListview.setAdapter(new NoteAdapter(drawBeans));
    }

    /**
     * Thin adapter over the list given at construction; the list is not copied, so it must not
     * change while the grid shows it.
     */
    private class NoteAdapter extends BaseAdapter {
        List<DrawBean> mList;

        public NoteAdapter(List<DrawBean> datas) {
            this.mList = datas;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call and convertView is ignored, so no view
            // recycling takes place.
            View itemView = View.inflate(DrawMainActivity.this, R.layout.item_mark, null);
            RoundedImageView imageView = itemView.findViewById(R.id.id_img);
            //处理图片
            final DrawBean drawBean = mList.get(position);
            //Glide 加载图片
            Glide.with(MyApp.getContext()).load(drawBean.getImgPath()).apply(new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .fitCenter())
                    .into(imageView);
            //添加监听
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DrawMainActivity.this, ImgPreActivity.class);
                    // The position sent to ImgPreActivity is the index in the reversed list, so a
                    // receiver that re-queries in unreversed order would open a different item for
                    // the same number.
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            return itemView;
        }
    }
}
