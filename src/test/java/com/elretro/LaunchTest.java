/*
 * Launches the app through AppHost and checks the back stack it returns. The stack must hold
 * exactly two activities: Exit_Page at index 0, beneath Activity_Start_Page at index 1.
 */
package com.elretro;

import android.app.Activity;

import com.elretro.activities.Activity_Start_Page;
import com.elretro.activities.Exit_Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherEndsOnStartPageWithExitPageBeneath() throws Exception {
        List<ActivityController<? extends Activity>> stack = AppHost.launch();

        assertEquals(2, stack.size());
        assertEquals(Exit_Page.class, stack.get(0).get().getClass());
        assertEquals(Activity_Start_Page.class, stack.get(1).get().getClass());
        // Index 1 is the top screen, and it must still be live rather than finishing right after
        // launch.
        assertFalse(stack.get(1).get().isFinishing());
    }
}
