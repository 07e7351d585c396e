/*
 * Static helpers for an Android app: a double-tap guard, clock formatting, toasts, screen-size
 * conversions, one-time ad SDK start-up, and date checks that decide whether ad slots show. The ad
 * checks read and write counters and install-date fields through the SPUtil passed in, so repeated
 * calls advance persisted state. The install date those checks compare against comes from
 * saveInstallData. Most date checks read the default Calendar with a 0-based month.
 */
package com.ixleto.shengxiao.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.qq.e.comm.managers.GDTAdSdk;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class Utils {
    public final static int NOT_SHOW_AD_TIME = 10;
    public final static int REQUEST_CODE = 111;
    public final static int REQUEST_IMAGE = 112;

    /**
     * Shared by every caller in the process, so one guard covers all buttons that use it.
     */
    private static long lastClickTime;
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only a positive gap under 800 ms counts as a repeat, so a clock that steps backwards is
        // treated as a fresh click.
        if ( 0 < timeD && timeD < 800) {
            return true;
        }     
        // Updated only on accepted clicks. For clicks at 0, 500 and 900 ms, the 500 ms click is
        // rejected and the 900 ms click is accepted, because its gap is still measured from 0.
        lastClickTime = time;     
        return false;   
    }

    /**
     * Builds "year-MM-dd HH:mm:ss" in GMT+8 no matter what the device zone is. The 24-hour hour is
     * rebuilt from the 12-hour HOUR field: 3 PM gives 3 + 12 = 15, and midnight gives AM hour 0.
     */
    public static String getCurTime(){
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return String.format(String.valueOf(c.get(Calendar.YEAR)) + "-%02d-%02d %02d:%02d:%02d"
                ,c.get(Calendar.MONTH) + 1
                ,c.get(Calendar.DATE)
                ,(c.get(Calendar.AM_PM) == Calendar.AM)?c.get(Calendar.HOUR):c.get(Calendar.HOUR) + 12
                ,c.get(Calendar.MINUTE)
                ,c.get(Calendar.SECOND));
    }

    public static void popLongShow(Context context, String str)
    {
        // The toast is made with empty text and the message is set afterwards, so the displayed
        // string always comes from setText.
        Toast mToast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        mToast.setText(str);
        mToast.show();
    }

    public static void popShortShow(Context context, String str)
    {
        Toast mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        mToast.setText(str);
        mToast.show();
    }

    public static boolean isInteger(String str)
    {
        // The sign is optional and at least one digit is required. There is no range
        // check, so numbers too large for int also match.
        return Pattern.compile("^[-\\+]?[\\d]+$").matcher(str).matches();
    }

    /**
     * Per-process latch for initGdtSdk, cleared by the start-failure callback.
     */
    private static boolean gdtStarted;

    /**
     * Runs once per process, as each new process must initialise the SDK again. A failed start
     * lets the next call try again; the persisted flag is set when start succeeds.
     */
    public static void initGdtSdk(Context context, SPUtil sp)
    {
        if(true == gdtStarted)
        {
            return;
        }
        // Set before the asynchronous start, so calls made while start is still pending return
        // early instead of starting twice.
        gdtStarted = true;
        GDTAdSdk.initWithoutStart(context, "YOUR_GDT_APP_ID");
        // The result arrives later through this listener. Success persists the flag through sp,
        // and failure re-opens the latch.
        GDTAdSdk.start(new GDTAdSdk.OnStartListener(){
            @Override
            public void onStartSuccess(){
                //腾讯广告SDK初始化成功
                sp.setGdtInit(true);
            }
            @Override
            public void onStartFailed(Exception e){
                //腾讯广告SDK初始化失败
                gdtStarted = false;
            }
        });
    }

    /**
     * Returns true only inside one fixed three-day window, and only when no install date is saved
     * yet or the saved one equals today. Each true result increments that placement's persisted
     * counter. Splash and main_CP stop after 16 true results, both banners after 32, and an
     * unknown placement name always yields false.
     */
    public static boolean isDuringSpecificTime(SPUtil sp, String placement)
    {
        Calendar c = Calendar.getInstance();
        int curTcYear = c.get(Calendar.YEAR);
        //Month从0开始计数
        int curTcMonth = c.get(Calendar.MONTH);
        int curTcDay = c.get(Calendar.DATE);

        if(2025 == curTcYear && 11 == curTcMonth && (curTcDay >= 14 && curTcDay <=16))
        {
            //安装日期未保存，或今日即安装当天
            if( sp.isNeedSaveInstallDate() ||
                (curTcYear == sp.getInstallYear() &&
                    curTcMonth == sp.getInstallMonth() &&
                    curTcDay == sp.getInstallDay()))
            {
                // A null placement throws here, since equals is called on it.
                if (placement.equals("splash")) {
                    int count = sp.getRsplashCount();
                    if (count < 16 && (count % 1 == 0)) {
                        // The counter is written only when true is returned, so refused calls
                        // leave it unchanged.
                        sp.setRsplashCount(count + 1);
                        return true;
                    }
                }
                else if (placement.equals("main_CP")) {
                    int count = sp.getMainCpCount();
                    if (count < 16 && (count % 1 == 0)) {
                        sp.setMainCpCount(count + 1);
                        return true;
                    }
                }
                else if (placement.equals("main_bottom_banner")) {
                    int count = sp.getCount();
                    if (count < 32 && (count % 1 == 0)) {
                        sp.setCount(count + 1);
                        return true;
                    }
                }
                else if (placement.equals("detail_bottom_banner")) {
                    int count = sp.getDetailBannerCount();
                    if (count < 32 && (count % 1 == 0)) {
                        sp.setDetailBannerCount(count + 1);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Alternates interstitial display through the persisted CpCount. On a listed day the count is
     * read once and bumped; a bump happens again in hours 0 to 2. With a count of 5 on a listed
     * day at 1 AM, the count becomes 6 (odd, no show), then 7, and 6 is even so true is returned.
     */
    public static boolean isShowCp(SPUtil sp)
    {
        Calendar c = Calendar.getInstance();
        int curTcYear = c.get(Calendar.YEAR);
        //Month从0开始计数
        int curTcMonth = c.get(Calendar.MONTH);
        int curTcDay = c.get(Calendar.DATE);
        int hour_of_day = c.get(Calendar.HOUR_OF_DAY);

        int mCount = sp.getCpCount();

        // Only the first listed day also requires a year; all the others match in any year.
        if (   (curTcYear == 2026 && 1 == curTcMonth && curTcDay == 16)
            || (4 == curTcMonth && curTcDay == 31)

            || (5 == curTcMonth && (1 == curTcDay || 17 == curTcDay || 18 == curTcDay))
            || (7 == curTcMonth && 8 == curTcDay)

            || (9 == curTcMonth && (24 == curTcDay || 31 == curTcDay))
            || (10 == curTcMonth && (10 == curTcDay || 11 == curTcDay))
           )
        {
            // The count is stored before the parity test, so each qualifying call advances it
            // whether or not it shows.
            sp.setCpCount(mCount + 1);
            //间隔 1个显示
            if (mCount % 2 == 0) {
                return true;
            }
            // Keeps the local copy in step with the stored value, so the hour branch below tests
            // and writes the next number rather than overwriting with a stale one.
            mCount = mCount + 1;
        }
        // HOUR_OF_DAY is 0 to 23, so this covers the first three hours after midnight.
        if (hour_of_day <= 2)
        {
            sp.setCpCount(mCount + 1);
            if (mCount % 2 == 0) {
                return true;
            }
        }

        return false;
    }

    //判断是否是节假日的方法，true表示周末或节假日（非2026年一律返回true）
    public static boolean isWeekend() {

        Calendar c = Calendar.getInstance();
        int curTcYear = c.get(Calendar.YEAR);
        //Month从0开始计数
        int curTcMonth = c.get(Calendar.MONTH);
        int curTcDay = c.get(Calendar.DATE);
        //以下为2026年各月的休息日
        if (curTcYear == 2026) {
            // Each case holds that month's rest days for the one year handled; a day is a rest day
            // only when it appears in its month's array.
            switch (curTcMonth) {
                case 0: {
                    if (checkIsIn(new int[]{1, 2, 3, 10, 11, 17, 18, 24, 25, 31}, curTcDay)) {
                        return true;
                    }
                    break;
                }
                case 1: {
                    if (checkIsIn(new int[]{1,7,8,15,16,17,18,19,20,21,22,23}, curTcDay)) {
                        return true;
                    }
                    break;
                }
                case 2: {
                    if (checkIsIn(new int[]{1, 7,8,14,15,21,22,28,29}, curTcDay)) {
                        return true;
                    }
                    break;
                }
                case 3: {
                    if (checkIsIn(new int[]{4, 5,6,11,12,18,19,25,26}, curTcDay)) {
                        return true;
                    }
                    break;
                }
                case 4: {
                    if (checkIsIn(new int[]{1,2,3,4,5, 10,16,17,23,24,30,31}, curTcDay)) {
                        return true;
                    }
                    break;
                }
                case 5: {
                    if (checkIsIn(new int[]{1,6,7,13,14,  17,18,19,20,21, 27,28}, curTcDay)) {
                        return true;
                    }
                    break;
                }
                case 6: {
                    if (checkIsIn(new int[]{4, 5, 11, 12, 18, 19, 25, 26}, curTcDay)) {
                        return true;
                    }
                    break;
                }
                case 7: {
                    if (checkIsIn(new int[]{1,2, 8,9,15,16,22,23,29,30}, curTcDay)) {
                        return true;
                    }
                    break;
                }
                case 8: {
                    if (checkIsIn(new int[]{5,6, 12,13,19, 25,26,27}, curTcDay)) {
                        return true;
                    }
                    break;
                }
                case 9: {
                    //国庆
                    if (checkIsIn(new int[]{1,2,3,4,5,6,7, 11,17,18,24,25,31}, curTcDay))
                    {
                        return true;
                    }
                    break;
                }
                case 10: {
                    if (checkIsIn(new int[]{1,7,8, 10,11,14,15,21,22,28,29}, curTcDay)) {
                        return true;
                    }
                    break;
                }
                case 11: {
                    if (checkIsIn(new int[]{5,6, 12,13,19,20,  26,27}, curTcDay)) {
                        return true;
                    }
                    break;
                }
                default: break;
            }
            // Reached for a weekday in that year, so only that year can return false.
            return false;
        }
        // Every other year counts as a rest day.
        return true;
    }

    /**
     * Linear scan of the array; an empty array gives false, and duplicates do no harm.
     */
    public static boolean checkIsIn(int[] tcDays, int curTcDay) {
        for (int tcDay : tcDays) {
            if (tcDay == curTcDay) {
                return true;
            }
        }
        return false;
    }

    /**
     * True in the first month of one fixed year and in the second month after day 15 of it; false
     * in all other years.
     */
    public static boolean isPopVerify()
    {
        Calendar c = Calendar.getInstance();
        int curTcYear = c.get(Calendar.YEAR);
        //Month从0开始计数
        int curTcMonth = c.get(Calendar.MONTH);
        int curTcDay = c.get(Calendar.DATE);

        return (
                    (2022 == curTcYear) && (
                        0 == curTcMonth ||(1 == curTcMonth && curTcDay > 15)
                    )
                );
    }

    /**
     * Stores the 0-based month, matching the raw Calendar.MONTH that isDuringSpecificTime compares
     * against.
     */
    public static void saveInstallData(SPUtil sp){
        Calendar c = Calendar.getInstance();
        int curTcYear = c.get(Calendar.YEAR);
        //Month从0开始计数
        int curTcMonth = c.get(Calendar.MONTH);
        int curTcDay = c.get(Calendar.DATE);

        sp.setInstallYear(curTcYear);
        sp.setInstallMonth(curTcMonth);
        sp.setInstallDay(curTcDay);
    }

    /**
     * Returns null for anything that is not an ArrayList, including null, so callers must check.
     * Each element goes through clazz.cast, so a wrong-typed element throws ClassCastException
     * while null elements pass through. For example, a list of two Strings cast with String.class
     * gives a new two-element list.
     */
    public static <T> ArrayList<T> castList(Object obj, Class<T> clazz)
    {
        ArrayList<T> result = new ArrayList<T>();
        if(obj instanceof ArrayList<?>)
        {
            for (Object o : (ArrayList<?>) obj) {
                result.add(clazz.cast(o));
            }
            return result;
        }
        return null;
    }

    /**
     * Pixels divided by density, truncated: 1080 px at density 2.75 gives 392 dp.
     */
    public static int getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.widthPixels / dm.density);
    }
    public static int getScreenHeightDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.heightPixels / dm.density);
    }

    /**
     * Converts a fixed 126 px logo to dp with the same truncation: density 3.0 gives 42, and
     * density 2.75 gives 45.
     */
    public static int getSplashLogoDp(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int logoPx = 126;

        return (int) (logoPx / dm.density);
    }

    public static int getScreenWidthPx(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return  dm.widthPixels;
    }

    public static int getScreenHeightPx(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return  dm.heightPixels;
    }

    //2023年8月、9月28日起至10月6日不显示
    public static boolean isHolidayShowKp()
    {
        Calendar c = Calendar.getInstance();
        int curTcYear = c.get(Calendar.YEAR);
        //Month从0开始计数
        int curTcMonth = c.get(Calendar.MONTH);
        int curTcDay = c.get(Calendar.DATE);

        // True in any year other than the one named; in that year, false for one whole month, from
        // day 28 of the next month, and up to day 6 of the month after that.
        return (2023 != curTcYear) ||
                ((7 != curTcMonth) &&
                 (8 != curTcMonth || curTcDay < 28) &&
                 (9 != curTcMonth || curTcDay > 6));
    }

    //2023年8月13日起至月底不显示
    public static boolean isHolidayShowMainBanner() 
    {
        Calendar c = Calendar.getInstance();
        int curTcYear = c.get(Calendar.YEAR);
        //Month从0开始计数
        int curTcMonth = c.get(Calendar.MONTH);
        int curTcDay = c.get(Calendar.DATE);

        // Same rule as the detail banner check: false from day 13 to the end of one month in one
        // year, true otherwise.
        return (2023 != curTcYear) || (7 != curTcMonth) || (curTcDay < 13);
    }

    //2023年8月13日起至月底不显示
    public static boolean isHolidayShowDetailBanner() 
    {
        Calendar c = Calendar.getInstance();
        int curTcYear = c.get(Calendar.YEAR);
        //Month从0开始计数
        int curTcMonth = c.get(Calendar.MONTH);
        int curTcDay = c.get(Calendar.DATE);

        return (2023 != curTcYear) || (7 != curTcMonth) || (curTcDay < 13);
    }

    /**
     * Returns the raw pixel size that getSplashLogoDp converts, without any density scaling.
     */
    public static int getSplashLogoPx(Context context)
    {
        return 126;
    }

    /**
     * Constant result; every caller takes the same branch.
     */
    public static boolean isUseNewPolicy()
    {
        return true;
    }
}
