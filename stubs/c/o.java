// Stand-in for the crash reporter's config builder; its a() returns itself as the built config.
package c;

public class o {

    public o b() {
        return this;
    }

    public o a(boolean enabled) {
        return this;
    }

    /** Builds the config. */
    public o a() {
        return this;
    }
}
