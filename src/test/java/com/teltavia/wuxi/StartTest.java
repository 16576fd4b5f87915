package com.teltavia.wuxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.teltavia.basecomponet.utils.UserUtils;
import com.teltavia.wuxi.activity.main.MainActicityBottomMenu;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.MenuDao;
import com.teltavia.wuxi.dao.SettingDao;
import com.xiaojinzi.component.impl.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class StartTest {

    /** Waits for the app's requests to the stand-in and runs their callbacks. */
    static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theApplicationSeedsTheDatabaseAndJoinsTheShell() {
        assertEquals(2, new SettingDao(RuntimeEnvironment.getApplication()).queryForId(1).fontsize);
        assertFalse(new MenuDao(RuntimeEnvironment.getApplication()).queryForAll().isEmpty());
        assertTrue(ServiceManager.get(ShellService.class) instanceof ShellImpl);
        assertFalse(UserUtils.isLogin());
    }

    @Test
    public void theMainScreenVisitsTheServerAndKeepsItsSession() throws InterruptedException {
        Robolectric.setupActivity(MainActicityBottomMenu.class);
        settle(() -> Configs.getUserInfo().getSessionId() != null);
        assertEquals(32, Configs.getUserInfo().getSessionId().length());
    }
}
