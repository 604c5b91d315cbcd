package com.eltevio.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.event.ForbiddenEvent;
import com.eltevio.dgc.netmonitor.NetworkLogExporter;
import com.eltevio.dgc.util.NetworkUtils;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import com.waychel.tools.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class OcNetWorkInterceptor implements Interceptor {

    private final static Pattern URL_PATTERN = Pattern.compile("(gamecommunity)(\\?)(action)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private final static CacheControl CACHE_CONTROL_MAX_AGE = new CacheControl.Builder().maxAge(60, TimeUnit.SECONDS).build();

    @Override
    public Response intercept(Chain chain) throws IOException {
        long t1 = System.currentTimeMillis();
        Request originalRequest = chain.request();

        String originalUrl = originalRequest.url().toString(); //原始url
        Logger.log("OcNetWorkInterceptor -> intercept: ------------- -------- ----------  original url : " + originalUrl + "------------------------------ s uid ; " + PrefsHelper.getInstance().getSUdid());

        HttpUrl httpUrl = originalRequest.url().newBuilder().addQueryParameter("oc_id", PrefsHelper.getInstance().getOcId()).addQueryParameter("oc_s_id", PrefsHelper.getInstance().getOcSId()).addQueryParameter("secret_key", PrefsHelper.getInstance().getAppSecret()).addQueryParameter("s_id", PrefsHelper.getInstance().getSId()).addQueryParameter("s_udid", PrefsHelper.getInstance().getSUdid()).addQueryParameter("s_ibg_kind", PrefsHelper.getInstance().getIbgKind()).addQueryParameter("s_ibg_ver", String.valueOf(PrefsHelper.getInstance().getSIbgVer())).addQueryParameter("s_net_status", PrefsHelper.getInstance().getNetStatus()).addQueryParameter("gps_lat", PrefsHelper.getInstance().getLatitude()).addQueryParameter("addr", PrefsHelper.getInstance().getAddress()).addQueryParameter("gps_lng", PrefsHelper.getInstance().getLongitude()).addQueryParameter("s_client", Constants.XQ_INNER_VER).addQueryParameter("origin_kind", "selnotia_gamecommunity").build();

        //是否有网络
        boolean hasNet = NetworkUtils.isNetworkAvailable();
        //修改url ；
        Request request;
        Logger.log("OcNetWorkInterceptor -> intercept: ------------- make url : " + maskSecrets(httpUrl.toString()));
        if (PrefsHelper.getInstance().getBoolean("need_change")) {
            Matcher matcher = URL_PATTERN.matcher(httpUrl.toString());
            String resultUrl = matcher.find() ? matcher.replaceAll(PrefsHelper.getInstance().getAppName() + "?action") : httpUrl.toString();
            request = originalRequest.newBuilder().url(resultUrl).removeHeader("User-Agent").addHeader("User-Agent", "Example-Agent").cacheControl(hasNet ? CACHE_CONTROL_MAX_AGE : CacheControl.FORCE_CACHE)
                    .build();
            Logger.print("拦截器 " + PrefsHelper.getInstance().getAppName());
        } else {
            request = originalRequest.newBuilder().url(httpUrl).removeHeader("User-Agent").addHeader("User-Agent", "Example-Agent").cacheControl(hasNet ? CACHE_CONTROL_MAX_AGE : CacheControl.FORCE_CACHE)
                    .build();
        }
        Logger.log("OcNetWorkInterceptor -> intercept: ------------- last url : " + maskSecrets(request.url().toString()));
        Response originalResponse = chain.proceed(request);

        long t2 = System.currentTimeMillis();
        long costTime = t2 - t1;
        String action = request.url().queryParameter("action");

        if (!originalResponse.isSuccessful() || costTime >= 5000) {//请求错误或超过5s 时记录分析数据
            SchedulerTransformers.runOnIo(new ReportTask(this, action, originalResponse, costTime, originalUrl));
        } else {
            if (!TextUtils.isEmpty(action)) {
                //发布禁止事件
                ForbiddenEvent event = new ForbiddenEvent(action);
                EventBus.getDefault().post(event);
            }
        }
        //重写响应头
        Response response = originalResponse.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control").header("Cache-Control", hasNet ? CACHE_CONTROL_MAX_AGE.toString() : CacheControl.FORCE_CACHE.toString()).build();
        return response;
    }

    // hides credential query values before the url is logged
    private static String maskSecrets(String url) {
        return url.replaceAll("(secret_key|s_id)=[^&]*", "$1=***");
    }

    //记录请求url 异常 ；
    final void reportRequest(String action, Response originalResponse, long costTime, String originalUrl) throws IOException {
        String msg = originalResponse.message();

        String appName = null;
        int labelRes = MainApplication.getAppContext().getApplicationInfo().labelRes;
        appName = MainApplication.getAppContext().getString(labelRes);
        String netType = PrefsHelper.getInstance().getNetStatus();

        //获取网络
        if (netType == null) {
            ConnectivityManager connMgr = (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
            if (activeInfo != null) {
                netType = activeInfo.getTypeName();
                PrefsHelper.getInstance().setNetStatus(netType);
            }
        }

        //获取系统版本，获取手机设备名称、id 、 appkind  获取appname
        //-------------------------------------------------------id ,appkind-->日志归属用户 ；
        String id = PrefsHelper.getInstance().getSUdid();

        //获取现在登录用户的名称
        String username = null;
        username = PrefsHelper.getInstance().getUserName();
        if (TextUtils.isEmpty(username)) username = "UnLogin In";

        String phoneModel = Build.MODEL;
        String systemVersion = Build.VERSION.RELEASE;
        String ip = null;
        if (PrefsHelper.getInstance().getInt("last_net_status", 0) == 0) {
            ip = fetchForeignIp();
            PrefsHelper.getInstance().putString("current_ip", ip);
        } else {
            ip = PrefsHelper.getInstance().getStringOrEmpty("current_ip");
        }
        Logger.log("---------------------- phoneModel:" + phoneModel + "------------systemVersion:" + systemVersion);
        Logger.log("---------------------------------------------------nettype:" + netType + "----appkind:" + "gamecommunity" + "-----uid:" + id + "-------appName:" + appName + "------------" + username);
        //获取号码运营商
        String netCarry = null;
        if (PrefsHelper.getInstance().getInt("current_net_Operators", 0) == 0) {
            netCarry = getCarrierName();
            PrefsHelper.getInstance().putInt2("current_net_Operators", 1);
            PrefsHelper.getInstance().putString("NetworkOperators", netCarry);
        } else {
            netCarry = PrefsHelper.getInstance().getStringOrEmpty("NetworkOperators");
        }
        NetworkLogExporter.saveNetworkInfo(null, netType, originalUrl, originalResponse.request().method(), systemVersion, null, originalResponse.code() + "", phoneModel, action, null, msg, netCarry, ip, System.currentTimeMillis(), null);
    }

    //获取手机运营商
    private String getCarrierName() {
        String name = "Unknown Type";
        TelephonyManager telephonyManager = (TelephonyManager) MainApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        switch (telephonyManager.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_UNKNOWN:
                break;
            default:
                if (operator.length() > 0) {
                    if (operator.equals("46000") || operator.equals("46002")) {
                        //中国移动
                        name = "CM";
                    } else if (operator.equals("46001")) {
                        //中国联通
                        name = "CU";
                    } else if (operator.equals("46003")) {
                        //中国电信
                        name = "CT";
                    }
                }
                break;
        }

        return name;
    }

    public static String fetchForeignIp(){
        String httpUrl = "http://1212.ip138.com/ic.asp";
        URL url = null;
        try {
            url = new URL(httpUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            if (con.getResponseCode()==200){
                InputStream inputStream = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream,"utf-8"));
                StringBuilder builder = new StringBuilder();
                String data = "";
                while ((data=bufferedReader.readLine())!=null){
                    builder.append(data);
                }
                inputStream.close();
                if (TextUtils.isEmpty(builder.toString().trim())){
                    return "未知Foreign IP";
                }
                int start = builder.indexOf("[");
                int end = builder.indexOf("]",start+1);
                Logger.log("OcNetWorkInterceptor -> getForeignNetIP: ------------- start: " + start  + "     ------------------------- end : " + end );
                if (start+1<end){
                    String sub_start = builder.substring(start+1, end);
                    return sub_start;//result is IPnumber
                }else {
                    return "未知Foreign IP";
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
