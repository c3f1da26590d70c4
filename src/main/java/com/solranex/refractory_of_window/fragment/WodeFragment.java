/*
 * Runs the profile tab. onCreateView inflates the layout, keeps references to the avatar, name and
 * menu views, and makes this fragment the single click listener for all of them; onClick then
 * routes each tap by view id. Login state, avatar URL and user name come from static fields on
 * BaseApplication. onResume reads them each time the fragment returns to the foreground, which
 * relies on onCreateView having filled the view fields first. Most menu entries open their screen
 * only for a logged-in user and open LoginActivity otherwise. Sharing checks the storage
 * permission on Android 6.0 and later before ShareSDK's share panel is shown.
 */
package com.solranex.refractory_of_window.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solranex.refractory_of_window.AboutUsActivity;
import com.solranex.refractory_of_window.BanbenjiluActivity;
import com.solranex.refractory_of_window.BasicInfoActivity;
import com.solranex.refractory_of_window.ContactServiceActivity;
import com.solranex.refractory_of_window.FeedBackActivity;
import com.solranex.refractory_of_window.LatestActivityActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.MyCollectionActivity;
import com.solranex.refractory_of_window.MyDingyueActivity;
import com.solranex.refractory_of_window.MyDingzhiActivity;
import com.solranex.refractory_of_window.MyGroupActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.base.BaseFragment;

public class WodeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ImageView head_Image;
    private TextView userName,txtjbzl,wodedingyue,wodeshoucang,wodedingzhi;
    private TextView txtnaicaiquan;
    private RelativeLayout zuixinhuodong,yijianfankui,kefudianhua,guanyuwomen,fenxiangruanjian,geigehaoping,benbenjilu;

    public WodeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WodeFragment.
     */
    public static WodeFragment newInstance(String param1, String param2) {
        // Passing the values through setArguments rather than constructor parameters lets the
        // framework restore them when it recreates the fragment with the empty constructor.
        WodeFragment fragment = new WodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null when the fragment was built with the constructor directly instead of
        // newInstance, which leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        System.out.println("@@@@@@@@@@@@@@@@+555");
    }
    //每次重新回到这个页面，都进行刷新，判断头像等信息是否显示
    @Override
    public void onResume() {
        super.onResume();
        if (BaseApplication.isLogin == true) {
            // With no logo URL, the avatar keeps its current image, which may be the placeholder
            // set in the logged-out branch.
            if (!TextUtils.isEmpty(BaseApplication.logo)) {
                BaseApplication.imageUtils.display(head_Image, BaseApplication.logo,BaseApplication.config);
            }
            txtjbzl.setVisibility(View.VISIBLE);
            // Names over 10 characters are cut to their first 9 plus "...", so a 12-character name
            // shows 9 characters and "...", while a name of exactly 10 is shown whole. UserName
            // has to be non-null whenever isLogin is true, since length() is called on it.
            if(BaseApplication.UserName.length()>10){
                userName.setText(BaseApplication.UserName.substring(0,9)+"...");
            }else{
                userName.setText(BaseApplication.UserName);
            }
        }
        else{
            // When logged out, the avatar and name are reset to the placeholder and login prompt,
            // and the basic-info entry is hidden.
            head_Image.setImageResource(R.mipmap.zanwutupian);
            userName.setText("点击登录");
            txtjbzl.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wode, container, false);
        System.out.println("@@@@@@@@@@@@@@@@+555");
        LinearLayout lin = view.findViewById(R.id.head_layout);
        //头像
        head_Image=view.findViewById(R.id.head_Image);
        //名称
        userName=view.findViewById(R.id.userName);
        //基本资料
        txtjbzl=view.findViewById(R.id.txtjbzl);
        //我的订阅
        wodedingyue=view.findViewById(R.id.wodedingyue);
        //我的收藏
        wodeshoucang=view.findViewById(R.id.wodeshoucang);
        //我的订制
        wodedingzhi=view.findViewById(R.id.wodedingzhi);
        //耐材圈
        txtnaicaiquan=view.findViewById(R.id.txtnaicaiquan);

        //最新活动
        zuixinhuodong=view.findViewById(R.id.zuixinhuodong);
        //意见反馈
        yijianfankui=view.findViewById(R.id.yijianfankui);
        //客服电话
        kefudianhua=view.findViewById(R.id.kefudianhua);
        //关于我们
        guanyuwomen=view.findViewById(R.id.guanyuwomen);
        //分享软件
        fenxiangruanjian=view.findViewById(R.id.fenxiangruanjian);
        //给个好评
        geigehaoping=view.findViewById(R.id.geigehaoping);
        //版本记录
        benbenjilu=view.findViewById(R.id.benbenjilu);

        //头像
        head_Image.setOnClickListener(this);
        //名称
        userName.setOnClickListener(this);
        //我的订阅
        wodedingyue.setOnClickListener(this);
        //我的收藏
        wodeshoucang.setOnClickListener(this);
        //我的订制
        wodedingzhi.setOnClickListener(this);
        //耐材圈
        txtnaicaiquan.setOnClickListener(this);

        //最新活动
        zuixinhuodong.setOnClickListener(this);
        //意见反馈
        yijianfankui.setOnClickListener(this);
        //客服电话
        kefudianhua.setOnClickListener(this);
        //关于我们
        guanyuwomen.setOnClickListener(this);
        //分享软件
        fenxiangruanjian.setOnClickListener(this);
        //给个好评
        geigehaoping.setOnClickListener(this);
        //版本记录
        benbenjilu.setOnClickListener(this);
        //基本资料
        txtjbzl.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Each id leads to one screen. The avatar, the name and the basic-info entry all open
        // BasicInfoActivity for a logged-in user. Version log, about, customer service, latest
        // activities, share and rating work without login.
        switch (view.getId()){
            //版本记录
            case R.id.benbenjilu:
                openActivity(BanbenjiluActivity.class);
                break;
            //分享软件
            case R.id.fenxiangruanjian:
                //6.0动态权限申请存储权限
                if (Build.VERSION.SDK_INT>23||Build.VERSION.SDK_INT==23) {//6.0才用动态权限
                    // 检查该权限是否已经获取
                    int i = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // 权限是否已经 授权 GRANTED---授权  DENIED---拒绝
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        // 如果没有授予该权限，就去提示用户请求
                        requestMultiplePermissions();
                    } else {
                        // Reached when the permission is already granted. When it is missing,
                        // sharing resumes from onRequestPermissionsResult after the user answers
                        // the request.
                        showShare();
                    }
                }else{
                    // Below API 23, permissions are granted at install time, so sharing starts
                    // without a runtime check.
                    showShare();
                }
                break;
            //给个好评
            case R.id.geigehaoping:
                try {
                    // Opens this app's store page through a market: URI built from the package
                    // name. FLAG_ACTIVITY_NEW_TASK starts the store in its own task.
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    // 没有应用市场时不做处理
                }

                break;
            //关于我们
            case R.id.guanyuwomen:
                openActivity(AboutUsActivity.class);
                break;
            //头像
            case R.id.head_Image:
                // A logged-in user goes to the target and the method returns early; otherwise
                // control falls through to the login screen. The same guard is repeated for each
                // member-only entry below.
                if (BaseApplication.isLogin == true) {
                    openActivity(BasicInfoActivity.class);
                    return;
                }
                openActivity(LoginActivity.class);
                break;
            //客服电话
            case R.id.kefudianhua:
                openActivity(ContactServiceActivity.class);
                break;
            //基本资料
            case R.id.txtjbzl:
                if (BaseApplication.isLogin == true) {
                    openActivity(BasicInfoActivity.class);
                    return;
                }
                openActivity(LoginActivity.class);
                break;
            //耐材圈
            case R.id.txtnaicaiquan:
                if (BaseApplication.isLogin == true) {
                    openActivity(MyGroupActivity.class);
                    return;
                }
                openActivity(LoginActivity.class);
                break;
            //名称
            case R.id.userName:
                if (BaseApplication.isLogin == true) {
                    openActivity(BasicInfoActivity.class);
                    return;
                }
                openActivity(LoginActivity.class);
                break;
            //我的订阅
            case R.id.wodedingyue:
                if (BaseApplication.isLogin == true) {
                    openActivity(MyDingyueActivity.class);
                    return;
                }
                openActivity(LoginActivity.class);
                break;
            //我的订制
            case R.id.wodedingzhi:
                if (BaseApplication.isLogin == true) {
                    openActivity(MyDingzhiActivity.class);
                    return;
                }
                openActivity(LoginActivity.class);
                break;
            //我的收藏
            case R.id.wodeshoucang:
                if (BaseApplication.isLogin == true) {
                    openActivity(MyCollectionActivity.class);
                    return;
                }
                openActivity(LoginActivity.class);
                break;
            //意见反馈
            case R.id.yijianfankui:
                if (BaseApplication.isLogin == true) {
                    openActivity(FeedBackActivity.class);
                    return;
                }
                openActivity(LoginActivity.class);
                break;
            //最新活动
            case R.id.zuixinhuodong:
                openActivity(LatestActivityActivity.class);
                break;
        }

    }
    //用户权限获取结果回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code and grantResults are not inspected. The permission is checked again
        // directly, and the share panel opens only if it is now granted, so a denial ends the
        // share with no message.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int i = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (i == PackageManager.PERMISSION_GRANTED) {
            showShare();
        }
    }
    //动态申请存储权限
    private void requestMultiplePermissions() {
        // Request code 1 is not compared anywhere, because the result callback checks the
        // permission itself.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
    //fragment里的分享方法
    private void showShare() {
        // The SDK is initialised with the host activity before the share object is built. The
        // title link, share URL and site URL below all point to the same download page.
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("耐材之窗");
        // titleUrl 标题链接
        String url = "http://api.app-share.example/FmApp/DownLoad";
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText("数据在握，运筹帷幄");

        // The share image is given as a URL rather than a local file.
        oks.setImageUrl("http://api.app-share.example/content/fmapp/logo_03.png");
        //微信分享
        oks.setUrl(url);
        oks.setSiteUrl(url);
        //启动分享GUI
        oks.show(getActivity());
    }
    public void phone(final Context context) {

        // The number to call is taken from the text already set in the phone layout's textView1,
        // so changing the number means editing that layout. It is read once, before the dialog is
        // shown.
        View view = LayoutInflater.from(context).inflate(R.layout.phone, null);
        TextView textPhone = (TextView) view.findViewById(R.id.textView1);
        final String phoneString = textPhone.getText().toString();
        // 创建对话框
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setNegativeButton("取消", null);
        alertDialog.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL places the call directly instead of only filling in the dialer, and
                // it requires the CALL_PHONE permission, which must be granted at run time from
                // API 23.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + phoneString));
                // 开启系统拨号器
                startActivity(intent);

            }
        });
        final AlertDialog alert = alertDialog.create();
        // Zero spacing lets the inflated layout fill the dialog's content area right up to its
        // edges.
        alert.setView(view, 0, 0, 0, 0);
        alert.show();

    }

    /**
     * 获取手机状态栏高度
     *
     * @return 状态栏高度，取不到时返回-1
     */
    private int getstatusBarHeight() {
        // getIdentifier returns 0 when the platform defines no such dimension, and that case is
        // mapped to -1. Otherwise the dimension is converted to pixels for this device's density.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return getResources().getDimensionPixelSize(resId);
        } else {
            return -1;
        }
    }
}
