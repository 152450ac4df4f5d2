// Stand-in for the native side of eltavex.Eltavex (the gomobile binding of the PAI engine), written from its
// callers: a Robolectric shadow of its natives. init builds a PaiEngine and a Client that hands it every call.
// Registered in src/test/resources/robolectric.properties (instrumentedPackages=eltavex. and shadows=...).
package stubs.eltavex;

import com.renvolix.android.core.models.protomod.DailySummaries;
import com.renvolix.android.core.models.protomod.Heartrates;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import eltavex.Client;
import eltavex.Eltavex;
import eltavex.Handler;
import eltavex.InjectableLogger;

@Implements(value = Eltavex.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowEltavex {

    /**
     * Go's package setup, run from Eltavex's static initializer. The engine needs none.
     */
    @Implementation
    protected static void _init() {
    }

    /**
     * The callers pass DailySummaries and Heartrates bytes and a zone offset "+hh:mm" where the binding names
     * profile, settings and a weather service URL. A nil handler, malformed bytes or a bad offset throw.
     */
    @Implementation
    protected static Client init(Handler handler, byte[] dailySummaries, byte[] heartRates,
                                 InjectableLogger logger, String zoneOffset) throws Exception {
        PaiEngine engine = PaiEngine.create(handler, logger, zoneOffset);
        DailySummaries summaries = PaiEngine.decodeForInit(DailySummaries.ADAPTER, dailySummaries, "DailySummaries");
        Heartrates todaysHeartRates = PaiEngine.decodeForInit(Heartrates.ADAPTER, heartRates, "Heartrates");

        Client client = new Client();
        ShadowClient shadowClient = Shadow.extract(client);
        shadowClient.attach(engine);
        engine.init(summaries, todaysHeartRates);
        return client;
    }
}
