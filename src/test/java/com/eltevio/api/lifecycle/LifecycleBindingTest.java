package com.eltevio.api.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.eltevio.dgc.activity.basic.BaseFragment3;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.Subscription;
import rx.subjects.PublishSubject;

/**
 * 订阅在绑定的生命周期事件到来时结束
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleBindingTest {

    public static class TestActivity extends BaseFragmentActivity {
        final PublishSubject<String> source = PublishSubject.create();
        Subscription boundInCreate;

        @Override
        protected void initContentView() {
            setContentView(new FrameLayout(this));
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void initData() {
            // Bound during create, so bindToLifecycle keeps it until destroy, not until stop.
            boundInCreate = source.compose(this.<String>bindToLifecycle()).subscribe();
        }
    }

    public static class TestFragment extends BaseFragment3 {
        final PublishSubject<String> source = PublishSubject.create();
        /**
         * Counts initData calls, to check that it runs once, on first visibility.
         */
        int dataLoads;
        Subscription boundWithView;

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView(View view) {
        }

        @Override
        public void initData() {
            dataLoads++;
            // Bound while the view exists, so it ends when the view is destroyed.
            boundWithView = source.compose(this.<String>bindToLifecycle()).subscribe();
        }
    }

    @Test
    public void activitySubscriptionsEndAtTheirEvent() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        // setup() leaves the activity resumed. bindToLifecycle here ends at pause; bindUntilEvent
        // ends only at STOP.
        Subscription untilStop = activity.source.compose(activity.<String>bindUntilEvent(ActivityEvent.STOP)).subscribe();
        Subscription afterResume = activity.source.compose(activity.<String>bindToLifecycle()).subscribe();

        controller.pause();
        assertTrue(afterResume.isUnsubscribed());
        assertFalse(untilStop.isUnsubscribed());

        controller.stop();
        assertTrue(untilStop.isUnsubscribed());
        assertFalse(activity.boundInCreate.isUnsubscribed());

        controller.destroy();
        assertTrue(activity.boundInCreate.isUnsubscribed());
        // After destroy, no subscriber is left on the subject.
        assertFalse(activity.source.hasObservers());
    }

    @Test
    public void fragmentLoadsDataWhenVisibleAndEndsItsRequestWithTheView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestFragment fragment = new TestFragment();
        // Hidden before it is added, so adding it does not load data.
        fragment.setUserVisibleHint(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(0, fragment.dataLoads);

        fragment.setUserVisibleHint(true);
        // A second true in a row must not load again.
        fragment.setUserVisibleHint(true);
        assertEquals(1, fragment.dataLoads);
        Subscription untilDestroy = fragment.source.compose(fragment.<String>bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();

        // Detach destroys the view but keeps the fragment.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        assertTrue(fragment.boundWithView.isUnsubscribed());
        assertFalse(untilDestroy.isUnsubscribed());

        // Remove destroys the fragment itself.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertTrue(untilDestroy.isUnsubscribed());
    }
}
