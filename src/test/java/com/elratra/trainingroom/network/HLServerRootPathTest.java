/*
 * Checks how HLServerRootPath builds its addresses. With no setting, each service version and the
 * domain resolve under one fixed release base. When SERVER_PROPERTY is set, every address,
 * including the H5 game page, is rebuilt on that host. The @After hook removes the property, so
 * one test's override never reaches the other.
 */
package com.elratra.trainingroom.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HLServerRootPathTest {

    @After
    public void clearSetting() {
        // JUnit fixes no test order, so a property left behind here would make the release-base
        // assertions see the loopback host instead.
        System.clearProperty(HLServerRootPath.SERVER_PROPERTY);
    }

    @Test
    public void serviceVersionsPickTheirServiceUnderTheReleaseBase() {
        assertEquals("https://api.example/edu-app/", HLServerRootPath.getNewHttpUrl(ServiceVersion.TWO));
        assertEquals("https://api.example/edu-app-cms/", HLServerRootPath.getNewHttpUrl(ServiceVersion.ONE));
        assertEquals("https://api.example/edu-php/", HLServerRootPath.getDomain());
    }

    @Test
    public void settingPointsEveryAddressAtThisMachine() {
        System.setProperty(HLServerRootPath.SERVER_PROPERTY, "http://127.0.0.1:4567");
        assertEquals("http://127.0.0.1:4567/edu-app-mid/", HLServerRootPath.getNewHttpUrl(4));
        // Under the override, 1002 and 1001 resolve to the bare root with no service folder,
        // unlike 4, which keeps its own.
        assertEquals("http://127.0.0.1:4567/", HLServerRootPath.getNewHttpUrl(1002));
        assertEquals("http://127.0.0.1:4567/", HLServerRootPath.getNewHttpUrl(1001));
        assertEquals("http://127.0.0.1:4567/h5/#/pages/index/KhanSkinCup", HLServerRootPath.getGameUrl());
    }
}
