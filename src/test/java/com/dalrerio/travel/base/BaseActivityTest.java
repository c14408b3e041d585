/*
 * Checks that BaseActivity registers an activity with the default EventBus only when its class has
 * @Subscribe methods, and unregisters it on destroy.
 */
package com.dalrerio.travel.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.dalrerio.travel.base.activity.BaseActivity;
import com.dalrerio.travel.db.EventBusModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Public and static so Robolectric can create it as an activity; only its subscriber method
     * sets it apart from BaseActivity.
     */
    public static class SubscriberActivity extends BaseActivity {
        EventBusModel<String> received;

        @Subscribe
        public void reciveNewMsg(EventBusModel<String> model) {
            received = model;
        }
    }

    @Test
    public void activityWithSubscribeMethodReceivesEventsUntilDestroyed() {
        ActivityController<SubscriberActivity> controller = Robolectric.buildActivity(SubscriberActivity.class).setup();
        EventBusModel<String> model = new EventBusModel<>();
        model.setFlag("logout");
        // Under EventBus's default posting thread mode the subscriber runs inside post, so the
        // check right after needs no waiting.
        EventBus.getDefault().post(model);
        assertSame(model, controller.get().received);

        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }

    @Test
    public void activityWithoutSubscribeMethodIsNotRegistered() {
        // EventBus.register throws for a class with no @Subscribe methods, so this passes only if
        // BaseActivity skips registering such activities.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
