/*
 * Tests the binder glue of AdvertisingIdService.AdvertisingIdStub under Robolectric. A proxy made
 * by asInterface must carry calls across a binder to the service, a local binder must come back as
 * itself, and the default implementation can be set only once. Service is the receiving side.
 * RemoteBinder wraps it so that asInterface cannot find it locally and has to build a proxy, whose
 * transactions RemoteBinder then forwards to the service's own onTransact.
 */
package advertising.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdServiceTest {

    /** A caller's service: answers with its id and remembers the last tracking setting. */
    static class Service extends AdvertisingIdService.AdvertisingIdStub {
        /**
         * Holds the last argument of setLimitAdTracking, so a test can see that a proxied call
         * really reached this object.
         */
        boolean limited;

        @Override
        public boolean setLimitAdTracking(boolean limit) {
            limited = limit;
            // Returning the argument lets the proxy test check that the boolean reply comes back
            // too: true in gives true out, and false gives false.
            return limit;
        }

        @Override
        public String getId() {
            return "ad-id-42";
        }
    }

    /** Hands transactions to the service, but hides it from queryLocalInterface. */
    static class RemoteBinder extends Binder {
        final Service service;

        RemoteBinder(Service service) {
            this.service = service;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            // Returning null makes asInterface treat this binder as remote, so it builds a proxy
            // instead of returning the service.
            return null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The request was just written, which left its position at the end; rewinding lets the
            // service read the arguments from the start.
            data.setDataPosition(0);
            boolean handled = service.onTransact(code, data, reply, flags);
            // Rewinds the reply for the same reason, so the proxy reads the result from its start.
            reply.setDataPosition(0);
            return handled;
        }
    }

    @Test
    public void proxyCallsReachTheServiceThroughTheBinder() throws RemoteException {
        Service service = new Service();
        AdvertisingIdService proxy = AdvertisingIdService.AdvertisingIdStub.asInterface(new RemoteBinder(service));

        assertNotSame(service, proxy);
        assertEquals("ad-id-42", proxy.getId());
        assertTrue(proxy.setLimitAdTracking(true));
        assertTrue(service.limited);
        assertFalse(proxy.setLimitAdTracking(false));
        assertFalse(service.limited);
    }

    @Test
    public void asInterfaceGivesTheLocalServiceItselfOrNull() {
        Service service = new Service();
        assertSame(service, AdvertisingIdService.AdvertisingIdStub.asInterface(service));
        assertNull(AdvertisingIdService.AdvertisingIdStub.asInterface((IBinder) null));
    }

    @Test
    public void defaultImplIsSetOnlyOnce() {
        // A null implementation is refused with false and leaves the default unset, so it does not
        // use up the one allowed setting.
        assertFalse(AdvertisingIdService.AdvertisingIdStub.setDefaultImpl(null));
        assertNull(AdvertisingIdService.AdvertisingIdStub.getDefaultImpl());
        Service first = new Service();
        assertTrue(AdvertisingIdService.AdvertisingIdStub.setDefaultImpl(first));
        assertSame(first, AdvertisingIdService.AdvertisingIdStub.getDefaultImpl());
        try {
            // Once a default is set, any further call throws IllegalStateException, even the null
            // call that returned false before.
            AdvertisingIdService.AdvertisingIdStub.setDefaultImpl(null);
            fail("a second call must throw");
        } catch (IllegalStateException expected) {
        }
    }
}
