// Stand-in for the gomobile Java runtime (go.Seq), written from its callers in eltavex/*.java. There is
// no Go library here: the Robolectric shadows in stubs.eltavex replace eltavex's natives, so Seq loads
// nothing and only carries the reference numbers the binding classes hold.
package go;

public final class Seq {
    private Seq() {
    }

    /**
     * A Java object that stands for an object on the Go side; incRefnum gives the number Go knows it by.
     */
    public interface Proxy {
        int incRefnum();
    }

    /**
     * The reference number of an object on the Go side (ShadowClient hands these out).
     */
    public static final class Ref {
        public final int refnum;

        public Ref(int refnum) {
            this.refnum = refnum;
        }
    }

    /**
     * Called from static initializers so the runtime is ready first. There is no native library to load.
     */
    public static void touch() {
    }

    /**
     * Would count a reference that Go holds to refnum. No Go side holds references here, so there is
     * nothing to count.
     */
    public static void incGoRef(int refnum) {
    }
}
