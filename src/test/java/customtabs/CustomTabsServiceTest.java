/*
 * Robolectric test of ICustomTabsService.Stub.asInterface. It must give null for a null binder,
 * the local object when the binder already carries one under DESCRIPTOR, and otherwise a proxy
 * that transacts. RemoteService reads each parcel in the order the proxy writes it, so the calls
 * list pins the wire format.
 */
package customtabs;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsServiceTest {
    /**
     * Must equal the token the proxy writes, or enforceInterface in onTransact throws.
     */
    static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";

    /** Plays the remote service: checks the token, records the arguments, answers with answer. */
    static class RemoteService extends Binder {
        final List<Object> calls = new ArrayList<>();
        int answer = 1;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(DESCRIPTOR);
            calls.add(code);
            // Code 2 carries a long; any other code carries the callback binder first, and code 10
            // follows it with a Bundle prefixed by a presence int, where 0 means null.
            if (code == 2) {
                calls.add(data.readLong());
            } else {
                calls.add(data.readStrongBinder());
                if (code == 10) {
                    calls.add(data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data).getString("k"));
                }
            }
            reply.writeNoException();
            // The proxy reads this int back as its boolean result: 1 gives true and 0 gives false.
            reply.writeInt(answer);
            return true;
        }
    }

    @Test
    public void asInterfaceGivesNullLocalOrAProxyThatTransacts() throws Exception {
        assertNull(ICustomTabsService.Stub.asInterface(null));

        ICustomTabsService local = (ICustomTabsService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ICustomTabsService.class}, (proxy, method, args) -> null);
        Binder localBinder = new Binder();
        localBinder.attachInterface(local, DESCRIPTOR);
        assertSame(local, ICustomTabsService.Stub.asInterface(localBinder));

        RemoteService remote = new RemoteService();
        ICustomTabsService service = ICustomTabsService.Stub.asInterface(remote);
        assertSame(remote, service.asBinder());
        assertTrue(service.warmup(42L));
        Binder callbackBinder = new Binder();
        ICustomTabsCallback callback = () -> callbackBinder;
        assertTrue(service.newSession(callback));
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        assertTrue(service.sendExtras(null, extras));
        remote.answer = 0;
        assertFalse(service.sendExtras(callback, null));
        // Worked order: warmup adds 2 and 42; newSession adds 3 and the binder; sendExtras(null,
        // extras) adds 10, null and "v"; sendExtras(callback, null) adds 10, the binder and null.
        assertEquals(Arrays.asList(2, 42L, 3, callbackBinder, 10, null, "v", 10, callbackBinder, null), remote.calls);
    }
}
