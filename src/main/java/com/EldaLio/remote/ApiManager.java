/*
 * Builds the full address of each server request and keeps the list of domains it rotates through.
 * One shared instance, made on the first getInstance call, starts with a single built-in domain.
 * addDomains can replace that list, and refresh advances a step counter that getApi halves to pick
 * the domain, so each domain serves two steps before the next takes over. getApi maps an Api code
 * to its path and joins scheme, domain, /Api/ and path. The domain list and the counter are plain
 * fields shared by every caller of the instance.
 */
package com.EldaLio.remote;

import com.EldaLio.utils.LLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @comment 网络请求地址管理类
 *
 */
public class ApiManager {

    public static final String SEPARATOR = ".";

    public static final String BASE_HOST ="https://api.sdkhost.example";

    /**
     * The only domain in the list until addDomains is called; it is a bare host name, because
     * getUrl adds the scheme.
     */
    private static String baseSchame = "api.sdkhost.example";

    public static final String SCHAME = "https://";

    /**
     * Placed between the domain and each Api path; it starts and ends with a slash because the
     * paths have neither.
     */
    public static final String PATH_1 = "/Api/";

    private static ApiManager apiManager = null;

    /**
     * Never empty: the constructor seeds it and addDomains ignores null or empty input, so
     * domains.get(0) always works.
     */
    private List<String> domains = null;

    /**
     * Counts refresh steps, not domains; the domain in use is domains.get(domainIndex / 2), and
     * the value stays below twice the list size.
     */
    private int domainIndex = 0;

    private ApiManager() {
        domains = new ArrayList<String>();
        domains.add(baseSchame);
    }

    /**
     * Later calls return the instance the first call created, so the domain list and counter are
     * shared by all callers.
     */
    public static ApiManager getInstance() {
        if (apiManager == null) {
            apiManager = new ApiManager();
        }
        return apiManager;
    }


    /**
     * 获得Api接口url
     *
     * @param api
     * @return
     */
    public String getApi(int api) {
        String url = "";
        // Integer halving maps two steps to one domain: with domains a and b, indexes 0 and 1 give
        // a, and 2 and 3 give b.
        String schame = domains.get(domainIndex / 2);
        switch (api) {
            case Api.INIT://初始化
                url = getUrl(schame, PATH_1 + Api.PATH_INIT);
                break;
            case Api.LOGIN://登录
                url = getUrl(schame, PATH_1 + Api.PATH_LOGIN);
                break;
            case Api.FUSELOGIN://聚合登录
                url = getUrl(schame, PATH_1 + Api.PATH_FUSELOGIN);
                break;
            case Api.REGISTER://聚合注册
                url = getUrl(schame, PATH_1 + Api.PATH_REGISTER);
                break;
            case Api.MOBILEREGISTER://手机注册
                url = getUrl(schame, PATH_1 + Api.PATH_MOBILEREGISTER);
                break;
            case Api.IDCARD://身份证验证
                url = getUrl(schame, PATH_1 + Api.PATH_IDCARD);
                break;
            case Api.BINDACCOUNT://绑定账号
                url = getUrl(schame, PATH_1 + Api.PATH_BINDACCOUNT);
                break;
            case Api.BINDPHONE://绑定手机
                url = getUrl(schame, PATH_1 + Api.PATH_BINDPHONE);
                break;
            case Api.UNBUNDLINGPHONE://手机解绑
                url = getUrl(schame, PATH_1 + Api.PATH_UNBUNDLINGPHONE);
                break;
            case Api.VERIFYCODE://验证码
                url = getUrl(schame, PATH_1 + Api.PATH_VERIFYCODE);
                break;
            case Api.FORGETPASSWORD://找回密码
                url = getUrl(schame, PATH_1 + Api.PATH_FORGETPASSWORD);
                break;
            case Api.PWDCHANGESPWD://修改密码
                url = getUrl(schame, PATH_1 + Api.PATH_PWDCHANGESPWD);
                break;
            case Api.ORDER://订单
                url = getUrl(schame, PATH_1 + Api.PATH_ORDER);
                break;
            case Api.ORDERLOG://查询订单
                url = getUrl(schame, PATH_1 + Api.PATH_ORDERLOG);
                break;
            case Api.ROLE://角色上报
                url = getUrl(schame, PATH_1 + Api.PATH_ROLE);
                break;
            case Api.ALIPAY://支付宝
                url = getUrl(schame, PATH_1 + Api.PATH_ALIPAY);
                break;
            case Api.WECHAT://微信
                url = getUrl(schame, PATH_1 + Api.PATH_WECHAT);
                break;
            case Api.SPARE://三方支付
                url = getUrl(schame, PATH_1 + Api.PATH_SPARE);
                break;
            case Api.UNIONINFO://银联信息
                url = getUrl(schame, PATH_1 + Api.PATH_UNIONINFO);
                break;
            case Api.UNIONADDCARD://添加银联卡
                url = getUrl(schame, PATH_1 + Api.PATH_UNIONADDCARD);
                break;
            case Api.UNIONUNBING://银联卡解绑
                url = getUrl(schame, PATH_1 + Api.PATH_UNIONUNBING);
                break;
            case Api.UPLOADCRASHLOG://上传崩溃日志
                url = getUrl(schame, PATH_1 + Api.PATH_UPLOADCRASHLOG);
                break;
            case Api.ROLEONLINE://角色在线上报
                url = getUrl(schame, PATH_1 + Api.PATH_ROLEONLINE);
                break;
            case Api.CODELOGIN://验证码登录
                url = getUrl(schame, PATH_1 + Api.PATH_CODELOGIN);
                break;
            case Api.USERREAL://实名信息验证
                url = getUrl(schame, PATH_1 + Api.PATH_USERREAL);
                break;
            case Api.FINDACCOUNT://查询账号信息
                url = getUrl(schame, PATH_1 + Api.PATH_FINDACCOUNT);
                break;
            case Api.GIFTBAGLIST://可领取礼包列表
                url = getUrl(schame, PATH_1 + Api.PATH_GIFTBAGLIST);
                break;
            case Api.MYGIFTBAG://我的礼包列表
                url = getUrl(schame, PATH_1 + Api.PATH_MYGIFTBAG);
                break;
            case Api.GIFTBAGDETAIL://礼包详情
                url = getUrl(schame, PATH_1 + Api.PATH_GIFTBAGDETAIL);
                break;
            case Api.SERVERLIST://区服列表
                url = getUrl(schame, PATH_1 + Api.PATH_SERVERLIST);
                break;
            case Api.SERVERROLELIST://区服角色列表
                url = getUrl(schame, PATH_1 + Api.PATH_SERVERROLELIST);
                break;
            case Api.RECEIVEGIFTBAG://领取礼包
                url = getUrl(schame, PATH_1 + Api.PATH_RECEIVEGIFTBAG);
                break;
            // A code with no case, such as 21, leaves url empty, and that empty string is logged
            // and returned.
            default:
                break;
        }
        LLog.e("接口 url   =====  "+url);
        return url;
    }

    /**
     * 拼接url
     *
     * @param apiString
     * @return
     */
    private String getUrl(String schame, String apiString) {
        // Plain concatenation: for INIT it is SCHAME, then the domain, then /Api/Basic/Init;
        // nothing is encoded or checked.
        return SCHAME + schame + apiString;
    }

    /**
     * 刷新域名
     */
    public void refresh() {
        // With 3 domains the index runs 0 to 5 and then 0, so every domain covers two steps.
        if (domainIndex < domains.size() * 2 - 1) {
            domainIndex++;
        } else {
            domainIndex = 0;
        }
    }


    public void addDomains(List<String> listDomain) {
        if (listDomain != null && listDomain.size() > 0) {
            // The old list is dropped, not merged, so the built-in domain is gone unless
            // listDomain contains it.
            domains.clear();
            domains.addAll(listDomain);
            // An index kept from a longer list could reach twice the new size or more and make
            // domains.get in getApi throw IndexOutOfBoundsException; resetting also makes the
            // first new domain active.
            domainIndex = 0;
        }
    }
}
