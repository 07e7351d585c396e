/*
 * Pins the behaviour of the static helpers in Utils, many of which read the clock or raise
 * counters kept in SPUtil. A helper that reads the clock runs inside at, which makes
 * Calendar.getInstance() return a chosen moment, so a test can pick any date and hour. The date
 * switches decide on fixed windows or tables and often count their calls; the tests then read
 * those counters back to show which calls were counted. JUnit builds a new instance for each test,
 * so each test gets its own SPUtil over fresh preferences.
 */
package com.ixleto.shengxiao.utils;

import static java.util.Calendar.AUGUST;
import static java.util.Calendar.DECEMBER;
import static java.util.Calendar.FEBRUARY;
import static java.util.Calendar.JANUARY;
import static java.util.Calendar.JUNE;
import static java.util.Calendar.MARCH;
import static java.util.Calendar.NOVEMBER;
import static java.util.Calendar.OCTOBER;
import static java.util.Calendar.SEPTEMBER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;

import android.content.Context;
import android.widget.Toast;

import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the same file name SPUtilTest uses; preferences are empty again in each test.
     */
    private final SPUtil sp = new SPUtil(context, "prefs");

    /** Runs call with Calendar.getInstance() fixed at the given time; month is 0-based. */
    private static <T> T at(int year, int month, int day, int hour, Supplier<T> call) {
        // The constructor uses the device zone, just as a real getInstance() does.
        return at(new GregorianCalendar(year, month, day, hour, 0, 0), call);
    }

    private static <T> T at(GregorianCalendar fixed, Supplier<T> call) {
        fixed.getTimeInMillis(); // computes the time from the fields, as a real getInstance() has it
        // CALLS_REAL_METHODS replaces only getInstance, so other Calendar statics keep working;
        // the mock ends when the block closes.
        try (MockedStatic<Calendar> calendar = mockStatic(Calendar.class, CALLS_REAL_METHODS)) {
            // Each call gets its own clone, so code that calls add or set on its calendar cannot
            // change the time that a later getInstance() returns.
            calendar.when(Calendar::getInstance).thenAnswer(invocation -> fixed.clone());
            return call.get();
        }
    }

    private static GregorianCalendar utc(int year, int month, int day, int hour, int minute, int second) {
        GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // clear() drops the current milliseconds that the constructor took from the clock, so the
        // instant is exact to the second.
        c.clear();
        c.set(year, month, day, hour, minute, second);
        return c;
    }

    @Test
    public void saveInstallDataStoresTodayWithA0BasedMonth() {
        // Fresh preferences hold no date, so at first the date still needs saving.
        assertTrue(sp.isNeedSaveInstallDate());
        at(2026, MARCH, 7, 10, () -> { Utils.saveInstallData(sp); return null; });
        assertFalse(sp.isNeedSaveInstallDate());
        assertEquals(2026, sp.getInstallYear());
        // March is stored as 2, the Calendar.MONTH value, not 3.
        assertEquals(2, sp.getInstallMonth());
        assertEquals(7, sp.getInstallDay());
    }

    @Test
    public void isFastDoubleClickRejectsClicksWithin800msOfTheLastAcceptedOne() throws Exception {
        assertFalse(Utils.isFastDoubleClick());
        // Sleeps are minimum waits; in the trace, a click at 0 is accepted and one at 100 is
        // rejected. A click at 900 is accepted because it is measured from 0, and one at 1000 is
        // rejected.
        Thread.sleep(100);
        assertTrue(Utils.isFastDoubleClick());
        // The rejected click did not move the mark: 900 ms after the accepted one is accepted.
        Thread.sleep(800);
        assertFalse(Utils.isFastDoubleClick());
        Thread.sleep(100);
        assertTrue(Utils.isFastDoubleClick());
    }

    @Test
    public void getCurTimeFormatsInGmt8WhateverTheDeviceZone() {
        // 07:08:09 UTC plus eight hours is 15:08:09. The second case crosses midnight into the
        // next year and prints hour 00, so hours follow a 24-hour clock.
        assertEquals("2026-03-05 15:08:09", at(utc(2026, MARCH, 5, 7, 8, 9), Utils::getCurTime));
        assertEquals("2027-01-01 00:30:00", at(utc(2026, DECEMBER, 31, 16, 30, 0), Utils::getCurTime));
        assertEquals("2026-03-05 12:00:00", at(utc(2026, MARCH, 5, 4, 0, 0), Utils::getCurTime));
    }

    @Test
    public void popLongShowAndPopShortShowShowTheText() {
        Utils.popLongShow(context, "long text");
        // ShadowToast holds only the latest toast, so each check has to follow its own call.
        assertEquals("long text", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        Utils.popShortShow(context, "short text");
        assertEquals("short text", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void isIntegerNeedsAtLeastOneDigitAfterAnOptionalSign() {
        assertTrue(Utils.isInteger("123"));
        assertTrue(Utils.isInteger("-7"));
        assertTrue(Utils.isInteger("+0"));
        // Empty and sign-only strings fail, because at least one digit is required.
        assertFalse(Utils.isInteger(""));
        assertFalse(Utils.isInteger("-"));
        assertFalse(Utils.isInteger("1.5"));
        assertFalse(Utils.isInteger("12a"));
    }

    @Test
    public void initGdtSdkStartsOncePerProcessRetriesAFailedStartAndRecordsSuccess() {
        // A stored true does not skip start-up: the first call below still initialises and starts
        // the SDK.
        sp.setGdtInit(true); // as an earlier process left it
        SPUtil fresh = new SPUtil(context, "fresh");
        try (MockedStatic<GDTAdSdk> sdk = mockStatic(GDTAdSdk.class, CALLS_REAL_METHODS)) {
            // The first start reports failure through the listener, and later starts run the real
            // method.
            sdk.when(() -> GDTAdSdk.start(any())).thenAnswer(call -> {
                call.<GDTAdSdk.OnStartListener>getArgument(0).onStartFailed(new Exception("offline"));
                return null;
            }).thenCallRealMethod();
            Utils.initGdtSdk(context, sp);
            // After the failed start, a later call initialises and starts again, and the success
            // is written to the SPUtil it was given.
            Utils.initGdtSdk(context, fresh);
            assertTrue(fresh.getGdtInit());
            // Once a start has succeeded in this process, later calls touch neither SDK method,
            // which is why each ran exactly twice.
            Utils.initGdtSdk(context, fresh);

            sdk.verify(() -> GDTAdSdk.initWithoutStart(same(context), anyString()), times(2));
            sdk.verify(() -> GDTAdSdk.start(any()), times(2));
        }
    }

    @Test
    public void isDuringSpecificTimeHoldsOnlyFrom14To16December2025() {
        // Both edges are checked to the hour: 13 December at 23:00 and 17 December at 00:00 fall
        // outside the window. 14 December at 00:00 and 16 December at 23:00 fall inside, and a
        // different year or month is rejected.
        assertFalse(at(2025, DECEMBER, 13, 23, () -> Utils.isDuringSpecificTime(sp, "splash")));
        assertFalse(at(2025, DECEMBER, 17, 0, () -> Utils.isDuringSpecificTime(sp, "splash")));
        assertFalse(at(2024, DECEMBER, 15, 12, () -> Utils.isDuringSpecificTime(sp, "splash")));
        assertFalse(at(2025, NOVEMBER, 15, 12, () -> Utils.isDuringSpecificTime(sp, "splash")));
        assertTrue(at(2025, DECEMBER, 14, 0, () -> Utils.isDuringSpecificTime(sp, "splash")));
        assertTrue(at(2025, DECEMBER, 16, 23, () -> Utils.isDuringSpecificTime(sp, "splash")));
        // Only the two true calls raised the splash counter, from 0 to 2.
        assertEquals(2, sp.getRsplashCount());
    }

    @Test
    public void isDuringSpecificTimeNeedsTheInstallDayOnceADateIsSaved() {
        // Once 14 December is saved as the install date, that day alone passes, even though 15
        // December lies inside the window.
        at(2025, DECEMBER, 14, 12, () -> { Utils.saveInstallData(sp); return null; });
        assertFalse(at(2025, DECEMBER, 15, 12, () -> Utils.isDuringSpecificTime(sp, "splash")));
        assertTrue(at(2025, DECEMBER, 14, 20, () -> Utils.isDuringSpecificTime(sp, "splash")));
    }

    @Test
    public void isDuringSpecificTimeCountsEachPlacementUpToItsLimit() {
        // Each counter starts one below where its placement stops: 15 for splash and main_CP, and
        // 31 for the two banners. The first call passes and raises the counter to 16 or 32; the
        // second call fails and leaves it there.
        sp.setRsplashCount(15);
        sp.setMainCpCount(15);
        sp.setCount(31);
        sp.setDetailBannerCount(31);
        for (String placement : new String[]{"splash", "main_CP", "main_bottom_banner", "detail_bottom_banner"}) {
            assertTrue(placement, at(2025, DECEMBER, 15, 12, () -> Utils.isDuringSpecificTime(sp, placement)));
            assertFalse(placement, at(2025, DECEMBER, 15, 12, () -> Utils.isDuringSpecificTime(sp, placement)));
        }
        // A placement outside the four names is false.
        assertFalse(at(2025, DECEMBER, 15, 12, () -> Utils.isDuringSpecificTime(sp, "other")));
        assertEquals(16, sp.getRsplashCount());
        assertEquals(16, sp.getMainCpCount());
        assertEquals(32, sp.getCount());
        assertEquals(32, sp.getDetailBannerCount());
    }

    @Test
    public void isShowCpAlternatesOnAListedDate() {
        // Each call on a listed date raises cpCount, and counts 1, 2 and 3 give true, false and
        // true.
        assertTrue(at(2026, JUNE, 18, 12, () -> Utils.isShowCp(sp)));
        assertFalse(at(2026, JUNE, 18, 12, () -> Utils.isShowCp(sp)));
        assertTrue(at(2026, JUNE, 18, 12, () -> Utils.isShowCp(sp)));
        assertEquals(3, sp.getCpCount());
    }

    @Test
    public void isShowCpCountsOnlyListedDatesAndEarlyHours() {
        assertFalse("16 February needs 2026", at(2025, FEBRUARY, 16, 12, () -> Utils.isShowCp(sp)));
        // At 3:00 on this unlisted date nothing is counted. Hours up to 2 do count, so the 2:00
        // and 0:00 calls raise the count to 1 and then 2.
        assertFalse(at(2026, JUNE, 19, 3, () -> Utils.isShowCp(sp)));
        assertEquals(0, sp.getCpCount());
        assertTrue(at(2026, JUNE, 19, 2, () -> Utils.isShowCp(sp)));
        assertFalse(at(2026, JUNE, 19, 0, () -> Utils.isShowCp(sp)));
        assertEquals(2, sp.getCpCount());
    }

    @Test
    public void isShowCpOnAListedDateInTheEarlyHoursCountsTwice() {
        sp.setCpCount(1);
        // A listed date in an early hour adds two, so 1 becomes 3. A count of 3 gives true, as the
        // odd counts did above.
        assertTrue(at(2026, FEBRUARY, 16, 1, () -> Utils.isShowCp(sp)));
        assertEquals(3, sp.getCpCount());
    }

    @Test
    public void isWeekendFollowsThe2026TableAndIsTrueInOtherYears() {
        // In 2026 the answer comes from a table of dates: 1 January gives true, while 5 January
        // and 8 October give false. A day in 2027 gives true.
        assertTrue(at(2026, JANUARY, 1, 12, Utils::isWeekend));
        assertFalse(at(2026, JANUARY, 5, 12, Utils::isWeekend));
        assertFalse(at(2026, OCTOBER, 8, 12, Utils::isWeekend));
        assertTrue(at(2026, DECEMBER, 27, 12, Utils::isWeekend));
        assertTrue(at(2027, JANUARY, 5, 12, Utils::isWeekend));
        assertTrue(Utils.checkIsIn(new int[]{3, 9}, 9));
        // An empty array contains nothing, so the result is false.
        assertFalse(Utils.checkIsIn(new int[]{}, 9));
    }

    @Test
    public void isPopVerifyHoldsInJanuaryAndLateFebruary2022() {
        // The 2022 window covers 31 January and 16 February but not 15 February, and it does not
        // recur in 2023.
        assertTrue(at(2022, JANUARY, 31, 12, Utils::isPopVerify));
        assertTrue(at(2022, FEBRUARY, 16, 12, Utils::isPopVerify));
        assertFalse(at(2022, FEBRUARY, 15, 12, Utils::isPopVerify));
        assertFalse(at(2023, JANUARY, 10, 12, Utils::isPopVerify));
    }

    @Test
    public void holidayWindowsHideAdsOnlyIn2023() {
        // Each switch returns false only on its 2023 dates, such as 12 August and 28 September to
        // 6 October, and true on the same dates in other years.
        assertFalse(at(2023, AUGUST, 12, 12, Utils::isHolidayShowKp));
        assertTrue(at(2023, SEPTEMBER, 27, 12, Utils::isHolidayShowKp));
        assertFalse(at(2023, SEPTEMBER, 28, 12, Utils::isHolidayShowKp));
        assertFalse(at(2023, OCTOBER, 6, 12, Utils::isHolidayShowKp));
        assertTrue(at(2023, OCTOBER, 7, 12, Utils::isHolidayShowKp));
        assertTrue(at(2023, NOVEMBER, 1, 12, Utils::isHolidayShowKp));
        assertTrue(at(2024, AUGUST, 12, 12, Utils::isHolidayShowKp));
        assertTrue(at(2023, AUGUST, 12, 12, Utils::isHolidayShowMainBanner));
        assertFalse(at(2023, AUGUST, 13, 12, Utils::isHolidayShowMainBanner));
        assertTrue(at(2024, AUGUST, 13, 12, Utils::isHolidayShowMainBanner));
        assertTrue(at(2023, AUGUST, 12, 12, Utils::isHolidayShowDetailBanner));
        assertFalse(at(2023, AUGUST, 13, 12, Utils::isHolidayShowDetailBanner));
        assertTrue(at(2024, AUGUST, 13, 12, Utils::isHolidayShowDetailBanner));
    }

    @Test
    public void castListCopiesAnArrayListAndRefusesOtherObjects() {
        ArrayList<Object> items = new ArrayList<>(Arrays.asList("a", null, "c"));
        // The copy keeps order and nulls.
        assertEquals(Arrays.asList("a", null, "c"), Utils.castList(items, String.class));
        assertNull(Utils.castList(null, String.class));
        // Only an ArrayList is accepted; a LinkedList gives null even when its elements match.
        assertNull(Utils.castList(new LinkedList<>(List.of("a")), String.class));
        items.add(1);
        // An element of the wrong type throws instead of being skipped.
        assertThrows(ClassCastException.class, () -> Utils.castList(items, String.class));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenMetricsFollowTheDisplay() {
        // xxhdpi is density 3, so 360×640 dp is 1080×1920 px, and the 42 dp splash logo is 126 px.
        assertEquals(360, Utils.getScreenWidthDp(context));
        assertEquals(640, Utils.getScreenHeightDp(context));
        assertEquals(1080, Utils.getScreenWidthPx(context));
        assertEquals(1920, Utils.getScreenHeightPx(context));
        assertEquals(42, Utils.getSplashLogoDp(context));
        assertEquals(126, Utils.getSplashLogoPx(context));
    }

    @Test
    public void isUseNewPolicyIsOn() {
        assertTrue(Utils.isUseNewPolicy());
    }
}
