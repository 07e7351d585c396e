/*
 * Checks that SPUtil keeps each setting in a named SharedPreferences file, so that a second SPUtil
 * over the same name reads the values back. It also pins the value each getter returns for a key
 * that was never written. A third test shows that the install date counts as saved only when year,
 * month and day are all set. Robolectric gives each test a fresh application, so every test starts
 * with empty preferences.
 */
package com.ixleto.shengxiao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilTest {
    /**
     * Robolectric's application context; the preferences written through it do not carry over into
     * the next test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settersStoreValuesThatANewSPUtilReadsBack() {
        SPUtil sp = new SPUtil(context, "prefs");
        sp.setCount(1);
        sp.setPicCount(2);
        sp.setCurSelected(3);
        sp.setRsplashCount(4);
        sp.setIsAgreePrivacy(true);
        sp.setApplyStatePerTime(5L);
        sp.setDetailBannerCount(6);
        sp.setTextSize(7);
        sp.setInstallYear(2026);
        // Month 0 is January in the 0-based scheme and differs from the -1 default, so storing and
        // reading back 0 must not look like an unset month.
        sp.setInstallMonth(0);
        sp.setInstallDay(9);
        sp.setMainCpCount(10);
        sp.setCpCount(11);
        // Both buttons are written as false because their unwritten default is true; writing true
        // would not show that the value was stored.
        sp.setBtn1(false);
        sp.setBtn2(false);
        sp.setCsjInit(true);
        sp.setShowAdCount(12);
        sp.setGdtInit(true);

        // A new instance has none of the first object's state, so these reads come from the stored
        // file.
        SPUtil again = new SPUtil(context, "prefs");
        assertEquals(1, again.getCount());
        assertEquals(2, again.getPicCount());
        assertEquals(3, again.getCurSelected());
        assertEquals(4, again.getRsplashCount());
        assertTrue(again.isAgreePrivacy());
        assertEquals(5L, again.getApplyStatePerTime());
        assertEquals(6, again.getDetailBannerCount());
        assertEquals(7, again.getTextSize());
        assertEquals(2026, again.getInstallYear());
        assertEquals(0, again.getInstallMonth());
        assertEquals(9, again.getInstallDay());
        assertEquals(10, again.getMainCpCount());
        assertEquals(11, again.getCpCount());
        assertFalse(again.getBtn1());
        assertFalse(again.getBtn2());
        assertTrue(again.getCsjInit());
        assertEquals(12, again.getShowAdCount());
        assertTrue(again.getGdtInit());
        // Only the file name differs here, so values are kept apart by file.
        assertEquals("another file keeps its own values", 0, new SPUtil(context, "other").getCount());
    }

    @Test
    public void unwrittenKeysGiveTheirDefaults() {
        SPUtil sp = new SPUtil(context, "prefs");
        assertEquals(0, sp.getCount());
        assertEquals(0, sp.getPicCount());
        assertEquals(0, sp.getCurSelected());
        assertEquals(0, sp.getRsplashCount());
        assertFalse(sp.isAgreePrivacy());
        // -1 marks an unset time and unset install date fields; text size defaults to 1, and both
        // buttons default to true.
        assertEquals(-1L, sp.getApplyStatePerTime());
        assertEquals(0, sp.getDetailBannerCount());
        assertEquals(1, sp.getTextSize());
        assertEquals(-1, sp.getInstallYear());
        assertEquals(-1, sp.getInstallMonth());
        assertEquals(-1, sp.getInstallDay());
        assertEquals(0, sp.getMainCpCount());
        assertEquals(0, sp.getCpCount());
        assertTrue(sp.getBtn1());
        assertTrue(sp.getBtn2());
        assertFalse(sp.getCsjInit());
        assertEquals(0, sp.getShowAdCount());
        assertFalse(sp.getGdtInit());
    }

    @Test
    public void aPartlyWrittenInstallDateStillCountsAsUnsaved() {
        SPUtil sp = new SPUtil(context, "prefs");
        sp.setInstallYear(2026);
        sp.setInstallMonth(3);
        // Year and month alone are not enough; the date counts as saved only once the day is
        // written too.
        assertTrue(sp.isNeedSaveInstallDate());
        sp.setInstallDay(1);
        assertFalse(sp.isNeedSaveInstallDate());
    }
}
