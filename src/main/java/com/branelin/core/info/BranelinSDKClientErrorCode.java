/*
 * Declares the integer error codes the SDK client reports, as public static final int constants
 * with no state or methods. They are grouped by comments into general codes from 0 to 4, core and
 * general codes from 10009, payment codes, codes for individual login, payment and push channels,
 * and a one-key login range from 100000. Other code passes these values into BranelinSDKError;
 * BranelinSDKAddictionPreventionManager, for example, builds errors from the id card parse code
 * and the paid amount code. The groups follow the comments rather than the numbers, so check any
 * new value against the whole file to keep it unique.
 */
package com.branelin.core.info;

import com.base.IPublic;

/**
 * SDK平台客户端相关错误码
 */

public class BranelinSDKClientErrorCode implements IPublic {

    // 未知错误
    public final static int BranelinSDKErrorCodeUnknown = 0;

    // param 错误码
    // 参数错误
    public final static int BranelinSDKErrorCodeParamError = 4;
    //Task time out
    public final static int BranelinSDKErrorCodeTaskTimeOut = 3;
    //用户取消操作
    public final static int BranelinSDKErrorCodeUserCanceled = 2;

    //Core 模块错误码
    //小核模块
    //core not app init
    public final static int BranelinSDKErrorCodeCoreHasNotAppInit = 10009;
    // core sdk non init
    public final static int BranelinSDKErrorCodeCoreHasNotInit = 10010;

    //*************************大核模块(通用)******************************

    // 大核已经初始化了
    public final static int BranelinSDKErrorCodeSDKAlreadyInit = 10011;
    // 网络错误
    public final static int BranelinSDKErrorCodeNetWorkError = 10012;
    // 服务器请求出错
    public final static int BranelinSDKErrorCodeServerRequestError = 10013;
    //服务器返回错误
    public final static int BranelinSDKErrorCodeServerResponseError = 10014;
    //服务器返回数据出错
    public final static int BranelinSDKErrorCodeServerResponseDataError = 10015;
    /**
     * 10016 belongs to the unbroken run from 10011 to 10022 in the general section; handlers
     * compare the raw int, so renumbering any code here changes which branch existing callers
     * take.
     */
    public final static int BranelinSDKErrorCodeTokenDataError = 10016;
    //Google登陆错误
    public final static int BranelinSDKErrorCodeGooglePlayLoginError = 10017;
    //Google信息签名错误
    public final static int BranelinSDKErrorCodeGooglePlayGenerateSignatureError = 10018;
    //认证中心返回渠道未关联官方账户 渠道登陆成功
    public final static int BranelinSDKErrorCodeLoginMechanismNoAssociatedAccount = 10019;
    //token错误
    public final static int BranelinSDKErrorCodeSessionTokenError = 10020;
    //用户未登陆
    public final static int BranelinSDKErrorCodeUserNotLoggedIn = 10021;
    //SDK初始化失败
    public final static int BranelinSDKErrorCodeSDKInitFailed = 10022;



    //登陆账号类型错误
    public final static int BranelinSDKErrorCodeAccountTypeError = 10025;
    //渠道登陆成功 拉取认证中心登陆失败
    public final static int BranelinSDKErrorCodeAdditonAccountError = 10026;
    //更新包信息解析错误
    public final static int BranelinSDKErrorCodeApkUpdateInfoParseError = 10027;
    //解析服务器返回的config数据失败
    public final static int BranelinSDKErrorCodeSDKConfigError = 10028;


    //*************************大核模块(支付相关)******************************

    //获取支付方式返回数据格式错误
    public final static int BranelinSDKErrorCodeGetPaymentMethodParamsError = 10029;
    //获取支付信息 返回数据格式错误
    public final static int BranelinSDKErrorCodeGetPaymentParamsParamsError = 10030;
    //INAPP 获取已购商品返回数据格式错误
    public final static int BranelinSDKErrorCodeGetPurchasedItemsParamsError = 10031;
    //INAPP Consume 传入的参数错误
    public final static int BranelinSDKErrorCodeConsumePurchasedParamsError = 10032;
    //INAPP information error
    public final static int BranelinSDKErrorCodeGetInventoryInfoError = 10034;
    //Google InApp 初始化失败
    public final static int BranelinSDKErrorCodeGooglePayInitError = 10035;
    //Google InApp 消耗失败
    public final static int BranelinSDKErrorCodeGooglePayConsumeFail = 10036;
    // INAPP 发放失败, 服务器返回为空
    public final static int BranelinSDKErrorCodeValidateGooglePlayReceiptParamsError = 10033;

    //*************************平台业务模块******************************
    //客户端登录facebook 验证错误
    public final static int BranelinSDKErrorCodeFacebookLoginError = 10058;






    //游戏中心登陆失败
    public final static int BranelinSDKErrorCodeGameCenterLoginError = 10023;
    //游戏中心 登陆状态校验签名失败
    public final static int BranelinSDKErrorCodeGameCenterGenerateSignatureError = 10024;




    //oppo登陆失败
    public final static int BranelinSDKErrorCodeOppoClientLoginFail = 10037;
    /**
     * 10038 and 10039 extend the Oppo login failure 10037 above into a run of three consecutive
     * codes for that channel.
     */
    public final static int BranelinSDKErrorCodeOppoClientGetTokenFail = 10038;
    /**
     * 10039 closes the Oppo run; the vivo code that follows resumes at 10040, and the WeChat pay
     * codes then start at 10043.
     */
    public final static int BranelinSDKErrorCodeOppoClientParseJsonFail = 10039;
    //vivo 登陆失败
    public final static int BranelinSDKErrorCodeVivoClientLoginFail = 10040;
    //微信sdk 初始化失败
    public final static int BranelinSDKErrorCodeWeChatPayInitError = 10043;
    //微信支付唤起失败
    public final static int BranelinSDKErrorCodeWeChatPayClientLaunchError = 10044;
    //验证微信支付结果 error
    public final static int BranelinSDKErrorCodeValidateWeChatPayReceiptParamsError = 10045;
    //验证Ali支付结果 error
    public final static int BranelinSDKErrorCodeValidateAliPayReceiptParamsError = 10046;
    //报角色信息 错误
    public final static int BranelinSDKErrorCodeReportRoleInfoError = 10047;
    //退出游戏 用户取消
    public final static int BranelinSDKErrorCodeVivoGameExitCancel = 10048;
    //用户未登录
    public final static int BranelinSDKErrorCodeSDKNotLoggedIn = 10049;
    //该渠道不允许登陆
    public final static int BranelinSDKErrorCodeNotAllowedLogin = 10050;
    //该渠道不允许充值
    public final static int BranelinSDKErrorCodeNotAllowedPayment = 10051;
    /**
     * 10052 continues directly from the payment-not-allowed code 10051.
     */
    public final static int BranelinSDKErrorCodeH5LoadError = 10052;
    /**
     * 10053 to 10056 form the WeChat login group, one apart, ahead of the WeChat auth code below.
     */
    public final static int BranelinSDKErrorCodeWeChatLoginInitError = 10053;
    public final static int BranelinSDKErrorCodeWeChatLoginClientNotInstall = 10054;
    public final static int BranelinSDKErrorCodeWechatLoginClientLaunchError = 10055;
    public final static int BranelinSDKErrorCodeGetWeChatOpenidParamsError = 10056;

    /**
     * 10057 is the last value before the Facebook code 10058, which is declared at the top of the
     * platform section rather than here.
     */
    public final static int BranelinSDKErrorCodeWeChatAuthError = 10057;

    /**
     * Numbering resumes at 10059, one past the Facebook code, and runs through 10062 in this
     * group.
     */
    public final static int BranelinSDKErrorCodeMobileAuthCodeParamsError = 10059;
    public final static int BranelinSDKErrorCodeMobileClientLoginFail = 10060;
    public final static int BranelinSDKErrorCodeUploadInviteCodeParamsError = 10061;
    public final static int BranelinSDKErrorCodeVerifyIdCardParamsError = 10062;
    /**
     * BranelinSDKAddictionPreventionManager.fetchIdCardInfo reports this code, with the message
     * "Inner Error", when the reply cannot be turned into an id card info.
     */
    public final static int BranelinSDKErrorCodeParseIdCardInfoError = 10063;

    /**
     * From 10063 to 10072 the values run one apart with no gaps, interleaved with the id card and
     * paid amount codes that carry their own notes.
     */
    public final static int BranelinSDKErrorCodeHeartBeatParamsError = 10064;

    /**
     * 10065 to 10067 form one consecutive group whose names share the Realname prefix.
     */
    public final static int BranelinSDKErrorCodeRealnameAuthenticationParamsError = 10065;
    public final static int BranelinSDKErrorCodeParseRealnameInfoError = 10066;
    public final static int BranelinSDKErrorCodeParseRealnameAuthenticationInfoError = 10067;

    public final static int BranelinSDKErrorCodeMobileClientLinkFail = 10068;

    public final static int BranelinSDKErrorCodePaymentMethodBack = 10069;

    public final static int BranelinSDKErrorCodePushInitError = 10070;

    public final static int BranelinSDKErrorCodePushBindAccountsError = 10071;

    /**
     * BranelinSDKAddictionPreventionManager.fetchPaidAmount reports this code when a successful
     * reply has the wrong format.
     */
    public final static int BranelinSDKErrorCodeFetchPaidAmount = 10072;


    //*************************一键登录模块******************************
    public static final int BranelinSDKErrorMobileClientOneKeyUnKnown = 100000;
    /**
     * The one-key login range leaves the 10000s: the unknown case is 100000, and the specific
     * cases start at 101001 and step by one through 101017, so they cannot clash with the client
     * codes above.
     */
    public static final int BranelinSDKErrorMobileClientOneKeyAtAuthError = 101001;
    public static final int BranelinSDKErrorMobileClientOneKeyCallAuthPageFail = 101002;
    public static final int BranelinSDKErrorMobileClientOneKeyConfigFail = 101003;
    public static final int BranelinSDKErrorMobileClientOneKeySIMError = 101004;
    public static final int BranelinSDKErrorMobileClientOneKeyNetworkError = 101005;
    public static final int BranelinSDKErrorMobileClientOneKeyCarrierUnknown = 101006;
    public static final int BranelinSDKErrorMobileClientOneKeyTokenFail = 101007;
    public static final int BranelinSDKErrorMobileClientOneKeyPreGetPhoneFail = 101008;
    public static final int BranelinSDKErrorMobileClientOneKeyCarrierUpdate = 101009;
    public static final int BranelinSDKErrorMobileClientOneKeyMaxCount = 101010;
    public static final int BranelinSDKErrorMobileClientOneKeyTimeout = 101011;
    public static final int BranelinSDKErrorMobileClientOneKeyAppError = 101012;
    public static final int BranelinSDKErrorMobileClientOneKeyCarrierChange = 101013;
    public static final int BranelinSDKErrorMobileClientOneKeyEnvironmentError = 101014;
    public static final int BranelinSDKErrorMobileClientOneKeyAuthPagePreGetNumberError = 101015;
    /**
     * 101016 is the one-key cancel case and is a separate value from the general
     * BranelinSDKErrorCodeUserCanceled, which is 2.
     */
    public static final int BranelinSDKErrorMobileClientOneKeyCancel = 101016;
    /**
     * 101017 is the highest code declared in the class.
     */
    public static final int BranelinSDKErrorMobileClientOneKeySDKError = 101017;


}
