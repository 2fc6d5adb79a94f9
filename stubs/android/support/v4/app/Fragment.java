// Stand-in for the support library's Fragment: the framework Fragment under the support name, so
// its lifecycle, child fragment manager and nested <fragment> inflation are the framework's.
package android.support.v4.app;

@SuppressWarnings("deprecation")
public class Fragment extends android.app.Fragment {
}
