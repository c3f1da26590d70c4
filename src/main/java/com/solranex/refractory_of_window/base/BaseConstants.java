/*
 * Holds the server endpoints and a download path as string constants, most of them built by
 * joining the host suffix IP with fixed path segments. Account endpoints extend COMMON_URL, while
 * content, subscription, collection and forum endpoints extend URL. A few constants use other
 * bases or write out a full host. Every constant except SAVE_APK_PATH is fixed at compile time;
 * SAVE_APK_PATH is computed from external storage when the interface is first initialised.
 */
package com.solranex.refractory_of_window.base;

import android.os.Environment;

/**
 *  用来标记一些固定的，全局的常量/标签什么的
 */
public interface BaseConstants {

    /**
     * Host suffix shared by the api and www hosts. Changing it moves every endpoint built from it,
     * but not LOGO_Url or imageURL, which write the host out in full.
     */
    public static final String IP = ".portal.example";
    /**
     * Base for account endpoints; Login_Url, for example, is COMMON_URL followed by Login.
     */
    public static final String COMMON_URL = "http://api"+IP+"/app/";//接口的一些地址
    /**
     * Base for content endpoints; URL2 has the same path in lower case.
     */
    public static final String URL = "http://api" + IP + "/FmApp/";//接口的一些地址
    public static final String URL2 = "http://api" + IP + "/fmapp/";//接口的一些地址
    public static final String Advertisement_Url = URL + "Advertisement";// 广告
    public static final String Home_Url = URL + "Home";// 首页资讯列表
    public static final String News_Url = URL + "News";// 资讯详情
    public static final String AcriList_Url = URL + "AcriList"; // 农产品更多
    public static final String Acri_Url = URL + "Acri";// 农产品详情
    public static final String NewsList_Url = URL + "NewsList"; // 行业资讯更多

    public static final String Industry_Url = URL + "Industry";// 行业资讯走势分析详情
    public static final String EconomicsList_Url = URL + "EconomicsList"; // 经济走势更多
    public static final String Economics_Url = URL + "Economics";// 经济走势详情
    public static final String IndustryList_Url = URL + "IndustryList"; // 行业走势更多
    public static final String International_Url = URL + "International";// 国际资讯详情

    public static final String InternationalList_Url = URL + "InternationalList"; // 国际资讯更多
    public static final String InterviewList_Url = URL + "InterviewList"; // 专访更多
    public static final String Interview_Url = URL + "Interview";// 专访详情

    public static final String MeetingList_Url = URL + "MeetingList"; // 视频会议更多
    public static final String Meeting_Url = URL + "Meeting";// 视频会议详情

    public static final String Login_Url = COMMON_URL + "Login";// 登录接口
    public static final String register_Url = COMMON_URL + "register";// 注册接口
    public static final String GetVerifyCode2_Url = COMMON_URL + "GetVerifyCode2";// 获取验证码
    public static final String ForgotPsw_Url = COMMON_URL + "ResetPassword";// 忘记密码
    public static final String CheckUser2_Url = COMMON_URL + "CheckUser2";// 检测账号正确性
    public static final String ModifyPw_Url = COMMON_URL + "ModifyPw";// 修改密码
    public static final String ModifyUserName_Url = COMMON_URL + "ModifyUserName";// 修改用户昵称
    public static final String Modify_Url = COMMON_URL + "Modify";// 资料修改
    public static final String AvatarUpload_Url = COMMON_URL + "AvatarUpload";// 更换头像
    public static final String FeedbackHistory15_Url = COMMON_URL + "FeedbackHistory15";// 意见反馈历史15条
    public static final String UploadAudio_Url = COMMON_URL + "UploadAudio";// 意见反馈提交音频
    public static final String UploadText_Url = COMMON_URL + "UploadText";// 意见反馈提交文字

    public static final String WebsiteList_Url = URL + "WebsiteList"; //企业名录 更多
    public static final String Website_Url = URL + "Website";// 企业详情

    /**
     * Built on the www host rather than the api host, under the FmApp path.
     */
    public final static String NEW_ACTIVITY_URL = "http://www"
            + IP+ "/FmApp/Activity";//软协大赛个人报名


    public final static String Forum = URL + "Forum";//论坛
    public final static String CollectList_URL = URL + "CollectList";//我的收藏
    public final static String CollectRemove_URL = URL + "CollectRemove";//取消收藏


    public final static String AboutUs = URL + "AboutUs";//关于我们
    public final static String Activity_URL = URL + "Activity";//站内活动
    public final static String Collect_URL = URL + "Collect";//收藏
    public final static String ColumnSubscribe_URL = URL + "ColumnSubscribe";//立即订阅


    public final static String Subscribe_Url = URL + "Subscribe";//在线订阅
    public final static String SubscribeSave_Url = URL + "SubscribeSave";//在线订阅 提交
    public final static String Custom_URL = URL + "Custom";//在线定制
    public final static String DownLoad_URL = URL + "DownLoad";
    public final static String ProductSubscribe_URL = URL + "ProductSubscribe";//特定产品订阅
    /**
     * The constant's name differs from its path segment, which is SaveProSub.
     */
    public final static String ProductSubscribesave_URL = URL + "SaveProSub";//特定产品订阅 提交
    public final static String LagerProduct_Url = URL + "LagerProduct";//大宗产品接口
    public final static String MiddleProduct_Url = URL + "MiddleProduct";//中间产品接口
    public final static String SmallProduct_Url = URL + "SmallProduct";//小宗产品接口
    public final static String ProductData_Url = URL + "ProductData";//产品数据
    public final static String HotSearch_Url = URL + "HotSearch";//热词搜索
    public final static String NewsSearch_Url = URL + "NewsSearch";//搜索
    public final static String NewsRecommend_Url = URL + "NewsRecommend";//搜索   相关推荐
    public final static String ReportSubscribe_URL = URL + "ReportSubscribe";//调研报告
    public final static String ExportMiddle_Url = URL + "ExportMiddle";//出口信息
    public final static String CollectStatus = URL + "CollectStatus";//收藏状态
    /**
     * Collect and Collect_URL hold the same string, as do CollectRemove and CollectRemove_URL.
     */
    public final static String Collect = URL + "Collect";//收藏
    public final static String CollectRemove = URL + "CollectRemove";//取消收藏
    /**
     * The path segment here is GetSubableProduct, not the constant's name.
     */
    public final static String Subscribe_product_Url = URL + "GetSubableProduct";// 用户已订阅产品

    public final static String RemoveProductSubscribe_URL = URL + "RemoveProductSubscribe";//取消订阅

    /**
     * Full address written out rather than built from IP.
     */
    public  static  final String LOGO_Url = "http://api.portal.example/content/fmapp/logo_03.png";//固定的Logo


    public final static String Version= URL + "Version";//版本更新

    public final static String versionLog = URL + "/VersionLog";//覆盖安装log
    /**
     * Not a compile-time constant: it is evaluated from external storage when this interface is
     * initialised, and NCZCDownloads is appended to it.
     */
    public static final String SAVE_APK_PATH = Environment
            .getExternalStorageDirectory() + "/NCZCDownloads";
    public final static String saveShare = URL + "saveShare";//分享调用

    /**
     * Host alone, without a path, also written out rather than built from IP.
     */
    public static final String imageURL = "http://api.portal.example";

    public final static String MyFmForumPost = URL + "MyFmForumPost";//我的贴子
    public final static String MyFmForumReply = URL + "MyFmForumReply";//回复我的
    public final static String UploadForumAudioAndroid = URL + "UploadForumAudioAndroid";
    public final static String UploadForumText = URL + "UploadForumText";
    /**
     * Uses the CompanyApp path instead of FmApp.
     */
    public static final String testURL = "http://api"+IP+"/CompanyApp/";
}
