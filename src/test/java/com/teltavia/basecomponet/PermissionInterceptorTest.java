/*
 * Tests the three router permission interceptors under Robolectric. Each interceptor gets a
 * hand-built route chain from routeFrom, and the test checks whether the chain's proceed was
 * reached. When the permissions are already granted, the route must go on with the same request
 * and no activity may start. Otherwise the interceptor starts UtilsTransActivity, and Asking picks
 * that intent up from the application and drives its delegate by hand to feed a full grant, a
 * partial denial or an empty answer.
 */
package com.teltavia.basecomponet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.teltavia.basecomponet.config.PermissionCons;
import com.teltavia.basecomponet.routerinterceptor.CameraPermissionInterceptor;
import com.teltavia.basecomponet.routerinterceptor.LocationPermissionInterceptor;
import com.teltavia.basecomponet.routerinterceptor.StorgePermissionInterceptor;
import com.xiaojinzi.component.impl.Callback;
import com.xiaojinzi.component.impl.RouterInterceptor;
import com.xiaojinzi.component.impl.RouterRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class PermissionInterceptorTest {

    /** The chain a route hands to an interceptor; it records whether the route went on. */
    static class RouteChain implements RouterInterceptor.Chain {
        /**
         * The request the chain was built with; the tests compare it with proceeded by identity.
         */
        final RouterRequest request;
        /**
         * Stays null until proceed is called, so null means the interceptor held or ended the
         * route.
         */
        RouterRequest proceeded;
        RouteChain(RouterRequest request) { this.request = request; }
        @Override public RouterRequest request() { return request; }
        @Override public void proceed(RouterRequest request) { proceeded = request; }
        /**
         * Throws AssertionError on any call, so an interceptor that reaches for the callback shows
         * up as a test failure instead of going unnoticed.
         */
        @Override public Callback callback() { throw new AssertionError("route ended"); }
    }

    /**
     * A route from this context, built as Navigator builds it for Router.with(context).host(..).path(..)
     * (the builder is package-private, and no generated route table is registered to forward through).
     */
    private static RouteChain routeFrom(Context context) throws Exception {
        // Looks up the Builder constructor that takes a context, host and path by reflection;
        // setAccessible is what allows calling it from here.
        Constructor<RouterRequest.Builder> builder = RouterRequest.Builder.class
                .getDeclaredConstructor(Context.class, String.class, String.class);
        builder.setAccessible(true);
        // Each call builds a fresh request, so an identity match with proceeded proves the
        // interceptor passed on this very object.
        return new RouteChain(builder.newInstance(context, "base", "changeUrl").build());
    }

    @Before
    public void pointUtilCodeAtThisTestsApp() {
        Utils.init(RuntimeEnvironment.getApplication()); // it keeps the app of the first test otherwise
    }

    @Test
    public void routeGoesOnAtOnceWhenThePermissionsAreGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Granting all three arrays up front lets each interceptor's check pass, so none of them
        // should open the asking screen.
        shadowOf(app).grantPermissions(PermissionCons.CAMERA_PERMISSION_ARR);
        shadowOf(app).grantPermissions(PermissionCons.STORAGE_PERMISSION_ARR);
        shadowOf(app).grantPermissions(PermissionCons.LOCATION_PERMISSION_ARR);
        for (RouterInterceptor interceptor : new RouterInterceptor[]{new CameraPermissionInterceptor(),
                new StorgePermissionInterceptor(), new LocationPermissionInterceptor()}) {
            // A fresh chain per interceptor keeps one interceptor's proceed from satisfying the
            // next one's assertion.
            RouteChain chain = routeFrom(activity);
            interceptor.intercept(chain);
            assertSame(chain.request, chain.proceeded);
        }
        // No started intent confirms that no granted interceptor started UtilsTransActivity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutThePermissionTheRouteWaitsForTheUsersAnswerAndAnInterruptedAnswerStopsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Nothing is granted here, so the camera interceptor must hold the route until the answer
        // below.
        RouteChain chain = routeFrom(activity);
        new CameraPermissionInterceptor().intercept(chain);
        assertNull(chain.proceeded);

        // Asking must follow the interceptor call that started its screen, because it consumes the
        // next started intent.
        Asking asking = new Asking(app);
        assertArrayEquals(PermissionCons.CAMERA_PERMISSION_ARR, asking.request.requestedPermissions);
        // A granted result finishes the screen and lets the held route go on with its own request.
        asking.answer(PackageManager.PERMISSION_GRANTED);
        assertTrue(asking.screen.isFinishing());
        assertSame(chain.request, chain.proceeded);

        // With only the first storage permission granted, the request still asks for the whole
        // array, as the next assertion checks.
        shadowOf(app).grantPermissions(PermissionCons.STORAGE_PERMISSION_ARR[0]); // only one of two
        RouteChain denied = routeFrom(activity);
        new StorgePermissionInterceptor().intercept(denied);
        asking = new Asking(app);
        assertArrayEquals(PermissionCons.STORAGE_PERMISSION_ARR, asking.request.requestedPermissions);
        // The second result is a denial, so the route must stop even though the first permission
        // was granted.
        asking.answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        // Runs pending main-thread work before the screen, the route and the toast are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(asking.screen.isFinishing());
        assertNull(denied.proceeded);
        // The toast text is read from its view's message TextView and compared with the app's own
        // string resource.
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.storage_permission_denied), toastText.getText().toString());

        RouteChain interrupted = routeFrom(activity);
        new LocationPermissionInterceptor().intercept(interrupted);
        asking = new Asking(app);
        asking.answer(); // an interrupted request answers with no results
        assertTrue(asking.screen.isFinishing());
        // An empty result array finishes the screen without letting the location route go on.
        assertNull(interrupted.proceeded);
    }

    /**
     * The transparent screen the interceptor started, driven the way UtilsTransActivity drives its
     * delegate (onStart, then the permission answer). Its AppCompat onCreate needs androidx
     * resources that this build leaves out, so the screen is attached but not created.
     */
    static class Asking {
        final UtilsTransActivity screen;
        final UtilsTransActivity.TransActivityDelegate delegate;
        final ShadowActivity.PermissionsRequest request;

        Asking(Application app) {
            // Takes the next started intent and so removes it; a second Asking without a new
            // interceptor call would find nothing.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(UtilsTransActivity.class.getName(), started.getComponent().getClassName());
            // get() returns the activity without driving any lifecycle step, so its onCreate never
            // runs.
            screen = Robolectric.buildActivity(UtilsTransActivity.class, started).get();
            // The delegate is carried in the intent as a Serializable extra under
            // "extra_delegate".
            delegate = (UtilsTransActivity.TransActivityDelegate) started.getSerializableExtra("extra_delegate");
            // onStarted plays the screen's start, and the permission request it makes is what the
            // next line reads back from the shadow.
            delegate.onStarted(screen);
            request = shadowOf(screen).getLastRequestedPermission();
        }

        /**
         * Passes the recorded request code and permissions with the given results, so the results
         * line up one by one with the requested permissions; passing none models an interrupted
         * request.
         */
        void answer(int... results) {
            delegate.onRequestPermissionsResult(screen, request.requestCode, request.requestedPermissions, results);
        }
    }
}
