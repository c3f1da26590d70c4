/*
 * Sets up process-wide services at startup and keeps the signed-in user's profile in public static
 * fields for the rest of the app. onCreate builds the Dagger component, the HTTP client, three
 * SharedPreferences files with their editors and two image loaders, then restores the user with
 * GetUserInfo. SetUserInfo saves a parsed login response to the UserInfo preferences and to the
 * static fields together, while logout removes the keys that mark a login. Activities registered
 * through addActivity are all finished together by exit.
 */
package com.solranex.refractory_of_window.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.beans.UserInfo;
import com.solranex.refractory_of_window.component.ApplicationComponent;
import com.solranex.refractory_of_window.component.DaggerApplicationComponent;
import com.solranex.refractory_of_window.module.ApplicationModule;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * Dagger graph built in onCreate and handed out through component().
     */
    public ApplicationComponent component;
    public static HttpUtils utils;
    /**
     * Assigned in onCreate before BitmapUtils is created, because BitmapUtils takes it as its
     * context.
     */
    public static BaseApplication instance;
    /**
     * Backed by the files UserInfo, SearchHistory and Name_PW in that order, each paired with the
     * editor in the same position of the next declaration.
     */
    public static SharedPreferences sp, sp_search, sp_jizhumima;
    public static SharedPreferences.Editor editer, editer_search, editer_jizhumima;
    /**
     * The static user fields hold values only after GetUserInfo finds a saved login or SetUserInfo
     * runs; otherwise they keep their defaults.
     */
    public static boolean isLogin;
    public static int UserId;
    public static int userType;
    public static String type;
    public static String model;
    public static String country;
    public static String companyMember;
    public static String fmMember;
    public static String UserName;
    public static String UserRcode = "";
    public static String nicheng;
    public static String VersionName = "";
    /**
     * Replaced with the installed package's versionCode when getVersionName runs during onCreate.
     */
    public static int versionCode = 1;
    public static List<String> pics = new ArrayList<>();
    public static BitmapUtils imageUtils;
    public static BitmapDisplayConfig config;
    public static String companyName;
    public static String logo, ewm, weixin, timeStampLogo, timeStampEwm, mobile, mail;//图片互联网路径
    /**
     * membershipLevels stays a string; the list adapter parses it as an integer to decide whether
     * phone numbers are shown.
     */
    public static String province, city, county,minName,membershipLevels;
    public static String postcode, address;

    @Override
    public void onCreate() {
        super.onCreate();
        component = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        component.inject(this);//注入
        utils = new HttpUtils(30000);//设置请求超时30s
        // Must be set before the BitmapUtils below, which is built from it.
        instance = this;
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // The preferences and editors are opened before GetUserInfo runs at the end of onCreate,
        // because that method reads sp.
        sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        editer = sp.edit();
        sp_search = getSharedPreferences("SearchHistory", Context.MODE_PRIVATE);
        editer_search = sp_search.edit();
        sp_jizhumima = getSharedPreferences("Name_PW", Context.MODE_PRIVATE);
        editer_jizhumima = sp_jizhumima.edit();

        // xUtils BitmapUtils gets loading and failure placeholders plus disk caching; a separate
        // Universal Image Loader setup follows, so two image loaders are configured side by side.
        imageUtils = new BitmapUtils(instance);
        config = new BitmapDisplayConfig();
        config.setLoadingDrawable(getResources().getDrawable(R.mipmap.loading));
        config.setLoadFailedDrawable(getResources().getDrawable(R.mipmap.zanwutupian));
        imageUtils.configDiskCacheEnabled(true);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.ic_stub)      //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_empty)   //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_error)      //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)              //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)             //设置下载的图片是否缓存在SD卡中
                .build();                                   //创建配置过得DisplayImageOption对象

        //创建ImageLoader配置参数
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())           //设置磁盘缓存文件名称
                .tasksProcessingOrder(QueueProcessingType.LIFO)        //设置加载显示图片队列进程
                .build();                                    //开始构建
        // ImageLoader.getInstance() must be initialised once, before any display call made
        // elsewhere in the app.
        ImageLoader.getInstance().init(configuration);          //全局初始化此配置
        // Also sets versionCode as a side effect.
        VersionName = getVersionName();
        GetUserInfo();
    }

    public ApplicationComponent component() {
        return component;
    }

    //分别从sp中获取相关数据，赋值给静态变量
    public void GetUserInfo() {
        // Nothing is loaded unless an earlier SetUserInfo stored islogin as true; logout removes
        // that flag, so the default false then applies.
        if (sp.getBoolean("islogin", false)) {
            isLogin = true;
            // Missing keys fall back to 0 or the empty string.
            UserId = sp.getInt("id", 0);
            UserName = sp.getString("name", "");
            userType = sp.getInt("userType", 0);
            companyName = sp.getString("companyName", "");
            logo = sp.getString("logo", "");
            ewm = sp.getString("ewm", "");
            timeStampLogo = sp.getString("timeStampLogo", "");
            timeStampEwm = sp.getString("timeStampEwm", "");
            mobile = sp.getString("mobile", "");
            mail = sp.getString("mail", "");
            weixin = sp.getString("weixin", "");
            nicheng = sp.getString("nicheng", "");
            UserRcode = sp.getString("UserRcode", "");
            province = sp.getString("province", "");
            city = sp.getString("city", "");
            county = sp.getString("county", "");
            postcode = sp.getString("postcode", "");
            address = sp.getString("address", "");

            type = sp.getString("type", "");
            model = sp.getString("model", "");
            country = sp.getString("country", "");
            companyMember = sp.getString("companyMember", "");
            fmMember = sp.getString("fmMember", "");
            minName = sp.getString("minName", "");
            membershipLevels = sp.getString("membershipLevels", "");
        }
    }

    //写入被解析为json的字符串到sp中保存，方便使用
    public void SetUserInfo(String s) {
        // The argument must be the text of a JSON array with at least one element, and only the
        // first user in it is used.
        UserInfo user = parseData(s).get(0);
        editer.putBoolean("islogin", true);
        editer.putInt("id", user.getId());
        editer.putString("name", user.getName());
        editer.putInt("userType", user.getUserType());
        editer.putString("companyName", user.getCompanyName());
        // The logo path gets its timestamp appended as a query, so a.png with timestamp 5 is
        // stored as a.png?t=5, and a new timestamp gives a new URL.
        editer.putString("logo", user.getLogo() + "?t=" + user.getTimeStampLogo());
        editer.putString("ewm", user.getEwm());
        editer.putString("timeStampLogo", user.getTimeStampLogo());
        editer.putString("timeStampEwm", user.getTimeStampEwm());
        editer.putString("mobile", user.getMobile());
        editer.putString("mail", user.getMail());
        // nicheng is stored from getMinName, the same value that is also stored as minName.
        editer.putString("nicheng", user.getMinName());
        editer.putString("weixin", user.getWeixin());
        editer.putString("UserRcode", user.getRcode());
        editer.putString("province", user.getProvince());
        editer.putString("city", user.getCity());
        editer.putString("county", user.getCounty());
        editer.putString("postcode", user.getPostcode());
        editer.putString("address", user.getAddress());

        editer.putString("type", user.getType());
        editer.putString("model", user.getModel());
        editer.putString("country", user.getCountry());
        editer.putString("companyMember", user.getCompanyMember());
        editer.putString("membershipLevels", user.getMembershipLevels());
        editer.putString("fmMember", user.getFmMember());
        editer.putString("minName", user.getMinName());
        // commit writes synchronously, so the profile is on disk before the static fields below
        // are updated.
        editer.commit();

        // Mirrors the stored values into the static fields, so callers can read them without going
        // back to the preferences.
        isLogin = true;
        UserId = user.getId();
        UserName = user.getName();
        userType = user.getUserType();
        companyName = user.getCompanyName();
        logo = user.getLogo() + "?t=" + user.getTimeStampLogo();
        ewm = user.getEwm();
        timeStampLogo = user.getTimeStampLogo();
        timeStampEwm = user.getTimeStampEwm();
        mobile = user.getMobile();
        mail = user.getMail();
        weixin = user.getWeixin();
        UserRcode = user.getRcode();
        province = user.getProvince();
        city = user.getCity();
        county = user.getCounty();
        postcode = user.getPostcode();
        address = user.getAddress();

        type = user.getType();
        model = user.getModel();
        country = user.getCountry();
        companyMember = user.getCompanyMember();
        fmMember = user.getFmMember();
        minName = user.getMinName();
        membershipLevels = user.getMembershipLevels();
    }

    /**
     * Holds strong references to every activity passed to addActivity; nothing here removes them,
     * so exit finishes all of them.
     */
    private List<Activity> activityList = new LinkedList<>();

    public String getVersionName() {
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        versionCode = packInfo.versionCode;
        return version;

    }

    /**
     * 退出登录后清除数据
     */
    public void logout() {
        // Only the login flag, id and UserRcode are removed. The other profile keys stay in the
        // file but are ignored, because GetUserInfo checks islogin first.
        editer.remove("islogin");
        editer.remove("id");
        editer.remove("UserRcode");
        editer_jizhumima.remove("membershipLevels").commit();
        isLogin = false;
        UserId = 0;
        UserRcode = "";

        // Commits the three removals queued on editer above.
        editer.commit();

    }

    public void addActivity(Activity act) {
        activityList.add(act);
    }

    /**
     * Only activities registered through addActivity are finished one by one; after that
     * System.exit(0) ends the whole process.
     */
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        System.exit(0);
    }

    public static List<UserInfo> parseData(String result) {
        // Parses the text into a fastjson array, writes it back out as a string and parses that
        // string into UserInfo objects.
        JSONArray temp = JSONArray.parseArray(result);
        String tp = temp.toJSONString();
        List<UserInfo> userInfos = JSON.parseArray(tp, UserInfo.class);

        return userInfos;
    }
}
