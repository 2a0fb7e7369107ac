package com.dorvalix.ft_home;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorvalix.ft_home.service.HomeServiceImpl;
import com.dorvalix.test.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class RouterTest extends AppTestCase {

    @Test
    public void providerIsFoundThroughItsRoute() {
        assertTrue(ARouter.getInstance().build("/home/home_service").navigation() instanceof HomeServiceImpl);
    }
}
