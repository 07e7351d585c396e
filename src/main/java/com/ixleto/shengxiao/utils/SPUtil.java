/*
 * Wraps one private SharedPreferences file, named by the caller, in typed getters and setters that
 * are each bound to a fixed key. Every getter supplies its own default for a missing key. Every
 * setter writes through the single Editor taken in the constructor and commits at once, so the
 * value is on disk before the setter returns. The three install-date keys work as a group:
 * isNeedSaveInstallDate reads all of them and treats the -1 default as not saved yet.
 */
package com.ixleto.shengxiao.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    public SPUtil(Context context, String file_name) {
        sp = context.getSharedPreferences(file_name, Context.MODE_PRIVATE);
        // The editor is created once and reused by every setter, and each put is followed by its
        // own commit, so no setter leaves pending changes for another one to flush.
        editor = sp.edit();
    }

    public int getCount(){ return sp.getInt("count", 0); }
    public void setCount(int value) {
        editor.putInt("count", value);
        // commit writes synchronously on the calling thread, and its boolean result is dropped
        // here.
        editor.commit();
    }

    public int getPicCount(){ return sp.getInt("PicCount", 0); }
    public void setPicCount(int value) {
        editor.putInt("PicCount", value);
        editor.commit();
    }

    public int getCurSelected(){ return sp.getInt("CurSelected", 0); }
    public void setCurSelected(int value) {
        editor.putInt("CurSelected", value);
        editor.commit();
    }

    public int getRsplashCount(){ return sp.getInt("rsplashcount", 0); }
    public void setRsplashCount(int value) {
        editor.putInt("rsplashcount", value);
        editor.commit();
    }

    //是否同意过隐私政策
    public boolean isAgreePrivacy(){ return sp.getBoolean("isAgreePrivacy", false); }
    public void setIsAgreePrivacy(boolean agree) {
        editor.putBoolean("isAgreePrivacy", agree);
        editor.commit();
    }

    /**
     * Returns -1 until a value has been stored, so an unset time can be told apart from a stored
     * zero.
     */
    public long getApplyStatePerTime(){ return sp.getLong("ApplyStatePerTime", -1); }
    public void setApplyStatePerTime(long value) {
        editor.putLong("ApplyStatePerTime", value);
        editor.commit();
    }

    public int getDetailBannerCount(){ return sp.getInt("DetailBannerCount", 0); }
    public void setDetailBannerCount(int value) {
        editor.putInt("DetailBannerCount", value);
        editor.commit();
    }

    /**
     * Unlike the counters, this key defaults to 1 rather than 0.
     */
    public int getTextSize(){ return sp.getInt("TextSize", 1); }
    public void setTextSize(int value) {
        editor.putInt("TextSize", value);
        editor.commit();
    }

    //安装日期 年
    public int getInstallYear(){ return sp.getInt("InstallYear", -1); }
    /**
     * Year, month and day sit under separate keys, and each is written by its own commit. The
     * month is stored as given, and saveInstallData passes the zero-based Calendar.MONTH.
     */
    public void setInstallYear(int value) {
        editor.putInt("InstallYear", value);
        editor.commit();
    }

    //安装日期 月
    public int getInstallMonth(){ return sp.getInt("InstallMonth", -1); }
    public void setInstallMonth(int value) {
        editor.putInt("InstallMonth", value);
        editor.commit();
    }

    //安装日期 日
    public int getInstallDay(){ return sp.getInt("InstallDay", -1); }
    public void setInstallDay(int value) {
        editor.putInt("InstallDay", value);
        editor.commit();
    }

    public boolean isNeedSaveInstallDate()
    {
        // True if any one of the three parts still holds -1, for example when the year and month
        // were written but the day was not.
        return ((-1 == getInstallYear()) ||
                (-1 == getInstallMonth()) ||
                (-1 == getInstallDay()) );
    }

    public int getMainCpCount(){ return sp.getInt("MainCpCount", 0); }
    public void setMainCpCount(int value) {
        editor.putInt("MainCpCount", value);
        editor.commit();
    }

    //插屏 计数
    public int getCpCount(){ return sp.getInt("CpCount", 0); }
    public void setCpCount(int value) {
        editor.putInt("CpCount", value);
        editor.commit();
    }

    /**
     * Both button flags default to true, so they read true until a setter stores false.
     */
    public boolean getBtn1(){ return sp.getBoolean("btn1", true); }
    public void setBtn1(boolean value){
        editor.putBoolean("btn1", value);
        editor.commit();
    }
    public boolean getBtn2(){ return sp.getBoolean("btn2", true); }
    public void setBtn2(boolean value){
        editor.putBoolean("btn2", value);
        editor.commit();
    }

    public boolean getCsjInit(){ return sp.getBoolean("CsjInit", false); }
    public void setCsjInit(boolean value) {
        editor.putBoolean("CsjInit", value);
        editor.commit();
    }

    public int getShowAdCount(){ return sp.getInt("ShowAdCount", 0); }
    public void setShowAdCount(int value) {
        editor.putInt("ShowAdCount", value);
        editor.commit();
    }

    public boolean getGdtInit(){ return sp.getBoolean("GdtInit", false); }
    public void setGdtInit(boolean value) {
        editor.putBoolean("GdtInit", value);
        editor.commit();
    }
}
