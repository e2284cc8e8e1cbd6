package customtabs;

import android.os.IInterface;

/**
 * Binder interface of the client's callback; ICustomTabsService's proxy sends its binder.
 */
public interface ICustomTabsCallback extends IInterface {
}
